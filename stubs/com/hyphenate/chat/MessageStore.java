// Stand-in for the Easemob helpdesk client's local message database: every message of a user, per conversation, in SQLite.
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rows keep their insertion order (_id), oldest first. */
class MessageStore extends SQLiteOpenHelper {
    MessageStore(Context context) {
        super(context, "helpdesk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT UNIQUE, owner TEXT,"
                + " conversation TEXT, unread INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void save(String owner, String conversation, Message message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.messageId());
        values.put("owner", owner);
        values.put("conversation", conversation);
        values.put("unread", message.unread ? 1 : 0);
        values.put("data", message.toJson());
        getWritableDatabase().insert("msg", null, values);
    }

    void update(Message message) {
        ContentValues values = new ContentValues();
        values.put("unread", message.unread ? 1 : 0);
        values.put("data", message.toJson());
        getWritableDatabase().update("msg", values, "msg_id = ?", new String[]{message.messageId()});
    }

    void delete(String msgId) {
        getWritableDatabase().delete("msg", "msg_id = ?", new String[]{msgId});
    }

    void clear(String owner, String conversation) {
        getWritableDatabase().delete("msg", "owner = ? AND conversation = ?", new String[]{owner, conversation});
    }

    void markRead(String owner, String conversation) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getWritableDatabase().update("msg", values, "owner = ? AND conversation = ?", new String[]{owner, conversation});
    }

    int count(String owner, String conversation) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "msg", "owner = ? AND conversation = ?",
                new String[]{owner, conversation});
    }

    /** Up to max messages, oldest first: the newest ones, or with beforeMsgId the ones just before that message. */
    List<Message> load(String owner, String conversation, String beforeMsgId, int max) {
        String where = "owner = ? AND conversation = ?";
        String[] args = {owner, conversation};
        if (beforeMsgId != null) {
            where += " AND _id < (SELECT _id FROM msg WHERE msg_id = ?)";
            args = new String[]{owner, conversation, beforeMsgId};
        }
        List<Message> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("msg", new String[]{"data", "unread"}, where, args, null, null,
                "_id DESC", String.valueOf(max));
        try {
            while (cursor.moveToNext()) {
                Message message = Message.fromJson(cursor.getString(0));
                message.unread = cursor.getInt(1) != 0;
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        Collections.reverse(messages);
        return messages;
    }
}
