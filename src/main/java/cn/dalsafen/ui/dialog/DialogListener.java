/*
 * Callback that binds a dialog's views; it is Serializable so it can be kept in saved state.
 */
package cn.dalsafen.ui.dialog;

import java.io.Serializable;

public interface DialogListener extends Serializable {
    void convertView(ViewHolder holder, BaseAppDialog dialog);
}
