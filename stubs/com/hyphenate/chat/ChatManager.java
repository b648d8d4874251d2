// Stand-in for the Easemob helpdesk client's ChatManager: conversations from the local store, sending (online and with its files present marks a message sent, else failed), incoming messages, listeners.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends finish, and listeners hear of them, on the main thread after the call that started them. */
public class ChatManager {
    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    /** How many visitors wait ahead in the agents' queue. */
    public interface VisitorWaitListener {
        void waitCount(int count);
    }

    private final ChatClient client;
    private final MessageStore store;
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VisitorWaitListener> waitListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String boundChat;

    ChatManager(ChatClient client, MessageStore store) {
        this.client = client;
        this.store = store;
    }

    /** The conversation now on screen: its incoming messages count as read. */
    public void bindChat(String serviceAccount) {
        boundChat = serviceAccount;
    }

    /** Nobody queues ahead here, so the listener hears 0. */
    public void addVisitorWaitListener(final VisitorWaitListener listener) {
        waitListeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitListeners.contains(listener)) listener.waitCount(0);
            }
        });
    }

    public void removeVisitorWaitListener(VisitorWaitListener listener) {
        waitListeners.remove(listener);
    }

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** The signed-in user's conversation with the account, or null when nobody is signed in. */
    public synchronized Conversation getConversation(String id) {
        String user = client.currentUserName();
        if (user == null || id == null) return null;
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(user, id, store);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(Message message) {
        message.setStatus(Message.Status.INPROGRESS);
        Conversation conversation = getConversation(message.to());
        if (conversation != null) conversation.append(message);
        deliver(message, conversation);
    }

    public void reSendMessage(Message message) {
        message.setStatus(Message.Status.INPROGRESS);
        Conversation conversation = getConversation(message.to());
        if (conversation != null) conversation.update(message);
        deliver(message, conversation);
    }

    private void deliver(final Message message, final Conversation conversation) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean sent = conversation != null && client.isLoggedInBefore() && client.isOnline() && filesPresent(message);
                message.setStatus(sent ? Message.Status.SUCCESS : Message.Status.FAIL);
                if (conversation != null) conversation.update(message);
                for (MessageListener listener : listeners) {
                    if (sent) listener.onMessageSent();
                    else listener.onMessageStatusUpdate();
                }
            }
        });
    }

    private static boolean filesPresent(Message message) {
        if (message.body() instanceof EMVideoMessageBody) {
            String thumb = ((EMVideoMessageBody) message.body()).getLocalThumb();
            if (thumb == null || !new File(thumb).isFile()) return false;
        }
        if (message.body() instanceof EMFileMessageBody) {
            String local = ((EMFileMessageBody) message.body()).getLocalUrl();
            return local != null && new File(local).isFile();
        }
        return true;
    }

    public void clearConversation(String id) {
        Conversation conversation = getConversation(id);
        if (conversation != null) conversation.clear();
    }

    /**
     * The helpdesk's push: a message from an agent arrives. A command goes to the listeners only; any other
     * message is stored in its sender's conversation first.
     */
    public void receive(final Message message) {
        final List<Message> list = Collections.singletonList(message);
        if (message.getType() != Message.Type.CMD) {
            Conversation conversation = getConversation(message.from());
            if (conversation == null) return;
            if (message.from().equals(boundChat)) message.unread = false;
            conversation.append(message);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    if (message.getType() == Message.Type.CMD) listener.onCmdMessage(list);
                    else listener.onMessage(list);
                }
            }
        });
    }

    /** Forgets the conversations in memory (a sign-in or sign-out). */
    synchronized void reset() {
        conversations.clear();
        boundChat = null;
    }
}
