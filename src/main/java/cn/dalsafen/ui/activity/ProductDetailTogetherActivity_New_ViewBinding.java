/*
 * Binds the views of a product detail screen with group-buy options to fields of its activity, and
 * routes their clicks to the activity. The constructor looks up each view by id in the source view
 * and stores it in the activity's field. For fifteen views it also installs a debounced click
 * listener that forwards the click to the activity's single onClick method. It keeps those
 * clickable views in its own fields so that unbind can later clear the activity's fields and
 * detach every listener. The target field ties the two steps together: unbind works only once per
 * binding, while the target is still set.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.PDScrollView;
import cn.dalsafen.ui.customview.TimeCounterGreen;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.WebView;

/**
 * Implements the library's Unbinder contract. Create it once with the activity and its inflated
 * root view, then call unbind exactly once, typically when the activity is torn down.
 */
public class ProductDetailTogetherActivity_New_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Once it is null, any later unbind call fails at
   * once instead of touching released views.
   */
  private ProductDetailTogetherActivity_New target;

  /**
   * Each of the fifteen View fields holds a view that has a click listener, so unbind can remove
   * that listener. Views bound without a listener need no field here, because unbind reaches them
   * only through the activity.
   */
  private View pdShareView;

  private View pdCollectView;

  private View pdShare1View;

  private View pdCollect1View;

  private View buyNow1View;

  private View buyNowView;

  private View buyNow5View;

  private View buyNow2View;

  private View joinImgView;

  private View ptOverView;

  private View pdShareTxtView;

  private View pdCollectTxtView;

  private View go2StoreView;

  private View chatView;

  private View rulerView;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated into
   * source. Each lookup throws if its id is missing or the view has the wrong class, so a layout
   * change that drops or retypes one view fails here, not later.
   */
  @UiThread
  public ProductDetailTogetherActivity_New_ViewBinding(ProductDetailTogetherActivity_New target,
      View source) {
    // Every anonymous listener below uses the constructor parameter target, not this field. So the
    // listeners keep the activity reachable until unbind detaches them.
    this.target = target;

    // The quoted string only names the field in the error thrown when the lookup fails. It has no
    // effect on a successful bind.
    target.pdRL = Utils.findRequiredViewAsType(source, R.id.pd_rl, "field 'pdRL'", RelativeLayout.class);
    target.pdNum = Utils.findRequiredViewAsType(source, R.id.pd_num, "field 'pdNum'", TextView.class);
    target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.public_title_bar_base_rl, "field 'titleBarRl'", RelativeLayout.class);
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.pd_viewpager, "field 'mRollViewPager'", RollViewPager.class);
    // Clickable views are found first as a plain View and then cast. The untyped reference is kept
    // for the listener and for unbind, while the activity gets the typed one.
    pdShareView = Utils.findRequiredView(source, R.id.pd_share, "field 'pdShare' and method 'onClick'");
    target.pdShare = Utils.castView(pdShareView, R.id.pd_share, "field 'pdShare'", ImageView.class);
    // A debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a quick double tap does not call onClick twice.
    pdShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick(View). The activity must tell
        // the sources apart by v.getId(), so a new clickable id needs a matching branch there.
        target.onClick(v);
      }
    });
    pdCollectView = Utils.findRequiredView(source, R.id.pd_collect, "field 'pdCollect' and method 'onClick'");
    target.pdCollect = Utils.castView(pdCollectView, R.id.pd_collect, "field 'pdCollect'", ImageView.class);
    pdCollectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    pdShare1View = Utils.findRequiredView(source, R.id.pd_share1, "field 'pdShare1' and method 'onClick'");
    target.pdShare1 = Utils.castView(pdShare1View, R.id.pd_share1, "field 'pdShare1'", ImageView.class);
    pdShare1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    pdCollect1View = Utils.findRequiredView(source, R.id.pd_collect1, "field 'pdCollect1' and method 'onClick'");
    target.pdCollect1 = Utils.castView(pdCollect1View, R.id.pd_collect1, "field 'pdCollect1'", ImageView.class);
    pdCollect1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pdName = Utils.findRequiredViewAsType(source, R.id.pd_name, "field 'pdName'", TextView.class);
    target.pdStoreLogo = Utils.findRequiredViewAsType(source, R.id.pd_store_logo, "field 'pdStoreLogo'", ImageView.class);
    target.pdStoreName = Utils.findRequiredViewAsType(source, R.id.pd_store_name, "field 'pdStoreName'", TextView.class);
    target.pd2Store = Utils.findRequiredViewAsType(source, R.id.pd_2_store, "field 'pd2Store'", TextView.class);
    // The web view comes from the Tencent X5 SDK, not android.webkit. Declaring the activity's
    // field with the platform WebView type would make this cast fail.
    target.pdWeb = Utils.findRequiredViewAsType(source, R.id.pd_web, "field 'pdWeb'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.pd_scrollview, "field 'scrollView'", PDScrollView.class);
    // RefreshLayout is an interface from SmartRefreshLayout. The view with this id must implement
    // it, or the cast throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.where = Utils.findRequiredViewAsType(source, R.id.pd_where, "field 'where'", TextView.class);
    // titleLL and buyNowLine are looked up without a type, so any View subclass fits; the activity
    // field must be declared as View.
    target.titleLL = Utils.findRequiredView(source, R.id.pd_top_ll, "field 'titleLL'");
    target.pdPrice = Utils.findRequiredViewAsType(source, R.id.pd_price, "field 'pdPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.pd_price_old, "field 'oldPrice'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.pd_discount_price, "field 'discount'", TextView.class);
    target.likePager = Utils.findRequiredViewAsType(source, R.id.pd_like_viewpager, "field 'likePager'", RollViewPager.class);
    target.ptType1 = Utils.findRequiredViewAsType(source, R.id.pt_type_1, "field 'ptType1'", RelativeLayout.class);
    target.ptType2 = Utils.findRequiredViewAsType(source, R.id.pt_type_2, "field 'ptType2'", RelativeLayout.class);
    target.type1Price = Utils.findRequiredViewAsType(source, R.id.pd_price_activity, "field 'type1Price'", TextView.class);
    target.type1People = Utils.findRequiredViewAsType(source, R.id.pd_type1_people, "field 'type1People'", TextView.class);
    target.type1Price2 = Utils.findRequiredViewAsType(source, R.id.pd_type1_price2, "field 'type1Price2'", TextView.class);
    target.type1TimeType = Utils.findRequiredViewAsType(source, R.id.pd_type1_time_type, "field 'type1TimeType'", TextView.class);
    target.timer1 = Utils.findRequiredViewAsType(source, R.id.pd_type1_time, "field 'timer1'", TimeCounterGreen.class);
    target.type2TimeType = Utils.findRequiredViewAsType(source, R.id.pd_type2_timeType, "field 'type2TimeType'", TextView.class);
    target.timer2 = Utils.findRequiredViewAsType(source, R.id.pd_type2_time, "field 'timer2'", TimeCounterGreen.class);
    target.type2Price = Utils.findRequiredViewAsType(source, R.id.pd_price_activity_2, "field 'type2Price'", TextView.class);
    target.type5Price = Utils.findRequiredViewAsType(source, R.id.pd_price_activity_5, "field 'type5Price'", TextView.class);
    target.joinLL = Utils.findRequiredViewAsType(source, R.id.procuct_detail_together_join_ll, "field 'joinLL'", LinearLayout.class);
    target.joinListView = Utils.findRequiredViewAsType(source, R.id.procuct_detail_together_join_ll_ll, "field 'joinListView'", ListView.class);
    // The four buy buttons are RadioButtons, yet their clicks still go through onClick. Their
    // checked state is not watched here.
    buyNow1View = Utils.findRequiredView(source, R.id.product_detail_together_buy_myself, "field 'buyNow1' and method 'onClick'");
    target.buyNow1 = Utils.castView(buyNow1View, R.id.product_detail_together_buy_myself, "field 'buyNow1'", RadioButton.class);
    buyNow1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    buyNowView = Utils.findRequiredView(source, R.id.product_detail_together_now_together, "field 'buyNow' and method 'onClick'");
    target.buyNow = Utils.castView(buyNowView, R.id.product_detail_together_now_together, "field 'buyNow'", RadioButton.class);
    buyNowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    buyNow5View = Utils.findRequiredView(source, R.id.product_detail_together_now_together_5, "field 'buyNow5' and method 'onClick'");
    target.buyNow5 = Utils.castView(buyNow5View, R.id.product_detail_together_now_together_5, "field 'buyNow5'", RadioButton.class);
    buyNow5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buyNowLine = Utils.findRequiredView(source, R.id.product_detail_together_now_together_line, "field 'buyNowLine'");
    buyNow2View = Utils.findRequiredView(source, R.id.product_detail_together_now_together_2, "field 'buyNow2' and method 'onClick'");
    target.buyNow2 = Utils.castView(buyNow2View, R.id.product_detail_together_now_together_2, "field 'buyNow2'", RadioButton.class);
    buyNow2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    joinImgView = Utils.findRequiredView(source, R.id.pd_pt_join_2_right, "field 'joinImg' and method 'onClick'");
    target.joinImg = Utils.castView(joinImgView, R.id.pd_pt_join_2_right, "field 'joinImg'", ImageView.class);
    joinImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    ptOverView = Utils.findRequiredView(source, R.id.pt_over, "field 'ptOver' and method 'onClick'");
    target.ptOver = Utils.castView(ptOverView, R.id.pt_over, "field 'ptOver'", TextView.class);
    ptOverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line1 = Utils.findRequiredViewAsType(source, R.id.pd_line1, "field 'line1'", TextView.class);
    pdShareTxtView = Utils.findRequiredView(source, R.id.pd_share_txt1, "field 'pdShareTxt' and method 'onClick'");
    target.pdShareTxt = Utils.castView(pdShareTxtView, R.id.pd_share_txt1, "field 'pdShareTxt'", TextView.class);
    pdShareTxtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    pdCollectTxtView = Utils.findRequiredView(source, R.id.pd_collect_txt, "field 'pdCollectTxt' and method 'onClick'");
    target.pdCollectTxt = Utils.castView(pdCollectTxtView, R.id.pd_collect_txt, "field 'pdCollectTxt'", TextView.class);
    pdCollectTxtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.medelImg = Utils.findRequiredViewAsType(source, R.id.pd_store_medal_img, "field 'medelImg'", ImageView.class);
    // The $ in these names and ids is a legal identifier character. It must match the layout
    // resource id exactly, or the lookup throws.
    target.price$1 = Utils.findRequiredViewAsType(source, R.id.pd_price_$, "field 'price$1'", TextView.class);
    target.price$2 = Utils.findRequiredViewAsType(source, R.id.pd_price_$_2, "field 'price$2'", TextView.class);
    target.price$5 = Utils.findRequiredViewAsType(source, R.id.pd_price_$_5, "field 'price$5'", TextView.class);
    // The last three views carry only a click handler. They get no field on the activity, so the
    // activity can reach them only through onClick's argument.
    go2StoreView = Utils.findRequiredView(source, R.id.pd_pt_go2Store, "method 'onClick'");
    go2StoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    chatView = Utils.findRequiredView(source, R.id.pd_chat_rl, "method 'onClick'");
    chatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rulerView = Utils.findRequiredView(source, R.id.pd_pt_ruler, "method 'onClick'");
    rulerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first, so the rest of the method still has the activity after
    // the field is cleared.
    ProductDetailTogetherActivity_New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other work means a second unbind call throws at the check
    // above. This holds even if the first call fails part-way.
    this.target = null;

    // The activity's view fields are nulled here, so code that runs after unbind and uses them
    // gets a NullPointerException instead of a stale view. The three handler-only views have no
    // entry here because the activity has no field for them.
    target.pdRL = null;
    target.pdNum = null;
    target.titleBarRl = null;
    target.mRollViewPager = null;
    target.pdShare = null;
    target.pdCollect = null;
    target.pdShare1 = null;
    target.pdCollect1 = null;
    target.pdName = null;
    target.pdStoreLogo = null;
    target.pdStoreName = null;
    target.pd2Store = null;
    target.pdWeb = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.where = null;
    target.titleLL = null;
    target.pdPrice = null;
    target.oldPrice = null;
    target.discount = null;
    target.likePager = null;
    target.ptType1 = null;
    target.ptType2 = null;
    target.type1Price = null;
    target.type1People = null;
    target.type1Price2 = null;
    target.type1TimeType = null;
    target.timer1 = null;
    target.type2TimeType = null;
    target.timer2 = null;
    target.type2Price = null;
    target.type5Price = null;
    target.joinLL = null;
    target.joinListView = null;
    target.buyNow1 = null;
    target.buyNow = null;
    target.buyNow5 = null;
    target.buyNowLine = null;
    target.buyNow2 = null;
    target.joinImg = null;
    target.ptOver = null;
    target.line1 = null;
    target.pdShareTxt = null;
    target.pdCollectTxt = null;
    target.medelImg = null;
    target.price$1 = null;
    target.price$2 = null;
    target.price$5 = null;

    // Detaching each listener breaks the link from a view to the activity that the listener holds.
    // Nulling the local field alone would leave the listener, and the activity, reachable from the
    // view.
    pdShareView.setOnClickListener(null);
    pdShareView = null;
    pdCollectView.setOnClickListener(null);
    pdCollectView = null;
    pdShare1View.setOnClickListener(null);
    pdShare1View = null;
    pdCollect1View.setOnClickListener(null);
    pdCollect1View = null;
    buyNow1View.setOnClickListener(null);
    buyNow1View = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    buyNow5View.setOnClickListener(null);
    buyNow5View = null;
    buyNow2View.setOnClickListener(null);
    buyNow2View = null;
    joinImgView.setOnClickListener(null);
    joinImgView = null;
    ptOverView.setOnClickListener(null);
    ptOverView = null;
    pdShareTxtView.setOnClickListener(null);
    pdShareTxtView = null;
    pdCollectTxtView.setOnClickListener(null);
    pdCollectTxtView = null;
    // These three views are cleared only here, because their sole reference lived in this binding.
    // Missing one would leave its listener attached.
    go2StoreView.setOnClickListener(null);
    go2StoreView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    rulerView.setOnClickListener(null);
    rulerView = null;
  }
}
