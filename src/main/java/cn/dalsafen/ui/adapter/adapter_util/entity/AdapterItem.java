package cn.dalsafen.ui.adapter.adapter_util.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the app's multi-type lists: its id, its type (which picks the row layout) and the
 * number of grid columns it spans (one unless the item says otherwise).
 */
public interface AdapterItem extends MultiItemEntity {
    long getId();

    int getItemType();

    default int getSpanSize() {
        return 1;
    }
}
