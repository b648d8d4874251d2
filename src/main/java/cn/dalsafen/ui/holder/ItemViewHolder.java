/*
 * Page contract: createView builds the view once, and bindView fills it with one item at a
 * position.
 */
package cn.dalsafen.ui.holder;

import android.content.Context;
import android.view.View;

public interface ItemViewHolder<T> {

    View createView(Context context);

    void bindView(Context context,int position,T item);
}
