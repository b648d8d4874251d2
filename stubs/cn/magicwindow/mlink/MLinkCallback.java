// Stand-in for MagicWindow's MLinkCallback: written from this app's callers.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/** A link route: gets the link's query parameters and the link itself. */
public interface MLinkCallback {
    void execute(Map<String, String> paramsMap, Uri uri, Context context);
}
