/*
 * Assigns NewAccountTiXianActivity's twelve view fields from the views with matching ids in a
 * given root view, and nulls them again in unbind. The constructor does all lookups at once, so
 * every id must exist in the inflated layout, and unbind may be called only once. After unbind the
 * fields are null, so the activity must not touch them.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class NewAccountTiXianActivity_ViewBinding implements Unbinder {

  /**
   * Set for the life of the binding; null after unbind marks it as released.
   */
  private NewAccountTiXianActivity target;

  @UiThread
  public NewAccountTiXianActivity_ViewBinding(NewAccountTiXianActivity target, View source) {
    this.target = target;

    // Each call throws if the id is missing from source or its view is not of the given class; the
    // quoted text names the field in that error.
    target.mRlAccountType = Utils.findRequiredViewAsType(source, R.id.rl_account_type, "field 'mRlAccountType'", RelativeLayout.class);
    target.mEtBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'mEtBankCardNum'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    target.mEtBankCardOwner = Utils.findRequiredViewAsType(source, R.id.et_bank_card_owner, "field 'mEtBankCardOwner'", EditText.class);
    target.mEtBankAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_address, "field 'mEtBankAddress'", EditText.class);
    target.mTvBankAccountType = Utils.findRequiredViewAsType(source, R.id.tv_bank_account_type, "field 'mTvBankAccountType'", TextView.class);
    target.mLlBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'mLlBankCard'", LinearLayout.class);
    target.mEtAplipayAccount = Utils.findRequiredViewAsType(source, R.id.et_aplipay_account, "field 'mEtAplipayAccount'", EditText.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mLlApiPay = Utils.findRequiredViewAsType(source, R.id.ll_api_pay, "field 'mLlApiPay'", LinearLayout.class);
    target.mBtSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'mBtSave'", Button.class);
    // The order of assignments does not matter, because nothing reads these fields before the
    // constructor returns.
    target.mTvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'mTvAccountType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAccountTiXianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call fails at the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its view tree once onDestroy has
    // called this.
    target.mRlAccountType = null;
    target.mEtBankCardNum = null;
    target.mEtBankName = null;
    target.mEtBankCardOwner = null;
    target.mEtBankAddress = null;
    target.mTvBankAccountType = null;
    target.mLlBankCard = null;
    target.mEtAplipayAccount = null;
    target.mEtRealName = null;
    target.mLlApiPay = null;
    target.mBtSave = null;
    target.mTvAccountType = null;
  }

}
