/*
 * Inflates activity_message_platform_item for each AdapterItem and binds no data, so every row
 * shows the layout's fixed content.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;

import cn.dalsafen.R;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessagePlatformAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {
    public MessagePlatformAdapter(@Nullable List<AdapterItem> data) {
        super(R.layout.activity_message_platform_item,data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdapterItem item) {

    }
}
