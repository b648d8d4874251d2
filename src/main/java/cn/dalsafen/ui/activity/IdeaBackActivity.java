/*
 * Collects a feedback message and an optional contact and submits them for the logged-in user.
 * submitIdea checks for a stored token and a non-empty message, sends the request and disables the
 * submit button. On status 1, onBeanResult thanks the user and finishes after a short delay. A
 * rejected or failed request shows a message and re-enables the button.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.utils.ToastUtils;

public class IdeaBackActivity extends BaseActivity {
    @BindView(R.id.idea_back_idea)
    EditText idea;
    @BindView(R.id.idea_back_connect)
    EditText connect;
    @BindView(R.id.idea_back_submit)
    Button submit;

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
        ButterKnife.bind(this);
        setTitle(getString(R.string.idea_back));
        // handler delays the finish in onBeanResult, so it must exist before any response arrives.
        handler = new Handler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idea_back;
    }

    @OnClick(R.id.idea_back_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idea_back_submit:
                submitIdea();
                break;
        }
    }

    private void submitIdea() {
        //判断是否登录了
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        // With no stored token the user is sent to login and nothing is submitted.
        if (TextUtils.isEmpty(token))
            gotoLogin();
        else {
            String ideaString = idea.getText().toString();
            // Only an empty string is rejected; text made only of spaces still passes.
            if (ideaString == null || "".equals(ideaString) || ideaString.length() == 0)
                ToastUtils.showToast(this, getString(R.string.submit_not_null), Toast.LENGTH_SHORT);
            else {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("mMessage", ideaString)
                        .put("mContact", "" + connect.getText().toString())
                        .send(this, "ApplyNController/memberLeavingMessage", PublicMsgBean.class);
                // The button is disabled after sending so no second submit can start while one is
                // pending. onBeanResult and onLoadFailed re-enable it on every outcome except
                // success.
                submit.setClickable(false);
            }
        }
    }

    @Override
    public void onBeanResult(BaseBean result) {
        if (result instanceof PublicMsgBean) {
            PublicMsgBean bean = (PublicMsgBean) result;
            if (bean.getsTatus() == 1) {
                ToastUtils.showToast(this, getString(R.string.thanks4UIdea), Toast.LENGTH_SHORT);
                // Finishing waits 300 ms. The button stays disabled meanwhile, so no new submit
                // can start before the screen closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300L);
            } else {
                ToastUtils.showToast(this, bean.getSMessage(), Toast.LENGTH_SHORT);
                submit.setClickable(true);
            }
        }
    }

    @Override
    public void onLoadFailed(Class type) {
        submit.setClickable(true);
        ToastUtils.showToast("意见反馈失败", this);
    }
}
