/*
 * Lets the user withdraw part of an available balance to a saved payout account. The balance
 * arrives as the "cashProfit" extra, and the stored token gates both server calls. On each resume
 * the screen fetches the user's accounts; the first entry fills the account line and sets
 * accountId. A DecimalTextWatcher on the amount field trims the input and toggles the apply button
 * and the clear icon, and the apply button posts the amount with accountId; onBeanResult tells the
 * two replies apart by bean type. With no accounts, a dialog offers adding one through onConfirm
 * or leaving through onCancel.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.utils.InputUtils;
import cn.dalsafen.utils.PriceFormat;
import cn.dalsafen.utils.ToastUtils;

import java.util.ArrayList;

public class TiXianNowActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.ConfirmListener {
    @BindView(R.id.tixian_money)
    EditText mTixianMoney;
    @BindView(R.id.tixian_have_money)
    TextView mTixianHaveMoney;
    @BindView(R.id.tixian_all)
    TextView mTixianAll;
    @BindView(R.id.rl_choose_account)
    RelativeLayout mRlChooseAccount;
    @BindView(R.id.bt_apply_cash)
    Button mBtApplyCash;
    private Unbinder unbinder;
    @BindView(R.id.tv_cash_count)
    TextView mTvCashCount;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    /**
     * Balance read from the "cashProfit" extra, 0 when the extra is absent; the watcher compares
     * against it and the tixian_all click copies it into the field.
     */
    private int cashProfit;
    private String token;
    private String moneyText = "";
    private String pendingText = "";
    /**
     * Replaced by each successful account reply's data, which may be null; null and empty lead to
     * different views in updateAccountView.
     */
    private ArrayList<AccountInfoBean.DataBean> accountList = new ArrayList<>();
    /**
     * Sent with both requests; it stays empty until the first account reply or an edit-screen
     * result sets it.
     */
    private String accountId = "";

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
	super.onCreate( savedInstanceState );
	unbinder = ButterKnife.bind( this );
	initData();
	setListeners();
    }

    private void setListeners () {
	mTixianAll.setOnClickListener( this );
	// Limits the amount to two decimals; the other input rules are in DecimalTextWatcher.
	mTixianMoney.addTextChangedListener( new DecimalTextWatcher(mTixianMoney).setDecimalPlaces(2));
	mBtApplyCash.setOnClickListener( this );
	mRlChooseAccount.setOnClickListener( this );
	mIvClear.setOnClickListener( this );
	mTvEdit.setOnClickListener( this );

    }


    private void initData () {
	setTitle( getString( R.string.TiXianNowActivity ) );
	Intent intent = getIntent();
	if (intent != null) {
	    cashProfit = intent.getIntExtra( "cashProfit", 0 );
	    //可提现金额
	    mTixianHaveMoney.setText( "可提现"+PriceFormat.formatPrice( cashProfit )+"元" );
	}
	// When the stored token is empty, neither loadAccounts nor applyCash sends anything.
	token = (String) PrefsKeys.loadObject( this, PrefsKeys.tokenKey );
	if (mTixianMoney.hasFocus()) {
	    InputUtils.clearFocus( this,mTixianAll );
	}
    }

    @Override
    protected void onResume () {
	super.onResume();
	// Runs on every resume, so returning from the add-account screen refreshes the account line.
	loadAccounts();
    }

    private void loadAccounts () {
	if (!TextUtils.isEmpty( token )) {
	    // accountId is the shown account's, or the one the edit screen returned as "AId".
	    presenter.new RequestBuilder().init()
		    .put( "mToken", token ).put( "aID", accountId )
		    .send( this, "AccountNController/getMyAccount", AccountInfoBean.class );
	}
    }

    @Override
    protected boolean isStatIgnored () {
	return false;
    }

    @Override
    public int getLayoutId () {
	return R.layout.activity_ti_xian_now;
    }

    @Override
    public void onPermissionsResult ( String[] permissions, int requestCode ) {

    }

    @Override
    public void onBeanResult ( BaseBean baseBean ) {
	// Any bean that is not an account reply is taken as the withdraw reply, since these are the
	// only two requests this screen sends.
	if (baseBean instanceof AccountInfoBean) {
	    AccountInfoBean accountBean = (AccountInfoBean) baseBean;
	    if (accountBean.getsTatus() == 1) {
		accountList = accountBean.getData();
		updateAccountView();
	    } else {
		ToastUtils.showToast( accountBean.getsMessage(), this );
	    }

	} else {
	    if (baseBean.getsTatus() == 1) {
		ToastUtils.showToast( getString( R.string.apply_cash_success ), this );
		// On success the screen closes; on failure the server message is shown and the screen
		// stays open.
		finish();
	    } else {
		ToastUtils.showToast( baseBean.getsMessage(), this );
	    }

	}
    }

    /**
     * Handles three cases. A null list shows the arrow and the set-account dialog. An empty list
     * shows the arrow and blanks the account text. Otherwise only the first account is used, and
     * the edit link replaces the arrow. An aType other than "1" or "3" still sets accountId but
     * leaves the text blank, and applyCash treats a blank text as no account.
     */
    private void updateAccountView () {
	if (accountList == null) {
	    mIvArrow.setVisibility( View.VISIBLE );
	    mTvEdit.setVisibility( View.GONE );
	    showDialog( R.string.left_cancel, R.string.right_set, R.string.cash_tips, 0, 0.8f, 1f, true, true, this );
	} else {
	    mIvArrow.setVisibility( accountList.size() == 0 ? View.VISIBLE : View.GONE );
	    mTvEdit.setVisibility( accountList.size() == 0 ? View.GONE : View.VISIBLE );
	    StringBuilder sb = new StringBuilder();
	    if (accountList.size() > 0) {
		AccountInfoBean.DataBean dataBean = accountList.get( 0 );
		accountId = dataBean.getaID();
		String aName = dataBean.getaName();
		String aType = dataBean.getaType();
		if ("1".equals( aType )) {
		    sb.append( getString( R.string.apipay_account ) );
		    sb.append( "(" );
		    // Names longer than 7 keep their first 3 and last 4 characters with stars in between,
		    // so the length is kept: "abcdefghijk" (11) gives "abc" + "****" + "hijk". Names of 7
		    // or fewer characters are shown whole.
		    if (aName.length() > 7) {
			sb.append( aName.substring( 0, 3 ) );
			sb.append( maskAccount( aName ) );
			sb.append( aName.substring( aName.length() - 4 ) );
		    } else {
			sb.append( aName );
		    }
		    sb.append( ")" );

		} else if ("3".equals( aType )) {
		    sb.append( getString( R.string.bank_card_account ) );
		    sb.append( "(" );
		    // Bank cards show only their last four characters; for example, a 16-digit number
		    // shows its final 4 digits.
		    if (aName.length() > 4) {
			sb.append( aName.substring( aName.length() - 4 ) );
		    } else {
			sb.append( aName );
		    }
		    sb.append( ")" );
		}

	    }
	    mTvCashCount.setText( sb.toString() );
	}

//	aType: 1 支付宝  3 银行卡
    }

    /**
     * Returns one star per character beyond 7, or an empty string for 7 or fewer; this matches the
     * 3 + 4 characters that updateAccountView keeps.
     */
    private String maskAccount ( String accountName ) {
	StringBuilder sb = new StringBuilder();
	if (accountName.length() > 7) {
	    for (int i = 0; i < accountName.length() - 7; i++) {
		sb.append( "*" );
	    }
	}
	return sb.toString();
    }

    @Override
    public void onLoadFailed ( Class reqeustBeanClass ) {

    }

    @Override
    protected void onDestroy () {
	super.onDestroy();
	if (unbinder != null) {
	    unbinder.unbind();
	}
    }

    @Override
    public void onClick ( View v ) {
	switch (v.getId()) {
	    case R.id.tixian_all:
		// Fills in the whole cashProfit value (cents, shown in yuan) and moves the cursor to the end.
		mTixianMoney.setText( PriceFormat.formatPrice( cashProfit ) );
		mTixianMoney.setSelection( mTixianMoney.getText().length() );
		break;
	    case R.id.rl_choose_account:
		// When an account exists, tapping the row does nothing; changes go through the tv_edit
		// link instead.
		if (accountList == null || accountList.size() == 0) {
		    showDialog( R.string.left_cancel, R.string.right_set, R.string.cash_tips, 0, 0.8f, 1f, true, true, this );
		}
		break;
	    case R.id.iv_clear:
		mTixianMoney.setText( "" );
		mIvClear.setVisibility( View.GONE );
		break;
	    case R.id.tv_edit:
		Intent intent = new Intent( this, NewAccountTiXianActivity.class );
		intent.setType( "EditAccountType" );
		// Hands over the current list; the edit screen's answer comes back through
		// onActivityResult under request code 1000.
		intent.putParcelableArrayListExtra( "AccountInfo", accountList );
		startActivityForResult( intent, 1000 );
		break;
	    case R.id.bt_apply_cash:
		applyCash();
		break;
	    default:
		break;
	}
    }


    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {
	if (requestCode == 1000) {
	    if (data != null) {
		// Any result code is accepted as long as data is present; the reload then shows the chosen
		// account. A result without data is ignored.
		accountId = data.getStringExtra( "AId" );
		loadAccounts();
	    }
	}
	super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * 提现，网络请求
     */
    private void applyCash () {
	String money = mTixianMoney.getText().toString().trim();
	// An empty amount, or a zero written as "0", "0.", "0.0" or "0.00", shows the tixian_tips toast
	// and sends nothing.
	if (!TextUtils.isEmpty( money ) && !"0".equals( money ) && !"0.".equals( money ) && !"0.0".equals( money ) && !"0.00".equals( money ) ) {
	    // Checks the displayed account text, not accountList, so an account of unknown type counts
	    // as missing.
	    if (TextUtils.isEmpty( mTvCashCount.getText().toString().trim() )) {
		ToastUtils.showToast( getString( R.string.tixian_account_tips ), this );
	    } else {
		if (!TextUtils.isEmpty( token )) {

		    // mMoney is the trimmed text exactly as typed, with no conversion, and no comparison
		    // with cashProfit happens here.
		    presenter.new RequestBuilder().init()
			    .put( "mToken", token ).put( "aID", accountId )
			    .put( "mMoney", money )
			    .send( this, "WithdrawalsController/withdraw", BaseBean.class );
		}
	    }
	} else {
	    ToastUtils.showToast( getString( R.string.tixian_tips ), this );
	}
    }

    /**
     * Runs from the no-account dialog's right button and opens the add-account screen; onResume
     * reloads the list when the user returns.
     */
    @Override
    public void onConfirm ( int style ) {
	//新绑定账户
	Intent intent = new Intent( this, NewAccountTiXianActivity.class );
	intent.setType( "AddAccountType" );
	startActivity( intent );
    }

    /**
     * Cancelling the no-account dialog closes the whole withdraw screen.
     */
    @Override
    public void onCancel ( int style ) {
	finish();
    }

    /**
     * 限制 EditText 输入的小数位数
     */
    public class DecimalTextWatcher implements TextWatcher {
	  /**
	 *
	 * editText -- EditText
	 * decimalPlaces -- 保留小数
	 */
	private EditText editText;
	/**
	 * Defaults to 2 and is changed through setDecimalPlaces, which returns this so it can be
	 * chained after the constructor.
	 */
	private int decimalPlaces = 2;

	public DecimalTextWatcher( EditText editText) {
	    this.editText = editText;
	}

	public DecimalTextWatcher setDecimalPlaces( int decimalPlaces) {
	    this.decimalPlaces = decimalPlaces;
	    return this;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	    // Cuts any digits beyond the allowed decimals. For "12.345", the dot is at index 2 and
	    // three digits follow it, so the text becomes subSequence(0, 5) = "12.34" with the cursor
	    // at the end. setText calls this watcher again, and that call finds nothing to cut.
	    if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf("."))> decimalPlaces) {
		    s = s.toString().subSequence(0,s.toString().indexOf(".") + decimalPlaces+1);
		    editText.setText(s);
		    editText.setSelection(s.length());
		}

	    // Applies only when the whole field is ".", which becomes "0." with the cursor after the
	    // dot.
	    if (s.toString().trim().substring(0).equals(".")) {
		s = "0" + s;
		editText.setText(s);
		editText.setSelection(2);
	    }

	    // A leading zero may only be followed by a dot, so "05" is cut back to "0" while "0.5"
	    // stays.
	    if (s.toString().startsWith("0")
		    && s.toString().trim().length() > 1) {
		if (!s.toString().substring(1, 2).equals(".")) {
		    editText.setText(s.subSequence(0, 1));
		    editText.setSelection(1);
		}

	    }
	}


	@Override
	public void afterTextChanged(Editable s ) {
	    // The typed amount (yuan) is compared with cashProfit (cents). This only shows a toast and
	    // does not change whether applying is allowed.
	    if (!TextUtils.isEmpty( s ) && !".".equals( s.toString() ) && Double.parseDouble( s.toString() ) * 100 > cashProfit) {
		ToastUtils.showToast( "可提现金额不足", TiXianNowActivity.this );
	    }
	    // The button needs both an amount and a shown account. This runs only on text edits, so
	    // the button state is refreshed only when the amount changes.
	    if (!TextUtils.isEmpty( s )&&!TextUtils.isEmpty( mTvCashCount.getText().toString().trim() )) {
		mBtApplyCash.setEnabled( true );
	    } else {
		mBtApplyCash.setEnabled( false );
	    }
	    // The clear icon is shown while the field has text; the iv_clear click empties the field
	    // and hides the icon again.
	    if (!TextUtils.isEmpty( s )) {
		mIvClear.setVisibility( View.VISIBLE );
	    } else {
		mIvClear.setVisibility( View.GONE );
	    }
	}
    }
}
