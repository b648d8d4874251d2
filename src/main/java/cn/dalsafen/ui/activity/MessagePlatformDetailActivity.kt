/*
 * A detail screen that shows the activity_message_platform_detail layout and reuses the
 * MessagePlatformActivity title string, so it carries the same title as the list that opens it.
 */
package cn.dalsafen.ui.activity

import android.os.Bundle
import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean

class MessagePlatformDetailActivity : BaseActivity() {
    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {

    }

    override fun onBeanResult(bean: BaseBean?) {

    }

    override fun onLoadFailed(tag: Class<*>?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_platform_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle()
    }

    private fun initTitle() {
        setTitle(getString(R.string.MessagePlatformActivity))
    }

    override fun isStatIgnored(): Boolean {
        return false
    }
}
