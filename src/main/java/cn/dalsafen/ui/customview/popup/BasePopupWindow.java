/*
 * Base for these popups; it keeps the construction Context in a field that subclasses use.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }
}
