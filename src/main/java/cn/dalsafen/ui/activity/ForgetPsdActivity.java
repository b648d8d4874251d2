/*
 * Lets a user reset or change the account password with a phone number, an SMS code and a new
 * password. onCreate binds the views and resumes any 60-second resend lock still running, using a
 * send time kept in preferences. onClick checks the phone number, then either requests an SMS code
 * or submits the new password. Code requests are rate-limited: sends within a five-minute window
 * are counted in preferences, and once two fall in the window the next request must first pass a
 * RegisterCodeDialog, whose onCorrect callback sends it. Server replies come back through
 * onBeanResult, and a success status closes the screen.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.RegisterPhoneBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.dialog.RegisterCodeDialog;
import cn.dalsafen.utils.LibraryHelper;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PeriodicTimer;
import cn.dalsafen.utils.PhoneUtils;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;

/**
 * 忘记密码
 */

public class ForgetPsdActivity extends BaseActivity implements TextWatcher, RegisterCodeDialog.OnCodeCorrectListener {

    /**
     * Taken from the phone field on each non-delete click, before validation; requestSmsCode sends
     * this stored value, including when the dialog's onCorrect calls it later, not the field's
     * current text.
     */
    private String phoneNumber;

    @BindView(R.id.forget_psd_edit)
    EditText phone;
    @BindView(R.id.forget_psd_code)
    EditText code;
    @BindView(R.id.forget_psd_psd)
    EditText password;
    @BindView(R.id.forget_psd_code_btn)
    TextView codeBtn;
    @BindView(R.id.forget_psd_btn)
    Button next;
    @BindView(R.id.forget_psd_see)
    RelativeLayout seeImgRl;
    @BindView(R.id.forget_psd_seeImg)
    ImageView seeImg;
    @BindView(R.id.login_phone_delete)
    RelativeLayout phoneDelete;
    @BindView(R.id.forget_psd_delete)
    RelativeLayout psdDelete;

    /**
     * Whether the password field currently shows plain text; flipped by the forget_psd_see click.
     */
    private boolean isPwdVisible;
    /**
     * Created on the first countdown and reused after that; each message it gets takes one second
     * off countdownSeconds and updates codeBtn.
     */
    private Handler countdownHandler;
    private PeriodicTimer countdownTimer;
    /**
     * Seconds left before codeBtn can be pressed again; overwritten by each startCountdown call.
     */
    private int countdownSeconds = 60;
    /**
     * Sends counted in the current five-minute window, refreshed from preferences by
     * readSendCount.
     */
    private int sendCount;
    /**
     * Created on first need and reused for later shows.
     */
    private RegisterCodeDialog codeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initSendState();
        // A tag of 0 titles the screen for a forgotten password and 1 for a password change; any
        // other value sets no title here.
        int tag = getIntent().getIntExtra("tag", 0);
        if (tag == 0) {
            setTitle(getString(R.string.ForgetPsdActivity));
        } else if (tag == 1) {
            setTitle(getString(R.string.ChangePsdActivity));
        }
        // All three fields share one watcher, so onTextChanged re-checks the whole form after an
        // edit to any of them.
        phone.addTextChangedListener(this);
        password.addTextChangedListener(this);
        code.addTextChangedListener(this);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initSendState() {
        refreshSendState(0);
    }

