/*
 * Collects a withdrawal account, a name and an amount, and checks the amount against the
 * whole-number balance passed in the "total" intent extra. If the checks pass, it sends the three
 * values and the stored token through the presenter's RequestBuilder. The amount field is filtered
 * by the three TextWatcher callbacks in the order Android calls them: beforeTextChanged saves the
 * old text, onTextChanged fixes a leading dot or a second dot, and afterTextChanged cuts digits
 * past two decimal places. A submit shows the loading dialog, which onBeanResult or onLoadFailed
 * hides.
 */
package cn.dalsafen.ui.activity.wallet

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.bean.PublicMsgBean
import cn.dalsafen.prefs.PrefsKeys
import cn.dalsafen.ui.activity.BaseActivity
import cn.dalsafen.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_with_draw_money.*

/**
 * 提现
 */
class TiXianActivity : BaseActivity(), TextWatcher, View.OnClickListener {
    override fun isStatIgnored(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_with_draw_money
    }

    // Balance in whole units, read once in initViews; it is 0 when the extra is missing, so any
    // positive input then fails the cap check in onClick.
    private var totalMoney = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setTitle(getString(R.string.WithDrawMoneyActivity))
        totalMoney = intent.getIntExtra("total", 0)
        tixian_have_money.text = "可提现${totalMoney}元"
        tixian_money.addTextChangedListener(this)
        tixian_submit.setOnClickListener(this)
        tixian_all.setOnClickListener(this)
    }

    override fun onPermissionsResult(permsGranted: Array<String>?, requestCode: Int) {
    }

    override fun onClick(v: View?) {
        when (v) {
            tixian_submit -> {
                // Without a stored token the user is sent to login before any field is checked.
                val token = PrefsKeys.loadObject(this, PrefsKeys.tokenKey) as String?
                if (TextUtils.isEmpty(token)) {
                    gotoLogin()
                } else {
                    if (TextUtils.isEmpty(tixian_account.text)) {
                        ToastUtils.showToast("提现账户不能为空", this)
                        return
                    }
                    if (TextUtils.isEmpty(tixian_name.text)) {
                        ToastUtils.showToast("姓名不能为空", this)
                        return
                    }
                    if (TextUtils.isEmpty(tixian_money.text)) {
                        ToastUtils.showToast("提现金额不能为空", this)
                        return
                    }
                    // Text the watchers let through can still parse to 0f, such as "0." or "0.00",
                    // which the next check rejects along with text that does not parse.
                    val inputMoney = tixian_money.text.toString().toFloatOrNull()
                    if (inputMoney == null || inputMoney == 0f) {
                        ToastUtils.showToast("提现金额应大于0", this)
                        return
                    }
                    // The Float input is compared with the Int balance, so with a total of 100 an
                    // input of 100.01 is rejected and 100.00 passes.
                    if (inputMoney > totalMoney) {
                        ToastUtils.showToast("最多提现${totalMoney}元", this)
                        return
                    }
                    presenter
                            .RequestBuilder()
                            .init()
                            .put("mToken", token)
                            .put("mName", tixian_account.text)
                            .put("mRealName", tixian_name.text)
                            .put("mMoney", inputMoney)
                            .send(this, "WithdrawalsController/memberApplicationForPresentation", PublicMsgBean::class.java)
                    // The dialog stays up until onBeanResult or onLoadFailed hides it.
                    loadingDialog.showDialog(true)
                }
            }
            tixian_all -> {
                // The whole balance is an integer string with no dot, so the watchers leave it
                // unchanged.
                tixian_money.setText("" + totalMoney)
                tixian_money.setSelection(tixian_money.text.length)
            }
        }
    }

    override fun onBeanResult(data: BaseBean?) {
        loadingDialog.hideDialog()
        // Any result hides the dialog, but only a PublicMsgBean shows its message and closes the
        // screen; other result types leave it open.
        if (data is PublicMsgBean) {
            ToastUtils.showToast(data.sMessage, this)
            finish()
        }
    }

    override fun onLoadFailed(clazz: Class<out Any?>?) {
        loadingDialog.hideDialog()
        ToastUtils.showToast("提现失败，请稍后重试", this)
    }
    // Keeps at most two digits after the dot: for "12.345" the dot is at index 2, so length is 3,
    // and 6 - 3 = 3 > 2 cuts the text to "12.34". The setText call re-runs the watcher callbacks
    // on "12.34", which then passes unchanged.
    override fun afterTextChanged(s: Editable?) {
        var input = tixian_money.text.toString()
        //判断小数点后是否多余两位
        if (input.contains(".")) {
            val dotIndex = input.indexOf(".")
            val length = 1 + dotIndex
            if (input.length - length > 2) {
                input = input.substring(0, length + 2)
                tixian_money.setText(input)
                tixian_money.setSelection(tixian_money.text.length)
            }
        }
    }

    private var savedText: String? = null
    // Snapshot of the text before each edit, used by onTextChanged to restore it when an edit adds
    // a second dot.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         savedText = s.toString()
    }

    private var currentText: String? = null
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        currentText = s.toString()
        // A single leading dot gets a 0 prefix, so ".5" becomes "0.5" with the cursor placed after
        // "0.". Text with three or more dots matches neither branch.
        if (currentText!!.count { it == '.' } == 1) {
            if (currentText!!.startsWith(".")) {
                tixian_money.setText("0${currentText}")
                tixian_money.setSelection(2)
            }
        } else if (currentText!!.count { it == '.' } == 2) {
            val selectionStart = tixian_money.selectionStart
            // Restoring the saved text leaves one dot, so the re-entered callbacks do not loop.
            tixian_money.setText(savedText)
            // Moves the cursor back one place from where it was after the rejected edit.
            tixian_money.setSelection(selectionStart-1)
        }
    }

}
