/*
 * Abstract base for the app's dialogs that passes its two constructors and setContentView(View)
 * straight to Dialog, adding no behaviour of its own.
 */
package cn.dalsafen.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Desc：抽象dialog
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

}
