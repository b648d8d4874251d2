package cn.dalsafen.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import cn.dalsafen.permission.PermissionChecker;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.callback.PermissionCallback;
import cn.dalsafen.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a permission request's result into the screen's hooks: all granted goes to
 * {@link PermissionCallback#onPermissionsResult}. A fragment also hears onPermissionGranted or
 * onPermissionDenied; an activity hears a refusal that may be asked again in onPermissionRefuse
 * and any other refusal in onPermissionGranted.
 */
public class PermissionPresenter<T extends PermissionCallback> {
    private Activity activity;
    private Fragment fragment;

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void detach() {
        activity = null;
        fragment = null;
    }

    public void onRequestPermissionsResult(T host, int requestCode, String[] permissions, int[] grantResults) {
        if (activity == null && fragment == null) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (host instanceof BaseFragment) {
            if (denied.isEmpty()) ((BaseFragment) host).onPermissionGranted(requestCode);
            else ((BaseFragment) host).onPermissionDenied(requestCode);
        }
        if (denied.isEmpty()) {
            host.onPermissionsResult(permissions, requestCode);
        } else if (host instanceof BaseActivity) {
            boolean askAgain = PermissionChecker.shouldShowRationale(activity, denied.toArray(new String[0]));
            if (askAgain) ((BaseActivity) host).onPermissionRefuse(requestCode);
            else ((BaseActivity) host).onPermissionGranted(requestCode);
        }
    }
}
