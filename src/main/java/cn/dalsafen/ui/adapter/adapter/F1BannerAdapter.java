/*
 * A looping banner pager that inflates one card per banner and loads its image. A tap on the card
 * of the current page records an analytics event and opens a screen chosen by the banner's type. A
 * tap on any other card scrolls the pager forward one page instead.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.MainDataEntity;
import cn.dalsafen.ui.activity.HolidayActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.ProductDetailTogetherActivity_New;
import cn.dalsafen.ui.activity.StoreActivity;
import cn.dalsafen.ui.activity.WebActivity;
import cn.dalsafen.ui.customview.viewpager.adapter.LoopPagerAdapter;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class F1BannerAdapter extends LoopPagerAdapter implements View.OnClickListener {

    private Context context;
    private List<MainDataEntity.BannerAryBean> banners;

    public F1BannerAdapter(Context context, RollViewPager vp, List<MainDataEntity.BannerAryBean> banners) {
        super(vp);
        this.context = context;
        this.banners = banners;
    }

    /**
     * Inflates a card for the given position and stores that position in the card's tag for
     * onClick.
     */
    @Override
    public View createItemView(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.f1_item3_item, container, false);
        ImageView imageView = ButterKnife.findById(view, R.id.image);
        CardView cardView = ButterKnife.findById(view, R.id.cardview);
        cardView.setTag(position);
        cardView.setOnClickListener(this);
        MainDataEntity.BannerAryBean bean = banners.get(position);
        ImageUtils.loadGlideImage(context, bean.getBImg(), imageView, R.drawable.holder, 1);
        return view;
    }

    /**
     * Reports the number of banners; the looping base class works from this value.
     */
    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public void onClick(View view) {
        // Only views whose tag is an Integer, such as the cards from createItemView, are handled.
        if (view.getTag() != null && view.getTag() instanceof Integer) {
            int currentItem = getRollViewPager().getViewPager().getCurrentItem();
            int pos = (int) view.getTag();
            // The pager index keeps growing as it loops, so it is reduced modulo the banner count.
            // For example, with 3 banners and current item 7, 7 % 3 = 1, so only the card tagged 1
            // opens.
            if (currentItem % banners.size() == pos) {
                MobclickAgent.onEvent(view.getContext(), StatusCodes.using_banner);
                MainDataEntity.BannerAryBean bannerAryBean = banners.get(pos);
                // Navigation happens only when the banner has a non-empty image URL.
                if (!TextUtils.isEmpty(bannerAryBean.getBImg())) {
                    String valueID = bannerAryBean.getBValueID();
                    String atID = bannerAryBean.getbActivityID();
                    String url = bannerAryBean.getbUrl();
                    Intent intent = null;
                    Context context = view.getContext();
                    // Type "0" and "3" open product detail (type "3" also sends activity data),
                    // "1" opens a store, "2" opens the together-detail screen, and "4" opens the
                    // holiday screen.
                    if ("0".equals(bannerAryBean.getBType())) {
                        intent = new Intent(context, ProductDetailActivity_New.class).putExtra("gID", valueID);
                    } else if ("1".equals(bannerAryBean.getBType())) {
                        intent = new Intent(context, StoreActivity.class).putExtra("storeId", valueID);
                    } else if ("2".equals(bannerAryBean.getBType())) {
                        intent = new Intent(context, ProductDetailTogetherActivity_New.class).putExtra("gID", valueID);
                    } else if ("3".equals(bannerAryBean.getBType())) {
                        intent = new Intent(context, ProductDetailActivity_New.class).putExtra("aType", "1").putExtra("atID", atID).putExtra("gID", valueID);
                    } else if ("4".equals(bannerAryBean.getBType())) {//节日
                        intent = new Intent(context, HolidayActivity.class).putExtra("aType", "3").putExtra("taID", atID);
                    } else if ("5".equals(bannerAryBean.getBType())) {
                        // Type "5" prefers a web page when a URL is set, then falls back to the
                        // product id, and shows a toast when both are empty.
                        if (TextUtils.isEmpty(url)) {
                            if (!TextUtils.isEmpty(valueID)) {
                                intent = new Intent(context, ProductDetailActivity_New.class).putExtra("gID", valueID);
                            } else {
                                ToastUtils.showToast(context.getResources().getString(R.string.invalid_id), context);
                            }
                        } else {
                            intent = new Intent(context, WebActivity.class).putExtra("url", url);
                        }
                    }

                    // Unknown types and the toast case leave intent null, so nothing is started.
                    if (intent != null) {
                        context.startActivity(intent);
                    }

                } else if (view.getTag() != null && view.getTag() instanceof Integer) {
                }
            } else {
                // A tapped card that is not the current page smoothly advances the pager by one
                // page.
                getRollViewPager().getViewPager().setCurrentItem(currentItem + 1, true);
            }
        }
    }
}
