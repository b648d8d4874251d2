/*
 * Drives a popup sign-in card with three modes: quick login with phone and SMS code, login with
 * phone and password, and registration, plus QQ and WeChat sign-in through ShareSDK. The field
 * tabMode (0, 1 or 2) decides which inputs the send-code and submit buttons read and how
 * updateLoginButton enables the submit button. Requests are built with the presenter's
 * RequestBuilder, and their results are handled in onBeanResult by bean type: a successful login
 * stores the token, fetches member info, saves it to prefs and closes the screen. Timestamped
 * counters in prefs throttle logins, SMS sends and registrations; past a limit a
 * RegisterCodeDialog is shown, and onCorrect resumes the action recorded in its index. The QQ path
 * first makes a Retrofit call for a union id and only then sends the quick-landing request.
 */
package cn.dalsafen.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.api.QQApi;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.LoginBean;
import cn.dalsafen.bean.LoginQQBean;
import cn.dalsafen.bean.LoginWeChatBean;
import cn.dalsafen.bean.MemberInfoBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.QQUIDBean;
import cn.dalsafen.bean.RegisterPhoneBean;
import cn.dalsafen.jpush.JPushHelper;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.LoginRelativeLayout;
import cn.dalsafen.ui.customview.dialog.RegisterCodeDialog;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.LibraryHelper;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PeriodicTimer;
import cn.dalsafen.utils.PhoneUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 个人中心登录、注册
 */

