/*
 * A screen that shows the activity_spcial2 layout, which getLayoutId reports to the base class and
 * onCreate also sets through setContentView after super.onCreate. Permission, bean and
 * load-failure callbacks do nothing.
 */
package cn.dalsafen.ui.activity

import android.os.Bundle
import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean

class SpecialActivity2 : BaseActivity() {
    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {
    }

    override fun onBeanResult(bean: BaseBean?) {
    }

    override fun onLoadFailed(tag: Class<*>?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_spcial2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spcial2)
    }

    override fun isStatIgnored(): Boolean {
        return false
    }
}
