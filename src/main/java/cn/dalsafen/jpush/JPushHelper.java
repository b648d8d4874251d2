/*
 * Sets up JPush. init turns off debug logging, initializes the SDK, and installs a notification
 * style that clears on tap and uses sound, vibration and lights. It then registers an alias, which
 * is the phone number saved in preferences or, when none is saved, a string resource. Later calls
 * to setNotificationBuilder or setAlias replace the style or the alias.
 */
package cn.dalsafen.jpush;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.DefaultPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.dalsafen.R;
import cn.dalsafen.prefs.PrefsKeys;

public class JPushHelper {
    public static void init(Context context){
        JPushInterface.setDebugMode(false);     // 关闭调试日志
        JPushInterface.init(context);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.hd_default_avatar;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;  //点击后自动消失并闪灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;  //铃声、震动与指示灯
        setNotificationBuilder(builder);
        // The stored value must be a String or null for this cast; TextUtils.isEmpty below treats
        // null and an empty string alike.
        String phone = (String) PrefsKeys.loadObject(context, PrefsKeys.phoneKey);
        if (TextUtils.isEmpty(phone)) {
            // 未取到时使用默认别名
            phone = context.getResources().getString(R.string.alias);
        }
        // Sequence number 0 tags this request, and the result comes back to the receiver's
        // onAliasOperatorResult.
        setAlias(context, 0, phone);
    }
    /**
     * 手动设置推送样式
     */
    public static void setNotificationBuilder(DefaultPushNotificationBuilder builder) {
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * 设置极光推送的别名
     *
     * @param context 上下文
     * @param code    请求序号
     * @param phone   别名
     */

    public static void setAlias(Context context, int code, String phone) {
        JPushInterface.setAlias(context, code, phone);
    }
}
