/*
 * Shows the VIP invitation screen, whose share icon opens a SharePopup at the bottom and dims the
 * window to 75% opacity. The popup reports the chosen option to onShareOptionSelected. Option 4
 * copies the invite link to the clipboard, and options 0 to 3 share it as a webpage through
 * ShareSDK to WeChat friends, WeChat Moments, QQ or QZone. ShareSDK results come back through the
 * PlatformActionListener methods, which post a numeric code through UIHandler to handleMessage.
 * The dimming is undone when the popup is dismissed or after an option is handled.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.customview.popup.SharePopup;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.dalsafen.utils.ClipboardUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class VipInvitationActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener, SharePopup.ShareListener, PlatformActionListener {

    private Unbinder unbinder;

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;

    @BindView(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Created on the first tap and reused afterwards, so its dismiss listener is registered only
     * once.
     */
    private SharePopup sharePopup;

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mIvShare and mLlContainer. It must come before setupViews, which attaches the
        // click listener to mIvShare.
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        setTitle(getString(R.string.vip_invitation));
        mIvShare.setOnClickListener(this);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_invitation;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int result) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // closed first.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        super.onDestroy();
        // Clears the bound view fields. unbinder is null only if onCreate never reached the bind
        // call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_share:
                showSharePopup();
                break;
        }
    }


    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(this, this, false);
            sharePopup.setOnDismissListener(this);
        }
        // Anchored to the root container at the bottom. The dimming applied next is undone in
        // onDismiss or onShareOptionSelected.
        sharePopup.showAtLocation(mLlContainer, Gravity.BOTTOM, 0, 0);
        WindowUtil.setBackgroundAlpha(this, 0.75f);
    }


    @Override
    public void onShareOptionSelected(int which) {

        if (which == 4) {
            // The link is ApiConfig.baseUrl + ApiConfig.inviteUrl + the stored user id; the else
            // branch builds the same link for sharing.
            ClipboardUtils.copyToClipboard(this, ApiConfig.baseUrl + ApiConfig.inviteUrl + PrefsKeys.loadObject(this, PrefsKeys.idKey), getString(R.string.link_has_copy));
        } else {
            String nickName = (String) PrefsKeys.loadObject(this, PrefsKeys.nickNameKey);
            String url = ApiConfig.baseUrl + ApiConfig.inviteUrl+PrefsKeys.loadObject(this,PrefsKeys.idKey);

            String text = getString(R.string.share_goods_content);

            // All four platforms get the same parameters: a title naming the sharer, the link as
            // both title URL and page URL, and the fixed share text, sent as a webpage share.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle("【" + nickName + "】邀请您一起成为优选vip");
            sp.setTitleUrl(url);

            sp.setUrl(url);

            sp.setText(text);

            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform plat = null;
            switch (which) {
                case 0://微信好友
                    plat = ShareSDK.getPlatform (Wechat.NAME);
                    break;
                case 1://微信朋友圈
                    plat = ShareSDK.getPlatform (WechatMoments.NAME);
                    break;
                case 2://QQ好友
                    plat = ShareSDK.getPlatform (QQ.NAME);
                    break;
                case 3://QQ空间
                    plat = ShareSDK.getPlatform (QZone.NAME);
                    break;
            }
            // A value of which outside 0..4 leaves plat null, so nothing is shared.
            if (plat != null) {
                plat.setPlatformActionListener(this);
                plat.share(sp);
            }

        }

        // Restores full opacity after either branch.
        WindowUtil.setBackgroundAlpha(this, 1F);
    }

    @Override
    public void onDismiss() {
        WindowUtil.setBackgroundAlpha(this, 1F);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //分享结果
        if (i == Platform.ACTION_SHARE) {
            // A completed authorization is also reported as code 1, so it shows the same success
            // toast as a completed share.
            UIHandler.sendEmptyMessage(1, this);
        } else if (i == Platform.ACTION_AUTHORIZING) {
            UIHandler.sendEmptyMessage(1, this);
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //分享失败
        Log.e("VipInvitation", "arg1==" + i + ",onError==" + throwable.getMessage());
        // Failures during authorization are only logged; a failure of the share itself also posts
        // code 3.
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        //分享取消
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(2, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1 shows the success toast. Codes 2 (cancel) and 3 (error) reach the default branch
        // and show nothing.
        switch (msg.what) {
            case 1: //成功
                ToastUtils.showToast(this, getString(R.string.share_success), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
