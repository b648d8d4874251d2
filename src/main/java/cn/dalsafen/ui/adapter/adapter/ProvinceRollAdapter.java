/*
 * Supplies the pages of a looping banner pager that shows province products. Each page shows a
 * banner's name, discounted and original price, image, and a description split over up to two
 * labels. LoopPagerAdapter calls createItemView with an index into banners and uses getRealCount
 * as the true page count. The banner object is stored as the tag of the background image. onClick
 * reads it back to choose which product detail screen to open and which extras to send.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProvinceBean_new;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.ProductDetailTogetherActivity_New;
import cn.dalsafen.ui.customview.viewpager.adapter.LoopPagerAdapter;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.ToastUtils;

import java.util.List;

public class ProvinceRollAdapter extends LoopPagerAdapter implements View.OnClickListener{
    private Context context;
    /**
     * Read on every createItemView and getRealCount call; setBanners replaces it.
     */
    private List<ProvinceBean_new.ProvinceInfoBean.ProvinceBanner> banners;

    public ProvinceRollAdapter(Context context, RollViewPager viewPager, List<ProvinceBean_new.ProvinceInfoBean.ProvinceBanner> banners) {
        super(viewPager);
        this.context = context;
        this.banners = banners;
    }

    /**
     * Only swaps the list reference. Pages already built keep the content they were created with
     * until the pager builds them again.
     */
    public void setBanners(List<ProvinceBean_new.ProvinceInfoBean.ProvinceBanner> banners) {
        this.banners = banners;
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.province_item2_item, container, false);
        // The root view also sends its clicks here, but onClick acts only on a view whose id is
        // province_banner_bg.
        view.setOnClickListener(this);
        TextView bannerName = ButterKnife.findById(view, R.id.province_banner_name);
        TextView price = ButterKnife.findById(view, R.id.province_banner_price);
        TextView oldPrice = ButterKnife.findById(view, R.id.province_banner_old_price);
        ImageView imgUrl = ButterKnife.findById(view, R.id.province_banner_img);
        TextView sex1 = ButterKnife.findById(view, R.id.province2_sex1);
        TextView sex2 = ButterKnife.findById(view, R.id.province2_sex2);
        // position must be below banners.size(), or get throws IndexOutOfBoundsException.
        ProvinceBean_new.ProvinceInfoBean.ProvinceBanner provinceBanner = banners.get(position);
        ImageView img_bg = ButterKnife.findById(view,R.id.province_banner_bg);
        // The tag lets onClick find this page's banner without looking up a position.
        img_bg.setTag(provinceBanner);
        img_bg.setOnClickListener(this);
        bannerName.setText(provinceBanner.getGName());
        price.setText("¥" + PriceUtils.trimPrice(provinceBanner.getGDiscountPrice()));
        oldPrice.setText("¥"+PriceUtils.trimPrice(provinceBanner.getGPrices()));
        ImageUtils.loadGlideImage(context, provinceBanner.getAImg(), imgUrl, R.drawable.holder, 1);
        String g_describe = provinceBanner.getgDescribe();
        // A null or empty description hides both labels.
        if (TextUtils.isEmpty(g_describe)){
            sex1.setVisibility(View.GONE);
            sex2.setVisibility(View.GONE);
        }else {
            // Up to 4 characters fits on the first label alone, e.g. a 3-character text shows on
            // line one with line two hidden.
            if (g_describe.length()<=4){
                sex1.setVisibility(View.VISIBLE);
                sex2.setVisibility(View.GONE);
                sex1.setText(g_describe);
            }else if (g_describe.length()<=8){
                // 5 to 8 characters: the first 4 go on line one and the rest on line two. replace
                // removes every copy of firstLine, so "ABCDABCD" leaves line two empty.
                String firstLine = g_describe.substring(0, 4);
                String secondLine = g_describe.replace(firstLine, "");
                sex1.setText(firstLine);
                sex2.setText(secondLine);
            }else {
                // 9 or more characters: the first 5 go on line one and everything after goes on
                // line two, e.g. 12 characters split into 5 and 7.
                String firstLine = g_describe.substring(0, 5);
                String secondLine = g_describe.substring(5);
                sex1.setText(firstLine);
                sex2.setText(secondLine);
            }
        }

        return view;
    }



    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.province_banner_bg) {
            // A missing tag means there is no banner to open, so the click is ignored.
            if (v.getTag() == null)
                return;
            if (v.getTag() instanceof ProvinceBean_new.ProvinceInfoBean.ProvinceBanner) {
                ProvinceBean_new.ProvinceInfoBean.ProvinceBanner provinceBanner = (ProvinceBean_new.ProvinceInfoBean.ProvinceBanner) v.getTag();
                String aType = provinceBanner.getAType();
                String id = provinceBanner.getGID();
                Intent intent = null;
                // A null or empty gID shows an invalid product ID toast instead of navigating.
                if (!TextUtils.isEmpty(id)){
                    // aType picks the screen and extras. 0 and any unmatched value open
                    // ProductDetailActivity_New with gID only. 1 and 3 also pass aType and atID. 2
                    // opens ProductDetailTogetherActivity_New with gID.
                    if ("0".equals(aType)) {
                        intent = new Intent(context, ProductDetailActivity_New.class).putExtra("gID", id);
                    }else if("1".equals(aType)){
                        intent = new Intent(context, ProductDetailActivity_New.class).putExtra("aType", "1").putExtra("atID",provinceBanner.getAtID()).putExtra("gID", id);
                    }else if("2".equals(aType)){
                        intent = new Intent(context, ProductDetailTogetherActivity_New.class).putExtra("gID", id);
                    }else if("3".equals(aType)){
                        intent = new Intent(context, ProductDetailActivity_New.class).putExtra("aType", "3").putExtra("atID",provinceBanner.getAtID()).putExtra("gID", id);
                    }else {
                        intent = new Intent(context, ProductDetailActivity_New.class).putExtra("gID", id);
                    }
                    if (intent != null){
                        context.startActivity(intent);
                    }
                }else {
                    ToastUtils.showToast("无效的商品ID",context);
                }
            }
        }
    }
}
