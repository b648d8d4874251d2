/*
 * Fills a looping pager with pages of up to three guessed products each, taking page n's items
 * from list indexes 3n to 3n+2. getRealCount tells the pager how many pages exist by rounding the
 * list size up to a multiple of three. createItemView inflates a fresh page, shows one, two or
 * three slots and binds the image, name, discount price and list price into each filled slot.
 * Clicking a filled slot opens the product detail screen for that item's ID.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProductDetailBean;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.customview.viewpager.adapter.LoopPagerAdapter;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import java.util.List;

/**
 * 猜你喜欢
 */

public class LikeViewPagerAdapter_PD extends LoopPagerAdapter implements View.OnClickListener {

    /**
     * Held by reference; setGuesses swaps it and notifies the pager so the page count is worked
     * out again.
     */
    private List<ProductDetailBean.ProInfoBean.GuessBean> guesses;

    public LikeViewPagerAdapter_PD(RollViewPager viewPager, List<ProductDetailBean.ProInfoBean.GuessBean> guesses) {
        super(viewPager);
        this.guesses = guesses;
    }

    public void setGuesses(List<ProductDetailBean.ProInfoBean.GuessBean> guesses) {
        this.guesses = guesses;
        notifyDataSetChanged();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_pd_like_item, container, false);

        LinearLayout ll1 = ButterKnife.findById(view, R.id.pd_like_item_ll1);
        ImageView img1 = ButterKnife.findById(view, R.id.pd_like_item_img1);
        TextView name1 = ButterKnife.findById(view, R.id.pd_like_item_name1);
        TextView price1 = ButterKnife.findById(view, R.id.pd_like_item_price1);
        TextView oldPrice1 = ButterKnife.findById(view, R.id.pd_like_item_old_price1);

        LinearLayout ll2 = ButterKnife.findById(view, R.id.pd_like_item_ll2);
        ImageView img2 = ButterKnife.findById(view, R.id.pd_like_item_img2);
        TextView name2 = ButterKnife.findById(view, R.id.pd_like_item_name2);
        TextView price2 = ButterKnife.findById(view, R.id.pd_like_item_price2);
        TextView oldPrice2 = ButterKnife.findById(view, R.id.pd_like_item_old_price2);

        LinearLayout ll3 = ButterKnife.findById(view, R.id.pd_like_item_ll3);
        ImageView img3 = ButterKnife.findById(view, R.id.pd_like_item_img3);
        TextView name3 = ButterKnife.findById(view, R.id.pd_like_item_name3);
        TextView price3 = ButterKnife.findById(view, R.id.pd_like_item_price3);
        TextView oldPrice3 = ButterKnife.findById(view, R.id.pd_like_item_old_price3);

        ProductDetailBean.ProInfoBean.GuessBean guess1 = null, guess2 = null, guess3 = null;
        // The slot count comes from how far the page's end index passes the list size: with 7
        // guesses page 1 needs 6 and gets three (indexes 3 to 5), while page 2 needs 9, is 2 short
        // and gets one (index 6); with 8 guesses page 2 is 1 short and gets two.
        if (guesses.size() >= (position + 1) * 3) {
            //有三个
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            guess1 = guesses.get(position * 3);
            guess2 = guesses.get(position * 3 + 1);
            guess3 = guesses.get(position * 3 + 2);
        } else if ((position + 1) * 3 - guesses.size() == 1) {
            //有两个
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots stay in
            // their columns.
            ll3.setVisibility(View.INVISIBLE);
            guess1 = guesses.get(position * 3);
            guess2 = guesses.get(position * 3 + 1);
            guess3 = null;
        } else if ((position + 1) * 3 - guesses.size() == 2) {
            //有一个
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.INVISIBLE);
            ll3.setVisibility(View.INVISIBLE);
            guess1 = guesses.get(position * 3);
            guess2 = null;
            guess3 = null;
        }
        // A page whose end is three or more past the list size matches no branch above, so all
        // three guesses stay null and nothing is bound.
        if (guess1 != null) {
            ImageUtils.loadImage(container.getContext(), guess1.getGThumbPic(), img1, R.drawable.holder);
            name1.setText(guess1.getGName());
            price1.setText("¥" + PriceUtils.trimPrice(guess1.getGDiscountPrice()));
            oldPrice1.setText("¥" + PriceUtils.trimPrice(guess1.getGPrices()));
            ll1.setOnClickListener(this);
            ll1.setTag(guess1);
        }
        if (guess2 != null) {
            ImageUtils.loadImage(container.getContext(), guess2.getGThumbPic(), img2, R.drawable.holder);
            name2.setText(guess2.getGName());
            price2.setText("¥" + PriceUtils.trimPrice(guess2.getGDiscountPrice()));
            oldPrice2.setText("¥" + PriceUtils.trimPrice(guess2.getGPrices()));
            ll2.setOnClickListener(this);
            ll2.setTag(guess2);
        } else {
            // An empty slot gets a non-guess tag and no click listener, so onClick ignores it.
            ll2.setTag(1);
        }
        if (guess3 != null) {
            ImageUtils.loadImage(container.getContext(), guess3.getGThumbPic(), img3, R.drawable.holder);
            name3.setText(guess3.getGName());
            price3.setText("¥" + PriceUtils.trimPrice(guess3.getGDiscountPrice()));
            oldPrice3.setText("¥" + PriceUtils.trimPrice(guess3.getGPrices()));
            ll3.setOnClickListener(this);
            ll3.setTag(guess3);
        } else {
            ll3.setTag(1);
        }

        return view;
    }

    @Override
    public int getRealCount() {
        // Pages are size / 3 rounded up: 7 guesses give 7 / 3 = 2, and since 7 > 6 one more page
        // is added, making 3; 6 guesses give exactly 2; null or empty gives 0.
        int size;
        if (guesses == null || guesses.size() == 0) {
            size = 0;
        } else {
            size = guesses.size() / 3;
            if (guesses.size() > size * 3) {
                size++;
            }
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        // Only tags holding a guess lead anywhere; the guess's ID goes to
        // ProductDetailActivity_New as the "gID" extra, started from the slot's own context.
        if (v.getTag() != null && v.getTag() instanceof ProductDetailBean.ProInfoBean.GuessBean) {
            String gID = ((ProductDetailBean.ProInfoBean.GuessBean) v.getTag()).getGID();
            Intent intent = new Intent(v.getContext(), ProductDetailActivity_New.class)
                    .putExtra("gID", gID);
            v.getContext().startActivity(intent);
        }
    }
}
