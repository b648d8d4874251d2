/*
 * Lets the user edit one account field and returns the new value to the caller: the nickname when
 * the "item" extra is 1, or the email when it is 4. initView fills the label, title, hint and
 * current text from the intent. The confirm button's onClick checks the stored login token and the
 * input, then sends an update to "MemberNController/memberInfoUpdateByMID". On reply status 1,
 * onBeanResult finishes with result code 21, using the inputText and itemType that onClick left
 * behind.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.utils.PhoneUtils;
import cn.dalsafen.utils.ToastUtils;

public class SetAccountItemActivity extends BaseActivity {
    @BindView(R.id.set_account_item_et1)
    TextView et1;
    @BindView(R.id.set_account_item_et)
    EditText et;
    @BindView(R.id.activity_set_account_item2)
    LinearLayout rootLL;
    /**
     * Selects the field being edited: 1 for nickname, 4 for email. Any other value, including the
     * default 0 when the extra is absent, leaves the label and text unset, and a button tap then
     * sends nothing.
     */
    private int itemType;
    /**
     * Holds the text captured at click time, so onBeanResult returns exactly the submitted value
     * even if the field changes while the request is pending.
     */
    private String inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initView() {
        Intent intent = getIntent();
        itemType = intent.getIntExtra("item",0);
        if (itemType==1){
            et1.setText("昵称");
            setTitle(getString(R.string.set_name));
            et.setHint(R.string.name_atlist_4);
            String nickName = intent.getStringExtra("nickName");
            et.setText(TextUtils.isEmpty(nickName)?"":nickName);
            // Puts the cursor after the prefilled text: a nickname "abcd" gives selection 4, and
            // an empty or missing one gives 0.
            et.setSelection(TextUtils.isEmpty(nickName)?0:nickName.length());
        }else if (itemType==4){
            et1.setText("邮箱");
            setTitle(getString(R.string.set_e_mail));
            String e_mail = intent.getStringExtra("e_mail");
            et.setText(e_mail==null?"":e_mail);
            et.setHint(R.string.e_mail_set_plase);
            et.setSelection(TextUtils.isEmpty(e_mail)?0:e_mail.length());
        }
        et.requestFocus();
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_account_item2;
    }

    @OnClick(R.id.activity_set_account_item_over_btn)
    public void onClick(View v) {
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        inputText = et.getText().toString();
        // With no saved token the user is sent to log in, and the input is neither checked nor
        // sent.
        if (TextUtils.isEmpty(token)) {
            gotoLogin();
        } else {
            switch (v.getId()) {
                case R.id.activity_set_account_item_over_btn:
                    if (itemType==1){
                        // Nicknames of 3 characters or fewer are rejected with the same string
                        // used as the field hint: "abc" fails and "abcd" passes.
                        if (TextUtils.isEmpty(inputText)||inputText.length()<=3){
                            ToastUtils.showToast(this,getString(R.string.name_atlist_4), Toast.LENGTH_SHORT);
                            return;
                        }
                        presenter.new RequestBuilder().init().put("mToken", token).put("mNickName", inputText).send(this, "MemberNController/memberInfoUpdateByMID", PublicMsgBean.class);
                        // The dialog is shown after the request is sent; onBeanResult and
                        // onLoadFailed both hide it.
                        loadingDialog.showDialog(true);
                    }else if (itemType==4){
                        if (PhoneUtils.isValidEmail(inputText)){
                            presenter.new RequestBuilder().init().put("mToken", token).put("mEmail",inputText).send(this, "MemberNController/memberInfoUpdateByMID", PublicMsgBean.class);
                            loadingDialog.showDialog(true);
                        }else{
                            ToastUtils.showToast(this,getString(R.string.e_mail_error), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onBeanResult(BaseBean response) {
        loadingDialog.hideDialog();
        if (response instanceof PublicMsgBean) {
            PublicMsgBean bean = (PublicMsgBean) response;
            // Only status 1 counts as success. Any other status shows the server's message and
            // keeps the screen open so the user can try again.
            if (bean.getsTatus() == 1) {
                Intent intent = new Intent();
                intent.putExtra("data",inputText);
                intent.putExtra("item",itemType);
                // Result code 21 goes back to the starting activity, with the new text under
                // "data" and the field type under "item".
                setResult(21,intent);
                finish();
            }else {
                ToastUtils.showToast(this,bean.getSMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onLoadFailed(Class response) {
        loadingDialog.hideDialog();
    }
}
