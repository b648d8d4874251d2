package cn.dalsafen.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The home list's first cell: the transparent area over the map, with the map's lower edge.
 */
public class F1RL extends RelativeLayout {

    public F1RL(Context context) {
        super(context);
    }

    public F1RL(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
