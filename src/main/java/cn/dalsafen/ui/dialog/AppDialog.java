/*
 * Concrete dialog whose layout id and view-binding callback are set through chained setters before
 * it is shown. The callback survives recreation by being written to the saved state as a
 * Serializable and read back in onCreate.
 */
package cn.dalsafen.ui.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

public class AppDialog extends BaseAppDialog {
    private int layoutId;
    private DialogListener listener;

    public static AppDialog newInstance() {
        return new AppDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate calls getLayoutId, so setLayoutId must run before the dialog is
        // created.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            listener = (DialogListener) savedInstanceState.getSerializable("listener");

        }
    }

    @Override
    public int getLayoutId() {
        // This field is not saved here; after recreation the base class uses its own restored copy
        // of the layout id instead.
        return layoutId;
    }

    @Override
    protected void convertView(ViewHolder holder, BaseAppDialog dialog) {
        if (listener != null) {
            // With no listener set, the inflated view is left unbound.
            listener.convertView(holder, dialog);
        }
    }

    /**
     * 设置布局
     */
    public AppDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * 设置监听器
     */
    public AppDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("listener", listener);
    }
}
