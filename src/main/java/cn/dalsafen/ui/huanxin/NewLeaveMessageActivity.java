/*
 * Screen for leaving a message for customer service. onCreate fills the name and phone fields from
 * the saved profile and wires the submit button. submitMessage checks the saved token and the
 * message text, then sends the request through the presenter and disables the button. onBeanResult
 * and onLoadFailed re-enable the button, and a status of 1 closes the screen.
 */
package cn.dalsafen.ui.huanxin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.utils.ToastUtils;

/**
 * Leaves a message for customer service when no agent answers: name and phone to call back (filled in from the
 * member's profile) and the message, sent to the shop's server as a member message.
 */
public class NewLeaveMessageActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText contentEdit;
    private View submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.chat_leave_message));
        nameEdit = findViewById(R.id.leave_name);
        phoneEdit = findViewById(R.id.leave_phone);
        contentEdit = findViewById(R.id.leave_content);
        submit = findViewById(R.id.leave_submit);
        // The stored profile values are cast to String, so they must have been saved as strings.
        nameEdit.setText((String) PrefsKeys.loadObject(this, PrefsKeys.nickNameKey));
        phoneEdit.setText((String) PrefsKeys.loadObject(this, PrefsKeys.phoneKey));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMessage();
            }
        });
    }

    private void submitMessage() {
        // The token is checked first, so a user who is not signed in goes to login even when the
        // message is empty.
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        // Trimming makes a message of only spaces count as empty.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(token)) {
            gotoLogin();
        } else if (content.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.submit_not_null), Toast.LENGTH_SHORT);
        } else {
            // mContact joins the name and phone with a space and trims the result, so an empty
            // name with phone 5550100 sends "5550100" without a leading space.
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("mMessage", content)
                    .put("mContact", (nameEdit.getText() + " " + phoneEdit.getText()).trim())
                    .send(this, "ApplyNController/memberLeavingMessage", PublicMsgBean.class);
            // The button stays disabled until a result or failure arrives, so repeated taps cannot
            // send the same message twice.
            submit.setEnabled(false);
        }
    }

    @Override
    public void onBeanResult(BaseBean result) {
        // The button is re-enabled for any answer, so the user can edit the message and retry
        // after a rejection.
        submit.setEnabled(true);
        // Only status 1 closes the screen; any other status shows the server's own message and
        // keeps what was typed.
        if (result.getsTatus() == 1) {
            ToastUtils.showToast(this, getString(R.string.chat_leave_message_done), Toast.LENGTH_SHORT);
            finish();
        } else {
            ToastUtils.showToast(this, result.getSMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoadFailed(Class type) {
        submit.setEnabled(true);
        // After a failed load the button is re-enabled and the typed text is kept for a retry.
        ToastUtils.showToast(this, getString(R.string.chat_leave_message_failed), Toast.LENGTH_SHORT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_leave_message;
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }
}
