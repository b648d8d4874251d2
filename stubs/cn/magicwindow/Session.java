// Stand-in for MagicWindow's Session: written from this app's callers.
package cn.magicwindow;

/** The link router's session with the app's process. */
public class Session {

    /** The process is going away: a link still waiting for its route is dropped. */
    public static void onKillProcess() {
        MLinkAPIFactory.createAPI(null).clearPending();
    }
}
