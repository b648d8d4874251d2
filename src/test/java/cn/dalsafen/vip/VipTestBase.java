package cn.dalsafen.vip;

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
