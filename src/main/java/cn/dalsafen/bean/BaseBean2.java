/*
 * A BaseBean usable as an adapter row, reporting id 0, row type 0 and span 0 unless a subclass
 * overrides them.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

/**
 * 实现了AdapterItem的BaseBean，可作为适配器的数据项
 */

public class BaseBean2 extends BaseBean implements AdapterItem {


    @Override
    public long getId() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * 网格布局中一项所占的列数
     */
    public int getSpanSize() {
        return 0;
    }
}
