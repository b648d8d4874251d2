/*
 * A launcher list that opens one screen per row. initList builds 20 Chinese labels, shows them in
 * a ListView using the platform simple_dropdown_item_1line row, and registers the activity as the
 * item click listener. onItemClick maps the clicked position to a target activity and starts it
 * with an empty Intent. Nothing links a label to its screen except the index, so the label order
 * in initList and the position cases in onItemClick must be kept aligned by hand.
 */
package cn.dalsafen.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.ui.activity.fenxiao.BecomeVIPActivity
import cn.dalsafen.ui.activity.fenxiao.BecomeVIP_PowerActivity
import cn.dalsafen.ui.activity.fenxiao.MemberActivity
import cn.dalsafen.ui.activity.fenxiao.NewAccountRuZhangActivity
import cn.dalsafen.ui.activity.fenxiao.NewAccountTiXianActivity
import cn.dalsafen.ui.activity.fenxiao.ProfitActivity
import cn.dalsafen.ui.activity.fenxiao.ProfitDetailActivity
import cn.dalsafen.ui.activity.fenxiao.TeamActivity
import cn.dalsafen.ui.activity.fenxiao.TiXianNowActivity
import cn.dalsafen.ui.activity.fenxiao.VipActivity
import cn.dalsafen.ui.activity.fenxiao.VipRuleActivity
import cn.dalsafen.ui.activity.wallet.MyWalletActivity
import cn.dalsafen.ui.activity.wallet.RuZhangListActivity
import cn.dalsafen.ui.activity.wallet.ShareMoneyListActivity
import cn.dalsafen.ui.activity.wallet.TiXianActivity
import cn.dalsafen.ui.activity.wallet.TiXianListActivity
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder

class MineActivity : BaseActivity(), AdapterView.OnItemClickListener {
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
        return R.layout.activity_mine
    }

    /**
     * Each position from 0 through 19 starts one screen; any other position falls through the when
     * and starts nothing. For example, a tap on the ninth row, position 8, labeled 消息, opens
     * MessageActivity.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> startActivity(Intent(this, APKActivity::class.java))
            1 -> startActivity(Intent(this, ShareMoneyListActivity::class.java))
            2 -> startActivity(Intent(this, MyWalletActivity::class.java))
            3 -> startActivity(Intent(this, PhoneActivity::class.java))
            4 -> startActivity(Intent(this, ProfitActivity::class.java))
            5 -> startActivity(Intent(this, RuZhangListActivity::class.java))
            6 -> startActivity(Intent(this, TiXianListActivity::class.java))
            7 -> startActivity(Intent(this, TiXianActivity::class.java))
            8 -> startActivity(Intent(this, MessageActivity::class.java))
            9 -> startActivity(Intent(this, TeamActivity::class.java))
            10 -> startActivity(Intent(this, VipRuleActivity::class.java))
            11 -> startActivity(Intent(this, NewAccountTiXianActivity::class.java))
            12 -> startActivity(Intent(this, ProfitDetailActivity::class.java))
            13 -> startActivity(Intent(this, VipActivity::class.java))
            14 -> startActivity(Intent(this, MemberActivity::class.java))
            15 -> startActivity(Intent(this, TiXianNowActivity::class.java))
            16 -> startActivity(Intent(this, NewAccountRuZhangActivity::class.java))
            17 -> startActivity(Intent(this, ProfitDetailActivity::class.java))
            18 -> startActivity(Intent(this, BecomeVIP_PowerActivity::class.java))
            19 -> startActivity(Intent(this, BecomeVIPActivity::class.java))
        }
    }

    /**
     * Backing list for the adapter; an entry's index is the position later passed to onItemClick.
     */
    private var items: ArrayList<String>? = null
    private var adapter: CommonListAdapter<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initList()
    }

    private fun initList() {
        // Adding, removing or reordering a label shifts every later position, so the matching when
        // branches in onItemClick must move with it.
        items = arrayListOf("已安装应用程序",
                "分享赚钱列表",
                "我的钱包",
                "手机信息",
                "我的收益",
                "入账列表",
                "提现列表",
                "提现",
                "消息",
                "团队数据",
                "VIP规则",
                "新增提现账户",
                "特权详情",
                "VIP",
                "成员列表",
                "立即提现页",
                "新增收款账户",
                "分销提现详情",
                "成为VIP尊享3特权",
                "升级VIP")
        // The anonymous subclass binds each label into text1, the TextView id used by
        // android.R.layout.simple_dropdown_item_1line.
        adapter = object : CommonListAdapter<String>(this, items, android.R.layout.simple_dropdown_item_1line) {
            override fun bindView(position: Int, holder: CommonViewHolder?, s: String?) {
                // holder is nullable here; with a null holder the safe call skips binding and the
                // row stays blank.
                holder?.setText(android.R.id.text1, s)
            }
        }
        findViewById<ListView>(R.id.mineList).adapter = adapter
        // Taps on the list call back into this activity's onItemClick.
        findViewById<ListView>(R.id.mineList).onItemClickListener = this
    }

    override fun isStatIgnored(): Boolean {
        return false
    }
}
