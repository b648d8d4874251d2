/*
 * Supplies recommended products as cells to the GridAdapter row layout. Each cell shows the name,
 * the discounted price, the original price with a ¥ sign and a thumbnail, and tapping the card
 * opens the product detail screen for the product's gID. Inflated cells keep their child views in
 * a ViewHolder tag, so rebinding a recycled cell skips the lookups.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.customview.DeleteView;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import java.util.List;

public class ProductAdapter extends GridAdapter {

    private Context context;
    /**
     * Held by reference to the caller's list, so getDataCount and getItem read it live.
     */
    private List<RecommendProductBean.ProAryBean> products;

    /**
     * Child views of one cell, stored as that cell's tag.
     */
    private class ViewHolder {
        CardView card;
        TextView title;
        TextView price;
        DeleteView oldPrice;
        ImageView image;
    }

    public ProductAdapter(Context context, List<RecommendProductBean.ProAryBean> product) {
        super(context);
        this.context = context;
        products = product;
    }

    @Override
    public int getDataCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item position doubles as its id.
        return i;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup viewGroup) {
        final RecommendProductBean.ProAryBean product = products.get(index);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.product_item_v5, null);
            holder = new ViewHolder();
            holder.card = convertView.findViewById(R.id.product_item_ll);
            holder.title = convertView.findViewById(R.id.product_item_title);
            holder.price = convertView.findViewById(R.id.product_item_price_1);
            holder.oldPrice = convertView.findViewById(R.id.product_item_price_2);
            holder.image = convertView.findViewById(R.id.product_item_img);
            // 缓存
            convertView.setTag(holder);
        } else {
            // Recycled cells come from GridAdapter as row children this method inflated, so each
            // carries a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(product.getGName());
        holder.price.setText(PriceUtils.trimPrice(product.getGDiscountPrice()));
        holder.oldPrice.setText("¥" + PriceUtils.trimPrice(product.getGPrices()));

        ImageUtils.loadImage(context, product.getGThumBPic(), holder.image, R.drawable.holder);

        // A new listener is set on every bind, so a recycled card opens the product it now shows,
        // not the one it was built for.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProductDetail(product);
            }
        });


        return convertView;
    }

    private void openProductDetail(final RecommendProductBean.ProAryBean product) {
        Intent intent = new Intent(context, ProductDetailActivity_New.class);
        String gID = product.getGID();

        // With no gID the tap does nothing.
        if (gID != null) {
            intent.putExtra("gID", gID);
            context.startActivity(intent);
        }
    }
}
