// Stand-in for ShareSDK's QQWebShareAdapter (hook to restyle QQ's web share page): the stand-in shows no such page, so nothing calls it.
package cn.sharesdk.tencent.qq;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.TitleLayout;

/**
 * Base of an app class that restyles QQ's web share page. Share here answers that QQ is not
 * installed and opens no page, so no page ever hands its parts to this adapter and they stay empty.
 */
public class QQWebShareAdapter {

    private Activity activity;
    private TitleLayout titleLayout;
    private RelativeLayout bodyView;

    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public RelativeLayout getBodyView() {
        return bodyView;
    }
}
