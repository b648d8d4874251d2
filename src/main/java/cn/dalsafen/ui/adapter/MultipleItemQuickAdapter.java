/*
 * Adapter for lists of AdapterItem rows, built on the library's multi-item quick adapter. The
 * constructor passes the list straight to the base class, which holds it.
 */
package cn.dalsafen.ui.adapter;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MultipleItemQuickAdapter extends
		BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

	public MultipleItemQuickAdapter(List<AdapterItem> data) {
		super(data);
	}

	@Override
	protected void convert(final BaseViewHolder holder, AdapterItem item) {

	}
}
