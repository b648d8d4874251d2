package cn.dalsafen.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dalsafen.ScreenTestBase;
import cn.dalsafen.prefs.PrefsKeys;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.ShopState;

/** The shared screen-test base with member 1 (13800000001) logged in, plus what only the vip screens' tests use. */
public abstract class VipTestBase extends ScreenTestBase {

    @Before
    public void logInMember1() {
        login(TOKEN, "1");
    }

    static void login(String token, String id) {
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.tokenKey, token);
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.idKey, id);
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.nickNameKey, "小明");
    }

    ShopState.Member member(String id) {
        return server.state.member(id);
    }

    /** Lays a list out at 1080 x 1920, so that its end shows only once it is scrolled there. */
    static void layoutScreenful(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Waits until the server has answered a request on the path and the screen has taken the reply. */
    void awaitReply(String path, int count) {
        waitUntil(() -> server.requests(path).size() >= count);
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            idle();
        }
    }
}
