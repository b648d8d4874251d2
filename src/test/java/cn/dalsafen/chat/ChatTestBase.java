package cn.dalsafen.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.ScreenTestBase;
import cn.dalsafen.huanxin.widget.MessageList;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.ChatActivity;
import cn.dalsafen.ui.activity.HuanxinActivity;
import cn.dalsafen.ui.huanxin.HuanxinManager;
import cn.dalsafen.utils.ChatNavigator;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The server replacement, member 1 logged in to the shop, a fresh helpdesk client, and the way into the chat. */
public abstract class ChatTestBase extends ScreenTestBase {
    static final String SERVICE = "kefu_dalsafen";
    protected Application app;

    @Before
    public void logInAndStartHelpdesk() {
        app = RuntimeEnvironment.getApplication();
        login();
        PrefsKeys.saveObject(app, PrefsKeys.phoneKey, PHONE);
        // The app starts its helpdesk client once per run; each test is a new run.
        HuanxinManager.getInstance().init(app);
    }

    /** What ChatNavigator.openChat starts, as the product, order and contact screens call it. */
    protected Intent navigate(Bundle bundle) {
        ChatNavigator.openChat(app, bundle);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the detail screen of product gID, waits for it, clicks its customer-service button: what that starts. */
    protected <A extends Activity> Intent serviceButton(Class<A> screen, String gID) {
        A detail = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("gID", gID)).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.pd_name)).length() > 0);
        detail.findViewById(R.id.pd_chat_rl).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Opens the chat about the bundle's subject. */
    protected ChatActivity openChat(Bundle bundle) {
        return follow(navigate(bundle));
    }

    /** Follows the way into the chat: the sign-in screen gets the chat token, signs in, opens the chat. */
    protected ChatActivity follow(Intent intent) {
        if (intent.getComponent().getClassName().equals(HuanxinActivity.class.getName())) {
            HuanxinActivity login = Robolectric.buildActivity(HuanxinActivity.class, intent).setup().get();
            intent = awaitStarted(login);
        }
        return startChat(intent).get();
    }

    protected ActivityController<ChatActivity> startChat(Intent intent) {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** The chat's list of messages on screen. */
    protected static ListView list(ChatActivity chat) {
        return ((MessageList) chat.findViewById(R.id.message_list)).getListView();
    }

    /** The row that shows the list's message at position (laid out as the list would). */
    protected static View row(ChatActivity chat, int position) {
        ListView list = list(chat);
        return list.getAdapter().getView(position, null, list);
    }

    protected static Conversation conversation() {
        return ChatClient.getInstance().chatManager().getConversation(SERVICE);
    }

    protected static Message lastMessage() {
        List<Message> messages = conversation().getAllMessages();
        return messages.get(messages.size() - 1);
    }
}
