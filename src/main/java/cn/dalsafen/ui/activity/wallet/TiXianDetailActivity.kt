/*
 * Shows one record passed as the Parcelable "bean" extra: a signed amount, a partly masked account
 * and a time. Nothing is requested from the presenter, so its callbacks are empty. Without the
 * extra, the views keep their layout defaults.
 */
package cn.dalsafen.ui.activity.wallet

import android.os.Bundle

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.bean.TiXianListBean
import cn.dalsafen.ui.activity.BaseActivity
import cn.dalsafen.utils.PhoneUtils
import kotlinx.android.synthetic.main.activity_ti_xian_detail.*

/**
 * 提现记录详情
 */
class TiXianDetailActivity : BaseActivity() {
    override fun isStatIgnored(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ti_xian_detail
    }

    private var record: TiXianListBean.PresentRecordBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        setTitle(getString(R.string.TiXianDetailActivity))
        record = intent.getParcelableExtra("bean")
        if (record != null) {
            showRecord(record!!)
        }
    }

    private fun showRecord(bean: TiXianListBean.PresentRecordBean) {
        // States "0" and "1" both show a minus sign, and "2" shows a plus sign; any other state
        // leaves the amount view as laid out.
        if ("0" == bean.dmState) {
            tixianDetail_money.text = "-" + PhoneUtils.formatMoney(bean.dmMoney) + "元"
        } else if ("1" == bean.dmState) {
            tixianDetail_money.text = "-" + (PhoneUtils.formatMoney(bean.dmMoney)) + "元"
        } else if ("2" == bean.dmState) {
            tixianDetail_money.text = "+" + PhoneUtils.formatMoney(bean.dmMoney) + "元"
        }
        var account = bean.getaName()
        // mask the middle digits of a phone-number account
        if (PhoneUtils.isPhoneValid(account) && account != null)
            // Replaces every occurrence of the characters at indices 3 to 7 with five stars, so an
            // 11-digit number keeps its first three and last three digits.
            account = account.replace(account.substring(3, 8), "*****")
        tixianDetail_name.text = "支付宝账户:$account"
        // The approval time is shown when present; otherwise the application time is shown.
        tixianDetail_time.text = bean.dmApproveTime ?: bean.dmApplyTime
    }

    override fun onPermissionsResult(permsGranted: Array<String>?, requestCode: Int) {
    }

    override fun onBeanResult(data: BaseBean?) {
    }

    override fun onLoadFailed(clazz: Class<out Any?>?) {
    }
}
