/*
 * Lets the user enter a phone number and an SMS code, either to finish a WeChat or QQ quick login
 * by binding a phone (type 0) or to change the account's phone (type 2). The send-code button is
 * throttled in two ways: a 60-second cooldown, restored from the last send time kept in prefs, and
 * a rule that once two codes have gone out in a five-minute window the next send needs a check in
 * RegisterCodeDialog, which calls back onCorrect. Requests go through presenter.RequestBuilder and
 * each reply comes back to onBeanResult, which picks its branch by bean class. A successful
 * LoginBean stores the token and then asks for MemberInfoBean, whose handler saves the profile and
 * closes the screen. A successful PublicMsgBean returns the new phone to the caller.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.LoginBean;
import cn.dalsafen.bean.LoginQQBean;
import cn.dalsafen.bean.LoginWeChatBean;
import cn.dalsafen.bean.MemberInfoBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.RegisterPhoneBean;
import cn.dalsafen.jpush.JPushHelper;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.dialog.RegisterCodeDialog;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.LibraryHelper;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PeriodicTimer;
import cn.dalsafen.utils.PhoneUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 绑定手机号界面
 */

public class BindPhoneActivity extends BaseActivity implements TextWatcher, RegisterCodeDialog.OnCodeCorrectListener {


    /**
     * Read from the "type" extra; only 0 and 2 have branches, so any other value leaves the title
     * unset and makes the bind click do nothing after validation.
     */
    private int bindType = 0;// 绑定类型，0：快速登陆跳来的绑定手机， 2：更换手机号

    @BindView(R.id.bind_phone_edit)
    EditText phone;
    @BindView(R.id.bind_phone_code_btn)
    TextView codeBtn;
    @BindView(R.id.bind_phone_code_edit)
    EditText code;
    @BindView(R.id.bind_phone_btn)
    Button bindBtn;

    /**
     * Set from a successful LoginBean and used right away to request the member profile.
     */
    private String token;
    /**
     * Seconds left in the cooldown; the handler decrements it once per message and shows it on
     * codeBtn.
     */
    private int countdown;
    /**
     * Created on first use and reused by later countdowns; stopped when the count drops below 1,
     * on back press and after a successful phone change.
     */
    private PeriodicTimer timer;
    /**
     * Created once and handed to the timer; its messages drive the countdown text.
     */
    private Handler countdownHandler;

    private RegisterCodeDialog verifyDialog;// 验证码校验弹窗
    /**
     * Sends counted in the current five-minute window; getSendCount overwrites it from prefs each
     * time it runs.
     */
    private int sendCount;// 同一时段发送验证码的次数
    /**
     * Captured from the edit text at click time, so the phone-change result returns the number
     * that was typed when bind was pressed.
     */
    private String phoneNumber;

