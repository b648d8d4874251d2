/*
 * Binds nothing: convert is empty, and the protected constructor passes null data with no layout,
 * so instances come only from subclasses or this package.
 */
package cn.dalsafen.ui.adapter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

public class TogetherAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {
    protected TogetherAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AdapterItem integerItem) {

    }

}