public class LoginPopActivity extends BaseActivity implements TextWatcher, RadioGroup.OnCheckedChangeListener,
        RegisterCodeDialog.OnCodeCorrectListener, PlatformActionListener, Callback<ResponseBody> {

    @BindView(R.id.login_pop_cardview)
    CardView cardView;

    @BindView(R.id.login)
    LinearLayout rootLogin;

    @BindView(R.id.login_btn1)
    RadioButton loginBtn1;

    @BindView(R.id.login_btn2)
    RadioButton loginBtn2;

    /**
     * Custom container for the two login forms; onCheckedChanged calls setTab with 0 or 1 to match
     * the selected radio button.
     */
    @BindView(R.id.loginLL)
    LoginRelativeLayout loginLL;

    @BindView(R.id.registerLL)
    View registerLL;

    @BindView(R.id.login_line1)
    View line1;

    @BindView(R.id.login_line2)
    View line2;

    /**
     * Holds the tab indicator; onCheckedChanged slides it with a translationX animation.
     */
    @BindView(R.id.lineLL)
    View lineLL;

    @BindView(R.id.login_1)
    RelativeLayout loginStyle1;

    @BindView(R.id.login_2)
    RelativeLayout loginStyle2;

    @BindView(R.id.register_style_3)
    TextInputLayout registerPsd;

    @BindView(R.id.login_group)
    RadioGroup group;

    @BindView(R.id.register2_title)
    TextView registerTitle;

    @BindView(R.id.login_phone_1)
    TextInputLayout loginPhone1;

    @BindView(R.id.login_phone_2)
    TextInputLayout loginPhone2;

    @BindView(R.id.register_style_1)
    TextInputLayout registerPhone;

    @BindView(R.id.register_style_2)
    TextInputLayout registerCode;

    @BindView(R.id.login_code_1)
    TextInputLayout loginCode1;

    @BindView(R.id.login_psd_2)
    TextInputLayout loginPsd2;

    @BindView(R.id.login_send_btn)
    TextView loginSendCode;

    @BindView(R.id.register_send_code)
    TextView registerSendCode;

    @BindView(R.id.login_qq)
    ImageView loginQq;

    @BindView(R.id.login_wx)
    ImageView loginWx;

    @BindView(R.id.forgetPsd)
    TextView forgetPsd;

    @BindView(R.id.goRegister)
    TextView goRegister;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.login_temp_t1)
    TextView loginTemp1;

    @BindView(R.id.login_psd_2_see)
    RelativeLayout loginPsd2See;

    @BindView(R.id.login_psd_2_see_img)
    ImageView loginPsdSeeImg;

    @BindView(R.id.register_psd_seeImg)
    ImageView registerPsdImg;

    /**
     * Set only from a LoginBean with status 1; doTask(1) persists it and uses it to request member
     * info.
     */
    private String token;
    /**
     * Created lazily in showLoginDialog and reused; its index records which throttled action
     * onCorrect must resume.
     */
    private RegisterCodeDialog codeDialog;
    /**
     * This and loginCount and smsCount are working copies of counters kept in prefs; each getter
     * overwrites them with the stored value before they are compared.
     */
    private int registerCount;
    /**
     * Both animators are built on the first switch and reused afterwards with a new end value, so
     * repeated tab taps do not create new objects.
     */
    private ObjectAnimator tab1Animator;
    private ObjectAnimator tab2Animator;
    private int loginCount;
    private int smsCount;


    @Override public int getLayoutId() {
        return R.layout.login_pop;
    }

    @Override protected boolean isStatIgnored() {
        return false;
    }

    @Override public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    /**
     * Every request result arrives here, so the loading dialog is hidden first and the branch is
     * chosen by the concrete bean class.
     */
    @Override public void onBeanResult(BaseBean result) {
        loadingDialog.hideDialog();
        if (result instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) result;
            // Status 1 is success: doTask(1) saves the token and chains the member-info request,
            // whose MemberInfoBean comes back through this same method.
            if (loginBean.getsTatus() == 1) {
                token = loginBean.getMToken();
                doTask(1);
                MobclickAgent.onEvent(this, StatusCodes.EVENT_LOGIN_SUCCESS);
            } else if (loginBean.getsTatus() == 6) {
                //绑定手机号码
                isLoggingIn = false;
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("type", 0);
                // Status 6 on a LoginBean means the third-party account has no phone bound;
                // isQqLogin, set in onComplete, picks which platform bean BindPhoneActivity
                // receives.
                if (isQqLogin) {
                    intent.putExtra("qq", qqBean);
                } else {
                    intent.putExtra("wechat", weChatBean);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            } else {
                // Any other status ends the attempt: isLoggingIn is cleared so a new third-party
                // login can start, and the server message is shown.
                isLoggingIn = false;
                String msg = loginBean.getsMessage();
                Log.e("login", "msg==" + msg);
                ToastUtils.showToast(msg, LoginPopActivity.this);
            }
        } else if (result instanceof MemberInfoBean) {
            MemberInfoBean memberinfoBean = (MemberInfoBean) result;
            if (memberinfoBean.getSTatus() == 1) {
                saveMemberInfo(memberinfoBean);
            } else {
                ToastUtils.showToast(memberinfoBean.getSMessage(), getApplicationContext());
            }
            // On success the phone was just written by saveMemberInfo; on failure whatever phone
            // was stored earlier is reported for the analytics sign-in.
            String phone = (String) PrefsKeys.loadObject(this, PrefsKeys.phoneKey);
            MobclickAgent.onProfileSignIn(phone);
        } else if (result instanceof PublicMsgBean) {
            PublicMsgBean msgBean = (PublicMsgBean) result;
            // For a PublicMsgBean, status 6 marks a successful registration; the phone and
            // password kept by doRegister are sent straight to the password-login endpoint, so the
            // reply re-enters this method as a LoginBean.
            if (msgBean.getsTatus() == 6) {
                ToastUtils.showToast(msgBean.getsMessage(), this);
                //注册成功后直接登录
                presenter.new RequestBuilder().init()
                        .put("uPhone", registerPhoneNum)
                        .put("uPassword", registerPassword)
                        .send(this, "MemberNController/checkMemberLoginStatus", LoginBean.class);
                loadingDialog.showDialog(true);
                MobclickAgent.onEvent(this, StatusCodes.EVENT_REGISTER_SUCCESS);
            } else {
                ToastUtils.showToast(this, msgBean.getsMessage(), Toast.LENGTH_SHORT);
            }
        } else if (result instanceof RegisterPhoneBean) {
            // Only the server message from the SMS request is shown; the countdown and attempt
            // record were already set by sendSmsCode before this reply arrived.
            RegisterPhoneBean bean = (RegisterPhoneBean) result;
            ToastUtils.showToast(bean.getsMessage(), this);
        }
    }

    /**
     * Runs one of five fixed steps chosen by id: 404 logs out, 0 restores the send-code button, 1
     * stores the token and loads member info, 2 asks QQ for a union id, and 3 sends the QQ
     * quick-landing request.
     */
    private void doTask(int taskId) {
        if (taskId == 404) {
            //清除登录状态
            ChatNavigator.logout(this, null, false);
            // initView calls this branch first, so opening the screen always clears any saved
            // login token.
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.tokenKey, null);
        } else if (taskId == 0) {
            //是否有验证码未过期
            String lastSendTime = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTime1Key);
            if (TextUtils.isEmpty(lastSendTime)) {
                loginSendCode.setClickable(true);
                loginSendCode.setText("发送验证码");
                loginSendCode.setTextColor(ContextCompat.getColor(this, R.color.black_b7));
            } else {
                long currentSec = TimeUtils.getCurrentTimeSecondsLong();
                long lastSec = Long.parseLong(lastSendTime);
                // The code lasts 60 s: with a send at 955 s and now 1000 s, the gap is 45, so the
                // countdown resumes at 15. A gap of exactly 60 takes the else-branch with 0, which
                // stops on the first tick.
                if (currentSec - lastSec > 60) {
                    loginSendCode.setClickable(true);
                    loginSendCode.setText("发送验证码");
                    loginSendCode.setTextColor(ContextCompat.getColor(this, R.color.black_b7));
                } else {
                    startCountDown((int) (60 - (currentSec - lastSec)));
                }
            }
        } else if (taskId == 1) {
            // The tourist id is dropped once a real account token is stored.
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.tokenKey, token);
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.touristIdKey, null);
            //获取用户信息
            if (!TextUtils.isEmpty(token)) {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .send(this, "MemberNController/getMemberInfoByToken", MemberInfoBean.class);
            }
            loadingDialog.showDialog(false);
        } else if (taskId == 2) {
            // A separate Retrofit instance is used because this call goes to QQ rather than the
            // app server; the activity itself is the Callback, so the reply lands in onResponse or
            // onFailure.
            Retrofit retrofit =
                    new Retrofit.Builder().baseUrl("https://graph.qq.com/").build();
            QQApi qqApi = retrofit.create(QQApi.class);
            Call<ResponseBody> call = qqApi.getUnionId(qqBean.getToken(), "1");
            call.enqueue(this);
        } else if (taskId == 3) {
            // When the union id lookup failed, the QQ user id is used instead and written back
            // into qqBean, so a later bind-phone screen gets the same id that was sent here.
            if (TextUtils.isEmpty(unionId)) {
                unionId = qqBean.getUserID();
            }
            qqBean.setUserID(unionId);
            presenter.new RequestBuilder().init()
                    .put("mUnionID", unionId)
                    .put("mType", "qq")
                    .put("mNickName", qqBean.getNickname())
                    .put("mPicture", qqBean.getIcon())
                    .send(this, "WeChatNController/memberWeChartOrQqQuickLanding", LoginBean.class);
            loadingDialog.showDialog(false);
        }
    }

    //保存用户信息
    private void saveMemberInfo(MemberInfoBean memberinfoBean) {
        //姓名
        String nickName = memberinfoBean.getMInfo().getMNickName();
        // An empty nickname is replaced by the phone number, so the stored nickname is never left
        // blank by this branch.
        if (TextUtils.isEmpty(nickName)) {
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.nickNameKey,
                    memberinfoBean.getMInfo().getMPhone());
        } else {
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.nickNameKey, nickName);
        }
        //手机
        String phone = memberinfoBean.getMInfo().getMPhone();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.phoneKey, phone);
        // The push alias is the phone number, tying notifications to this account.
        JPushHelper.setAlias(getApplicationContext(), 0 , phone);
        //邮箱
        String email = memberinfoBean.getMInfo().getMEmail();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.emailKey, email);
        //性别
        String sex = memberinfoBean.getMInfo().getMSex();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.sexKey, sex);
        //用户ID
        String id = memberinfoBean.getMInfo().getMId();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.idKey, id);
        //生日
        String birthday = memberinfoBean.getMInfo().getMBirthday();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.birthdayKey, birthday);
        // Saving the profile is the last step of a successful login, so the screen closes here;
        // onBackPressed also stops the SMS countdown.
        onBackPressed();
    }

    /**
     * Any failed request ends the loading state and unlocks third-party login for another try.
     */
    @Override public void onLoadFailed(Class requestedClass) {
        loadingDialog.hideDialog();
        isLoggingIn = false;
    }

    @OnClick({ R.id.login_send_btn, R.id.register_send_code, R.id.login_psd_2_see, R.id.login_psd_3_see,
            R.id.login_btn, R.id.login_temp_t1, R.id.goRegister, R.id.forgetPsd, R.id.login_qq, R.id.login_wx
    }) public void onClick(View v) {
        // Both send-code buttons share one case, and so do both links to the other mode; tabMode
        // then decides which fields are read.
        switch (v.getId()) {
            case R.id.login_wx:
                //微信登录
                loginByPlatform(Wechat.NAME);
                break;
            case R.id.login_qq:
                //qq登录
                loginByPlatform(QQ.NAME);
                break;
            case R.id.forgetPsd:
                //忘记密码
                startActivity(new Intent(this, ForgetPsdActivity.class));
                break;
            case R.id.login_temp_t1:
            case R.id.goRegister:
                //切换注册界面
                switchMode();
                updateLoginButton();
                break;
            case R.id.login_btn:
                //点击登录或注册
                if (tabMode == 0) {
                    //快速登录
                    String phone = loginPhone1.getEditText().getText().toString();
                    if (PhoneUtils.isPhoneValid(phone)) {
                        String verifyCode = loginCode1.getEditText().getText().toString();
                        if (!TextUtils.isEmpty(verifyCode)) {
                            // Five or more logins within the current one-minute window route
                            // through the dialog with index 1 instead of sending; onCorrect then
                            // calls quickLoginByPhone.
                            loginCount = getLoginCount();
                            if (loginCount >= 5) {
                                showLoginDialog(1);
                            } else {
                                quickLoginByPhone();
                            }
                        } else {
                            ToastUtils.showToast(this, getString(R.string.code_not_null), Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
                    }
                } else if (tabMode == 1) {
                    //使用密码登录
                    String phone = loginPhone2.getEditText().getText().toString();
                    if (PhoneUtils.isPhoneValid(phone)) {
                        String password = loginPsd2.getEditText().getText().toString();
                        // Passwords shorter than 6 characters are rejected here, the same limit
                        // updateLoginButton uses to grey out the button.
                        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
                            loginCount = getLoginCount();
                            if (loginCount >= 5) {
                                showLoginDialog(0);
                            } else {
                                loginByPassword();
                            }
                        } else {
                            ToastUtils.showToast(this, getString(R.string.psd_need_6), Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
                    }
                } else if (tabMode == 2) {
                    //注册
                    String phone = registerPhone.getEditText().getText().toString();
                    if (PhoneUtils.isPhoneValid(phone)) {
                        String password = registerPsd.getEditText().getText().toString();
                        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
                            String verifyCode = registerCode.getEditText().getText().toString();
                            if (!TextUtils.isEmpty(verifyCode)) {
                                registerCount = getRegisterCount();
                                // Registration is stricter: two attempts within five minutes
                                // already require the dialog, index 2, before doRegister runs.
                                if (registerCount >= 2) {
                                    showLoginDialog(2);
                                } else {
                                    doRegister();
                                }
                            } else {
                                ToastUtils.showToast(this, getString(R.string.code_not_null), Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.showToast(this, getString(R.string.psd_need_6), Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.login_psd_3_see:
                //改变密码可视化
                if (isRegisterPsdVisible) {
                    registerPsd.getEditText().setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    registerPsdImg.setImageResource(R.drawable.show_password_not);
                    isRegisterPsdVisible = false;
                } else {
                    registerPsd.getEditText().setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    registerPsdImg.setImageResource(R.drawable.show_password);
                    isRegisterPsdVisible = true;
                }
                // Changing the input type can reset the cursor, so it is moved back to the end of
                // the text.
                registerPsd.getEditText()
                        .setSelection(registerPsd.getEditText().getText().toString().length());
                break;
            case R.id.login_psd_2_see:
                //改变密码可视化
                if (isLoginPsdVisible) {
                    loginPsd2.getEditText().setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginPsdSeeImg.setImageResource(R.drawable.show_password_not);
                    isLoginPsdVisible = false;
                } else {
                    loginPsd2.getEditText().setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    loginPsdSeeImg.setImageResource(R.drawable.show_password);
                    isLoginPsdVisible = true;
                }
                // Keeps the cursor at the end after the visibility change, as for the register
                // field.
                loginPsd2.getEditText()
                        .setSelection(loginPsd2.getEditText().getText().toString().length());
                break;
            case R.id.register_send_code:
            case R.id.login_send_btn:
                //发送验证码
                if (tabMode == 0) {
                    //快速登录
                    String phone = loginPhone1.getEditText().getText().toString();
                    if (PhoneUtils.isPhoneValid(phone)) {
                        smsCount = getSmsCount();
                        // Two sends within the five-minute window require the dialog first; index
                        // 3 or 4 only sets the button text, since sendSmsCode rereads tabMode when
                        // resumed.
                        if (smsCount >= 2) {
                            showLoginDialog(3);
                        } else {
                            sendSmsCode();
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
                    }
                } else if (tabMode == 2) {
                    String phone = registerPhone.getEditText().getText().toString();
                    if (PhoneUtils.isPhoneValid(phone)) {
                        smsCount = getSmsCount();
                        if (smsCount >= 2) {
                            showLoginDialog(4);
                        } else {
                            sendSmsCode();
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * Sends the SMS request for the current tab, then records the attempt and starts a 60 s
     * countdown without waiting for the server reply.
     */
    private void sendSmsCode() {
        if (tabMode == 0) {
            //登录验证码
            String phone = loginPhone1.getEditText().getText().toString();
            presenter.new RequestBuilder().init()
                    .put("mPhone", phone)
                    .put("smUnique", LibraryHelper.getUniqueId())
                    .put("mType", "login")
                    .send(this, "RegisterNController/sendRegisterMessage", RegisterPhoneBean.class);
            // Focus moves to the code field so the user can type the code as soon as it arrives.
            loginCode1.requestFocus();
        } else if (tabMode == 2) {
            String phone = registerPhone.getEditText().getText().toString();
            // The register request differs from the login one only in the phone field read and an
            // empty mType.
            presenter.new RequestBuilder().init()
                    .put("mPhone", phone)
                    .put("smUnique", LibraryHelper.getUniqueId())
                    .put("mType", "")
                    .send(this, "RegisterNController/sendRegisterMessage", RegisterPhoneBean.class);
            registerCode.requestFocus();
        }
        //记录次数
        recordSmsAttempt();
        startCountDown(60);
    }

    /**
     * Seconds left on the send-code countdown, taken one off per handler message;
     * updateLoginButton reads it to decide whether the send label may turn orange.
     */
    private int countDownSeconds;
    private Handler countDownHandler;
    /**
     * Disables both send buttons, builds the handler and timer once, and restarts the timer; both
     * labels show the same count because one countdown serves both tabs.
     */
    private void startCountDown(int times) {
        countDownSeconds = times;
        loginSendCode.setClickable(false);
        registerSendCode.setClickable(false);
        if (countDownHandler == null) {
            // Built on the UI thread, so the handler runs on the main looper and may update views
            // directly.
            countDownHandler = new Handler() {
                @Override public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    countDownSeconds--;
                    // At the end the timer stops and both buttons are re-enabled; each label turns
                    // orange only if its phone field holds a valid number, otherwise it stays grey
                    // from the start of the countdown.
                    if (countDownSeconds < 1) {
                        countDownTimer.stop();
                        loginSendCode.setClickable(true);
                        registerSendCode.setClickable(true);
                        loginSendCode.setText("发送验证码");
                        registerSendCode.setText("发送验证码");
                        final String loginPhoneText = loginPhone1.getEditText().getText().toString();
                        final String registerPhoneText = registerPhone.getEditText().getText().toString();
                        if (PhoneUtils.isPhoneValid(loginPhoneText)) {
                            loginSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.orange_f29600));
                        }
                        if (PhoneUtils.isPhoneValid(registerPhoneText)) {
                            registerSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.orange_f29600));
                        }
                    } else {
                        registerSendCode.setText(countDownSeconds + "s");
                        loginSendCode.setText(countDownSeconds + "s");
                    }
                }
            };
        }
        if (countDownTimer == null) {
            countDownTimer = new PeriodicTimer(countDownHandler);
        }
        countDownTimer.start(1000);
        // Both labels go grey while counting; handleMessage or updateLoginButton restores orange
        // later.
        loginSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.black_b7));
        registerSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.black_b7));
    }

    /**
     * Returns the stored login count only while inside a one-minute window that started at the
     * first attempt; with no record or an expired window it returns 0. For example, a window
     * starting at 1000 s with count 3 gives 3 at 1050 s and 0 at 1061 s.
     */
    private int getLoginCount() {
        //一分钟内的登录次数
        String stored = (String) PrefsKeys.loadObject(this, PrefsKeys.lastLoginTimeKey);
        if (TextUtils.isEmpty(stored)) {
            loginCount = 0;
        } else {
            //判断有记录，是否超过一分钟
            long currentSec = TimeUtils.getCurrentTimeSecondsLong();
            long lastLoginTimeSec = Long.parseLong(stored);
            // Only the window start is compared; the stored count itself is reset later by
            // recordLoginAttempt, not here.
            if ((currentSec - lastLoginTimeSec) > 1 * 60) {
                loginCount = 0;
            } else {
                stored = (String) PrefsKeys.loadObject(this, PrefsKeys.lastLoginNumKey);
                if (TextUtils.isEmpty(stored)) {
                    loginCount = 0;
                } else {
                    loginCount = Integer.parseInt(stored);
                }
            }
        }
        LogUtils.logLongMessage("请求本地存储的登录次数：" + loginCount);
        return loginCount;
    }

    /**
     * Same scheme as getLoginCount with a 300 s window: start 1000 s and count 1 gives 1 at 1290 s
     * and 0 at 1301 s.
     */
    private int getSmsCount() {
        //5分钟内的发送次数
        String stored = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTimeKey);
        if (TextUtils.isEmpty(stored)) {
            smsCount = 0;
        } else {
            //判断有记录，是否超过五分钟
            long currentSec = TimeUtils.getCurrentTimeSecondsLong();
            long lastSendTimeSec = Long.parseLong(stored);
            if ((currentSec - lastSendTimeSec) > 5 * 60) {
                smsCount = 0;
            } else {
                stored = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeNumKey);
                if (TextUtils.isEmpty(stored)) {
                    smsCount = 0;
                } else {
                    smsCount = Integer.parseInt(stored);
                }
            }
        }
        LogUtils.logLongMessage("请求本地存储的发送验证码次数：" + smsCount);
        return smsCount;
    }

    /**
     * Same scheme with a 300 s window over registration attempts, checked against a limit of 2 in
     * onClick.
     */
    private int getRegisterCount() {
        //5分钟内的注册次数
        String stored = (String) PrefsKeys.loadObject(this, PrefsKeys.lastRegisterTimeKey);
        if (TextUtils.isEmpty(stored)) {
            registerCount = 0;
        } else {
            //判断有记录，是否超过五分钟
            long currentSec = TimeUtils.getCurrentTimeSecondsLong();
            long lastRegisterTimeSec = Long.parseLong(stored);
            if ((currentSec - lastRegisterTimeSec) > 5 * 60) {
                registerCount = 0;
            } else {
                stored = (String) PrefsKeys.loadObject(this, PrefsKeys.lastRegisterNumKey);
                if (TextUtils.isEmpty(stored)) {
                    registerCount = 0;
                } else {
                    registerCount = Integer.parseInt(stored);
                }
            }
        }
        LogUtils.logLongMessage("请求本地存储的注册次数：" + registerCount);
        return registerCount;
    }

    /**
     * The countdown timer keeps firing unless stopped, so it is stopped on every close path that
     * goes through here, including outside taps and a finished login.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    /**
     * The mode is the index onCorrect reads back: 0 password login, 1 quick login, 2 register, 3
     * and 4 send-code for login and register. Only the button text differs by mode.
     */
    private void showLoginDialog(int mode) {
        if (codeDialog == null) {
            codeDialog = new RegisterCodeDialog(this, this);
            codeDialog.setCancelable(true);
        }
        codeDialog.setIndex(mode);
        switch (mode) {
            case 0:
            case 1:
                codeDialog.setButtonText("登录");
                break;
            case 2:
                codeDialog.setButtonText("注册");
                break;
            case 3:
            case 4:
                codeDialog.setButtonText("发送验证码");
                break;
        }
        codeDialog.show();
    }

    /**
     * 0 quick login, 1 password login, 2 register; it selects the fields read by onClick,
     * sendSmsCode and updateLoginButton.
     */
    private int tabMode = 0;

    /**
     * Flips between the register layout and the login layout. Leaving register mode restores
     * tabMode from the checked radio button, so the login tab that was showing stays selected.
     */
    private void switchMode() {
        if (tabMode == 2) {
            registerTitle.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
            lineLL.setVisibility(View.VISIBLE);
            loginLL.setVisibility(View.VISIBLE);
            registerLL.setVisibility(View.GONE);
            loginBtn.setText("登录");
            loginTemp1.setText("还没有帐号？立即");
            goRegister.setText("注册");
            forgetPsd.setVisibility(View.VISIBLE);
            if (group.getCheckedRadioButtonId() == R.id.login_btn1) {
                tabMode = 0;
            } else {
                tabMode = 1;
            }
        } else {
            registerTitle.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
            lineLL.setVisibility(View.GONE);
            loginLL.setVisibility(View.GONE);
            registerLL.setVisibility(View.VISIBLE);
            loginBtn.setText("注册");
            loginTemp1.setText("已有账号？立即");
            goRegister.setText("登录");
            forgetPsd.setVisibility(View.GONE);
            tabMode = 2;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Window transition features must be requested before the content is set, and
        // ButterKnife.bind right after super.onCreate needs the layout in place, so the feature
        // request comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.explode);
            getWindow().setExitTransition(transition);
            getWindow().setEnterTransition(transition);
            getWindow().setReenterTransition(transition);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityStack.finishExcess(LoginPopActivity.class, 1);
        initView();
    }

    /**
     * The dialog is dismissed before the throttled action resumes; indexes 3 and 4 both call
     * sendSmsCode, which picks the phone field from the current tabMode.
     */
    @Override public void onCorrect() {
        codeDialog.dismiss();
        int index = codeDialog.getIndex();
        switch (index) {
            case 0:
                loginByPassword();
                break;
            case 1:
                quickLoginByPhone();
                break;
            case 2:
                doRegister();
                break;
            case 3:
                sendSmsCode();
                break;
            case 4:
                sendSmsCode();
                break;
        }
    }

    private PeriodicTimer countDownTimer;

    /**
     * Checks the first tab before the listener is attached, so no indicator animation runs at
     * startup; then logs out, restores any running countdown and hooks all seven inputs to
     * updateLoginButton.
     */
    private void initView() {
        loginBtn1.setChecked(true);
        group.setOnCheckedChangeListener(this);
        doTask(404);
        doTask(0);
        //---------设置EditText的文字监听-------
        loginPhone1.getEditText().addTextChangedListener(this);
        loginPhone2.getEditText().addTextChangedListener(this);
        registerPhone.getEditText().addTextChangedListener(this);
        loginCode1.getEditText().addTextChangedListener(this);
        loginPsd2.getEditText().addTextChangedListener(this);
        registerCode.getEditText().addTextChangedListener(this);
        registerPsd.getEditText().addTextChangedListener(this);

        // A "register" extra opens the card directly in register mode.
        String intentType = getIntent().getStringExtra("type");
        if ("register".equals(intentType)) {
            switchMode();
        }
        // The card's parent fills the area around it, so a tap outside the card closes the screen.
        cardParent = (View) cardView.getParent();
        cardParent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Tracks whether the login password is currently shown; initially false.
     */
    private boolean isLoginPsdVisible;
    /**
     * Blocks a second third-party login while one is in progress; every failure, cancel,
     * bind-phone redirect and non-success status clears it.
     */
    private boolean isLoggingIn;
    private boolean isRegisterPsdVisible;
    /**
     * QQ union id from the graph call; null when that lookup failed, which makes doTask(3) fall
     * back to the QQ user id.
     */
    private String unionId;
    /**
     * Set in onComplete to the platform that last returned, so a status 6 reply forwards the right
     * bean.
     */
    private boolean isQqLogin;
    private View cardParent;

    //第三方登录
    private void loginByPlatform(final String platformName) {
        if (isLoggingIn) {
            return;
        }
        if (platformName.equals(QQ.NAME)) {
            MobclickAgent.onEvent(this, StatusCodes.EVENT_LOGIN_QQ);
        } else {
            MobclickAgent.onEvent(this, StatusCodes.EVENT_LOGIN_WECHAT);
        }
        isLoggingIn = true;
        loadingDialog.showDialog(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Platform platform = ShareSDK.getPlatform(platformName);
                platform.setPlatformActionListener(LoginPopActivity.this);
                platform.SSOSetting(false);
                platform.showUser(null);//在没授权时直接出现将应用授权的页面
            }
        }).start();
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every keystroke in any watched field re-evaluates the submit button and the send-code label
     * colour.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginButton();
    }

    @Override public void afterTextChanged(Editable s) {

    }

    /**
     * 修改登录按钮的状态
     */
    private void updateLoginButton() {
        // Applies the same checks as onClick for the current tab: a valid phone, a non-empty code
        // where needed and a password of at least 6 characters. The button is orange and clickable
        // only if all pass, otherwise grey and not clickable.
        boolean isClickable = true;
        if (tabMode == 0) {
            String phone = loginPhone1.getEditText().getText().toString();
            String code = loginCode1.getEditText().getText().toString();
            if (PhoneUtils.isPhoneValid(phone)) {
                // The send label turns orange only when the phone is valid and no countdown is
                // running.
                if (countDownSeconds == 0) {
                    loginSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.orange_f29600));
                } else {
                    loginSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.black_b7));
                }
            } else {
                loginSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.black_b7));
                isClickable = false;
            }
            if (TextUtils.isEmpty(code) || !PhoneUtils.isPhoneValid(phone)) {
                isClickable = false;
            }
            if (isClickable == false) {
                loginBtn.setBackgroundResource(R.color.black_d5);
                loginBtn.setClickable(false);
            } else {
                loginBtn.setBackgroundResource(R.color.orange_f29600);
                loginBtn.setClickable(true);
            }
        } else if (tabMode == 1) {
            // The password tab has no send-code button, so only the submit button is updated here.
            String phone = loginPhone2.getEditText().getText().toString();
            String password = loginPsd2.getEditText().getText().toString();
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                isClickable = false;
            }
            if (!PhoneUtils.isPhoneValid(phone)) {
                isClickable = false;
            }
            if (isClickable == false) {
                loginBtn.setBackgroundResource(R.color.black_d5);
                loginBtn.setClickable(false);
            } else {
                loginBtn.setBackgroundResource(R.color.orange_f29600);
                loginBtn.setClickable(true);
            }
        } else if (tabMode == 2) {
            // Register mode also needs the verification code, so all three register fields take
            // part in the check.
            String phone = registerPhone.getEditText().getText().toString();
            String password = registerPsd.getEditText().getText().toString();
            String code = registerCode.getEditText().getText().toString();
            if (PhoneUtils.isPhoneValid(phone)) {
                if (countDownSeconds == 0) {
                    registerSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.orange_f29600));
                } else {
                    registerSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.black_b7));
                }
            } else {
                registerSendCode.setTextColor(ContextCompat.getColor(LoginPopActivity.this, R.color.black_b7));
                isClickable = false;
            }
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                isClickable = false;
            }
            if (!PhoneUtils.isPhoneValid(phone)) {
                isClickable = false;
            }
            if (TextUtils.isEmpty(code)) {
                isClickable = false;
            }
            if (isClickable == false) {
                loginBtn.setBackgroundResource(R.color.black_d5);
                loginBtn.setClickable(false);
            } else {
                loginBtn.setBackgroundResource(R.color.orange_f29600);
                loginBtn.setClickable(true);
            }
        }
    }

    /**
     * Slides the indicator under the selected tab and switches the login form. For the first tab
     * the target is leftMargin + padding - startX; with 15, 30 and a left of 45 px it is 0, the
     * layout position.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        int parentWidth = lineLL.getWidth();
        int startX = lineLL.getLeft();
        int indicateWidth = line1.getWidth();
        int leftMargin = (int) getResources().getDimension(R.dimen.dp15);
        int padding = (int) getResources().getDimension(R.dimen.dp30);
        if (checkedId == R.id.login_btn1) {
            loginLL.setTab(0);
            tabMode = 0;
            updateLoginButton();
            if (tab1Animator == null) {
                // A single float value makes the animator start from the view's current
                // translationX, so a tap during an animation still ends at the right place.
                tab1Animator = ObjectAnimator.ofFloat(lineLL, "translationX",
                        leftMargin + padding - startX);
                tab1Animator.setDuration(200).setInterpolator(new DecelerateInterpolator());
            } else {
                tab1Animator.setFloatValues(leftMargin + padding - startX);
            }
            tab1Animator.start();
        } else if (checkedId == R.id.login_btn2) {
            loginLL.setTab(1);
            tabMode = 1;
            updateLoginButton();
            // The second target is parentWidth + leftMargin + padding - indicateWidth - startX;
            // with 300, 15, 30, 100 and 45 px it is 200. The first build passes an explicit start
            // of 0, later reuses pass only the end.
            if (tab2Animator == null) {
                tab2Animator = ObjectAnimator.ofFloat(lineLL, "translationX", 0,
                        parentWidth + leftMargin + padding - indicateWidth - startX);
                tab2Animator.setDuration(200).setInterpolator(new DecelerateInterpolator());
            } else {
                tab2Animator.setFloatValues(
                        parentWidth + leftMargin + padding - indicateWidth - startX);
            }
            tab2Animator.start();
        }
    }

    //授权完成的回调
    @Override public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        LogUtils.logLongMessage("登录回调: 方式:" + platform.getName() + "  数据  " + hashMap.toString());
        // WeChat data already carries a union id, so the quick-landing request is sent at once; QQ
        // needs an extra lookup first.
        if (platform.getName().equals(Wechat.NAME)) {
            isQqLogin = false;
            Gson gson = new Gson();
            weChatBean = gson.fromJson(platform.getDb().exportData(), LoginWeChatBean.class);
            presenter.new RequestBuilder().init()
                    .put("mUnionID", weChatBean.getUnionid())
                    .put("mType", "wechat")
                    .put("mNickName", weChatBean.getNickname())
                    .put("mPicture", weChatBean.getIcon())
                    .send(this, "WeChatNController/memberWeChartOrQqQuickLanding", LoginBean.class);
            loadingDialog.showDialog(false);
        } else if (platform.getName().equals(QQ.NAME)) {
            isQqLogin = true;
            LogUtils.logLongMessage("qq回传:" + platform.getName());
            Gson gson = new Gson();
            // The exported platform data is parsed into a bean; only a non-null bean starts the
            // union id lookup in doTask(2).
            qqBean = gson.fromJson(platform.getDb().exportData(), LoginQQBean.class);
            if (qqBean != null) {
                doTask(2);
            }
        }
    }

    /**
     * The bean from the latest platform callback, kept so BindPhoneActivity can receive it when
     * the server asks for a phone to be bound.
     */
    private LoginQQBean qqBean;
    private LoginWeChatBean weChatBean;

    // 登录失败回调
    @Override public void onError(Platform platform, int action, Throwable throwable) {
        // Logs the failing platform and action, hides the loading dialog, shows a
        // platform-specific message and unlocks further third-party attempts.
        LogUtils.logLongMessage("登录失败 : " + platform.getName() + "  错误码:" + action);
        if (throwable != null) {
            LogUtils.logLongMessage("错误信息:" + throwable.getMessage());
        }
        loadingDialog.hideDialog();
        if (platform.getName().equals(QQ.NAME)) {
            ToastUtils.showToast(this, getString(R.string.qq_error), Toast.LENGTH_SHORT);
        } else if (platform.getName().equals(Wechat.NAME)) {
            ToastUtils.showToast(this, getString(R.string.wx_error), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(this, getString(R.string.login_other_error), Toast.LENGTH_SHORT);
        }
        isLoggingIn = false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled authorisation just ends the loading state and unlocks another attempt; no
        // message is shown.
        LogUtils.logLongMessage("登录取消, " + platform.getName());
        loadingDialog.hideDialog();
        isLoggingIn = false;
    }

    /**
     * Kept from doRegister so that, once registration succeeds, onBeanResult can log in with the
     * same phone and password.
     */
    private String registerPhoneNum;
    private String registerPassword;

    /**
     * Sends the registration with the password also as the confirmation field, then records the
     * attempt whatever the server answers, so failed codes count toward the limit too.
     */
    private void doRegister() {
        registerPhoneNum = registerPhone.getEditText().getText().toString();
        String code = registerCode.getEditText().getText().toString();
        registerPassword = registerPsd.getEditText().getText().toString();
        presenter.new RequestBuilder().init()
                .put("mPhone", registerPhoneNum)
                .put("mPwd", registerPassword)
                .put("mCpwd", registerPassword)
                .put("mCode", code)
                .send(this, "RegisterNController/registerMemberInfoAdd", PublicMsgBean.class);
        MobclickAgent.onEvent(this, StatusCodes.EVENT_REGISTER);
        //记录次数
        recordRegisterAttempt();
    }

    /**
     * Shows loading, sends phone and SMS code to the quick-landing endpoint and records the
     * attempt toward the one-minute limit.
     */
    private void quickLoginByPhone() {
        loadingDialog.showDialog(true);
        String phone = loginPhone1.getEditText().getText().toString();
        String vCode = loginCode1.getEditText().getText().toString();
        presenter.new RequestBuilder().init()
                .put("mPhone", phone)
                .put("mCode", vCode)
                .send(this, "WeChatNController/memberQuickLandingByPhone", LoginBean.class);
        MobclickAgent.onEvent(this, StatusCodes.EVENT_LOGIN);
        //记录次数
        recordLoginAttempt();
    }

    /**
     * Sends phone, password and the stored tourist id to the same endpoint used for auto-login
     * after registration, then records the attempt.
     */
    private void loginByPassword() {
        loadingDialog.showDialog(true);
        String phone = loginPhone2.getEditText().getText().toString();
        String psd = loginPsd2.getEditText().getText().toString();
        String touristId = (String) PrefsKeys.loadObject(LoginPopActivity.this, PrefsKeys.touristIdKey);
        presenter.new RequestBuilder().init()
                .put("uPhone", phone)
                .put("uPassword", psd)
                .put("tTourist", touristId)
                .send(this, "MemberNController/checkMemberLoginStatus", LoginBean.class);
        MobclickAgent.onEvent(this, StatusCodes.EVENT_LOGIN);
        //记录次数
        recordLoginAttempt();
    }

    /**
     * The window starts at the first attempt and is not moved by later ones: attempts at 1000,
     * 1020 and 1050 s leave time 1000 and count 3; one at 1061 s resets to time 1061 and count 1.
     */
    private void recordLoginAttempt() {
        long currentSec = TimeUtils.getCurrentTimeSecondsLong();
        String lastTime = (String) PrefsKeys.loadObject(this, PrefsKeys.lastLoginTimeKey);
        if (TextUtils.isEmpty(lastTime)) {
            PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastLoginTimeKey, "" + currentSec);
            PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastLoginNumKey, "1");
            LogUtils.logLongMessage("第一次存记录： 时间:" + currentSec + "  次数:1");
        } else {
            long lastSec = Long.parseLong(lastTime);
            if (currentSec - lastSec > 1 * 60) {
                PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastLoginTimeKey, "" + currentSec);
                PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastLoginNumKey, "1");
                LogUtils.logLongMessage("超过一分钟了，存记录： 时间:" + currentSec + "  次数:1");
            } else {
                // Inside the window getLoginCount returns the stored count, which is then
                // incremented and saved with the time left unchanged.
                loginCount = getLoginCount();
                loginCount++;
                PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastLoginNumKey, "" + loginCount);
                LogUtils.logLongMessage("第一次存记录： 时间:" + lastSec + "  次数:" + loginCount);
            }
        }
    }

    /**
     * Same fixed-window bookkeeping as recordLoginAttempt with a 300 s window, for SMS sends.
     */
    private void recordSmsAttempt() {
        long currentSec = TimeUtils.getCurrentTimeSecondsLong();
        String lastTime = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTimeKey);
        if (TextUtils.isEmpty(lastTime)) {
            PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastSendCodeTimeKey, "" + currentSec);
            PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastSendCodeNumKey, "1");
            LogUtils.logLongMessage("第一次存发送验证码的记录： 时间:" + currentSec + "  次数:1");
        } else {
            long lastSec = Long.parseLong(lastTime);
            if (currentSec - lastSec > 5 * 60) {
                PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastSendCodeTimeKey, "" + currentSec);
                PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastSendCodeNumKey, "1");
                LogUtils.logLongMessage("超过五分钟了，存发送验证码记录： 时间:" + currentSec + "  次数:1");
            } else {
                smsCount = getSmsCount();
                smsCount++;
                PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastSendCodeNumKey, "" + smsCount);
                LogUtils.logLongMessage("存发送验证码记录： 时间不变:" + lastSec + "  次数:" + smsCount);
            }
        }
        // Written on every send, separately from the window start, so doTask(0) can resume a
        // countdown when the screen reopens.
        PrefsKeys.saveObject(LoginPopActivity.this, PrefsKeys.lastSendCodeTime1Key, "" + currentSec);
    }

    /**
     * Same fixed-window bookkeeping with a 300 s window, for registration attempts.
     */
    private void recordRegisterAttempt() {
        long currentSec = TimeUtils.getCurrentTimeSecondsLong();
        String lastTime = (String) PrefsKeys.loadObject(this, PrefsKeys.lastRegisterTimeKey);
        if (TextUtils.isEmpty(lastTime)) {
            PrefsKeys.saveObject(this, PrefsKeys.lastRegisterTimeKey, "" + currentSec);
            PrefsKeys.saveObject(this, PrefsKeys.lastRegisterNumKey, "1");
            LogUtils.logLongMessage("第一次存注册记录： 时间:" + currentSec + "  次数:1");
        } else {
            long lastSec = Long.parseLong(lastTime);
            if (currentSec - lastSec > 5 * 60) {
                PrefsKeys.saveObject(this, PrefsKeys.lastRegisterTimeKey, "" + currentSec);
                PrefsKeys.saveObject(this, PrefsKeys.lastRegisterNumKey, "1");
                LogUtils.logLongMessage("注册超过5分钟了，存注册记录： 时间:" + currentSec + "  次数:1");
            } else {
                registerCount = getRegisterCount();
                registerCount++;
                PrefsKeys.saveObject(this, PrefsKeys.lastRegisterNumKey, "" + registerCount);
                LogUtils.logLongMessage("存注册记录： 时间:" + lastSec + "  次数:" + registerCount);
            }
        }
    }

    /////////////////////////////////////////////////--------------qq回调给回来token再向QQ获取UID-----------------/////////////////////////////////////

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Reads the body from the QQ graph call; a missing body or an IOException skips the
        // quick-landing step entirely.
        if (response != null && response.body() != null) {
            try {
                String body = response.body().string();
                try {
                    // 去掉 JSONP 包装 "callback( ... );"
                    body = body.substring("callback( ".length(), body.lastIndexOf(");"));
                    QQUIDBean qquidBean = new Gson().fromJson(body, QQUIDBean.class);
                    this.unionId = qquidBean.getUnionid();
                    doTask(3);
                } catch (Exception exp) {
                    exp.printStackTrace();
                    this.unionId = null;
                    // Any parse failure still continues the login: a null unionId makes doTask(3)
                    // use the user id from qqBean.
                    doTask(3);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed network call to QQ ends the attempt: loading is hidden, the QQ error is shown and
     * third-party login is unlocked.
     */
    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
        loadingDialog.hideDialog();
        ToastUtils.showToast(this, getString(R.string.qq_error), Toast.LENGTH_SHORT);
        isLoggingIn = false;
    }
}
