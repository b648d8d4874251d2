// Stand-in for Umeng's UMConfigure (the real jar fails the JVM verifier): keeps the settings the app makes.
package com.umeng.commonsdk;

/** The statistics settings; the MobclickAgent stand-in sends nothing, so they only are kept. */
public class UMConfigure {

    private static boolean logEnabled;
    private static boolean encryptEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }
}
