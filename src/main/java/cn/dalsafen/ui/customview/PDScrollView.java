/*
 * A ScrollView that reports each scroll-position change to one optional listener, passing itself
 * with the new and old left and top offsets.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PDScrollView extends ScrollView {
    private OnScrollChangedListener listener = null;

    public PDScrollView(Context context) {
        super(context);
    }

    public PDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(OnScrollChangedListener listeners) {
        listener = listeners;
    }

    public interface OnScrollChangedListener {
        void onScrolled(PDScrollView sv, int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs after ScrollView's own handling, once per position change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