    /**
     * Only type 0 is handled. It reads the time of the last send and, if 60 s or less have passed,
     * resumes the countdown with the remainder; e.g. sent at 1000 s and now 1030 s, 30 > 60 is
     * false, so leftTime is 60 - 30 = 30 and the button stays locked 30 more seconds.
     */
    private void refreshSendState(int type) {
        if (type == 0) {
            String oldTimeStr = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTime1Key);
            if (TextUtils.isEmpty(oldTimeStr)) {
                codeBtn.setClickable(true);
                codeBtn.setText("发送验证码");
            } else {
                long currentTimeLong = TimeUtils.getCurrentTimeSecondsLong();
                long oldTimeLong = Long.parseLong(oldTimeStr);
                LogUtils.logLongMessage("currentTimeLong: " + currentTimeLong + "  oldTimeLong:" + oldTimeLong);
                if (currentTimeLong - oldTimeLong > 60) {
                    codeBtn.setClickable(true);
                    codeBtn.setText("发送验证码");
                } else {
                    int leftTime = (int) (60 - (currentTimeLong - oldTimeLong));
                    startCountdown(leftTime);
                }

            }
        }
    }

    /**
     * Locks codeBtn and starts the timer from leftTime; a second call while it runs just resets
     * the count. The first tick shows leftTime - 1, so from 60 the button reads 59s after one
     * second and unlocks on the 60th tick, when the count reaches 0.
     */
    private void startCountdown(int leftTime) {
        countdownSeconds = leftTime;
        codeBtn.setClickable(false);
        if (countdownHandler == null) {
            countdownHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    countdownSeconds--;
                    if (countdownSeconds < 1) {
                        // Only the ticks stop here; handler and timer stay allocated for the next
                        // countdown.
                        countdownTimer.stop();
                        codeBtn.setText("发送验证码");
                        codeBtn.setClickable(true);
                    } else {
                        codeBtn.setText(countdownSeconds + "s");
                    }
                }
            };
        }
        if (countdownTimer == null) {
            countdownTimer = new PeriodicTimer(countdownHandler);
        }
        countdownTimer.start(1000);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and clearing queued messages keeps the handler from touching codeBtn
        // after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    /**
     * The two clear buttons return before phone validation, so they work even with an invalid
     * number; every other click needs a valid phone number first.
     */
    @OnClick({R.id.forget_psd_code_btn, R.id.forget_psd_btn, R.id.forget_psd_see, R.id.login_phone_delete, R.id.forget_psd_delete})
    public void onClick(View view) {
        if (view.getId() == R.id.login_phone_delete) {
            phone.setText("");
            return;
        } else if (view.getId() == R.id.forget_psd_delete) {
            password.setText("");
            return;
        }

        phoneNumber = phone.getText().toString();

        if (!PhoneUtils.isPhoneValid(phoneNumber)) {
            ToastUtils.showToast(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT);
            return;
        }
        switch (view.getId()) {
            case R.id.forget_psd_code_btn:

                // With two or more sends already in the window the dialog comes first; e.g. stored
                // counts go 1 then 2, so a third tap within five minutes opens it.
                sendCount = readSendCount();
                // 发送次数过多时先弹出验证对话框
                if (sendCount >= 2) {
                    showCodeDialog();
                } else {
                    requestSmsCode();
                }

                break;
            case R.id.forget_psd_btn:
                String psd = password.getText().toString();
                String codeNum = code.getText().toString();

                // Passwords of 5 or fewer characters are refused, so at least 6 are required.
                if (psd.length() <= 5) {
                    ToastUtils.showToast(this, getString(R.string.psd_need_6), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(codeNum)) {
                    ToastUtils.showToast(this, getString(R.string.code_not_null), Toast.LENGTH_SHORT);
                    return;
                }
                // The one password is sent as both mPwd and mCpwd; the reply reaches onBeanResult
                // as a PublicMsgBean.
                presenter.new RequestBuilder()
                        .init()
                        .put("mPhone", phoneNumber)
                        .put("mPwd", psd)
                        .put("mCpwd", psd)
                        .put("mPhoneCode", codeNum)
                        .send(this, "MemberNController/memberPasswordEditByMID", PublicMsgBean.class);

                break;

            case R.id.forget_psd_see:
                // Changing the input type resets the cursor, which is why it is moved back to the
                // end afterward.
                if (isPwdVisible) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seeImg.setImageResource(R.drawable.show_password_not);
                    isPwdVisible = false;
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    seeImg.setImageResource(R.drawable.show_password);
                    isPwdVisible = true;
                }
                String pwd = password.getText().toString();
                password.setSelection(pwd.length());
                break;

        }


    }

    private void showCodeDialog() {
        if (codeDialog == null) {
            codeDialog = new RegisterCodeDialog(this, this);
            codeDialog.setCancelable(true);
        }
        codeDialog.show();
    }

    /**
     * Returns 0 when no window start is stored or it is more than 300 s old; otherwise the stored
     * count, or 0 if none is stored. The result is also left in sendCount.
     */
    private int readSendCount() {
        String timestr = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTimeKey);
        if (TextUtils.isEmpty(timestr)) {
            this.sendCount = 0;
        } else {
            long oldTimeLong = Long.parseLong(timestr);
            if (TimeUtils.getCurrentTimeSecondsLong() - oldTimeLong > 5 * 60) {
                this.sendCount = 0;
            } else {
                String sendCountStr = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeNumKey);
                if (TextUtils.isEmpty(sendCountStr)) {
                    sendCount = 0;
                } else {
                    sendCount = Integer.parseInt(sendCountStr);
                }
            }
        }
        LogUtils.logLongMessage("请求本地存储的发送验证码次数：" + sendCount);
        return sendCount;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If the verification dialog was still open, it is closed and codeBtn made clickable
        // again.
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.dismiss();
            codeBtn.setClickable(true);
        }
    }

    @Override
    public void onBeanResult(BaseBean bean) {
        // Reply to the SMS request: status 1 and every other status both show the server message,
        // only through different toast overloads.
        if (bean instanceof RegisterPhoneBean) {

            RegisterPhoneBean codeBean = (RegisterPhoneBean) bean;
            if (codeBean.getSTatus() == 1) {
                ToastUtils.showToast(codeBean.getSMessage(), this);
            } else {
                ToastUtils.showToast(this, codeBean.getSMessage(), Toast.LENGTH_SHORT);
            }

        } else if (bean instanceof PublicMsgBean) {
            PublicMsgBean msgBean = (PublicMsgBean) bean;
            LogUtils.logLongMessage(msgBean.getSMessage());
            // Status 8 means the change went through and the screen closes; 7 shows the local
            // wrong-code text; any other status shows the server message.
            if (msgBean.getSTatus() == 8) {
                ToastUtils.showToast(msgBean.getSMessage(), this);
                finish();
            } else {
                switch (msgBean.getSTatus()) {
                    case 7:
                        ToastUtils.showToast(this, getString(R.string.code_not_right), Toast.LENGTH_SHORT);
                        break;
                    default:
                        ToastUtils.showToast(this, msgBean.getSMessage(), Toast.LENGTH_SHORT);
                        break;


                }
            }

        }

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }


    /**
     * Called by the dialog once its check passes; it closes the dialog and sends the SMS request
     * the user asked for.
     */
    @Override
    public void onCorrect() {
        codeDialog.dismiss();
        requestSmsCode();
    }

    /**
     * The send is recorded and the 60 s lock started right away, before any reply arrives.
     */
    private void requestSmsCode() {
        presenter.new RequestBuilder()
                .init()
                .put("mPhone", phoneNumber)
                .put("mType", "pwd")
                .put("smUnique", LibraryHelper.getUniqueId())
                .send(this, "RegisterNController/sendRegisterMessage", RegisterPhoneBean.class);
        recordSendTime();
        startCountdown(60);
    }

    /**
     * Keeps two records: a window start (lastSendCodeTimeKey) with its count (lastSendCodeNumKey),
     * and the time of this send (lastSendCodeTime1Key) that refreshSendState reads. A missing or
     * over-300 s window restarts at count 1; otherwise the start is kept and the count grows, e.g.
     * sends at 0 s, 100 s and 400 s store 1, 2, then 1 with a new start at 400.
     */
    private void recordSendTime() {
        long currentTimeSecondsLong = TimeUtils.getCurrentTimeSecondsLong();
        String oldTimeStr = (String) PrefsKeys.loadObject(this, PrefsKeys.lastSendCodeTimeKey);
        if (TextUtils.isEmpty(oldTimeStr)) {//第一次存
            PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeTimeKey, "" + currentTimeSecondsLong);
            PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeNumKey, "1");
            LogUtils.logLongMessage("第一次存发送验证码的记录： 时间:" + currentTimeSecondsLong + "  次数:1");
        } else {
            long oldTimeLong = Long.parseLong(oldTimeStr);
            if (currentTimeSecondsLong - oldTimeLong > 5 * 60) {//第一次在5min后存
                PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeTimeKey, "" + currentTimeSecondsLong);
                PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeNumKey, "1");
                LogUtils.logLongMessage("超过五分钟了，存发送验证码记录： 时间:" + currentTimeSecondsLong + "  次数:1");
            } else {
                // Inside the window readSendCount returns the stored count, so this adds one to
                // it.
                sendCount = readSendCount();
                sendCount++;

                PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeNumKey, "" + sendCount);
                LogUtils.logLongMessage("存发送验证码记录： 时间不变:" + oldTimeLong + "  次数:" + sendCount);
            }

        }
        PrefsKeys.saveObject(this, PrefsKeys.lastSendCodeTime1Key, "" + currentTimeSecondsLong);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneStr = phone.getText().toString();
        String passwordStr = password.getText().toString();
        String codeStr = code.getText().toString();
        // The form counts as complete when the phone is valid, the password has more than 5
        // characters and the code more than 3; only the button's background changes here, and
        // onClick still runs its own checks.
        if (PhoneUtils.isPhoneValid(phoneStr) && passwordStr != null && !"".equals(passwordStr) && passwordStr.length() > 5 && codeStr != null && !"".equals(codeStr) && codeStr.length() > 3) {
            next.setBackgroundResource(R.drawable.shape_solid_theme_radius_3);
            next.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            next.setBackgroundResource(R.drawable.shape_solid_light_black_corner_3);
            next.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        // Each clear button shows only while its field has text.
        if (TextUtils.isEmpty(phoneStr)) {
            phoneDelete.setVisibility(View.GONE);
        } else {
            phoneDelete.setVisibility(View.VISIBLE);

        }
        if (TextUtils.isEmpty(passwordStr)) {
            psdDelete.setVisibility(View.GONE);
        } else {
            psdDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
