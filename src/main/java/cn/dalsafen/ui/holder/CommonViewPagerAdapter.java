/*
 * Pager adapter that builds one page per list item. instantiateItem gets a holder from the factory
 * and has it create a view. The holder is stored on that view as a tag keyed by
 * R.layout.center_list_adapter_item, then the item is bound and the view is added to the
 * container. destroyItem removes the view again.
 */
package cn.dalsafen.ui.holder;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.dalsafen.R;

import java.util.List;

public class CommonViewPagerAdapter<T> extends PagerAdapter{

    private ViewHolderFactory<ItemViewHolder<T>> holderFactory;

    private List<T> items;

    public CommonViewPagerAdapter(List<T> items, ViewHolderFactory<ItemViewHolder<T>> holderFactory) {
        this.items = items;
        this.holderFactory = holderFactory;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a page matches its object
        // only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){

        return createPage(container,position);
    }

    public View createPage(ViewGroup container,int position){

        // convertView is always null here, so every page gets a new holder and a new view.
        View view = createItemView(position,null,container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    private View createItemView(int position, View convertView,ViewGroup parent){

        ItemViewHolder<T> holder;
        if(convertView == null){
            holder = holderFactory.createHolder();
            convertView = holder.createView(parent.getContext());
            convertView.setTag(R.layout.center_list_adapter_item,holder);
        }else {
            holder = (ItemViewHolder<T>) convertView.getTag(R.layout.center_list_adapter_item);
        }

        // Binding is skipped for a null or empty list. Otherwise position must be below
        // items.size(), or List.get throws.
        if(holder != null && items != null && items.size() > 0){
            holder.bindView(parent.getContext(), position, items.get(position));
        }
        return convertView;
    }
}
