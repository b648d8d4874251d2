// Stand-in for the kotlinx.android.synthetic view properties of layout activity_ti_xian_detail: written from this app's callers.
package kotlinx.android.synthetic.main.activity_ti_xian_detail

import android.app.Activity
import android.widget.TextView
import cn.dalsafen.R

val Activity.tixianDetail_money: TextView get() = findViewById(R.id.tixianDetail_money)
val Activity.tixianDetail_name: TextView get() = findViewById(R.id.tixianDetail_name)
val Activity.tixianDetail_time: TextView get() = findViewById(R.id.tixianDetail_time)
