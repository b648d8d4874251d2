/*
 * Binds TeamActivity's view fields to the views found by id in a given source view, and clears
 * them again on unbind. The constructor looks up every field at once. unbind, reached through the
 * Unbinder that TeamActivity keeps and calls in onDestroy, nulls the same fields so the destroyed
 * activity no longer holds its views.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

import com.github.mikephil.charting.charts.PieChart;

public class TeamActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as cleared.
   */
  private TeamActivity target;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes
    // Utils.findRequiredViewAsType throw, and the quoted field name is used in that error's
    // message. A failed lookup ends the constructor, leaving later fields unset.
    target.mLlTeam = Utils.findRequiredViewAsType(source, R.id.ll_team, "field 'mLlTeam'", LinearLayout.class);
    target.mLlProfit = Utils.findRequiredViewAsType(source, R.id.ll_profit, "field 'mLlProfit'", LinearLayout.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mTvSuperior = Utils.findRequiredViewAsType(source, R.id.tv_superior, "field 'mTvSuperior'", TextView.class);
    target.mTvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'mTvManager'", TextView.class);
    target.mTvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'mTvDirector'", TextView.class);
    target.mTvHighDirector = Utils.findRequiredViewAsType(source, R.id.tv_high_director, "field 'mTvHighDirector'", TextView.class);
    target.mTvTodayNum = Utils.findRequiredViewAsType(source, R.id.tv_today_num, "field 'mTvTodayNum'", TextView.class);
    target.mTvYestodayNum = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_num, "field 'mTvYestodayNum'", TextView.class);
    target.mTvTotalTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_total_team_num, "field 'mTvTotalTeamNum'", TextView.class);
    target.mTvTodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_today_profit, "field 'mTvTodayProfit'", TextView.class);
    target.mTvYestodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_profit, "field 'mTvYestodayProfit'", TextView.class);
    target.mTvTotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_total_profit, "field 'mTvTotalProfit'", TextView.class);
    target.mTvMonthProfit = Utils.findRequiredViewAsType(source, R.id.tv_month_profit, "field 'mTvMonthProfit'", TextView.class);
    target.mLlLevelMember = Utils.findRequiredViewAsType(source, R.id.ll_level_member, "field 'mLlLevelMember'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mBtInviteFriends = Utils.findRequiredViewAsType(source, R.id.bt_invite_friends, "field 'mBtInviteFriends'", Button.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // A second call to unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above instead of
    // clearing them again.
    this.target = null;

    // Nulls exactly the fields the constructor set, in the same order; other TeamActivity state,
    // such as sharePopup, is left alone.
    target.mLlTeam = null;
    target.mLlProfit = null;
    target.mPieChart = null;
    target.mTvSuperior = null;
    target.mTvManager = null;
    target.mTvDirector = null;
    target.mTvHighDirector = null;
    target.mTvTodayNum = null;
    target.mTvYestodayNum = null;
    target.mTvTotalTeamNum = null;
    target.mTvTodayProfit = null;
    target.mTvYestodayProfit = null;
    target.mTvTotalProfit = null;
    target.mTvMonthProfit = null;
    target.mLlLevelMember = null;
    target.mScrollView = null;
    target.mLlEmpty = null;
    target.mBtInviteFriends = null;
    target.mRlContainer = null;
  }
}
