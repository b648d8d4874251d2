/*
 * Binds the home list: each item's type code (0–14) picks a layout in the constructor, and convert
 * casts the item to the matching bean and fills that layout. Almost every section's root view gets
 * a fixed integer tag, and several sections build a nested horizontal RecyclerView from the bean's
 * list. One countdown is shared by all flash-sale rows: it is created on the first bind of a type
 * 3 row, and its state decides both the tip text and the status handed to the nested adapter. The
 * two position lists must be set before type 11 or 13 rows bind, because they pick the left or
 * right spacing.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.MainDataEntity;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import cn.dalsafen.ui.customview.F1RL;
import cn.dalsafen.ui.customview.TimeCounterGreen;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;
import cn.dalsafen.ui.fragment.MainFragment1;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Title: M1_Adapter
 * Description:
 * The First Fragment's adapter.
 */
public class M1_Adapter extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> implements View.OnClickListener, TimeCounterGreen.GreenTimeEndListener{

    /**
     * Gives the start, end and current times for the countdown and is told through onFinish when
     * the countdown ends.
     */
    private CounterCallback callback;
    /**
     * Created only once, on the first type 3 bind, and kept after that; later binds do not read
     * the times again while this is non-null.
     */
    private TimeCounterGreen counter;
    /**
     * 0 before the sale starts, 1 while it runs, 2 after it ends; set from the times or from
     * outside through setCounterState.
     */
    private int counterState;
    /**
     * Layout positions of type 11 rows in display order; the parity of an entry's index picks its
     * column, so an even index means the left column.
     */
    private List<Integer> item11Positions;
    /**
     * Layout positions of type 13 rows, used the same way as item11Positions to choose card
     * margins.
     */
    private List<Integer> item13Positions;
    /**
     * Holds the banner pager from the most recent type 2 bind so the mask click can move it.
     */
    private RollViewPager bannerPager;
    /**
     * The codes given here must match what each data item returns from getItemType, or convert
     * will cast to the wrong bean.
     */
    public M1_Adapter(List<AdapterItem> data,CounterCallback callback) {
        super(data);
        this.callback = callback;
        addItemType(0, R.layout.f1_item1);
        addItemType(1,R.layout.f1_item2_item);
        addItemType(2,R.layout.f1_item3);
        addItemType(3,R.layout.f1_item4);
        addItemType(4,R.layout.f1_item5);
        addItemType(5,R.layout.f1_item6);
        addItemType(6,R.layout.f1_item7);
        addItemType(7, R.layout.f1_holiday_header);
        addItemType(8, R.layout.f1_holiday_item);
        addItemType(9,R.layout.f1_item10);
        addItemType(10,R.layout.f1_item11);
        addItemType(11,R.layout.f1_item11_item);
        addItemType(12,R.layout.f1_item12);
        addItemType(13,R.layout.f1_item12_item);
        addItemType(14,R.layout.f1_item13_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // Padding and tags for types 1, 11 and 13 depend on this absolute layout position, not on
        // the item's index within its section.
        final int position = helper.getLayoutPosition();
        if (item.getItemType() == 0){
            F1RL f1rl = helper.getView(R.id.f1_item1_rl);
            f1rl.setTag(0);
        }else if (item.getItemType() == 1){
            MainDataEntity.ClassAryBean model = (MainDataEntity.ClassAryBean)item;
            //the special tag recognize the special item.
            View line = helper.getView(R.id.f1_item2_item_rl);
            //top line
             if (position >= 1 && position <= 4){
                line.setTag(1);
             }else if (position >= 5 && position <= 8){
                line.setTag(2);
            }


            helper.addOnClickListener(R.id.f1_item2_item_rl);
            int dp10p = (int) mContext.getResources().getDimension(R.dimen.dp10);
            int dp20p = (int) mContext.getResources().getDimension(R.dimen.dp20);
            int dp30p = (int) mContext.getResources().getDimension(R.dimen.dp30);
            int dp05p = (int) mContext.getResources().getDimension(R.dimen.dp05);
            int dp08p = (int) mContext.getResources().getDimension(R.dimen.dp08);
            // Outer cells get the widest outside padding, so position 1 gets 30 on the left and
            // position 4 gets 30 on the right; positions 3, 7 and any other position fall to the
            // last branch.
            if (position == 1 || position == 5){
                line.setPadding(dp30p,dp05p,0,dp08p);
            }else if (position == 4 || position == 8){
                line.setPadding(0,dp05p,dp30p,dp08p);
            }else if (position == 2|| position == 6){
                line.setPadding(dp20p,dp05p,dp10p,dp08p);
            }else {
                line.setPadding(dp10p,dp05p,dp20p,dp08p);
            }
            ImageView icon = helper.getView(R.id.f1_item2_item_icon);
            ImageUtils.loadImage(mContext,model.getCdImg(),icon,R.drawable.holder);
            helper.setText(R.id.f1_item2_item_txt,model.getCName());
        }else if(item.getItemType() == 2){
            View link = helper.getView(R.id.f1_item3_ll);
            link.setTag(3);
            //add click listener on rolling mask layout.
            helper.getView(R.id.f1_item3_mask).setOnClickListener(this);
            MainDataEntity.BannerBean model = (MainDataEntity.BannerBean)item;
            List<MainDataEntity.BannerAryBean> list = model.getBannerAry();
            // A new banner adapter is built on every bind, so the pager always shows this bean's
            // current list.
            bannerPager = helper.getView(R.id.f1_item3_rollviewpager);
            F1BannerAdapter adapter = new F1BannerAdapter(mContext,bannerPager,list);
            bannerPager.setAdapter(adapter);
        }else if(item.getItemType() == 3){
            MainDataEntity.FlashsaleAryBean model = (MainDataEntity.FlashsaleAryBean) item;
           LinearLayout link = helper.getView(R.id.f1_item4_ll);
            link.setTag(4);
            ImageView more = helper.getView(R.id.f1_item4_img);
            ImageUtils.loadImage(mContext,model.getbImg(),more,R.drawable.holder);
            helper.addOnClickListener(R.id.f1_item4_more_rl)
                    .addOnClickListener(R.id.f1_item4_img);
            TextView tip = helper.getView(R.id.f1_item4_counter_tip);

            //counter text
            if (counter == null) {
                // The array is read as [current time, start time, end time].
                long[]  mTimes = callback.getCounterTimes();
                counter = helper.getView(R.id.f1_item4_counter);
                long time = mTimes[0];
                long startTime = mTimes[1];
                long endTime = mTimes[2];
                // For example, now=100, start=200 and end=300 gives state 0 with a countdown to
                // 200; now=250 gives state 1 with a countdown to 300; now=300 stops the counter
                // and gives state 2.
                if (time < startTime) {
                    counter.setTime(startTime,time,mContext);
                    counter.setTimeEnd(this);
                    counter.start();
                    counterState = 0;
                }else if(time >= startTime && time < endTime) {
                    counter.setTime(endTime,time,mContext);
                    counter.setTimeEnd(this);
                    counter.start();
                    counterState = 1;
                }else if (time >= endTime){
                    counter.stop();
                    counterState = 2;
                }
                // Registers this adapter as the end listener in every branch, including the
                // already-ended one.
                counter.setTimeEnd(this);
            }
            // This runs on every bind, so a state changed through setCounterState shows up the
            // next time the row binds, even though the counter is not rebuilt.
            if (counterState == 0){
                tip.setText("距离开始时间");
            }else if (counterState == 1){
                tip.setText("距离结束时间");
            }else if (counterState == 2){
                tip.setText("活动已经结束");
            }

            //set recyclerview's adapter.
            RecyclerView rv = helper.getView(R.id.f1_item4_recyclerview);
            List<AdapterItem> data = new ArrayList<>();
            data.addAll(model.getActivityAry());
            // An extra item with type 1 and id 0 is added to the copy only when there are more
            // than five activities: five gives five entries, six gives seven. The bean's own list
            // is left as it is.
            if (data.size() > 5){
                data.add(new AdapterItem() {
                    @Override
                    public long getId() {
                        return 0;
                    }
                    @Override
                    public int getItemType() {
                        return 1;
                    }
                });
            }
            F1_Item4_Adatper adapter = new F1_Item4_Adatper(data);
            // The nested adapter gets the same state as the tip, so its items match the countdown
            // phase.
            adapter.setStatus(counterState);
            adapter.setActivityId(model.getPbID());
            rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            rv.setAdapter(adapter);
        }else if (item.getItemType() == 4) {
            LinearLayout link = helper.getView(R.id.f1_item5_ll);
            link.setTag(5);
            ImageView icon = helper.getView(R.id.f1_item5_img);
            helper.addOnClickListener(R.id.f1_item5_img)
                    .addOnClickListener(R.id.f1_item5_more_rl);
            MainDataEntity.TreasureAryBeanX model = (MainDataEntity.TreasureAryBeanX)item;
            if (!TextUtils.isEmpty(model.getBannerImg())) {
                ImageUtils.loadImage(mContext, model.getBannerImg(), icon, R.drawable.product_fresh_inner);
            }
            RecyclerView rv = helper.getView(R.id.f1_item5_recyclerview);
            List<AdapterItem> data = new ArrayList<>();
            data.addAll(model.getTreasureAry());
            // This section adds the extra item at five or more entries, so exactly five treasures
            // become six entries.
            if (data.size() >= 5){
                data.add(new AdapterItem() {
                    @Override
                    public long getId() {
                        return 0;
                    }
                    @Override
                    public int getItemType() {
                        return 1;
                    }
                });
            }
            F1_Item5_Adatper adapter = new F1_Item5_Adatper(data);
            rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            rv.setAdapter(adapter);
        }else if(item.getItemType() == 5){
            LinearLayout link = helper.getView(R.id.f1_item6_ll);
            link.setTag(6);
            helper.addOnClickListener(R.id.f1_item6_rl);
        }else if (item.getItemType() == 6){
            //hit group.
            LinearLayout link = helper.getView(R.id.f1_item7_ll);
            link.setTag(7);
            helper.addOnClickListener(R.id.f1_item7_more);
            MainDataEntity.PTBean model = (MainDataEntity.PTBean) item;
            List<AdapterItem> data = new ArrayList<>();
            data.addAll(model.getPtBeans());
            // Uses the same five-or-more rule as the treasure section.
            if (data.size() >= 5){
               data.add(new AdapterItem() {
                   @Override
                   public long getId() {
                       return 0;
                   }
                   @Override
                   public int getItemType() {
                       return 1;
                   }
               });
            }
            RecyclerView recyclerView = helper.getView(R.id.f1_item7_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            F1_Item7_Adapter adapter = new F1_Item7_Adapter(data);
            recyclerView.setAdapter(adapter);
        } else if (item.getItemType() == 7) {
            View link = helper.getView(R.id.f1_holiday_header_rl);
            link.setTag(8);
            MainDataEntity.SpecialBean model = (MainDataEntity.SpecialBean) item;
            GifImageView header = helper.getView(R.id.f1_holiday_header_img);
            ImageUtils.loadGlideImage(mContext, model.getTaImg(), header, R.drawable.holder,1);
            helper.addOnClickListener(R.id.f1_holiday_header_img);
        } else if (item.getItemType() == 8) {
            RelativeLayout link = helper.getView(R.id.f1_holiday_item_rl);
            link.setTag(9);
            MainDataEntity.SpecialBean.SProBean model = (MainDataEntity.SpecialBean.SProBean) item;
            ImageView icon = helper.getView(R.id.f1_holiday_item_img);
            ImageUtils.loadImage(mContext,model.getGThumbPic(),icon,R.drawable.holder);
            helper.setText(R.id.f1_holiday_item_name, model.getGName())
                    .setText(R.id.f1_holiday_item_price, "¥" + PriceUtils.trimPrice(model.getTapMinPrice()))
                    .setText(R.id.f1_holiday_item_price2, "同行价 ¥" + PriceUtils.trimPrice(model.getGPrices()))
                    .setText(R.id.f1_holiday_item_where, "产地 " + model.getRegion_name())
                  .addOnClickListener(R.id.f1_holiday_item_rl);
        }else if (item.getItemType() == 9) {
            LinearLayout link = helper.getView(R.id.f1_item10_ll);
            link.setTag(10);helper.addOnClickListener(R.id.f1_item10_more_rl)
                    .addOnClickListener(R.id.f1_item10_img);
            MainDataEntity.NewBean model = (MainDataEntity.NewBean)item;
            RecyclerView rv = helper.getView(R.id.f1_item10_recyclerview);
            List<AdapterItem> data = new ArrayList<>();
            data.addAll(model.getBeans());
            // Uses the more-than-five rule, like the flash-sale section.
            if (data.size() > 5){
                data.add(new AdapterItem() {
                    @Override
                    public long getId() {
                        return 0;
                    }
                    @Override
                    public int getItemType() {
                        return 1;
                    }
                });
            }
            F1_Item10_Adatper adapter = new F1_Item10_Adatper(data);
            rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            rv.setAdapter(adapter);
        }else if (item.getItemType() == 10) {
            LinearLayout link = helper.getView(R.id.f1_item11_ll);
            link.setTag(11);
        }else if (item.getItemType() == 11){
            int dp10p = (int) mContext.getResources().getDimension(R.dimen.dp10);
            int dp05p = (int) mContext.getResources().getDimension(R.dimen.dp05);
            helper.addOnClickListener(R.id.f1_item11_rl);
            RelativeLayout link = helper.getView(R.id.f1_item11_rl);
            // Rows missing from the list keep whatever padding and tag their recycled view had.
            // For example, index 3 is odd, so it gets the right-column padding and tag 13; an even
            // index of 4 or more gets left padding but no tag.
            if (item11Positions.contains(position)){
                int index = item11Positions.indexOf(position);
                if (index%2 == 0){
                   link.setPadding(dp10p,0,dp05p,dp10p);
                    if (index  == 0){
                        link.setTag(12);
                    }else if (index == 2) {
                        link.setTag(13);
                    }
                }else {
                    link.setPadding(dp05p,0,dp10p,dp10p);
                    if (index == 1){
                        link.setTag(12);
                    }else {
                        link.setTag(13);
                    }
                }
            }
            MainDataEntity.HotCityBean model = (MainDataEntity.HotCityBean)item;
            helper.setText(R.id.f1_item11_city_name , model.getRegion_name());
            ImageView icon = helper.getView(R.id.f1_item11_item_icon);
            ImageUtils.loadImage(mContext,model.getGriImg(),icon,R.drawable.holder);
            RelativeLayout desRl = helper.getView(R.id.f1_item11_item_des_rl);
            if (!TextUtils.isEmpty(model.getGriExplain())) {
                desRl.setVisibility(View.VISIBLE);
                // The empty-string prefix turns the explanation into text before it is set.
                helper.setText(R.id.f1_item11_item_des, "" + model.getGriExplain());
            }else {
                // With no explanation, the description box is removed from layout instead of
                // staying as blank space.
                desRl.setVisibility(View.GONE);
            }
        }else if (item.getItemType() == 12){
            LinearLayout link = helper.getView(R.id.f1_item12_ll);
            link.setTag(14);
        }else if (item.getItemType() == 13){
            RelativeLayout link = helper.getView(R.id.f1_item12_rl);
            link.setTag(15);
            CardView card = helper.getView(R.id.f1_item12_cardview);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
            int dp10p = (int) mContext.getResources().getDimension(R.dimen.dp10);
            int dp05p = (int) mContext.getResources().getDimension(R.dimen.dp05);
            // Even index puts the card in the left column (10 left, 5 right) and odd index in the
            // right column; margins are only changed for positions in the list.
            if (item13Positions.contains(position)) {
                int index = item13Positions.indexOf(position);
                if (index %2 == 0){
                   params.setMargins(dp10p,0,dp05p,dp10p);
                    card.setLayoutParams(params);
                }else {
                   params.setMargins(dp05p,0,dp10p,dp10p);
                    card.setLayoutParams(params);
                }
            }
            // Type 13 items that are not this bean keep the layout and margins but get no text or
            // image.
            if (item instanceof RecommendProductBean.ProAryBean) {
                RecommendProductBean.ProAryBean model = (RecommendProductBean.ProAryBean) item;
                if (!TextUtils.isEmpty(model.getGName())) {
                    card.setVisibility(View.VISIBLE);
                    helper.setText(R.id.f1_item12_item_product_name, model.getGName())
                            .setText(R.id.f1_item12_item_product_price_old, "同行价 ¥" + PriceUtils.trimPrice(model.getGPrices()))
                            .setText(R.id.f1_item12_item_product_price_new1, "¥" + PriceUtils.trimPrice(model.getGDiscountPrice()));

                    ImageView img = helper.getView(R.id.f1_item12_item_product_img);
                    ImageUtils.loadImage(mContext, model.getGThumbPic(), img, R.drawable.holder);
                }else {
                    // A product with an empty name hides the card but keeps its cell in the grid.
                    card.setVisibility(View.GONE);
                }
            }

        }else if (item.getItemType() == 14) {
           helper.addOnClickListener(R.id.f1_bottom_kill)
                    .addOnClickListener(R.id.f1_bottom_together)
                    .addOnClickListener(R.id.f1_bottom_other_country);
            View link = helper.getView(R.id.f1_bottom_ll);
            link.setTag(16);
            // Reads the name from the fragment's shared instance each time this row binds; an
            // empty name hides that button.
            String name = MainFragment1.getInstance().getLastClassName();
            if (TextUtils.isEmpty(name)) {
                helper.setVisible(R.id.f1_bottom_other_country, false);
            } else {
                helper.setVisible(R.id.f1_bottom_other_country, true)
                        .setText(R.id.f1_item13_out_name, name);
            }
        }
    }

    //set counter status.
    public void setCounterState(int state){
        // Changes only the stored state; the running counter is not restarted, so the new state
        // takes effect on the next type 3 bind.
        this.counterState = state;
    }

    /**
     * Returns null until a type 3 row has been bound.
     */
    public TimeCounterGreen getCounter() {
        return counter;
    }

    /**
     * Implemented by the host: getCounterTimes is read once when the counter is created, and
     * onTimeEnd is called when the counter finishes.
     */
    public interface CounterCallback {
        void onTimeEnd();
        long[] getCounterTimes();
    }

    public void setItem13Positions(List<Integer> item13Positions) {
        this.item13Positions = item13Positions;
    }

    public void setItem11Positions(List<Integer> item11Positions) {
        this.item11Positions = item11Positions;
    }

   @Override
    public void onFinish() {
        // Passes the counter's end event straight to the host; this adapter does not change
        // counterState itself.
        callback.onTimeEnd();
    }

   //stop counter
    public void stopCounter(){
       // Does nothing if no flash-sale row has been bound yet.
       if (counter != null) {
           counter.stop();
       }
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f1_item3_mask:
                // The nested checks skip the click when no banner has been bound or its pager has
                // no pages; otherwise it scrolls to the next page with animation.
                if (bannerPager != null)
                    if (bannerPager.getViewPager() != null)
                        if (bannerPager.getViewPager().getChildCount() > 0)
                            bannerPager.getViewPager().setCurrentItem(bannerPager.getViewPager().getCurrentItem() + 1,true);
                break;
        }
    }
}
