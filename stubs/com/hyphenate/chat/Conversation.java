// Stand-in for the Easemob helpdesk client's Conversation: one user's messages with one service account, the latest page in memory, all in the local store.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Conversation {
    static final int PAGE = 20;
    private final String owner;
    private final String id;
    private final MessageStore store;
    private final List<Message> messages = new ArrayList<>();

    Conversation(String owner, String id, MessageStore store) {
        this.owner = owner;
        this.id = id;
        this.store = store;
        messages.addAll(store.load(owner, id, null, PAGE));
    }

    /** The messages in memory, oldest first. */
    public List<Message> getAllMessages() {
        return messages;
    }

    /** All the messages in the local store. */
    public int getAllMsgCount() {
        return store.count(owner, id);
    }

    /** Loads up to pageSize stored messages older than startMsgId into memory, ahead of the others, and returns them. */
    public List<Message> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<Message> older = store.load(owner, id, startMsgId, pageSize);
        messages.addAll(0, older);
        return older;
    }

    public void markAllMessagesAsRead() {
        for (Message message : messages) message.unread = false;
        store.markRead(owner, id);
    }

    public void removeMessage(String msgId) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().messageId().equals(msgId)) it.remove();
        }
        store.delete(msgId);
    }

    void append(Message message) {
        messages.add(message);
        store.save(owner, id, message);
    }

    void update(Message message) {
        store.update(message);
    }

    void clear() {
        messages.clear();
        store.clear(owner, id);
    }
}
