// Stand-in for the kotlinx.android.synthetic view properties of layout activity_with_draw_money: written from this app's callers.
package kotlinx.android.synthetic.main.activity_with_draw_money

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.dalsafen.R

/**
 * Finds the view on every read; kotlinx synthetic caches it per activity.
 */
val Activity.tixian_have_money: TextView get() = findViewById(R.id.tixian_have_money)
val Activity.tixian_money: EditText get() = findViewById(R.id.tixian_money)
val Activity.tixian_account: EditText get() = findViewById(R.id.tixian_account)
val Activity.tixian_name: EditText get() = findViewById(R.id.tixian_name)
val Activity.tixian_submit: View get() = findViewById(R.id.tixian_submit)
val Activity.tixian_all: View get() = findViewById(R.id.tixian_all)
