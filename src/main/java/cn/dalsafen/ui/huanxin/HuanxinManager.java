package cn.dalsafen.ui.huanxin;

import android.content.Context;
import android.text.TextUtils;

import cn.dalsafen.huanxin.ChatHelper;
import cn.dalsafen.prefs.PrefsKeys;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;

import java.util.List;

/**
 * Starts the customer-service chat's client for the app.
 */
public class HuanxinManager {
    private static final HuanxinManager INSTANCE = new HuanxinManager();
    private ChatManager listened;

    public static HuanxinManager getInstance() {
        return INSTANCE;
    }

    /** Starts the helpdesk client, its notifier and the listener for messages that arrive off the chat screen. */
    public void init(Context context) {
        ChatClient.init(context);
        ChatHelper.getInstance().init(context);
        registerMessageListener(context);
    }

    /**
     * Messages that arrive while no chat screen is in front are counted in PrefsKeys.msgNumKey (the home page's
     * message icon) and notified. Listens once per client.
     */
    public void registerMessageListener(Context context) {
        ChatClient client = ChatClient.getInstance();
        if (client == null || client.chatManager() == null || client.chatManager() == listened) return;
        listened = client.chatManager();
        final Context appContext = context.getApplicationContext();
        listened.addMessageListener(new ChatManager.MessageListener() {
            @Override
            public void onMessage(List<Message> messages) {
                if (ChatHelper.getInstance().hasForegroundActivities()) return;
                String count = (String) PrefsKeys.loadObject(appContext, PrefsKeys.msgNumKey);
                int unread = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
                PrefsKeys.saveObject(appContext, PrefsKeys.msgNumKey, String.valueOf(unread + messages.size()));
                for (Message message : messages) ChatHelper.getInstance().getNotifier().onNewMessage(message);
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
            }

            @Override
            public void onMessageStatusUpdate() {
            }

            @Override
            public void onMessageSent() {
            }
        });
    }
}
