/*
 * Shows the activity_behavior2 layout, which getLayoutId hands to the base class, and applies a
 * fixed title through initTitle once super.onCreate has returned.
 */
package cn.dalsafen.ui.activity

import android.os.Bundle
import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean

class Behavior2Activity : BaseActivity() {
    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {
        TODO("not implemented")
    }

    override fun onBeanResult(bean: BaseBean?) {
        TODO("not implemented")
    }

    override fun onLoadFailed(tag: Class<*>?) {
        TODO("not implemented")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_behavior2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle()
    }

    private fun initTitle() {
        setTitle("Behavior测试2")
    }

    /**
     * Returning false means this screen does not report itself as ignored when the base class
     * checks isStatIgnored.
     */
    override fun isStatIgnored(): Boolean {
        return false
    }
}
