// Stand-in for the Easemob helpdesk client's ChatClient: sign-in with the shop server's chat token, the signed-in user, the chat manager.
package com.hyphenate.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * There is no instance before {@link #init}. A sign-in needs a user name, a token and a network; the
 * signed-in user's messages live in the local store.
 */
public class ChatClient {
    private static ChatClient instance;
    private final Context context;
    private final MessageStore store;
    private final ChatManager chatManager;
    private String user;

    private ChatClient(Context context) {
        this.context = context;
        store = new MessageStore(context);
        chatManager = new ChatManager(this, store);
    }

    /** Starts the client for this application (again, if it ran before: signed out). */
    public static synchronized ChatClient init(Context context) {
        if (instance != null) instance.store.close();
        instance = new ChatClient(context.getApplicationContext());
        return instance;
    }

    public static ChatClient getInstance() {
        return instance;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void loginWithToken(String userName, String token, Callback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(token)) {
            callback.onError(202, "user name or token is empty");
        } else if (!isOnline()) {
            callback.onError(2, "network unavailable");
        } else {
            user = userName;
            chatManager.reset();
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public String currentUserName() {
        return user;
    }

    /** Signs out; there is no push token here to unbind. */
    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        chatManager.reset();
        if (callback != null) callback.onSuccess();
    }

    boolean isOnline() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
