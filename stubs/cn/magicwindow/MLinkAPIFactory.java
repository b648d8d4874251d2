// Stand-in for MagicWindow's MLinkAPIFactory: written from this app's callers.
package cn.magicwindow;

import android.content.Context;

/** Hands out the one link router of the app. */
public class MLinkAPIFactory {

    private static MLinkAPI api;

    public static synchronized MLinkAPI createAPI(Context context) {
        if (api == null) {
            api = new MLinkAPI();
        }
        return api;
    }
}
