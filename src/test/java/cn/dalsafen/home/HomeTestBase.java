package cn.dalsafen.home;

import cn.dalsafen.ScreenTestBase;

/** The shared screen-test base, plus what only the home screens' tests use. */
public abstract class HomeTestBase extends ScreenTestBase {

    /** The requests the server received on a path. */
    int calls(String path) {
        return server.requests(path).size();
    }
}
