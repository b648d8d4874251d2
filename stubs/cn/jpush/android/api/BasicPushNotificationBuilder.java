// Stand-in for the JPush client's BasicPushNotificationBuilder: written from this app's callers.
package cn.jpush.android.api;

import android.content.Context;

/** The plain notification style, set up field by field. */
public class BasicPushNotificationBuilder extends DefaultPushNotificationBuilder {

    public BasicPushNotificationBuilder(Context context) {
    }
}
