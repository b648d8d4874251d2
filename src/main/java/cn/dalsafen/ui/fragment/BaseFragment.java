/*
 * Base fragment that creates and attaches a presenter and a permission presenter in onCreate and
 * detaches them, plus an optional Butterknife unbinder, in onDestroy. It reports page start and
 * end to Umeng analytics from onResume and onPause. Permission results are forwarded to the
 * permission presenter, and login-expired callbacks lead to the login screen. Subclasses also get
 * helpers for a title, a menu radio button and one reused confirm dialog.
 */
package cn.dalsafen.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.presenter.PermissionPresenter;
import cn.dalsafen.ui.activity.LoginPopActivity;
import cn.dalsafen.ui.callback.DataCallback;
import cn.dalsafen.ui.callback.PermissionCallback;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.dialog.LoadingDialog;
import cn.dalsafen.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements DataCallback, PermissionCallback {
    protected BasePresenter basePresenter;
    protected PermissionPresenter permissionPresenter;
    protected LoadingDialog loadingDialog;
    protected ConfirmDialog commonDialog;
    protected ConfirmDialog.Builder dialogBuilder;
    /**
     * Set in onResume, so onPause ends the same page name that was started.
     */
    protected String pageName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePresenter = new BasePresenter<>();
        // The fragment itself is the view, since it implements DataCallback.
        basePresenter.attachView(this);
        permissionPresenter = new PermissionPresenter<>();
        permissionPresenter.attachFragment(this);
        // Created once per fragment; getContext is available here because onCreate runs after
        // attachment.
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        pageName = this.getClass().getSimpleName();
        //统计页面
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null unless a subclass assigns it.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (basePresenter != null) {
            basePresenter.detachView();
        }
        if (permissionPresenter != null) {
            permissionPresenter.detach();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission presenter is created in onCreate, so it is non-null here.
        permissionPresenter.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    /**
     * Empty hooks for subclasses to override when a request is granted or denied.
     */
    public void onPermissionGranted(int requestCode) {

    }

    public void onPermissionDenied(int requestCode) {

    }

    /**
     * 设置toolbar
     */
    protected void setTitle(View parent, String title) {
        // A layout without this view is left unchanged.
        TextView textViewTitle = parent.findViewById(R.id.public_title);
        if (textViewTitle != null) {
            textViewTitle.setText(title);
        }
    }

    protected void setRadioButtonText(View parent, String text) {
        RadioButton rb = parent.findViewById(R.id.tv_title_menu);
        if (rb != null) {
            rb.setText(text);
            // The button is made visible only when text is set on it.
            rb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出公用弹出框
     *
     * @param resNo           取消 文字资源
     * @param resYes          确定 文字资源
     * @param resMessage      的显示文字资源id
     * @param confirmPosition 确定按钮ID
     * @param showDimAmount   初始化模糊值
     * @param dismissDimAmount  隐藏时候的数字
     * @param dimOnShow          是否设置Show 之前的状态
     * @param restoreOnDismiss      是否需要进行恢复成默认
     * @param listener        监听事件
     */
    protected void showCommonDialog(@StringRes int resNo, @StringRes int resYes, @StringRes int resMessage,
                                    int confirmPosition, float showDimAmount, float dismissDimAmount, boolean dimOnShow, boolean restoreOnDismiss, ConfirmDialog.ConfirmListener listener) {

        // The first call builds and shows the dialog and keeps both it and its builder. Later
        // calls reconfigure the kept builder and show the dialog only if it is hidden, and the
        // listener from the first call stays in use.
        if (commonDialog == null) {
            dialogBuilder = new ConfirmDialog.Builder(getContext(), listener, confirmPosition)
                    .setMessage(getString(resMessage)).setNoText(getString(resNo))
                    .setYesText(getString(resYes)).setShowDimAmount(showDimAmount)
                    .setDismissDimAmount(dismissDimAmount)
                    .setDimOnShow(dimOnShow).setRestoreOnDismiss(restoreOnDismiss);
            commonDialog = dialogBuilder.create();
            commonDialog.show();
        } else {
            dialogBuilder.setMessage(getString(resMessage)).setNoText(getString(resNo))
                    .setYesText(getString(resYes)).setShowDimAmount(showDimAmount)
                    .setDismissDimAmount(dismissDimAmount).setPosition(confirmPosition)
                    .setDimOnShow(dimOnShow).setRestoreOnDismiss(restoreOnDismiss);
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        }
    }
    @Override
    public void onItemSelected(int position) {
        //4 表示需要重新登录
        if (position == 4) {
            // Shows a short re-login notice before opening the login screen.
            ToastUtils.showToast(getContext(), getString(R.string.re_login), Toast.LENGTH_SHORT);
            jumpToLogin();
        }
    }
    /**
     * 跳转到登录界面
     */
    protected void jumpToLogin() {
        Intent intent = new Intent(getContext(), LoginPopActivity.class);
        // On Lollipop and later the request goes through the activity with a scene transition, so
        // the activity receives request code 20. Below that it goes through the fragment with a
        // custom window animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().startActivityForResult(intent, 20,
                    ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
        } else {
            startActivityForResult(intent, 20);
            getActivity().overridePendingTransition(R.anim.window_enter, R.anim.window_exit);
        }
    }
    /**
     * Set by subclasses that bind views; onDestroy releases it.
     */
    protected Unbinder unbinder;
}
