/*
 * Restyles ShareSDK's QQ web share page to match the authorization page: a white_eb status bar, a
 * white title bar with a black back icon, a hidden right button and a centered black title. It
 * also adds a gradient strip under the title and a slide-in of the content area. All changes
 * happen in onCreate after super.onCreate has built the views, and no listener handling is added.
 */
package cn.dalsafen.ui.share;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.tencent.qq.QQWebShareAdapter;

import com.code19.library.a_2;

public class MyQQWebShareAdapter extends QQWebShareAdapter {
    @Override
    public void onCreate() {
        super.onCreate();
        // Status bar coloring needs Lollipop or later, plus the flag that lets the window draw the
        // bar background.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.white_eb));
        }
        TitleLayout mTitleLayout= (TitleLayout) getTitleLayout();
        mTitleLayout.setBackgroundResource(R.color.white);
        ImageView btnBack = mTitleLayout.getBtnBack();
        btnBack.setImageResource(R.drawable.back_black);
        btnBack.setPadding(a_2.a(getActivity(), 10f), 0, a_2.a(getActivity(), 10f), 0);
        // Child 1 of the title layout is cast to ImageView; hiding it with INVISIBLE keeps the
        // title row's layout unchanged.
        ImageView btnRight = (ImageView) mTitleLayout.getChildAt(1);
        btnRight.setVisibility(View.INVISIBLE);
        TextView tvTitle = mTitleLayout.getTvTitle();
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 0, a_2.a(getActivity(), 48f), 0);
        tvTitle.setTextSize(17f);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle.getPaint().setFakeBoldText(false);
        RelativeLayout rl = getBodyView();
        // Adds the same 5-unit gradient strip as the authorization page, placed at the body's
        // top-left because it has no layout rules.
        ImageView iv = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                a_2.a(getActivity(), 5f));
        iv.setLayoutParams(params);
        iv.setBackgroundResource(R.drawable.gradient_black2white);
        rl.addView(iv);
        /**弹出的内容区域的动画效果*/
        View popupView = (View) getBodyView().getParent();
        // Unlike the authorization page, the default pop-up animation is not disabled here. This
        // 200 ms slide, starting one width to the left, is set on the content's parent.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        popupView.setAnimation(animation);
    }
}
