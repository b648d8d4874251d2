// Stand-in for the com.code19.library screen and density helper (named as this app's callers name it): written from its callers.
package com.code19.library;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and unit conversions. */
public class a_2 {

    /** Screen width in pixels. */
    public static int a(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in pixels. */
    public static int b(Context context) {
        return metrics(context).heightPixels;
    }

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /** Pixels to sp. */
    public static int b(Context context, float px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    /** Height of the status bar in pixels (0 when the system names none). */
    public static int c(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
