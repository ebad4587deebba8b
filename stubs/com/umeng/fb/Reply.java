package com.umeng.fb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Umeng's feedback Reply (com.umeng.fb.Reply), read from its stored JSON. */
public class Reply {
	public static enum Status {
		Sending, Fail, Sent
	}

	public Status status;
	/** The feedback thread's id. */
	public String id;
	public Date date;

	public Reply(JSONObject json) throws JSONException {
		id = json.getString("feedback_id");
		String state = json.optString("state");
		status = "fail".equals(state) ? Status.Fail : "sending".equals(state) ? Status.Sending : Status.Sent;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(json.optString("datetime"));
		} catch (ParseException e) {
			date = null;
		}
	}
}
