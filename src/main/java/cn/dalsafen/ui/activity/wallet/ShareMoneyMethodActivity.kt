/*
 * Shows a titled screen with a single button that opens ShareGoodsActivity; it sends no requests
 * of its own.
 */
package cn.dalsafen.ui.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.ui.activity.BaseActivity
import cn.dalsafen.ui.activity.fenxiao.ShareGoodsActivity

class ShareMoneyMethodActivity : BaseActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        // Compared by identity with the cached button, so clicks from other views are ignored.
        if (v === getCachedView(R.id.method_share_btn)) {
            startActivity(Intent(this, ShareGoodsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Sets the title and makes this activity the button's click listener.
     */
    private fun initViews() {
        setTitle(getString(R.string.GetMoneyMethodActivity))
        (getCachedView(R.id.method_share_btn) as TextView).setOnClickListener(this)
    }

    override fun isStatIgnored(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_money_method
    }

    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {
    }

    override fun onBeanResult(bean: BaseBean?) {
        TODO("not implemented")
    }

    override fun onLoadFailed(errorBeanClass: Class<*>?) {
        TODO("not implemented")
    }

    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Looks each id up once and keeps the view; ids that returned null are searched again on the
     * next call.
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
