/*
 * Renders a shopping cart and its recommendations in one multi-type list, and the same class also
 * serves as the nested list of products inside each shop row. A shop row builds a child M_Adapter
 * that shares the context, the listener and that shop's checked-state list, and is told its group
 * position. The outer instance registers itself as the child adapters' click listener, so product
 * checkbox toggles and detail taps are handled against the outer groupChecked and childChecked
 * lists. Quantity changes reach CartActionListener.onCountChanged from two paths: typed edits
 * through a TextWatcher, and plus or minus presses through onTouch once the finger lifts.
 * setGroupChecked and setChildChecked must be called on the outer adapter before any shop row is
 * bound, because binding indexes them directly.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalsafen.R;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.bean.ShoppingCartBean;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.adapter.util.BaseMultiItemQuickAdapter;
import cn.dalsafen.ui.customview.CheckBoxText;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.NumberInputWatcher;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class M_Adapter extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> implements View.OnTouchListener, NumberInputWatcher.OnLimitListener, BaseQuickAdapter.OnItemChildClickListener{
  private Context context;
  /**
   * Layout position of the unusable-product row whose separator line is shown; rows at other
   * positions hide it.
   */
  private int selectedPosition;
  private boolean showClear;
  private boolean showEmpty;
  private boolean showRecommendHead;
  /**
   * Outer-adapter state: one flag per shop row, indexed by layout position.
   */
  private List<Boolean> groupChecked;
  /**
   * One list of product flags per shop row; each inner list is handed to that shop's child adapter
   * as its itemChecked, so both adapters see the same list.
   */
  private List<List<Boolean>> childChecked;
  /**
   * Set only on child adapters; indexed by the product's layout position inside the shop.
   */
  private List<Boolean> itemChecked;
  private CartActionListener listener;
  /**
   * Stays -1 on the outer adapter; a child adapter receives its shop's layout position here and
   * reports it with every count change.
   */
  private int groupPosition=-1;
  public M_Adapter(Context context,List<AdapterItem> data,CartActionListener listener) {
    super(data);
    this.context=context;
    this.listener=listener;
    // Integer view types returned by each AdapterItem.getItemType(); convert switches on the same
    // numbers.
    addItemType(16, R.layout.shopping_cart_item_item);
    addItemType(15, R.layout.shopping_cart_item_no_use);
    addItemType(14, R.layout.shoppingcart_item);
    addItemType(24, R.layout.product_item_v);
    addItemType(0, R.layout.recommend_product);
    addItemType(1, R.layout.shopping_cart_clear_item);

  }



  @Override
  protected void convert(BaseViewHolder viewHolder, AdapterItem item) {
    switch (item.getItemType()){
      case 14://店铺及其商品列表

        // Shadows the field: this is the shop row's own position in the outer list, used to index
        // groupChecked and childChecked, so those lists must line up with shop row positions.
        int groupPosition=viewHolder.getLayoutPosition();
        ShoppingCartBean.CartAryBean.NormalAryBean bean= (ShoppingCartBean.CartAryBean.NormalAryBean) item;
        viewHolder
          .setText(R.id.shopping_cart_bean_item_shop_name, ""+bean.getSShopName())
          .setVisible(R.id.shoppingcart_item_top_line,groupPosition!=0)
          .setChecked(R.id.shopping_cart_bean_item_checkbox, groupChecked.get(groupPosition))
          .addOnClickListener(R.id.shopping_cart_bean_item_checkbox)
          .addOnClickListener(R.id.shopping_cart_bean_item_shop_name_img)
          .addOnClickListener(R.id.shopping_cart_bean_item_shop_name);
        RecyclerView productList=viewHolder.getView(R.id.shopping_cart_bean_item_recyclerview);
        List<AdapterItem> list=new ArrayList<>();
        list.addAll(bean.getCPro());
        // A new child adapter is built on every bind, so a recycled shop row never keeps the
        // previous shop's products or checked state.
        M_Adapter adapter=new M_Adapter(context,list,listener);
        adapter.setItemChecked(childChecked.get(groupPosition));
        adapter.setGroupPosition(groupPosition);
        productList.setLayoutManager(new LinearLayoutManager(productList.getContext(),LinearLayoutManager.VERTICAL,false));
        productList.setAdapter(adapter);
        // Tag read back in onItemChildClick to recover which shop a product checkbox belongs to.
        productList.setTag(groupPosition);
        // Child clicks are routed to this outer instance, whose groupChecked and childChecked
        // lists are the ones updated.
        adapter.setOnItemChildClickListener(this);

        break;
      case 15://不可用商品
        ShoppingCartBean.CartAryBean.AbnormalAryBean unusableProduct= (ShoppingCartBean.CartAryBean.AbnormalAryBean) item;
        viewHolder.
          setVisible(R.id.shopping_cart_item_no_use_line,viewHolder.getLayoutPosition()==selectedPosition)
          .setText(R.id.shopping_cart_item_goods_name_nouse_no_use,unusableProduct.getGName())
          .setText(R.id.shopping_cart_item_goods_attr_no_use,unusableProduct.getMcAttr())
          .setText(R.id.shopping_cart_item_goods_price_no_use,"¥"+PriceUtils.trimPrice(unusableProduct.getGPrice()))
        ;
        ImageView img_no_use= viewHolder.getView(R.id.shopping_cart_item_item_pic_no_use);
        ImageUtils.loadImage(context,unusableProduct.getGPicture(),img_no_use,R.drawable.holder);
        break;
      case 16://可用商品


        ShoppingCartBean.CartAryBean.NormalAryBean.CProBean cartProduct= (ShoppingCartBean.CartAryBean.NormalAryBean.CProBean) item;
        int childPosition=viewHolder.getLayoutPosition();
        int actStatus=cartProduct.getaStatus();
        TextView countText=viewHolder.getView(R.id.shopping_cartt_item_item_num);
        // Holders are recycled, so the watchers attached for the previous product are removed
        // first; otherwise edits here would still report that product's positions.
        Object oldCountWatcher=countText.getTag(R.id.shopping_cartt_item_item_num);
        if (oldCountWatcher instanceof TextWatcher) {
          countText.removeTextChangedListener((TextWatcher) oldCountWatcher);
        }
        Object oldInputWatcher=viewHolder.getView(R.id.shopping_cartt_item_item_reduce).getTag();
        if (oldInputWatcher instanceof NumberInputWatcher) {
          countText.removeTextChangedListener((NumberInputWatcher) oldInputWatcher);
        }
        viewHolder
          .setText(R.id.shopping_cart_item_goods_name,cartProduct.getGName())
          .setText(R.id.shopping_cart_item_goods_attr,cartProduct.getMcAttr())
          .setText(R.id.shopping_cart_item_goods_price,"¥"+PriceUtils.trimPrice(cartProduct.getGPrice()))
          .setText(R.id.shopping_cartt_item_item_num,cartProduct.getGNum())
          .setVisible(R.id.shopping_cart_item_goods_time,actStatus==1?true:false)
          .addOnClickListener(R.id.shopping_cart_item_item_checkbox)
          .addOnClickListener(R.id.shopping_cart_item_item_rl);
        CheckBoxText checkBoxText= viewHolder.getView(R.id.shopping_cart_item_item_checkbox);
        checkBoxText.setChecked(itemChecked.get(childPosition));
        ImageView img = viewHolder.getView(R.id.shopping_cart_item_item_pic);
        ImageUtils.loadImage(context,cartProduct.getGPicture(),img,R.drawable.holder);
        // The watcher's max and min count fields carry the group and child positions; onTouch and
        // onLimitReached read them back as such.
        final NumberInputWatcher watcher = new NumberInputWatcher();
        watcher.setMaxCount(this.groupPosition);
        watcher.setMinCount(childPosition);
        RadioButton radioButtonReduce = viewHolder.getView(R.id.shopping_cartt_item_item_reduce);
        RadioButton radioButtonplus = viewHolder.getView(R.id.shopping_cart_item_item_plus);
        radioButtonReduce.setTag(watcher);
        radioButtonplus.setTag(watcher);
        // The rest count is kept only for active items (aStatus 1) whose act type is "1"; every
        // other case is forced to -1.
        if (cartProduct.getaStatus() == 1) {
          if (!"1".equals(cartProduct.getActType())) {
            cartProduct.setmRestNum(-1);
          }
        } else {
          cartProduct.setmRestNum(-1);
        }
        int rest = cartProduct.getmRestNum();
        // getWhNum must hold a decimal integer string, or parseInt throws NumberFormatException.
        int buyNums = Integer.parseInt(cartProduct.getWhNum());
        watcher.bind(
          radioButtonReduce,
          countText,
          radioButtonplus,
          true,
          rest != -1 ? Math.min(rest, buyNums) : buyNums
        );
        watcher.setOnValueLimitListener(this);
        // Returning false from onTouch leaves the buttons' own handling in place while tracking
        // press and release.
        radioButtonReduce.setOnTouchListener(this);
        radioButtonplus.setOnTouchListener(this);
        TextWatcher countWatcher = new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied field is reset to "1"; setText fires onTextChanged again with the new
            // text.
            if (TextUtils.isEmpty(countText.getText().toString())) {
              countText.setText("1");
            }
            // During a button press the flag set on ACTION_DOWN suppresses reports, so a held
            // press produces one report on ACTION_UP instead of one per step.
            if (!watcher.isValueChanged()) {
              listener.onCountChanged(M_Adapter.this.groupPosition, childPosition, countText.getText().toString());
            }
          }

          @Override
          public void afterTextChanged(Editable s) {

          }
        };
        // Stored under the view id key so the next bind of this holder can find and remove it.
        countText.setTag(R.id.shopping_cartt_item_item_num, countWatcher);
        countText.addTextChangedListener(countWatcher);
        break;
      case 24://商品item
        RecommendProductBean.ProAryBean recommendedProduct= (RecommendProductBean.ProAryBean) item;
        viewHolder
          .setText(R.id.product_item_title,recommendedProduct.getGName())
          .setText(R.id.product_item_price_1, PriceUtils.trimPrice(recommendedProduct.getGDiscountPrice()))
          .setText(R.id.product_item_price_2,"¥"+PriceUtils.trimPrice(recommendedProduct.getGPrices()))
        ;
        ImageView imageView = viewHolder.getView(R.id.product_item_img);
        ImageUtils.loadImage(context,recommendedProduct.getGThumBPic(),imageView,R.drawable.holder);
        break;
      case 0://推荐商品头部

        viewHolder.setVisible(R.id.recommend_product_line,!showEmpty);
        RelativeLayout relativeLayout= viewHolder.getView(R.id.recommend_product_head_ll);
        ViewGroup.LayoutParams layoutParams=relativeLayout.getLayoutParams();
        // The header stays in the list but collapses to zero height when hidden; otherwise it is
        // 60dp.
        layoutParams.height= showRecommendHead?(int) mContext.getResources().getDimension(R.dimen.dp60):0;
        break;
      case 1://尾部：清空不可用商品及空购物车
        RelativeLayout clearRow= viewHolder.getView(R.id.shoppingcart_clear_no_use_rl);
        LinearLayout linearLayout= viewHolder.getView(R.id.shoppingcart_clear_no_use_rl_empty);
        viewHolder.addOnClickListener(R.id.shoppingcart_clear_no_use_btn);
        // The clear button row and the empty-cart block are shown or hidden by height alone, using
        // the flags set before the next bind.
        if(showClear)
        clearRow.getLayoutParams().height=(int)mContext.getResources().getDimension(R.dimen.dp60);
        else
          clearRow.getLayoutParams().height=0;
        if(showEmpty){
          linearLayout.getLayoutParams().height=(int)mContext.getResources().getDimension(R.dimen.dp245);
        }else {
          linearLayout.getLayoutParams().height=0;
        }
        break;
    }
  }
  public void setSelectedPosition(int selectedPosition){
    this.selectedPosition=selectedPosition;
  }
  public void setShowClear(boolean b) {
    this.showClear=b;
  }

  public void setShowEmpty(boolean b) {
    this.showEmpty=b;
  }

  public void setShowRecommendHead(boolean b) {
    this.showRecommendHead=b;
  }

  public void setGroupChecked(List<Boolean> groupChecked) {
    this.groupChecked = groupChecked;
  }

  public List<Boolean> getGroupChecked() {
    return this.groupChecked;
  }

  public List<List<Boolean>> getChildChecked() {
    return this.childChecked;
  }
  public void setChildChecked(List<List<Boolean>> childChecked){this.childChecked=childChecked;}

  public void setItemChecked(List<Boolean> itemChecked) {
    this.itemChecked = itemChecked;
  }

  public int getGroupPosition() {
    return groupPosition;
  }

  public void setGroupPosition(int groupPosition) {
    this.groupPosition = groupPosition;
  }

  public interface CartActionListener {
    void onCountChanged(int groupPosition, int childPosition, String count);

    void onItemCheckChanged(int groupPosition, boolean check);
    void onAllCheckChanged(boolean check);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if(view.getId()==R.id.shopping_cart_item_item_checkbox){
      CheckBoxText checkBoxText= (CheckBoxText) view;
      // Expects the checkbox to sit two levels below the child RecyclerView, whose tag holds the
      // shop position set during binding.
      RecyclerView recyclerView= (RecyclerView) view.getParent().getParent();
      int groupPosition= (int) recyclerView.getTag();
      // Flips the flag in the shared list, which is the same list the child adapter reads as
      // itemChecked.
      childChecked.get(groupPosition).set(position,!childChecked.get(groupPosition).get(position));
      if(adapter instanceof M_Adapter){
        ((M_Adapter) adapter).setItemChecked(childChecked.get(groupPosition));
        checkBoxText.setChecked(childChecked.get(groupPosition).get(position));
      }
      // A shop counts as checked only when none of its products is unchecked, so a shop with an
      // empty product list counts as checked.
      groupChecked.set(groupPosition,!(childChecked.get(groupPosition).contains(false)));
      listener.onItemCheckChanged(groupPosition,groupChecked.get(groupPosition));
      // The whole cart counts as checked only when every shop is checked.
      listener.onAllCheckChanged(!(groupChecked.contains(false)));

    }else if(view.getId()==R.id.shopping_cart_item_item_rl){
      if(adapter instanceof M_Adapter){
        int groupPosition=((M_Adapter) adapter).getGroupPosition();
        // Runs on the outer instance, so mData holds shop beans; the child adapter's group
        // position picks the shop and position picks the product.
        ShoppingCartBean.CartAryBean.NormalAryBean.CProBean bean= ((ShoppingCartBean.CartAryBean.NormalAryBean) mData.get(groupPosition)).getCPro().get(position);
        String gID=bean.getGID();
        Intent intent = new Intent(context, ProductDetailActivity_New.class);

        intent.putExtra("gID", gID);
        // Active items also pass the activity type and id; getActType must then parse as an
        // integer.
        if (bean.getaStatus() == 1) {
          intent.putExtra("aType", Integer.parseInt(bean.getActType()))
          .putExtra("atID", bean.getActID());
        }
        context.startActivity(intent);
      }

    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
      case R.id.shopping_cartt_item_item_reduce:
      case R.id.shopping_cart_item_item_plus:
        // ACTION_DOWN marks a press in progress so the text watcher stays silent while the button
        // changes the count.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          NumberInputWatcher watcher = (NumberInputWatcher) v.getTag();
          watcher.setValueChanged(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          NumberInputWatcher watcher = (NumberInputWatcher) v.getTag();
          // On release the repeat stops and a single count change is reported if the press changed
          // the value; the flag is then cleared so later typed edits report again.
          watcher.stopRepeat();
          if (watcher.isValueChanged()) {
            listener.onCountChanged(watcher.getMaxCount(), watcher.getMinCount(), watcher.getCountView().getText().toString());
          }
          watcher.setValueChanged(false);
        }
        break;
    }
    // Returning false leaves the event unconsumed.
    return false;
  }
  @Override
  public void onLimitReached(NumberInputWatcher view) {
    int childPosition = view.getMinCount();
    // Runs on a child adapter, so mData holds products; a rest count of -1 shows the
    // buy_num_too_large message and any other value shows buy_than_limit.
    if (((ShoppingCartBean.CartAryBean.NormalAryBean.CProBean) mData.get(childPosition)).getmRestNum() == -1) {
      ToastUtils.showToast(context, context.getString(R.string.buy_num_too_large), Toast.LENGTH_SHORT);
    } else {
      ToastUtils.showToast(context, context.getString(R.string.buy_than_limit), Toast.LENGTH_SHORT);
    }
  }
}
