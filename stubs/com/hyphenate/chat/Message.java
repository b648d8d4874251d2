// Stand-in for the Easemob helpdesk client's Message: one chat message (body, direction, state, attributes and contents).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.model.Content;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Attributes and contents are kept in one JSON object; the whole message is stored and parcelled as JSON.
 */
public class Message implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private String msgId;
    private Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private String from;
    private String to;
    private long msgTime;
    boolean unread;
    private EMMessageBody body;
    private JSONObject attributes = new JSONObject();

    private Message(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        msgId = UUID.randomUUID().toString();
        msgTime = System.currentTimeMillis();
    }

    private static Message createSendMessage(Type type, EMMessageBody body, String to) {
        Message message = new Message(type, Direct.SEND);
        message.body = body;
        message.to = to;
        ChatClient client = ChatClient.getInstance();
        message.from = client == null ? null : client.currentUserName();
        return message;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * The sendOriginalImage flag is ignored in this stub, unlike the helpdesk client, which keeps
     * it on the image body so that the full-size picture is sent.
     */
    public static Message createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(imagePath), to);
    }

    public static Message createVoiceSendMessage(String voicePath, int seconds, String to) {
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(voicePath, seconds), to);
    }

    public static Message createVideoSendMessage(String videoPath, String thumbPath, int seconds, String to) {
        return createSendMessage(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, seconds), to);
    }

    /** A message coming in from the other side; its sender and body are set before it is handed to the client. */
    public static Message createReceiveMessage(Type type) {
        Message message = new Message(type, Direct.RECEIVE);
        message.unread = true;
        ChatClient client = ChatClient.getInstance();
        message.to = client == null ? null : client.currentUserName();
        return message;
    }

    public String messageId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public String from() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String to() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody body() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    /** The other side of the conversation this message belongs to. */
    String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public void addContent(Content content) {
        put(content.key(), content.toJson());
    }

    public void setAttribute(String name, boolean value) {
        put(name, value);
    }

    public void setAttribute(String name, String value) {
        put(name, value);
    }

    private void put(String name, Object value) {
        try {
            attributes.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        return attributes.optBoolean(name, defaultValue);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        if (!attributes.has(name)) throw new HyphenateException("attribute " + name + " not found");
        return attributes.optString(name);
    }

    public String getStringAttribute(String name, String defaultValue) {
        return attributes.has(name) ? attributes.optString(name) : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String name) {
        return attributes.optJSONObject(name);
    }

    String toJson() {
        try {
            JSONObject json = new JSONObject().put("id", msgId).put("type", type.name()).put("direct", direct.name())
                    .put("status", status.name()).put("from", from).put("to", to).put("time", msgTime)
                    .put("unread", unread).put("attributes", attributes);
            if (body != null) json.put("body", body.toJson());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Message fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Message message = new Message(Type.valueOf(json.getString("type")), Direct.valueOf(json.getString("direct")));
            message.msgId = json.getString("id");
            message.status = Status.valueOf(json.getString("status"));
            message.from = json.optString("from", null);
            message.to = json.optString("to", null);
            message.msgTime = json.optLong("time");
            message.unread = json.optBoolean("unread");
            message.attributes = json.getJSONObject("attributes");
            JSONObject body = json.optJSONObject("body");
            if (body != null) message.body = EMMessageBody.fromJson(message.type, body);
            return message;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && ((Message) o).msgId.equals(msgId);
    }

    @Override
    public int hashCode() {
        return msgId.hashCode();
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return fromJson(source.readString());
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
