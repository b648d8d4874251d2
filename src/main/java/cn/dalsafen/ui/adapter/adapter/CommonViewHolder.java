/*
 * View holder for adapters that recycle convert views. The first call inflates the layout and
 * stores the holder as the view's tag, later calls with that view read it back, and child lookups
 * are cached by ID. Setters return the holder so calls chain.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

public class CommonViewHolder implements Serializable {

	private static final long serialVersionUID = -3834055413473537830L;
	private final SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		mConvertView.setTag(this);
	}

	public static CommonViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId, position);
		} else {
			// A reused view must have been created through this class, since its tag is cast
			// straight back to the holder.
			return (CommonViewHolder) convertView.getTag();
		}
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// A missing entry triggers findViewById and caching, so each ID that is found is searched
		// for only once per holder.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public CommonViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

    public CommonViewHolder setTextColor(int viewId, @ColorInt int color){
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
	}

	public CommonViewHolder setVisible(int viewId, boolean visible) {
		// Hidden views use GONE, so they also give up their space in the layout.
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public int getPosition() {
		return mPosition;
	}
}
