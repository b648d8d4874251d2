/*
 * Handles JPush broadcasts by their action string. For a custom message whose type is "0", it
 * checks notification permission and shows a toast when permission is off. For an opened
 * notification, it reads type and actID from the EXTRA JSON and starts the matching activity in a
 * new task. Every other action is only logged. Any exception, such as invalid JSON or a missing
 * extras bundle, is caught and logged instead of propagating.
 */
package cn.dalsafen.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalsafen.ui.activity.HolidayActivity;
import cn.dalsafen.ui.activity.Hot24HourActivity;
import cn.dalsafen.ui.activity.KillActivity;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.SpecialActivity;
import cn.dalsafen.ui.activity.TogetherBuyActivity;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.NotificationUtils;

import org.json.JSONObject;

public class MJPushReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // May be null; the branches that use it then throw NullPointerException, which the
            // outer catch logs.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // An EXTRA string that cannot be parsed throws here, and handling ends in the
                // catch.
                JSONObject jsonEXTRA = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                // optString returns an empty string when a key is absent, so type and actID are
                // never null.
                String type = jsonEXTRA.optString("type");
                String actID = jsonEXTRA.optString("actID");
                LogUtils.logLongMessage("type: " + type + "   actID:" + actID);

                if (TextUtils.equals(type, "0")) {
                    LogUtils.logLongMessage("判断通知权限");
                    boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(context);
                    if (!isNotificationEnabled){
                        //如果没有开启权限去提醒用户手动打开
                        Toast.makeText(context, "开启通知可以获得最新的产品活动", Toast.LENGTH_LONG).show();
                    }
                    LogUtils.logLongMessage("是否已经开启了推送通知： " + isNotificationEnabled);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // 收到通知时不做处理
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                JSONObject jsonEXTRA = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                String type = jsonEXTRA.optString("type");
                String actID = jsonEXTRA.optString("actID");

                Intent openIntent = null;
                // Type "0" only repeats the permission reminder and sets no intent.
                if (TextUtils.equals(type, "0")) {
                    //判断通知权限
                    if (!NotificationUtils.isNotificationEnabled(context)) {
                        //如果没有开启权限去提醒用户手动打开
                        Toast.makeText(context, "开启通知可以获得最新的产品活动", Toast.LENGTH_LONG).show();
                    }
                } else if (TextUtils.equals(type, "1")) {
                    // Types "1" and "4" fall back to MainActivity when actID is empty. For
                    // example, {"type":"1","actID":"42"} opens KillActivity with pbID="42", while
                    // {"type":"1"} opens MainActivity.
                    if (TextUtils.isEmpty(actID)){
                        openIntent = new Intent(context, MainActivity.class);
                    }else {
                        openIntent = new Intent(context, KillActivity.class).putExtra("pbID",actID);//跳转到秒杀活动
                    }
                } else if (TextUtils.equals(type, "2")) {
                    openIntent = new Intent(context, SpecialActivity.class);//跳转到专题活动
                } else if (TextUtils.equals(type, "3")) {
                    openIntent = new Intent(context, TogetherBuyActivity.class);//跳转到拼团
                } else if (TextUtils.equals(type, "4")) {
                    if (TextUtils.isEmpty(actID)){
                        openIntent = new Intent(context, MainActivity.class);
                    }else {
                        openIntent = new Intent(context, HolidayActivity.class).putExtra("taID", actID);   //跳转节日专场
                    }
                } else if (TextUtils.equals(type, "5")) {
                    // Types "5" and "6" both open Hot24HourActivity and are told apart by the int
                    // extra "type", 0 or 1.
                    openIntent = new Intent(context, Hot24HourActivity.class)
                            .putExtra("type", 0);  // 热销24小时
                } else if (TextUtils.equals(type, "6")) {
                    openIntent = new Intent(context, Hot24HourActivity.class)
                            .putExtra("type", 1);
                }
                // Type 0 and unknown types leave openIntent null, so no screen is started.
                if (openIntent != null) {
                    // NEW_TASK is required to start an activity from a receiver's non-Activity
                    // context; EXCLUDE_FROM_RECENTS keeps that task out of the recents list.
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openIntent);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION".equals(intent.getAction())) {
                LogHelper.log("JIGUANG-Example", "[MyReceiver] 用户点击了通知栏按钮");
                // Any button extra other than the three known keys falls through to the
                // undefined-button log.
                String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
                if (nActionExtra == null) {
                    LogHelper.log("JIGUANG-Example", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
                } else if (nActionExtra.equals("my_extra1")) {
                    LogHelper.log("JIGUANG-Example", "[MyReceiver] 用户点击通知栏按钮一");
                } else if (nActionExtra.equals("my_extra2")) {
                    LogHelper.log("JIGUANG-Example", "[MyReceiver] 用户点击通知栏按钮二");
                } else if (nActionExtra.equals("my_extra3")) {
                    LogHelper.log("JIGUANG-Example", "[MyReceiver] 用户点击通知栏按钮三");
                } else {
                    LogHelper.log("JIGUANG-Example", "[MyReceiver] 用户点击通知栏按钮未定义");
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogHelper.log("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogHelper.log("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogHelper.log("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            // Catches failures from every branch, including JSON and null-bundle errors, so the
            // broadcast ends without rethrowing.
            LogUtils.logLongMessage("推送异常 ："+e.getMessage()+"\n"+e.getLocalizedMessage());
        }
    }

    /**
     * Ignores TAG and forwards only msg to LogUtils.logLongMessage.
     */
    public static class LogHelper {
        public static void log(String TAG, String msg) {
            LogUtils.logLongMessage(msg);
        }
    }
}
