/*
 * Logs the user into customer-service chat and then hands off to the chat screen. onCreate reads
 * the stored app token and asks the server for a chat login token. onBeanResult checks the reply,
 * makes sure the chat client is set up, stores the service account and calls loginWithToken with
 * the stored phone. The chat callbacks onSuccess and onError run their work through runOnUiThread.
 * Success opens the chat with the intent's "extra_bundle". The first error requests a renewed
 * token, and that reply goes through onBeanResult again. A missing token or phone sends the user
 * to login.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.HuanXinLoginBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.huanxin.HuanxinManager;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.StatusBarUtil;
import cn.dalsafen.utils.ToastUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

public class HuanxinActivity extends BaseActivity implements Callback {
    /**
     * Kept so onError can send the same app token when it asks for a renewed chat token.
     */
    private String token;
    private boolean tokenRenewed;   // a failed login asks for a new token once

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        requestChatLogin();
        loadingDialog.showDialog(false);
        loadingDialog.setMessage("客服初始化....");
    }

    private void requestChatLogin() {
        token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        // Without a stored token no request is sent; the user is sent to login and this screen
        // closes.
        if (TextUtils.isEmpty(token)) {
            gotoLogin();
            finish();
        } else
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .send(HuanxinActivity.this, "ChatNController/getUserLoginToken", HuanXinLoginBean.class);
    }

    @Override
    public void onBeanResult(BaseBean result) {
        if (result instanceof HuanXinLoginBean) {
            String chatToken;
            HuanXinLoginBean bean = (HuanXinLoginBean) result;
            chatToken = bean.getChatToken();
            int status = bean.getsTatus();
            final String message = bean.getSMessage();
            // Any status other than 1 shows the server's message and closes the screen before the
            // chat token is looked at.
            if (status != 1) {
                ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
                finish();
            } else if (TextUtils.isEmpty(chatToken)) {
                ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.chatTokenEmpty, Toast.LENGTH_SHORT);
                finish();
            } else {
                ChatClient chatClient = ChatClient.getInstance();
                // If the chat client does not exist yet, init is tried once. Any exception ends
                // the activity.
                if (chatClient == null) {
                    try {
                        HuanxinManager.getInstance().init(getApplicationContext());
                    } catch (Exception e) {
                        ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.initFailed, Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }
                }
                String phone = (String) PrefsKeys.loadObject(this, PrefsKeys.phoneKey);
                // The service account is saved before the phone check, so it is stored even when
                // the user is then sent to login.
                PrefsKeys.saveObject(this, PrefsKeys.hxCustomerAccountKey, bean.getServiceAccount());
                if (TextUtils.isEmpty(phone)) {
                    gotoLogin();
                    finish();
                } else {
                    LogUtils.logLongMessage("登录环信   phone: " + phone);
                    // The instance is read again because init may have just created it.
                    chatClient = ChatClient.getInstance();
                    if (chatClient != null) {
                        if (chatClient.chatManager() != null) {
                            chatClient.loginWithToken(phone, chatToken, this);
                        } else {
                            // If chatManager is null, the message listener is registered and
                            // chatManager is checked once more; if it is still null, the screen
                            // closes.
                            HuanxinManager.getInstance().registerMessageListener(this);
                            if (chatClient.chatManager() != null)
                                chatClient.loginWithToken(phone, chatToken, this);
                            else {
                                ToastUtils.showToast(this, getString(R.string.init) + ErrorMessages.loginFailed, Toast.LENGTH_SHORT);
                                finish();
                            }
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.clientNull, Toast.LENGTH_SHORT);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadFailed(Class type) {
        // Any failed request, including the renewed-token request, shows a maintenance toast and
        // closes the screen.
        ToastUtils.showToast("客服正在维护中...", this);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huanxin;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onBeanResult never dismisses the loading dialog, so it is closed here when the screen is
        // destroyed.
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        // Posted with runOnUiThread so the chat navigation and finish run on the UI thread,
        // whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle intentExtra = getIntent().getBundleExtra("extra_bundle");
                // A missing bundle is replaced by an empty one, so openChat always receives a
                // Bundle.
                if (intentExtra == null)
                    intentExtra = new Bundle();
                ChatNavigator.openChat(HuanxinActivity.this, intentExtra);
                finish();
            }
        });
    }

    @Override
    public void onError(int code, final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(HuanxinActivity.this, "启动客服失败...\n" + error, Toast.LENGTH_SHORT);
                // After a first failed login a fresh chat token is requested. Its response arrives in
                // onBeanResult, which tries loginWithToken again; a second failure closes the screen.
                if (tokenRenewed) {
                    finish();
                    return;
                }
                // The flag is set before the request goes out, so an error from the retried login
                // finishes the screen instead of asking again.
                tokenRenewed = true;
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .send(HuanxinActivity.this, "ChatNController/updateChatToken", HuanXinLoginBean.class);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
