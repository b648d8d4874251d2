// Stand-in for ShareSDK's AuthorizeAdapter (hook to restyle its web sign-in page): the stand-in shows no such page, so nothing calls it.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.TitleLayout;

/**
 * Base of an app class that restyles the platform's web sign-in page. Sign-in here answers that
 * the platform's app is not installed and opens no page, so no page ever hands its parts to this
 * adapter and they stay empty.
 */
public class AuthorizeAdapter {

    private Activity activity;
    private String platformName;
    private TitleLayout titleLayout;
    private RelativeLayout bodyView;

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPlatformName() {
        return platformName;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public RelativeLayout getBodyView() {
        return bodyView;
    }

    public void hideShareSDKLogo() {
    }

    public void disablePopUpAnimation() {
    }
}
