/*
 * Shows the wallet's spendable and locked balances, held as integer cents in total and lock, and
 * routes to the list, question and withdrawal screens. initViews takes the amounts from intent
 * extras, and when no "total" extra was passed it asks the server for the member's info.
 * onBeanResult then replaces both amounts and redraws the labels, or closes the screen if the
 * status is not 1. The spendable figure is always total minus lock. Returning from the withdrawal
 * screen (request code 1) triggers the same fetch, so the balances are reloaded.
 */
package cn.dalsafen.ui.activity.wallet

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.bean.MemberInfoBean
import cn.dalsafen.prefs.PrefsKeys
import cn.dalsafen.ui.activity.BaseActivity
import cn.dalsafen.ui.activity.QuestionActivity
import cn.dalsafen.utils.PhoneUtils

class MyWalletActivity : BaseActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks are matched by identity against the cached views, so only the four views
        // registered in initViews lead anywhere.
        if (v === getCachedView(R.id.wallet_money_detail1)) {
            startActivity(Intent(this, RuZhangListActivity::class.java))
        } else if (v === getCachedView(R.id.wallet_money_detail2)) {
            startActivity(Intent(this, TiXianListActivity::class.java))
        } else if (v === getCachedView(R.id.wallet_money_detail4)) {
            startActivity(Intent(this, QuestionActivity::class.java))
        } else if (v === getCachedView(R.id.wallet_tixian)) {
            // Passes the spendable amount in whole units using integer division, which drops the
            // cents: total 12345 and lock 2000 give 10345 / 100 = 103.
            startActivityForResult(Intent(this, TiXianActivity::class.java).putExtra("total", (total - lock) / 100), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so the balances are fetched again even when the
        // withdrawal screen was cancelled.
        if (requestCode == 1) {
            refreshMemberInfo(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Amounts in cents, taken from the extras or the last member info; lock is the part left out
     * of the amount handed to the withdrawal screen.
     */
    private var total = 0
    private var lock = 0
    /**
     * Does nothing unless load is 0. With no stored token it sends the user to log in instead of
     * requesting; otherwise the reply comes back through onBeanResult.
     */
    private fun refreshMemberInfo(load: Int) {
        if (load == 0) {
            val token = PrefsKeys.loadObject(this, PrefsKeys.tokenKey) as String?
            if (TextUtils.isEmpty(token)) {
                gotoLogin()
            } else {
                presenter.RequestBuilder()
                        .init()
                        .put("mToken", token)
                        .send(this, "MemberNController/getMemberInfoByToken", MemberInfoBean::class.java)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        setTitle(getString(R.string.MyWalletActivity))
        (getCachedView(R.id.wallet_money_detail1) as RelativeLayout).setOnClickListener(this)
        (getCachedView(R.id.wallet_money_detail2) as RelativeLayout).setOnClickListener(this)
        (getCachedView(R.id.wallet_money_detail4) as RelativeLayout).setOnClickListener(this)
        (getCachedView(R.id.wallet_tixian) as TextView).setOnClickListener(this)
        // The extras are ints (cents), as the mine tab puts them; absent they read 0.
        total = intent.getIntExtra("total", 0)
        lock = intent.getIntExtra("lock", 0)
        (getCachedView(R.id.wallet_money) as TextView).text = "¥" + PhoneUtils.formatPrice((total - lock).toString())
        (getCachedView(R.id.wallet_lock) as TextView).text = "¥" + PhoneUtils.formatPrice(lock.toString())
        // Opened without the amounts (the home tab's wallet button), it reads them for the member.
        if (!intent.hasExtra("total")) refreshMemberInfo(0)
    }

    override fun isStatIgnored(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet
    }

    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {}

    override fun onBeanResult(bean: BaseBean?) {
        if (bean is MemberInfoBean) {
            // A status of 1 replaces both amounts and redraws the labels with the same
            // total-minus-lock rule as initViews; any other status closes the wallet.
            if (bean.getsTatus() == 1) {
                total = bean.getMInfo().mmTotal
                lock = bean.getMInfo().mmLock
                (getCachedView(R.id.wallet_money) as TextView).text = "¥" + PhoneUtils.formatPrice((total - lock).toString())
                (getCachedView(R.id.wallet_lock) as TextView).text = "¥" + PhoneUtils.formatPrice(lock.toString())
            } else finish()
        }
    }

    /**
     * A failed request leaves the amounts from the extras on screen, or 0 when none were passed.
     */
    override fun onLoadFailed(errorBeanClass: Class<*>?) {}

    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Each id is looked up once with findViewById and the view is reused; ids that returned null
     * are searched again.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache!![resId]
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }
        return v
    }
}
