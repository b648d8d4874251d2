package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.dalsafen.R;

/**
 * Holds the two login forms: tab 0 shows the phone and SMS code form, tab 1 the phone and
 * password form.
 */
public class LoginRelativeLayout extends RelativeLayout {
    public LoginRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTab(int tab) {
        findViewById(R.id.login_1).setVisibility(tab == 0 ? VISIBLE : GONE);
        findViewById(R.id.login_2).setVisibility(tab == 1 ? VISIBLE : GONE);
    }
}
