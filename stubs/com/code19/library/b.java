// Stand-in for the com.code19.library device-info helper (named as this app's callers name it): written from its callers.
package com.code19.library;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/** Facts about the device, its build and its identifiers. An identifier the app may not read is "". */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class b {

    // ---- from the context ----

    /** Android ID. */
    public static String a(Context context) {
        return text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** IMEI. */
    public static String b(Context context) {
        try {
            return text(phone(context).getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** IMSI. */
    public static String c(Context context) {
        try {
            return text(phone(context).getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Wi-Fi MAC address. */
    public static String d(Context context) {
        return text(wifi(context).getConnectionInfo().getMacAddress());
    }

    /** IP address of the Wi-Fi connection, dotted. */
    public static String e(Context context) {
        int ip = wifi(context).getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /** SIM serial number. */
    public static String f(Context context) {
        try {
            return text(phone(context).getSimSerialNumber());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Phone number of the SIM. */
    public static String g(Context context) {
        try {
            return text(phone(context).getLine1Number());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Network operator code (MCC+MNC). */
    public static String h(Context context) {
        return text(phone(context).getNetworkOperator());
    }

    /** Network operator name. */
    public static String i(Context context) {
        return text(phone(context).getNetworkOperatorName());
    }

    /** Screen density bucket (ldpi ... xxxhdpi). */
    public static String j(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    /** Country of the device's locale. */
    public static String k(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /** Bluetooth address. */
    public static String l(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter == null ? "" : text(adapter.getAddress());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The web view's user agent. */
    public static String m(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return text(System.getProperty("http.agent"));
        }
    }

    /** Screen density (pixels per dp). */
    public static float n(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The first Google account's name. */
    public static String o(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            return accounts.length == 0 ? "" : accounts[0].name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    // ---- from the device and its build ----

    /** IP address of the first non-loopback IPv4 interface (the mobile data connection). */
    public static String a() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return "";
    }

    /** Device serial number. */
    public static String b() {
        return text(Build.SERIAL);
    }

    /** Model. */
    public static String c() {
        return text(Build.MODEL);
    }

    /** Brand. */
    public static String d() {
        return text(Build.BRAND);
    }

    /** Build host. */
    public static String e() {
        return text(Build.HOST);
    }

    /** Build tags. */
    public static String f() {
        return text(Build.TAGS);
    }

    /** Build time (ms since 1970). */
    public static long g() {
        return Build.TIME;
    }

    /** Build user. */
    public static String h() {
        return text(Build.USER);
    }

    /** Android release ("9", "15", ...). */
    public static String i() {
        return text(Build.VERSION.RELEASE);
    }

    /** Release codename. */
    public static String j() {
        return text(Build.VERSION.CODENAME);
    }

    /** Incremental build number. */
    public static String k() {
        return text(Build.VERSION.INCREMENTAL);
    }

    /** SDK level. */
    public static int l() {
        return Build.VERSION.SDK_INT;
    }

    /** Build ID. */
    public static String m() {
        return text(Build.ID);
    }

    /** Supported CPU instruction sets. */
    public static String n() {
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }

    /** Manufacturer. */
    public static String o() {
        return text(Build.MANUFACTURER);
    }

    /** Bootloader version. */
    public static String p() {
        return text(Build.BOOTLOADER);
    }

    /** Build display string. */
    public static String q() {
        return text(Build.DISPLAY);
    }

    /** Language of the default locale. */
    public static String r() {
        return Locale.getDefault().getLanguage();
    }

    /** Android release with its SDK level. */
    public static String s() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** An identifier of this device made from its build facts and serial: the same on every call. */
    public static String t() {
        String facts = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return new UUID(facts.hashCode(), text(Build.SERIAL).hashCode()).toString();
    }

    /** Build fingerprint. */
    public static String u() {
        return text(Build.FINGERPRINT);
    }

    /** Product name. */
    public static String v() {
        return text(Build.PRODUCT);
    }

    /** Device name. */
    public static String w() {
        return text(Build.DEVICE);
    }

    /** Board name. */
    public static String x() {
        return text(Build.BOARD);
    }

    /** Baseband (radio) version. */
    public static String y() {
        return text(Build.getRadioVersion());
    }

    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
