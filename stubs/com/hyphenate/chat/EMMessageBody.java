// Stand-in for the Easemob helpdesk client's message body: what a message holds, kept as JSON in the local store.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMessageBody {
    abstract JSONObject toJson() throws JSONException;

    static EMMessageBody fromJson(Message.Type type, JSONObject json) {
        switch (type) {
            case TXT:
                return new EMTextMessageBody(json.optString("msg"));
            case IMAGE:
                return new EMImageMessageBody(json);
            case VOICE:
                return new EMVoiceMessageBody(json);
            case VIDEO:
                return new EMVideoMessageBody(json);
            case FILE:
                return new EMFileMessageBody(json);
            default:
                return new EMCmdMessageBody(json.optString("action"));
        }
    }
}
