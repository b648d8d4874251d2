package cn.dalsafen.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.huanxin.widget.MessageList;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.ui.activity.ChatActivity;
import cn.dalsafen.ui.activity.HuanxinActivity;
import cn.dalsafen.ui.callback.DataCallback;
import cn.dalsafen.ui.huanxin.HuanxinManager;
import cn.dalsafen.utils.ChatNavigator;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.ShopServer;

/** The server replacement, member 1 logged in to the shop, a fresh helpdesk client, and the way into the chat. */
public abstract class ChatTestBase {
    static final String TOKEN = "token-13800000001";
    static final String PHONE = "13800000001";
    static final String SERVICE = "kefu_dalsafen";
    protected ShopServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        // ButterKnife's click debounce is a static flag re-armed by a posted runnable; a test that
        // ends before that runnable runs would swallow this test's first click.
        java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
        app = RuntimeEnvironment.getApplication();
        PrefsKeys.saveObject(app, PrefsKeys.tokenKey, TOKEN);
        PrefsKeys.saveObject(app, PrefsKeys.phoneKey, PHONE);
        // The app starts its helpdesk client once per run; each test is a new run.
        HuanxinManager.getInstance().init2(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (replies come from a background thread). */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(15);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static String latestToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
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

    /** Sends one request through the app's own request chain and returns the parsed reply. */
    @SuppressWarnings("unchecked")
    protected <T extends BaseBean> T request(Class<T> type, String path, Object... keyValues) {
        final Object[] got = new Object[1];
        BasePresenter<DataCallback> presenter = new BasePresenter<>();
        presenter.attachView(new DataCallback() {
            public void onItemSelected(int item) {
            }

            public void onBeanResult(BaseBean bean) {
                got[0] = bean;
            }

            public void onLoadFailed(Class beanClass) {
                got[0] = beanClass;
            }
        });
        BasePresenter.RequestBuilder builder = presenter.new RequestBuilder().init();
        for (int i = 0; i < keyValues.length; i += 2) builder.put((String) keyValues[i], keyValues[i + 1]);
        builder.send(app, path, type);
        waitUntil(() -> got[0] != null);
        if (!type.isInstance(got[0])) throw new AssertionError(path + " failed");
        return (T) got[0];
    }
}
