/*
 * Form for adding or editing a withdrawal account, either Alipay or a bank card. initData reads
 * the mode from the launching Intent's type and an optional account list, then pre-fills the form
 * from the first account. The account-type dialog switches between the two field groups and
 * refills them from a stored account of the chosen type. Save reads every field, derives the type
 * codes from the labels on screen and sends an add or edit request; onBeanResult closes the screen
 * with result code 1001 on success. So the label texts are the state that decides what is sent.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.AccountInfoBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.dialog.AppDialog;
import cn.dalsafen.ui.dialog.BaseAppDialog;
import cn.dalsafen.ui.dialog.DialogListener;
import cn.dalsafen.ui.dialog.ViewHolder;
import cn.dalsafen.utils.ToastUtils;

import java.util.ArrayList;

public class NewAccountTiXianActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_account_type)
    TextView mTvAccountType;
    @BindView(R.id.rl_account_type)
    RelativeLayout mRlAccountType;
    @BindView(R.id.et_bank_card_num)
    EditText mEtBankCardNum;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.et_bank_card_owner)
    EditText mEtBankCardOwner;
    @BindView(R.id.et_bank_address)
    EditText mEtBankAddress;
    @BindView(R.id.tv_bank_account_type)
    TextView mTvBankAccountType;
    @BindView(R.id.ll_bank_card)
    LinearLayout mLlBankCard;
    @BindView(R.id.et_aplipay_account)
    EditText mEtAplipayAccount;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.ll_api_pay)
    LinearLayout mLlApiPay;
    @BindView(R.id.bt_save)
    Button mBtSave;

    private Unbinder unbinder;
    /**
     * Filled by saveAccount and read by submitAccount; they keep their last values from one save
     * to the next.
     */
    private String payType = "";
    private String bankCardNum = "";
    private String bankName = "";
    private String bankCardOwner = "";
    private String bankAddress = "";
    private String accountKindText = "";
    /**
     * "1" for a personal and "2" for an enterprise bank account, taken from the label in
     * mTvBankAccountType; it stays "" if that label shows neither text.
     */
    private String accountKind = "";
    private String alipayAccount = "";
    private String payRealName = "";
    private String realName = "";
    /**
     * Server id of the pre-filled account, set by fillAccountInfo. It is sent as aID on edit and
     * returned as the AId extra on success, and stays "" when nothing was pre-filled.
     */
    private String accountId = "";
    private String accountName = "";

    /**
     * "AddAccountType" or "EditAccountType"; any other value, or none, leaves the title unset and
     * makes submitAccount send nothing.
     */
    private String actionType;
    /**
     * Accounts passed in under "AccountInfo"; the first pre-fills the form, and the type dialog
     * searches the whole list.
     */
    private ArrayList<AccountInfoBean.DataBean> accountList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // The views must be bound first, because fillAccountInfo writes into them.
        initData();
        bindClickListeners();
    }

    private void bindClickListeners() {
        mBtSave.setOnClickListener(this);
        mRlAccountType.setOnClickListener(this);
        mTvBankAccountType.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The mode is carried in the Intent's type field, not in an extra.
            actionType = intent.getType();
            accountList = intent.getParcelableArrayListExtra("AccountInfo");
        }
        if ("AddAccountType".equals(actionType)) {
            setTitle(getString(R.string.TixainNewAccountActivity));
        } else if ("EditAccountType".equals(actionType)) {
            setTitle(getString(R.string.TixainNewAccountActivity_edit));
        }

        // Only the first entry pre-fills the form; with an empty or missing list the form starts
        // blank and accountId stays "".
        if (accountList != null && accountList.size() > 0) {
            fillAccountInfo(accountList.get(0));
        }
    }

    /**
     * aType "1" fills and shows the Alipay group, "3" the bank card group; any other type only
     * sets accountId. In both branches the cursor is placed after the account name.
     */
    private void fillAccountInfo(AccountInfoBean.DataBean accountInfo) {
        accountId = accountInfo.getaID();
        String aType = accountInfo.getaType();
        if ("1".equals(aType)) {
            mLlApiPay.setVisibility(View.VISIBLE);
            mLlBankCard.setVisibility(View.GONE);
            mTvAccountType.setText(getString(R.string.apipay_account));
            mEtAplipayAccount.setText(accountInfo.getaName());
            mEtAplipayAccount.setSelection(accountInfo.getaName().length());
            mEtRealName.setText(accountInfo.getaRealName());
        } else if ("3".equals(aType)) {
            mLlBankCard.setVisibility(View.VISIBLE);
            mLlApiPay.setVisibility(View.GONE);
            mTvAccountType.setText(getString(R.string.bank_card_account));
            mEtBankCardNum.setText(accountInfo.getaName());
            mEtBankCardNum.setSelection(accountInfo.getaName().length());
            mEtBankName.setText(accountInfo.getaBankName());
            mEtBankAddress.setText(accountInfo.getaAddress());
            mEtBankCardOwner.setText(accountInfo.getaRealName());
            // An aAccountType of "1" shows the personal label; any other value, including null,
            // shows the enterprise label.
            mTvBankAccountType.setText("1".equals(accountInfo.getaAccountType()) ?
                    getString(R.string.person_account) : getString(R.string.enterprise_account));
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixain_new_account;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        // Every response comes here whatever its type. Status 1 ends the screen with the id; any
        // other status shows the message and keeps the form open.
        if (bean.getsTatus() == 1) {
            Intent intent = new Intent();
            intent.putExtra("AId", accountId);
            // The caller receives 1001 with AId set to accountId, which is "" for an add that
            // started from a blank form.
            setResult(1001, intent);
            ToastUtils.showToast(bean.getsMessage(), NewAccountTiXianActivity.this);
            finish();
        } else {
            ToastUtils.showToast(bean.getsMessage(), NewAccountTiXianActivity.this);
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_type:
                showAccountTypeDialog();
                break;
            case R.id.tv_bank_account_type:
                showBankAccountTypeDialog();
                break;
            case R.id.bt_save:
                saveAccount();
                break;
            default:
                break;
        }
    }

    private void saveAccount() {
        // The card number is read first because the length check below needs it.
        bankCardNum = mEtBankCardNum.getText().toString().trim();
        // The 16- or 19-character check on the trimmed text applies only while the bank card group
        // is visible. The Alipay path skips it.
        if (mLlBankCard.getVisibility() == View.VISIBLE) {
            // For example, 16 or 19 characters pass, while 18 shows bank_card_error and nothing is
            // sent.
            if (bankCardNum.length() != 16 && bankCardNum.length() != 19) {
                ToastUtils.showToast(getString(R.string.bank_card_error), NewAccountTiXianActivity.this);
                return;
            }
        }

        // The type label, not the visible group, decides what is sent: apipay_account gives
        // payType "1" and bank_card_account gives "3".
        String accountTypeText = mTvAccountType.getText().toString().trim();

        //银行卡
        bankName = mEtBankName.getText().toString().trim();
        // Bank fields are read on every save, even for Alipay, because the add request sends them
        // in both cases.
        bankCardOwner = mEtBankCardOwner.getText().toString().trim();
        bankAddress = mEtBankAddress.getText().toString().trim();
        accountKindText = mTvBankAccountType.getText().toString().trim();
        // If the label matches neither string, accountKind keeps its previous value.
        if (getString(R.string.person_account).equals(accountKindText)) {
            accountKind = "1";
        } else if (getString(R.string.enterprise_account).equals(accountKindText)) {
            accountKind = "2";
        }

        //支付宝
        alipayAccount = mEtAplipayAccount.getText().toString().trim();
        // The Alipay fields are read even when the bank group is shown; the branch below picks
        // which values are used.
        realName = mEtRealName.getText().toString().trim();

        // If the label matches neither string, payType, payRealName and accountName keep their
        // previous values, "" at first.
        if (getString(R.string.apipay_account).equals(accountTypeText)) {
            payType = "1";
            payRealName = realName;
            accountName = alipayAccount;
        } else if (getString(R.string.bank_card_account).equals(accountTypeText)) {
            payType = "3";
            payRealName = bankCardOwner;
            accountName = bankCardNum;
        }

        // Uses the mode read in initData.
        submitAccount(actionType);
    }

    private void submitAccount(String actionType) {
        String token = (String) PrefsKeys.loadObject(NewAccountTiXianActivity.this, PrefsKeys.tokenKey);
        // Without a stored token the save is dropped with no message.
        if (TextUtils.isEmpty(token)) return;

        // The add request carries every bank field for both types. For Alipay they hold whatever
        // the hidden bank inputs contain.
        if ("AddAccountType".equals(actionType)) {
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("aType", payType)
                    .put("aRealName", payRealName)
                    .put("aName", accountName)
                    .put("aBankName", bankName)         //Maybe "" yes
                    .put("aAddress", bankAddress)       //Maybe "" yes
                    .put("aAccountType", accountKind)
                    .send(this, "AccountNController/memberAccountAdd", BaseBean.class);
        } else if ("EditAccountType".equals(actionType)) {
            // An edit sends aID; a bank card edit sends every field, an Alipay edit only the name
            // fields, and any other payType sends nothing.
            if ("3".equals(payType)) {  //银行卡修改
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("aID", accountId)
                        .put("aType", payType)
                        .put("aRealName", payRealName)
                        .put("aName", accountName)
                        .put("aBankName", bankName)
                        .put("aAddress", bankAddress)
                        .put("aAccountType", accountKind)
                        .send(this, "AccountNController/memberAccountEdit", BaseBean.class);
            } else if ("1".equals(payType)) {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("aID", accountId)
                        .put("aType", payType)
                        .put("aRealName", payRealName)
                        .put("aName", accountName)
                        .send(this, "AccountNController/memberAccountEdit", BaseBean.class);
            }
        }
    }

    /**
     * 选择账户类型 对私对公
     */
    private void showBankAccountTypeDialog() {
        // Only the label changes here; saveAccount later turns it into accountKind "1" or "2".
        AppDialog.newInstance()
                .setLayoutId(R.layout.dialog_bank_account_type)
                .setListener(new DialogListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseAppDialog dialog) {
                        // Each choice sets its label and closes the dialog.
                        holder.setOnClickListener(R.id.tv_person_account, v -> {
                            mTvBankAccountType.setText(getString(R.string.person_account));
                            dialog.dismiss();
                        });
                        holder.setOnClickListener(R.id.tv_enterprise_account, v -> {
                            mTvBankAccountType.setText(getString(R.string.enterprise_account));
                            dialog.dismiss();
                        });
                    }
                })
                .setOutCancel(true)
                .showDialog(getSupportFragmentManager());

    }

    /**
     * 选择提现方式 alipay or bankcard
     */
    private void showAccountTypeDialog() {
        // A choice sets the type label, which saveAccount turns into payType, and shows the
        // matching group.
        AppDialog.newInstance()
                .setLayoutId(R.layout.dialog_account_type)
                .setListener(new DialogListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseAppDialog dialog) {
                        // The dialog is dismissed first, then the label and the visible group
                        // change.
                        holder.setOnClickListener(R.id.tv_alipay, v -> {
                            dialog.dismiss();
                            mTvAccountType.setText(getString(R.string.apipay_account));
                            switchPayLayout(true);
                            // Every stored account of the chosen type is filled in turn, so with
                            // several the last one's values and aID remain.
                            if (accountList != null && accountList.size() > 0) {
                                for (AccountInfoBean.DataBean acc : accountList) {
                                    if ("1".equals(acc.getaType())) {
                                        fillAccountInfo(acc);  //如果有存在的支付宝账号  进行回填
                                    }
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.tv_bank_card, v -> {
                            dialog.dismiss();
                            mTvAccountType.setText(getString(R.string.bank_card_account));
                            switchPayLayout(false);
                            if (accountList != null && accountList.size() > 0) {
                                for (AccountInfoBean.DataBean acc : accountList) {
                                    if ("3".equals(acc.getaType())) {
                                        fillAccountInfo(acc);  //如果有存在的银行卡账号  进行回填
                                    }
                                }
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * The two groups are always opposite, so exactly one is visible after each call.
     */
    private void switchPayLayout(boolean isAlipay) {
        mLlApiPay.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        mLlBankCard.setVisibility(isAlipay ? View.GONE : View.VISIBLE);
    }
}
