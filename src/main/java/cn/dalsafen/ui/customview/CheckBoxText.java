package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A text with a checked state (setChecked/isChecked/toggle) that its screen flips by hand; a
 * click alone does not change it. The layout's state-list drawable shows the state.
 */
public class CheckBoxText extends CheckedTextView {
    public CheckBoxText(Context context) {
        super(context);
    }

    public CheckBoxText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
