// Stand-in for the JPush client's DefaultPushNotificationBuilder: written from this app's callers.
package cn.jpush.android.api;

/** How a push notification looks: its status-bar icon, flags and defaults (sound, vibration, lights). */
public class DefaultPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;
}
