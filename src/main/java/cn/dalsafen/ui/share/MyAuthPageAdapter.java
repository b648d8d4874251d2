/*
 * Restyles the ShareSDK authorization page, chiefly for QQ login, and can also act as the
 * platform's action listener. onCreate recolors the status bar and title bar, hides the right
 * button, adds a gradient strip and replaces the pop-up animation with a slide-in.
 * interceptPlatformActionListener stores the platform's current listener in backListener and
 * installs this object instead. onComplete then logs the result, puts backListener back and
 * forwards a completion to it, so interception has to run before the platform finishes its action.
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
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;
import cn.sharesdk.tencent.qq.QQ;

import com.code19.library.a_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyAuthPageAdapter extends AuthorizeAdapter implements PlatformActionListener {
    /**
     * Holds the listener that was on the platform before interception; it stays null until
     * interceptPlatformActionListener runs.
     */
    PlatformActionListener backListener;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logLongMessage("QQ登录");
        // The status bar color call exists from Lollipop on, and the window needs this flag to
        // paint that color.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.white_eb));
        }
        hideShareSDKLogo();
        TitleLayout mTitleLayout= (TitleLayout) getTitleLayout();
        mTitleLayout.setBackgroundResource(R.color.white);
        ImageView btnBack = mTitleLayout.getBtnBack();
        btnBack.setImageResource(R.drawable.back_black);
        btnBack.setPadding(a_2.a(getActivity(), 10f), 0, a_2.a(getActivity(), 10f), 0);
        // Child 1 of the title layout is taken to be the right-hand ImageView; INVISIBLE keeps its
        // space in the layout.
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
        // Adds a full-width strip 5 units tall with a black-to-white gradient. It has no layout
        // rules, so it sits at the top-left of the body, over earlier children.
        ImageView iv = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                a_2.a(getActivity(), 5f));
        iv.setLayoutParams(params);
        iv.setBackgroundResource(R.drawable.gradient_black2white);
        rl.addView(iv);
        if (getPlatformName().equals(QQ.NAME)){
            tvTitle.setText("腾讯QQ");
        }
        // The built-in pop-up animation is turned off and replaced by a 500 ms slide that starts
        // one width to the left and ends in place.
        disablePopUpAnimation();
        View popupView = (View) getBodyView().getParent();
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        popupView.setAnimation(animation);
    }
    private void interceptPlatformActionListener(String name){
        Platform plat = ShareSDK.getPlatform(name);
        backListener = plat.getPlatformActionListener();
        plat.setPlatformActionListener(this);
        LogUtils.logLongMessage("MyAuthPageAdapter: "+"  interceptPlatformActionListener");
        ToastUtils.showToast("interceptPlatformActionListener",getActivity());
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtils.logLongMessage("MyAuthPageAdapter: "+"  onComplete");
        LogUtils.logLongMessage("action:"+i);
        LogUtils.logLongMessage("complete: "+platform.getDb().exportData());
        Iterator<Map.Entry<String,Object>> it = hashMap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String,Object> en = it.next();
            Object key = en.getKey();
            Object value = en.getValue();
            LogUtils.logLongMessage(""+key+"： "+value);
        }
        if (i== 6){
            // Restoring before forwarding means later actions on this platform report straight to
            // the original listener.
            platform.setPlatformActionListener(backListener);
            if (backListener!=null){
                backListener.onComplete(platform,1, null);
            }
        }else {
            platform.setPlatformActionListener(backListener);
            if (backListener!=null){
                backListener.onComplete(platform,1, null);
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors and cancels are only logged: the listener stays swapped and backListener is not
        // told.
        LogUtils.logLongMessage("MyAuthPageAdapter: "+"  onError : "+platform.getDb().exportData());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.logLongMessage("MyAuthPageAdapter: "+"  onCancel");
    }

    @Override
    public void onDestroy() {
        LogUtils.logLongMessage("MyAuthPageAdapter: "+"  onDestroy");
    }
}
