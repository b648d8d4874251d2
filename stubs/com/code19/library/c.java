// Stand-in for the com.code19.library network helper (named as this app's callers name it): written from its callers.
package com.code19.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/** The device's network state, read from the system services. */
public class c {

    /** Type of the active network ("WIFI", "MOBILE", ...), "" when there is none. */
    public static String a(Context context) {
        NetworkInfo info = active(context);
        return info == null ? "" : info.getTypeName();
    }

    /** Name of the active network (access point or Wi-Fi name), "" when there is none. */
    public static String b(Context context) {
        NetworkInfo info = active(context);
        return info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo();
    }

    /** Whether the active network is connected. */
    public static boolean c(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** Whether a network is available. */
    public static boolean d(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isAvailable();
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean e(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The Wi-Fi networks of the last scan. */
    public static List<ScanResult> f(Context context) {
        return wifi(context).getScanResults();
    }

    /** The current Wi-Fi connection. */
    public static WifiInfo g(Context context) {
        return wifi(context).getConnectionInfo();
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
