/*
 * Shows the signed-in user's distribution team: it requests the team summary with the stored
 * token, then fills in level counts, a pie chart of their shares, new-member counts and commission
 * totals from the reply. The request starts in onCreate through loadTeamInfo. The reply comes back
 * through onBeanResult, which on success passes the bean to showTeamInfo, and that method builds
 * the chart through setupPieChart and fillPieData. Taps open the member or profit screens or the
 * invite popup. A choice in the popup either copies the invite link or shares it through ShareSDK,
 * and share results come back through handleMessage as a toast.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.TeamInfoBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.customview.popup.SharePopup;
import cn.dalsafen.utils.ClipboardUtils;
import cn.dalsafen.utils.PriceFormat;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, popup-dismiss, share-choice and ShareSDK listener, and as the
 * Handler.Callback that UIHandler messages reach, so all of these events land on this one
 * instance.
 */
public class TeamActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener, SharePopup.ShareListener,PlatformActionListener {
    private Unbinder unbinder;
    @BindView(R.id.ll_team)
    LinearLayout mLlTeam;
    @BindView(R.id.ll_profit)
    LinearLayout mLlProfit;
    @BindView(R.id.pie_chart)
    PieChart mPieChart;
    @BindView(R.id.tv_superior)
    TextView mTvSuperior;
    @BindView(R.id.tv_manager)
    TextView mTvManager;
    @BindView(R.id.tv_director)
    TextView mTvDirector;
    @BindView(R.id.tv_high_director)
    TextView mTvHighDirector;
    @BindView(R.id.tv_today_num)
    TextView mTvTodayNum;
    @BindView(R.id.tv_yestoday_num)
    TextView mTvYestodayNum;
    @BindView(R.id.tv_total_team_num)
    TextView mTvTotalTeamNum;
    @BindView(R.id.tv_today_profit)
    TextView mTvTodayProfit;
    @BindView(R.id.tv_yestoday_profit)
    TextView mTvYestodayProfit;
    @BindView(R.id.tv_total_profit)
    TextView mTvTotalProfit;
    @BindView(R.id.tv_month_profit)
    TextView mTvMonthProfit;
    @BindView(R.id.ll_level_member)
    LinearLayout mLlLevelMember;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.bt_invite_friends)
    Button mBtInviteFriends;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    private final int levelOne = 1;
    private final int levelTwo = 2;
    private final int levelThree = 3;
    /**
     * One color per level, in the same order as the fractions built in showTeamInfo; fillPieData
     * picks a color by list index, so a slice keeps its level's color even when other levels are
     * skipped for being zero.
     */
    private int pieColors[] = {Color.parseColor("#fbd133"), Color.parseColor("#f76f2f"), Color.parseColor("#8a42f6"), Color.parseColor("#37CB2E")};
    /**
     * Created on the first invite tap and reused after that; null until then.
     */
    private SharePopup sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews and setClickListeners run, since both use the bound
        // fields.
        unbinder = ButterKnife.bind(this);
        initViews();
        setClickListeners();
    }

    private void setClickListeners() {
        mLlTeam.setOnClickListener(this);
        mLlProfit.setOnClickListener(this);
        mLlLevelMember.setOnClickListener(this);
        mBtInviteFriends.setOnClickListener(this);
    }

    private void initViews() {
        setTitle(getString(R.string.TeamActivity));
        loadTeamInfo();
    }

    private void loadTeamInfo() {
        // The request is sent only when a token is stored; with no token nothing is requested and
        // the screen keeps its layout defaults.
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(token)) {
            // The reply is parsed into TeamInfoBean and delivered to onBeanResult.
            presenter.new RequestBuilder().init().put("mToken", token).send(this, "PyramidNController/getMyGroup", TeamInfoBean.class);
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        if (baseBean instanceof TeamInfoBean) {
            TeamInfoBean teamInfoBean = (TeamInfoBean) baseBean;
            // A status of 1 is the success case; any other status shows the server's message and
            // leaves the views unchanged.
            if (teamInfoBean.getsTatus() == 1) {
                showTeamInfo(teamInfoBean);
            } else {
                ToastUtils.showToast(teamInfoBean.getsMessage(), this);
            }
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

    private void showTeamInfo(TeamInfoBean teamInfoBean) {
        // Assumes getProAry and its three nested beans are non-null; the level, team and
        // commission sections are read from them in turn.
        TeamInfoBean.ProAryBean.LevelCountsBean levelCountsBean = teamInfoBean.getProAry().getLevel_counts();
        TeamInfoBean.ProAryBean.AnalysisCountsBean teamNumBean = teamInfoBean.getProAry().getAnalysis_counts();
        TeamInfoBean.ProAryBean.MyCommisionsBean profitBean = teamInfoBean.getProAry().getMy_commisions();
        int levelOne = levelCountsBean.get_$1();
        int levelTwo = levelCountsBean.get_$2();
        int levelThree = levelCountsBean.get_$3();
        int levelFour = levelCountsBean.get_$4();

        // total is a float, so the divisions below give fractions rather than integer zero.
        // Example: counts 2, 0, 1, 1 give total 4 and values 0.5, 0, 0.25, 0.25.
        float total = levelOne + levelTwo + levelThree + levelFour;
        List<Float> pieData = new ArrayList();
        // With all counts zero the list stays empty, which avoids 0/0 giving NaN, and the chart
        // receives a data set with no entries.
        if (total != 0) {
            pieData.add(levelOne / total);
            pieData.add(levelTwo / total);
            pieData.add(levelThree / total);
            pieData.add(levelFour / total);
        }
        setupPieChart(pieData);

        mTvSuperior.setText("" + levelOne);
        mTvManager.setText("" + levelTwo);
        mTvDirector.setText("" + levelThree);
        mTvHighDirector.setText("" + levelFour);

        int todayTeamNum = teamNumBean.getToday();
        mTvTodayNum.setText("" + todayTeamNum);
        int yestodayTeamNum = teamNumBean.getYestoday();
        mTvYestodayNum.setText("" + yestodayTeamNum);
        int totalTeamNum = teamNumBean.getTotal();
        mTvTotalTeamNum.setText("" + totalTeamNum);

        // The empty view is chosen from the team counts only; level counts and commissions do not
        // affect it, although they are still written to views that may be hidden.
        if (todayTeamNum == 0 && yestodayTeamNum == 0 && totalTeamNum == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }

        // Commission values go through PriceFormat for display.
        mTvTodayProfit.setText(PriceFormat.formatPrice(profitBean.getToday()));
        mTvYestodayProfit.setText(PriceFormat.formatPrice(profitBean.getYestoday()));
        mTvMonthProfit.setText(PriceFormat.formatPrice(profitBean.getThis_month()));
        mTvTotalProfit.setText(PriceFormat.formatPrice(profitBean.getTotal()));
    }

    /**
     * Sets the chart up as a ring with no legend, labels, description, rotation or tap highlight,
     * then loads the data and starts a 1.4-second vertical animation.
     */
    private void setupPieChart(List<Float> pieData) {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(70f);
        mPieChart.setTransparentCircleRadius(61f);
        // An angle of -90 degrees puts the start of the first slice at the top of the circle.
        mPieChart.setRotationAngle(-90);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.setDrawMarkerViews(false);
        mPieChart.setDrawSliceText(false);

        fillPieData(pieData);

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mPieChart.getLegend().setEnabled(false);

        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);
    }

    /**
     * Builds one entry per non-zero fraction. With 0.5, 0, 0.25, 0.25 it adds three entries
     * colored pieColors[0], [2] and [3], and the second level gets no slice.
     */
    private void fillPieData(List<Float> pieData) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < pieData.size(); i++) {
            Float count = pieData.get(i);
            if (count != 0) {
                entries.add(new PieEntry(count));
                colors.add(pieColors[i]);
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        mPieChart.setData(data);
        // Clears any existing highlight before the chart redraws with the new data.
        mPieChart.highlightValues(null);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setDrawMarkerViews(false);
        mPieChart.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the bound views; the check covers the case where bind never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The team row and the level-member row open the same member screen.
            case R.id.ll_team:
            case R.id.ll_level_member:
                openActivity(MemberActivity.class);
                break;
            case R.id.ll_profit:
                openActivity(ProfitActivity.class);
                break;
            case R.id.bt_invite_friends:
                showInvitePopup();
                break;
        }
    }

    private void showInvitePopup() {
        // The popup is built once, with this activity as both its share listener and its dismiss
        // listener.
        if (sharePopup == null) {
            sharePopup = new SharePopup(this, this,false);
            sharePopup.setOnDismissListener(this);
        }
        sharePopup.showAtLocation(mRlContainer, Gravity.BOTTOM, 0, 0);
        // Dims the window to 0.75 alpha while the popup shows; onDismiss and onShareOptionSelected
        // set it back to 1.
        WindowUtil.setBackgroundAlpha(this, 0.75f);
    }

    private void openActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public void onShareOptionSelected(int which) {
        // Option 4 copies the invite link; 0-3 share it to a platform
        if(which==4){
            // The link is baseUrl + inviteUrl + stored user id. It has the same form as shareUrl
            // below, so change both together.
            ClipboardUtils.copyToClipboard(this, ApiConfig.baseUrl+ApiConfig.inviteUrl+PrefsKeys.loadObject(this,PrefsKeys.idKey), getString(R.string.link_has_copy));
        }else {
            String title = (String) PrefsKeys.loadObject(this,PrefsKeys.nickNameKey);
            String shareUrl = ApiConfig.baseUrl + ApiConfig.inviteUrl+PrefsKeys.loadObject(this,PrefsKeys.idKey);

            String content = getString(R.string.share_goods_content);

            Platform.ShareParams sp = new Platform.ShareParams();
            // The title places the stored nickname in brackets ahead of fixed invitation text.
            sp.setTitle("【" + title +"】"+"邀请您一起成为境淘vip");
            // The same link is used as both the title URL and the page URL of a webpage share.
            sp.setTitleUrl(shareUrl);
            sp.setUrl(shareUrl);
            sp.setText(content);
            sp.setShareType(Platform.SHARE_WEBPAGE);

            Platform platform = null;
            // 0 to 3 map to WeChat, WeChat Moments, QQ and QZone; any other value leaves platform
            // null, so nothing is shared.
            switch (which) {
                case 0:
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    break;
                case 1:
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    break;
                case 2:
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    break;
                case 3:
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    break;
            }
            if (platform != null) {
                // The activity listens for the share result so that onComplete, onError and
                // onCancel can report back.
                platform.setPlatformActionListener(this);
                platform.share(sp);
            }
        }

        // The background is restored here on both the copy path and the share path.
        WindowUtil.setBackgroundAlpha(this, 1f);
    }

    @Override
    public void onDismiss() {
        WindowUtil.setBackgroundAlpha(this, 1f);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1, posted by onComplete, shows a toast; other values fall through, and
        // returning false reports the message as not fully handled.
        switch (msg.what) {
            case 1:
                ToastUtils.showToast(this, getString(R.string.share_success), Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Both branches post message 1; UIHandler routes it to handleMessage through this Callback
        // instead of the toast being shown directly from the platform callback.
        if (i == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(1, this);
        } else if (i == 1) {
            UIHandler.sendEmptyMessage(1, this);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_SHARE) {
            // Posts message 3 through the same UIHandler route for a failed share.
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_SHARE) {
            // Posts message 2 through the same UIHandler route for a cancelled share.
            UIHandler.sendEmptyMessage(2, this);
        }
    }
}
