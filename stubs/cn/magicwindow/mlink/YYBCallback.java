// Stand-in for MagicWindow's YYBCallback: written from this app's callers.
package cn.magicwindow.mlink;

import android.content.Context;

/** Answer of the app-store hand-off check. */
public interface YYBCallback {
    void onFailed(Context context);

    void onSuccess();
}
