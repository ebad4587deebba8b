/*
 * Builds a feedback thread from a JSON array of replies and sorts threads with the newest first.
 * Entries that throw JSONException are logged and skipped. The remaining replies set first, last,
 * the id and a summary status.
 */
package com.umeng.fb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Conversation implements Comparable {
    public static enum Status {
        Normal, HasFail, PureFail, PureSending
    }

    public String tag;
    public Status status;
    public String id;
    public List<Reply> replies;
    public Reply first;
    public Reply last;

    /**
     * Status becomes HasFail if any reply failed. A single reply instead gives PureFail when it
     * failed or PureSending when it is sending. With an empty array, first, last and id stay null.
     */
    public Conversation(JSONArray jsonarray) throws Exception {
        tag = Conversation.class.getSimpleName();
        status = Status.Normal;
        replies = new ArrayList<Reply>();
        for (int i = 0; i < jsonarray.length(); i++) {
            try {
                Reply reply = new Reply(jsonarray.getJSONObject(i));
                if (reply.status == com.umeng.fb.Reply.Status.Fail) {
                    status = Status.HasFail;
                }
                replies.add(reply);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        if (replies.isEmpty()) return;
        first = replies.get(0);
        last = replies.get(replies.size() - 1);
        id = first.id;
        if (replies.size() == 1) {
            if (replies.get(0).status == com.umeng.fb.Reply.Status.Fail) {
                status = Status.PureFail;
            } else if (replies.get(0).status == com.umeng.fb.Reply.Status.Sending) {
                status = Status.PureSending;
            }
        }
    }

    /**
     * Returns -1 when this thread's last reply is later, so an ascending sort puts recent threads
     * first. A missing last reply or date counts as equal.
     */
    public int compareByDate(Conversation conversation) {
        if (last == null || conversation.last == null) {
            return 0;
        }
        Date date = last.date;
        Date date1 = conversation.last.date;
        if (date1 == null || date == null || date.equals(date1)) {
            return 0;
        }
        if (date.after(date1)) {
            return -1;
        } else {
            return 1;
        }
    }

    public Reply getReply(int i) {
        // An out-of-range index gives null rather than throwing.
        if (i < 0 || i > replies.size() - 1) {
            return null;
        } else {
            return replies.get(i);
        }
    }

    public void removeReply(int i) {
        if (i < 0 || i > replies.size() - 1)
            return;
        else
            replies.remove(i);
    }

    @Override
    public int compareTo(Object object) {
        return compareByDate((Conversation) object);
    }
}
