/*
 * Holds one taught question-and-answer entry and converts it to and from a JSON object whose
 * fields are all strings. An item is built either locally from raw values, with the long time
 * formatted by DateUtil as "yyyy:MM:dd HH:mm:ss", or from a JSON object. The JSON constructor
 * reads the same keys and string forms that toJson writes, so every field survives a round trip.
 */
package com.iflytek.hipanda.subject.teach;

import com.iflytek.hipanda.util.common.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教熊的一条知识
 * 
 */
public final class KnowledgeItem {
    public KnowledgeItem(String itemId, long time, String question, String answer,
            boolean open) {
        // Every field is reset to a default first; this constructor then overwrites only itemId,
        // question, answer, open and time, so checked and approved stay false and checkedInfo and
        // info stay empty.
        this.itemId = "";
        this.question = "";
        this.answer = "";
        this.open = false;
        this.time = "";
        checked = false;
        checkedInfo = "";
        approved = false;
        info = "";
        this.itemId = itemId;
        this.question = question;
        this.answer = answer;
        this.open = open;
        this.time = DateUtil.format("yyyy:MM:dd HH:mm:ss", time);
    }

    /**
     * Each key is read with getString, so a missing key throws JSONException and no partly filled
     * item reaches the caller.
     */
    public KnowledgeItem(JSONObject jsonobject) throws JSONException {
        itemId = "";
        question = "";
        answer = "";
        open = false;
        time = "";
        checked = false;
        checkedInfo = "";
        approved = false;
        info = "";
        itemId = jsonobject.getString("id");
        time = jsonobject.getString("time");
        // Only the exact string "public" sets open; "private" or any other value gives false.
        open = jsonobject.getString("open").equals("public");
        question = jsonobject.getString("question");
        answer = jsonobject.getString("answer");
        // Both flags are read from the strings "true" and "false", the same strings toJson writes
        // back.
        checked = jsonobject.getString("checked").equals("true");
        checkedInfo = jsonobject.getString("checked_info");
        approved = jsonobject.getString("approved").equals("true");
        info = jsonobject.getString("info");
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("id", itemId);
        jsonobject.put("time", time);
        jsonobject.put("question", question);
        jsonobject.put("answer", answer);
        jsonobject.put("open", getOpenState());
        jsonobject.put("checked", checked ? "true" : "false");
        jsonobject.put("checked_info", checkedInfo);
        jsonobject.put("approved", approved ? "true" : "false");
        jsonobject.put("info", info);
        return jsonobject;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getQuestion() {
        return question;
    }

    public final String getAnswer() {
        return answer;
    }

    /**
     * Returns the same "public"/"private" strings the JSON constructor parses;
     * KnowledgeListAdapter compares against "public" to pick the label.
     */
    public final String getOpenState() {
        return open ? "public" : "private";
    }

    public final String getTime() {
        return time;
    }

    private String itemId;
    private String question;
    private String answer;
    private boolean open;
    private String time;
    private boolean checked;
    private String checkedInfo;
    private boolean approved;
    private String info;
}
