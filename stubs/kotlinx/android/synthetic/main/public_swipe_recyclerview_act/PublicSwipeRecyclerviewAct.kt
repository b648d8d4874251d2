// Stand-in for the kotlinx.android.synthetic view properties of layout public_swipe_recyclerview_act: written from this app's callers.
package kotlinx.android.synthetic.main.public_swipe_recyclerview_act

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import cn.dalsafen.R

val Activity.public_swiperefreshlayout: SwipeRefreshLayout get() = findViewById(R.id.public_swiperefreshlayout)
val Activity.public_recyclerview: RecyclerView get() = findViewById(R.id.public_recyclerview)
