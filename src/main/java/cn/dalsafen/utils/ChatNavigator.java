package cn.dalsafen.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.ChatClient;

/**
 * Opens the customer-service chat. The way in is HuanxinActivity, which signs in to the helpdesk
 * and then calls openChat again to reach ChatActivity; once the helpdesk client is signed in the
 * chat opens at once. The bundle (product, group buy or order to talk about) travels under
 * "extra_bundle". The chat screens are named, not linked.
 */
public class ChatNavigator {
    private static final String LOGIN_SCREEN = "cn.dalsafen.ui.activity.HuanxinActivity";
    private static final String CHAT_SCREEN = "cn.dalsafen.ui.activity.ChatActivity";

    public static void openChat(Context context, Bundle bundle) {
        ChatClient client = ChatClient.getInstance();
        boolean signedIn = LOGIN_SCREEN.equals(context.getClass().getName())
                || (client != null && client.isLoggedInBefore());
        Intent intent = new Intent().setClassName(context, signedIn ? CHAT_SCREEN : LOGIN_SCREEN);
        intent.putExtra("extra_bundle", bundle == null ? new Bundle() : bundle);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Signs the user out of the customer-service chat: the chat screens still open are closed,
     * the helpdesk client signs out (unbindToken: its push token too), then onDone (if any) runs.
     */
    public static void logout(Context context, Runnable onDone, boolean unbindToken) {
        for (android.app.Activity activity : new java.util.ArrayList<>(ActivityStack.activities.values())) {
            String name = activity.getClass().getName();
            if (name.equals(CHAT_SCREEN) || name.equals(LOGIN_SCREEN)) ActivityStack.finishActivity(activity);
        }
        if (ChatClient.getInstance() != null) ChatClient.getInstance().logout(unbindToken, null);
        if (onDone != null) onDone.run();
    }
}
