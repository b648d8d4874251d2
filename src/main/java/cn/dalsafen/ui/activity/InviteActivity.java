/*
 * Shows the signed-in member's invite code, invite count and cash points, and lets the member copy
 * the code or share a QR code image of the invite link. loadInviteInfo sends a request with the
 * saved token. onBeanResult stores the code, link, count and points in fields and calls
 * showInviteInfo, which draws each of the first four code characters as a digit image and renders
 * an offscreen layout holding the QR code into codeBitmap. Sharing starts in the share popup and
 * goes through onShareOptionSelected, then a storage permission request on API 23 and up, then
 * shareImage, which saves codeBitmap to a file and hands its path to a ShareSDK platform.
 * Pull-to-refresh repeats the request.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.InviteBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customheader.WaterDropHeader;
import cn.dalsafen.ui.customview.popup.InviteOrderPopup;
import cn.dalsafen.ui.customview.popup.SharePopup;
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.ClipboardUtils;
import cn.dalsafen.utils.NumberImageUtil;
import cn.dalsafen.utils.QrCodeUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.HashMap;

public class InviteActivity extends BaseActivity implements PopupWindow.OnDismissListener,
        SharePopup.ShareListener, PlatformActionListener, OnRefreshListener {


    @BindView(R.id.invite_img1)
    ImageView img1;
    @BindView(R.id.activity_invite)
    LinearLayout ll;
    @BindView(R.id.invite_num1)
    ImageView num1;
    @BindView(R.id.invite_num2)
    ImageView num2;
    @BindView(R.id.invite_num3)
    ImageView num3;
    @BindView(R.id.invite_num4)
    ImageView num4;
    @BindView(R.id.invite_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.invite_num)
    TextView num;
    @BindView(R.id.invite_mIntegral)
    TextView integral;

    /**
     * Filled from the latest InviteBean in onBeanResult and empty until the first response
     * arrives, so copying before then passes an empty string.
     */
    private String inviteCode = "";
    private String inviteUrl = "";
    private String inviteCount = "";
    private String integralText = "";

    /**
     * 此处生成的位图只要是为了保存到本地即可
     */
    private Bitmap codeBitmap;

    /**
     * The file that shareImage saves codeBitmap under, and whose path it then hands to the share
     * platform.
     */
    private String imageFileName = "zXing.png";
    private SharePopup sharePopup;

    /**
     * 0：微信
     * 1：朋友圈
     * 2：QQ
     * 3：QQ空间
     */
    private int shareType;
    /**
     * Created on the first tap of invite_btn3 and reused after that; onBackPressed dismisses it
     * before it leaves the screen.
     */
    private InviteOrderPopup tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        loadInviteInfo();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void loadInviteInfo() {
        // Without a saved token nothing is requested and the user is sent to log in. The response
        // arrives in onBeanResult or onLoadFailed.
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(token)) {
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .send(this, "InvitationNController/getMemberInvitationLink", InviteBean.class);
        } else {
            gotoLogin();
        }
    }

    private void initViews() {
        setTitle(getString(R.string.InviteActivity));
        setRightText(getString(R.string.activity_order));
        int screenWidth = com.code19.library.a_2.a(this);
        // Keeps the 750:1460 proportion of the top image. A value of 750 from a_2.a gives 1460,
        // and 1080 gives 1460 * 1080 / 750 = 2102 after integer division.
        int layoutHeight = 1460 * screenWidth / 750;

        // 按屏幕宽度设置图片高度
        img1.getLayoutParams().height = layoutHeight;

        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; there is no paging here, and onRefresh just repeats the
        // same request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
    }

    /**
     * 显示二维码，及邀请码内容
     */
    private void showInviteInfo() {
        // An empty code leaves the previous digits, QR bitmap and texts as they were. Only the
        // first four characters are rendered, one digit image each, so the code is expected to be
        // at least four characters long.
        if (!TextUtils.isEmpty(inviteCode)) {
            String digit1 = String.valueOf(inviteCode.charAt(0));
            String digit2 = String.valueOf(inviteCode.charAt(1));
            String digit3 = String.valueOf(inviteCode.charAt(2));
            String digit4 = String.valueOf(inviteCode.charAt(3));

            int drawableId1 = NumberImageUtil.getDigitRes(digit1);
            int drawableId2 = NumberImageUtil.getDigitRes(digit2);
            int drawableId3 = NumberImageUtil.getDigitRes(digit3);
            int drawableId4 = NumberImageUtil.getDigitRes(digit4);


            num1.setImageResource(drawableId1);
            num2.setImageResource(drawableId2);
            num3.setImageResource(drawableId3);
            num4.setImageResource(drawableId4);

            // The QR layout is inflated without a parent and never added to the screen; it exists
            // only to be drawn into codeBitmap.
            View inviteImg = LayoutInflater.from(this).inflate(R.layout.invite_code_img, null);

            int sWidth = com.code19.library.a_2.a(this);
            int sHeight = com.code19.library.a_2.b(this);

            // 测量绘制View
            QrCodeUtils.measureAndLayout(inviteImg, sWidth, sHeight);

            // If layout gives a zero width or height, nothing is drawn and codeBitmap keeps its
            // old value; if no bitmap was ever made, shareImage then shows bitmap_null.
            int viewWidth = inviteImg.getWidth();
            int viewHeight = inviteImg.getHeight();

            if (viewWidth > 0 && viewHeight > 0) {
                ImageView codeImg = ButterKnife.findById(inviteImg, R.id.invite_friend_img);
                codeImg.setImageBitmap(QrCodeUtils.createQrCode(inviteUrl));

                // 位图只在第一次创建，之后复用
                codeBitmap = codeBitmap == null ? Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565) : codeBitmap;
                // The canvas draws straight into the reused codeBitmap, painting this layout over
                // the pixels of the previous drawing.
                Canvas cs = new Canvas(codeBitmap);
                inviteImg.draw(cs);
            }

            num.setText(inviteCount + "名");
            integral.setText(integralText + "元现金积分");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @OnClick({R.id.invite_btn1, R.id.invite_btn2, R.id.invite_btn3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_btn1:
                ClipboardUtils.copyToClipboard(this, inviteCode, getString(R.string.invite_code_has_copy));
                break;
            case R.id.invite_btn2:
                // The popup is created once and reused. This activity is registered as its dismiss
                // listener so onDismiss can undo the 0.5 dimming applied below.
                if (sharePopup == null) {
                    sharePopup = new SharePopup(this, this, false);
                    sharePopup.setOnDismissListener(this);
                }
                if (!sharePopup.isShowing()) {
                    sharePopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case R.id.invite_btn3:
                if (tipDialog == null) {
                    tipDialog = new InviteOrderPopup(this);
                }
                // The isShowing check keeps a second tap from showing the popup again and dimming
                // the background twice.
                if (!tipDialog.isShowing()) {
                    tipDialog.showAtLocation(ll, Gravity.CENTER, 0, 0);
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;
        }
    }


    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
        // Request code 0 is the one onShareOptionSelected uses for the storage permission.
        if (requestCode == 0) {
            shareImage();
        }
    }

    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof InviteBean) {
            // Ends the pull-to-refresh animation after a 500 ms delay; onLoadFailed makes the same
            // call so the header also closes when the request fails.
            refreshLayout.finishRefresh(500);

            InviteBean inviteBean = (InviteBean) bean;
            inviteCode = inviteBean.getMInvInfo().getMCode();
            inviteUrl = inviteBean.getMInvInfo().getMInvUrl();
            // Concatenating with an empty string turns the count into text, for example 3 becomes
            // "3", which is then shown as "3名".
            inviteCount = "" + inviteBean.getMInvInfo().getMNum();
            integralText = inviteBean.getMInvInfo().getMIntegral();
            showInviteInfo();
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        refreshLayout.finishRefresh(500);
    }

    @Override
    public void onShareOptionSelected(int type) {
        if (type == 5) {
        } else if (type == 4) {
            // Option 4 copies the invite code instead of sharing an image.
            ClipboardUtils.copyToClipboard(this, inviteCode, getString(R.string.invite_code_has_copy));
        } else {
            // The platform choice is kept in a field because on API 23 and up shareImage runs only
            // later, from the permission callback.
            shareType = type;
            // 分享生成好的二维码图片
            // From API 23 the storage permission is requested at runtime, and the image is then
            // shared from onPermissionsResult. Below 23 it is shared at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                shareImage();
            }
        }
        // Full background brightness is restored after every option, whether or not a share
        // follows.
        WindowUtil.setBackgroundAlpha(this, 1.0f);
    }

    private void shareImage() {
        // 保存到本地，供分享
        if (codeBitmap != null) {
            // The bitmap is saved again on every share, before its path is handed to the platform.
            QrCodeUtils.saveBitmapToFile(imageFileName, codeBitmap);
            // The loading dialog stays up until ShareSDK reports completion, error or
            // cancellation; each of those three callbacks hides it.
            loadingDialog.showDialog(true);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            // 分享图片的本地路径
            String path = ApkUpdater.appDirectory + File.separator + imageFileName;
            // The path joins ApkUpdater.appDirectory with the same imageFileName that was passed
            // to saveBitmapToFile.
            sp.setImagePath(path);
            Platform platform = null;
            switch (shareType) {
                case 0:
                    // 微信好友
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    break;
                case 1:
                    // 朋友圈
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    break;
                case 2:
                    // QQ好友
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    break;
                case 3:
                    // QQ空间
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    break;
            }
            platform.setPlatformActionListener(this);
            platform.share(sp);
        } else {
            // Reached when no bitmap was ever drawn, for example before the first response or when
            // the QR layout measured to zero size.
            ToastUtils.showToast(InviteActivity.this, getString(R.string.bitmap_null), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        loadingDialog.hideDialog();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        loadingDialog.hideDialog();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        loadingDialog.hideDialog();
    }

    @Override
    public void onBackPressed() {
        // Back closes the order tip popup first if it is open; only when it is not open does the
        // activity handle back itself.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.5 background dimming applied when the share popup was opened.
        WindowUtil.setBackgroundAlpha(InviteActivity.this, 1.0f);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // A refresh repeats the whole request, so it goes to login instead if no token is saved
        // any more.
        loadInviteInfo();
    }
}
