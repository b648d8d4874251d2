/*
 * Reacts to a download-complete broadcast by clearing the stored downloading flag. It then either
 * installs the update package at once or asks the top BaseActivity to show an install dialog,
 * passing the saved force flag.
 */
package cn.dalsafen.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ApkUpdater;

public class DownloadApkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction()) || "android.intent.action.DOWNLOAD_COMPLETED".equals(intent.getAction())) {
            // The flag is reset before either branch, so it is cleared whichever way the install
            // then goes.
            PrefsKeys.saveObject(context, PrefsKeys.isDownLoadingKey, false);

            // no activity open: install right away
            if (ActivityStack.activityCount == 0) {
                ApkUpdater.installApk(context);
            } else {

                // A missing isForce entry is read as false. Otherwise the value is loaded a second
                // time and cast to boolean.
                boolean isForce = PrefsKeys.loadObject(context, "isForce") == null ? false : (boolean) PrefsKeys.loadObject(
                        context, "isForce");

                Activity activity = ActivityStack.activities.get(ActivityStack.activityCount);
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.showInstallDialog(isForce);
                } else {
                    // Any activity that is not a BaseActivity has no install dialog, so the
                    // package is installed straight away.
                    ApkUpdater.installApk(context);
                }
            }
        }
    }
}
