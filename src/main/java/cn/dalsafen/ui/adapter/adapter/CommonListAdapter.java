/*
 * Base for ListView adapters that inflate one layout per row. getView asks CommonViewHolder for a
 * holder, calls the subclass's bindView with the position and item, and returns the holder's view.
 * Count and items come straight from the backing list, and ids are positions.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用listview适配器
 */

public abstract class CommonListAdapter<T> extends BaseAdapter {

    protected List<T> items;

    protected Context context;


    protected LayoutInflater inflater;

    protected final int layoutId;

    public CommonListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Swaps the backing list only; nothing here tells the list view to redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items is read without a null check, so it must be set before the adapter is attached.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = getHolder(position, convertView, parent);
        bindView(position, holder, getItem(position));
        return holder.getConvertView();
    }

    private CommonViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public abstract void bindView(int position, CommonViewHolder holder, T item);
}
