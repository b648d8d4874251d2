package cn.dalsafen.ui.adapter.adapter_util.adapter;

import android.content.Context;

import cn.dalsafen.ui.adapter.adapter.ProductListVAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * The grid of recommended products under a store, an order or a payment: the same rows as
 * ProductListVAdapter.
 */
public class RecommendProductAdapter extends ProductListVAdapter {
    public RecommendProductAdapter(Context context, List<AdapterItem> data) {
        super(context, data);
    }
}
