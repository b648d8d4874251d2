package cn.dalsafen.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity behind a dialog or popup by setting its window's alpha (1 restores it).
 */
public class WindowUtil {

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
