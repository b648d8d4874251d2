/*
 * Feeds a looping RollViewPager with one image page per URL. getRealCount reports the URL count to
 * LoopPagerAdapter, and createItemView inflates a page and loads the image at the position it
 * receives.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.viewpager.adapter.LoopPagerAdapter;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.utils.ImageUtils;

import java.util.List;

public class ProductDetailPagerAdapter extends LoopPagerAdapter {

    Context context;
    List<String> imageUrls;

    public ProductDetailPagerAdapter(Context context, RollViewPager view, List<String> imageUrls) {
        super(view);
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        // Inflated without a parent, so layout attributes on the page root are not applied from a
        // container; the container argument is not used.
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_product_img, null);
        ImageView imageView = contentView.findViewById(R.id.product_img);
        ImageUtils.loadImage(context, imageUrls.get(position), imageView, R.drawable.holder);
        return contentView;
    }

    @Override
    public int getRealCount() {
        return imageUrls.size();
    }

    /**
     * Only swaps the list reference; nothing here asks the pager to redraw.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
