package cn.dalsafen.ui.adapter.util;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The app's multi-type list adapter: the library's BaseMultiItemQuickAdapter over AdapterItem rows.
 */
public abstract class BaseMultiItemQuickAdapter<T extends AdapterItem, K extends BaseViewHolder>
        extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<T, K> {

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }
}