    /**
     * Both come from intent extras; if wechatInfo is present the quick login uses it, otherwise
     * qqInfo.
     */
    private LoginWeChatBean wechatInfo;// 微信数据
    private LoginQQBean qqInfo;// Qq登陆的信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Has to run after ButterKnife.bind, because initViews and restoreCountdown use the bound
        // views.
        initViews();
    }


    /**
     * 是否忽略对本界面的统计
     */
    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initViews() {
        Intent intent = getIntent();
        bindType = intent.getIntExtra("type", 0);
        // 绑定初始标题
        if (bindType == 0) {
            setTitle(getString(R.string.phone_bind));
        } else if (bindType == 2) {
            setTitle(getString(R.string.phone_change));
        }

        // Type 0 is the only branch restoreCountdown has, so this is the only call that does
        // anything there.
        restoreCountdown(0);
        // Both fields share one watcher, so an edit to either one re-checks whether the bind
        // button is enabled.
        phone.addTextChangedListener(this);
        code.addTextChangedListener(this);

        wechatInfo = intent.getParcelableExtra("wechat");
        qqInfo = intent.getParcelableExtra("qq");
    }


    /**
     * Reads lastSendCodeTime1Key, which recordSendTime rewrites on every send, so the cooldown
     * lasts across leaving and reopening the screen.
     */
    private void restoreCountdown(int type) {
        // 初始状态：绑定按钮不可点击，并恢复验证码按钮的倒计时
        if (type == 0) {
            // The bind button starts out disabled; only onTextChanged turns it on once the phone
            // is valid and the code is non-empty.
            bindBtn.setClickable(false);
            bindBtn.setBackgroundResource(R.drawable.shape_solid_light_black_corner_3);
            // 读取本地存储的最近一次发送验证码的时间
            String lastSendCodeTime = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTime1Key);
            // 没发送过验证码
            if (TextUtils.isEmpty(lastSendCodeTime)) {
                codeBtn.setClickable(true);
                codeBtn.setText("发送验证码");
            } else {
                long currentTimeLong = TimeUtils.getCurrentTimeSecondsLong();
                // The stored value is the decimal seconds string that recordSendTime writes.
                long oldTimeLong = Long.parseLong(lastSendCodeTime);
                LogUtils.logLongMessage("currentTimeLong: " + currentTimeLong + "  oldTimeLong:" + oldTimeLong);
                // 距离上一次发送验证码已超过1分钟(60秒)
                if (currentTimeLong - oldTimeLong > 60) {
                    codeBtn.setClickable(true);
                    codeBtn.setText("发送验证码");
                } else {
                    // 还在冷冻期中
                    startCountdown((int) (60 - (currentTimeLong - oldTimeLong)));
                }
            }
        }
    }


    /**
     * Locks codeBtn and starts the timer with 1000. The button text does not change until the
     * first message arrives, so the old text shows until then.
     */
    private void startCountdown(int countdown) {
        this.countdown = countdown;
        codeBtn.setClickable(false);
        if (countdownHandler == null) {
            countdownHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Example from 60: the first message shows "59s" and so on, and when the count
                    // falls below 1 the timer stops and the button reads "发送验证码" again.
                    BindPhoneActivity.this.countdown--;
                    if (BindPhoneActivity.this.countdown < 1) {
                        timer.stop();
                        codeBtn.setText("发送验证码");
                        codeBtn.setClickable(true);
                    } else {
                        codeBtn.setText(BindPhoneActivity.this.countdown + "s");
                    }
                }
            };
        }
        if (timer == null) {
            timer = new PeriodicTimer(countdownHandler);
        }
        timer.start(1000);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    @OnClick({R.id.bind_phone_code_btn, R.id.bind_phone_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // 发送验证码
            case R.id.bind_phone_code_btn:
                // 检测手机号，非法手机号不能发送验证码
                phoneNumber = phone.getText().toString();
                // An invalid number stops here, before the send count is read or the cooldown
                // starts.
                if (!PhoneUtils.isPhoneValid(phoneNumber)) {
                    ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
                    break;
                }
                // 读取本地存储发送验证码次数
                sendCount = getSendCount();
                // The first two sends in a window go out directly; recordSendTime raises the
                // stored count to 2, so a third send within five minutes opens the verify dialog
                // first.
                if (sendCount >= 2) {
                    showVerifyDialog();
                } else {
                    sendVerifyCode();
                }
                break;
            // 绑定
            case R.id.bind_phone_btn:
                // 检测手机号
                phoneNumber = phone.getText().toString();
                if (!PhoneUtils.isPhoneValid(phoneNumber)) {
                    ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
                    break;
                }
                // 检测验证码
                String verifyCode = code.getText().toString();
                if (!TextUtils.isEmpty(verifyCode)) {
                    // Quick login: the request carries the social id, nickname and picture
                    // together with the phone and code.
                    if (bindType == 0) {
                        // 快速登陆
                        if (wechatInfo != null) {
                            presenter.new RequestBuilder().init()
                                    .put("mUnionID", wechatInfo.getUnionid())// 用户微信唯一ID/QQ唯一ID
                                    .put("mType", "wechat")// 分类：QQ：qq微信：wechat
                                    .put("mNickName", wechatInfo.getNickname())// 昵称
                                    .put("mPicture", wechatInfo.getIcon())// 头像图片
                                    .put("mPhone", phoneNumber)// 手机号
                                    .put("mCode", verifyCode)// 验证码
                                    .send(this, "WeChatNController/memberWeChartOrQqQuickLanding", LoginBean.class);
                            // The loading dialog and disabled bind button stay until onBeanResult
                            // or onLoadFailed gets a LoginBean.
                            loadingDialog.showDialog(false);
                            bindBtn.setClickable(false);
                        } else {
                            presenter.new RequestBuilder().init()
                                    .put("mUnionID", qqInfo.getUserID())// 用户微信唯一ID/QQ唯一ID
                                    .put("mType", "qq")// 分类：QQ：qq微信：wechat
                                    .put("mNickName", qqInfo.getNickname())// 昵称
                                    .put("mPicture", qqInfo.getIcon())// 头像图片
                                    .put("mPhone", phoneNumber)// 手机号
                                    .put("mCode", verifyCode)// 验证码
                                    .send(this, "WeChatNController/memberWeChartOrQqQuickLanding", LoginBean.class);
                            loadingDialog.showDialog(false);
                            bindBtn.setClickable(false);
                        }
                        // 更换手机号
                    } else if (bindType == 2) {
                        // A phone change needs a stored token; without one the user goes to login
                        // and no request is sent. This path shows no loading dialog.
                        String savedToken = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
                        if (savedToken == null) {
                            gotoLogin();
                        } else {
                            presenter.new RequestBuilder().init()
                                    .put("mToken", savedToken)
                                    .put("mPhone", phoneNumber)
                                    .put("mPhoneCode", verifyCode)
                                    .send(this, "MemberNController/memberInfoUpdateByMID", PublicMsgBean.class);
                        }

                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.code_not_null), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }


    private void showVerifyDialog() {
        // The dialog is built once and reused; this activity is its listener, so a passed check
        // arrives at onCorrect.
        if (verifyDialog == null) {
            verifyDialog = new RegisterCodeDialog(this, this);
            verifyDialog.setCancelable(true);
        }
        verifyDialog.show();
    }


    // 获取在本5分钟段内发送验证码的次数
    private int getSendCount() {
        String lastSendCodeTime = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTimeKey);
        // 判断发送验证码的次数————》首先判断是否有记录————》再判断时间超过5分钟(300秒)?————》没超过返回记录的次数，超过则0清零 ,避免没有记录的时候抛出空指针异常
        if (TextUtils.isEmpty(lastSendCodeTime)) {
            sendCount = 0;
        } else {
            long currentTimeLong = TimeUtils.getCurrentTimeSecondsLong();
            long oldTimeLong = Long.parseLong(lastSendCodeTime);
            if (currentTimeLong - oldTimeLong > 60 * 5) {
                sendCount = 0;
            } else {
                String savedCount = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeNumKey);
                if (TextUtils.isEmpty(savedCount)) {
                    sendCount = 0;
                } else {
                    sendCount = Integer.parseInt(savedCount);
                }
            }
        }
        LogUtils.logLongMessage("请求本地存储的发送验证码次数：" + sendCount);
        return sendCount;
    }


    /**
     * mType is "jb" for a bind and "login" for anything else. The send time is recorded and the 60
     * s countdown starts at once, without waiting for the reply.
     */
    private void sendVerifyCode() {
        presenter.new RequestBuilder().init()
                .put("mPhone", phoneNumber)
                .put("mType", bindType == 0 ? "jb" : "login")
                .put("smUnique", LibraryHelper.getUniqueId())
                .send(this, "RegisterNController/sendRegisterMessage", RegisterPhoneBean.class);
        // 保存发送验证码时间
        recordSendTime();
        startCountdown(60);
    }

    /**
     * Keeps the five-minute window. With no record, or more than 300 s since the window began, it
     * starts a new window at now with count 1. Inside the window it adds 1 to the count and keeps
     * the start time.
     */
    private void recordSendTime() {
        long currentTimeLong = TimeUtils.getCurrentTimeSecondsLong();
        String lastSendCodeTime = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTimeKey);
        // 没有发送验证码时：没记录最新的发送时间
        if (TextUtils.isEmpty(lastSendCodeTime)) {
            PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeTimeKey, ("" + currentTimeLong));
            PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeNumKey, ("" + "1"));
            LogUtils.logLongMessage("第一次存发送验证码的记录： 时间:" + currentTimeLong + "  次数:" + 1);
        } else {
            long oldTimeLong = Long.parseLong(lastSendCodeTime);
            if (currentTimeLong - oldTimeLong > 60 * 5) {// 超过五分钟还再发验证码，则是重新记录
                PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeTimeKey, ("" + currentTimeLong));
                PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeNumKey, ("" + "1"));
                LogUtils.logLongMessage("超过五分钟了，存发送验证码记录： 时间:" + currentTimeLong + "  次数:" + 1);
            } else {// 五分钟内再发验证码,则是次数自增
                // The same 300 s test runs inside getSendCount, so on this path it returns the
                // stored count.
                sendCount = getSendCount();
                ++sendCount;
                PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeNumKey, ("" + sendCount));
                LogUtils.logLongMessage("存发送验证码记录： 时间不变:" + oldTimeLong + "  次数:" + sendCount);
            }
        }
        // 记录最近一次发送验证码的时间，用于恢复倒计时
        PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeTime1Key, ("" + currentTimeLong));
    }


    @Override
    public void onPermissionsResult(String[] deniedPermissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean beanData) {
        // Each bean class gets its own branch; LoginBean and MemberInfoBean come from the
        // quick-login chain, RegisterPhoneBean from a code send, and PublicMsgBean from a phone
        // change.
        if (beanData instanceof LoginBean) {// 登陆
            // Whatever the status, the loading dialog closes and the bind button is enabled again
            // so the user can retry.
            loadingDialog.hideDialog();
            bindBtn.setClickable(true);
            LoginBean loginBean = (LoginBean) beanData;
            // 登陆结果
            if (loginBean.getSTatus() == 1) {
                ToastUtils.showToast(getString(R.string.login_success), this);
                token = loginBean.getMToken();
                // 存入save
                PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.tokenKey, token);
                // The tourist id is cleared once a real login token has been stored.
                PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.touristIdKey, null);
                // 关闭登录弹窗界面
                ActivityStack.finishActivitiesOf(LoginPopActivity.class);
                // 获取最新个人信息
                if (!TextUtils.isEmpty(token)) {
                    // This is sent with the application context, and its reply comes back to this
                    // activity as a MemberInfoBean.
                    presenter.new RequestBuilder().init().put("mToken", token)
                            .send(getApplicationContext(), "MemberNController/getMemberInfoByToken", MemberInfoBean.class);
                }
                // 统计登陆成功
                MobclickAgent.onEvent(this, StatusCodes.EVENT_LOGIN_SUCCESS);
            } else {
                ToastUtils.showToast(this, loginBean.getSMessage(), Toast.LENGTH_SHORT);
            }
            // 用户获取详细资料
        } else if (beanData instanceof MemberInfoBean) {
            MemberInfoBean mMemberInfo = (MemberInfoBean) beanData;
            if (mMemberInfo.getSTatus() == 1) {
                // 集中存储用户信息
                saveMemberInfo(mMemberInfo);
            } else {
                ToastUtils.showToast(mMemberInfo.getSMessage(), this.getApplicationContext());
            }
            // 获取验证码的结果
        } else if (beanData instanceof RegisterPhoneBean) {
            RegisterPhoneBean registerPhoneBean = (RegisterPhoneBean) beanData;
            // The server message is shown whatever the result; the countdown has already started.
            ToastUtils.showToast(registerPhoneBean.getSMessage(), this);
            // 绑定新手机号
        } else if (beanData instanceof PublicMsgBean) {
            PublicMsgBean mPublicMsg = (PublicMsgBean) beanData;
            if (mPublicMsg.getsTatus() == 1) {
                // Success returns result code 21 with "item" 3 and the new phone under "data",
                // then stops the timer before finishing.
                Intent data = new Intent();
                data.putExtra("item", 3);
                data.putExtra("data", phoneNumber);
                setResult(21, data);
                if (timer != null) {
                    timer.stop();
                }
                finish();
            } else {
                ToastUtils.showToast(mPublicMsg.getSMessage(), this);
            }
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        // Only a failed login undoes the loading state; failures of other requests change nothing
        // on screen.
        if (clazz == LoginBean.class) {
            loadingDialog.hideDialog();
            bindBtn.setClickable(true);
        }
    }

    // 点击正确弹框回调
    @Override
    public void onCorrect() {
        // The dialog is closed before sending, and the send starts a new 60 s countdown.
        verifyDialog.dismiss();
        sendVerifyCode();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for both fields and checks both texts, whichever one changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneText = phone.getText().toString();
        String codeText = code.getText().toString();
        // 手机号验证通过，验证码不为空时
        if (PhoneUtils.isPhoneValid(phoneText) && !TextUtils.isEmpty(codeText)) {
            bindBtn.setBackgroundResource(R.drawable.shape_solid_theme_radius_3);
            bindBtn.setClickable(true);
        } else {
            bindBtn.setBackgroundResource(R.drawable.shape_solid_light_black_corner_3);
            bindBtn.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // 集中存储用户信息
    public void saveMemberInfo(MemberInfoBean mMemberInfo) {
        // 昵称
        String nickName = mMemberInfo.getMInfo().getMNickName();
        if (TextUtils.isEmpty(nickName)) {
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.nickNameKey, mMemberInfo.getMInfo().getMPhone());
        } else {
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.nickNameKey, nickName);
        }
        // 手机号,绑定推送
        String phone = mMemberInfo.getMInfo().getMPhone();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.phoneKey, phone);
        JPushHelper.setAlias(getApplicationContext(), 0, phone);
        // 邮件
        String email = mMemberInfo.getMInfo().getMEmail();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.emailKey, email);
        // 性别
        String sex = mMemberInfo.getMInfo().getMSex();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.sexKey, sex);
        // id
        String id = mMemberInfo.getMInfo().getMId();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.idKey, id);
        // 生日
        String birthday = mMemberInfo.getMInfo().getMBirthday();
        PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.birthdayKey, birthday);

        // 统计 记录手机号
        MobclickAgent.onProfileSignIn(mMemberInfo.getMInfo().getMPhone());
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // The countdown timer is stopped here and on a successful phone change. Finishing after a
        // phone change does not pass through this method.
        super.onBackPressed();
        if (timer != null) {
            timer.stop();
        }
    }
}
