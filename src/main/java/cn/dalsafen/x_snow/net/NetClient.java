package cn.dalsafen.x_snow.net;

import android.content.Context;

/**
 * Holds the application context for code that sends requests without a screen of its own.
 */
public class NetClient {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getClient() {
        return appContext;
    }
}
