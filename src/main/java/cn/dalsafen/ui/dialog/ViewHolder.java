/*
 * Wraps a dialog's root view and caches child lookups by id in a SparseArray, so repeated findView
 * calls for an id search the hierarchy only once.
 */
package cn.dalsafen.ui.dialog;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private SparseArray<View> views;
    private View itemView;

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View itemView) {
        return new ViewHolder(itemView);
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored too, but it reads back as null, so a missing id is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        // Throws NullPointerException if no view with that id exists.
        view.setOnClickListener(listener);
        return this;
    }


}
