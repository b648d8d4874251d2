// Stand-in for MagicWindow's MLinkIntentBuilder: written from this app's callers.
package cn.magicwindow.mlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/** Opens a route's screen with the link parameters as string extras. */
public class MLinkIntentBuilder {

    public static void buildIntent(Map<String, String> paramsMap, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (paramsMap != null) {
            for (Map.Entry<String, String> param : paramsMap.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
