/*
 * Connects the views of an inflated product-detail layout to fields of ProductDetailActivity_New
 * and routes their clicks to that activity, then undoes both links. The constructor searches
 * `source` for each resource id and casts the view to the field's declared type before storing it
 * on `target`. For each clickable view it also keeps a private reference and attaches a debouncing
 * listener that forwards to `target.onClick`. `unbind` nulls every target field and detaches every
 * listener, and it may be called only once per binding. Construct the binding after the layout
 * exists, and call `unbind` before the activity is dropped.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Holds two sets of references: the views it writes into the target's fields, and the clickable
 * views it keeps for itself so that `unbind` can remove their listeners.
 */
public class ProductDetailActivity_New_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until the first `unbind`, and that method
   * uses null here as its "already cleared" signal.
   */
  private ProductDetailActivity_New target;

  /**
   * Each `view...` field below keeps one clickable view only so that `unbind` can call
   * `setOnClickListener(null)` on it. These are separate from the target's fields, which `unbind`
   * clears on its own.
   */
  private View viewPdShare;

  private View viewPdCollect;

  private View viewPdShare1;

  private View viewPdCollect1;

  private View viewPdShareText;

  private View viewPdCollectText;

  private View viewInvilibleBtn;

  private View viewTodayRL;

  private View viewPromiseLL;

  private View viewDesRL;

  private View viewTipBtn;

  private View viewActivityBuyDoor;

  private View viewSharePicRl;

  private View viewPdNowShoppingCart;

  private View viewPdNowShopping;

  /**
   * From here to the last field, the views have listeners but no matching target field, so these
   * private references are the only handles on them.
   */
  private View viewPdStore;

  private View viewPdChat;

  private View viewPdShop;

  private View viewPdYouhui;

  private View viewSharePicClose;

  /**
   * Runs on the UI thread. Every lookup is "required": a missing id or a view of the wrong class
   * throws `IllegalStateException`, and the message carries the quoted description string, so a
   * mismatch between layout and activity shows up when the binding is built.
   */
  @UiThread
  public ProductDetailActivity_New_ViewBinding(ProductDetailActivity_New target, View source) {
    // The anonymous listeners below capture the constructor parameter `target`, not this field.
    // They keep reaching the activity until `unbind` detaches them.
    this.target = target;

    // Views that only need a field and no click handling are found and cast in one call.
    target.pdRL = Utils.findRequiredViewAsType(source, R.id.pd_rl, "field 'pdRL'", RelativeLayout.class);
    target.likeLL = Utils.findRequiredViewAsType(source, R.id.pd_like_ll, "field 'likeLL'", LinearLayout.class);
    target.pdNum = Utils.findRequiredViewAsType(source, R.id.pd_num, "field 'pdNum'", TextView.class);
    target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.public_title_bar_base_rl, "field 'titleBarRl'", RelativeLayout.class);
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.pd_viewpager, "field 'mRollViewPager'", RollViewPager.class);
    // One local is reused for every clickable lookup. Each use keeps the view for the field cast,
    // the private reference and the listener.
    View view;
    // The description names both the field and `onClick`, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.pd_share, "field 'pdShare' and method 'onClick'");
    // `castView` checks the type of the view already found rather than searching again. With the
    // wrong widget class at `pd_share`, it throws here.
    target.pdShare = Utils.castView(view, R.id.pd_share, "field 'pdShare'", ImageView.class);
    viewPdShare = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before it re-enables
    // itself. Its gate is shared by all such listeners, so a quick tap on a second bound view can
    // be ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this constructor calls the same `onClick(View)`. The `v` passed in is
        // the only thing that tells the activity which view was clicked.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_collect, "field 'pdCollect' and method 'onClick'");
    target.pdCollect = Utils.castView(view, R.id.pd_collect, "field 'pdCollect'", ImageView.class);
    viewPdCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_share1, "field 'pdShare1' and method 'onClick'");
    target.pdShare1 = Utils.castView(view, R.id.pd_share1, "field 'pdShare1'", ImageView.class);
    viewPdShare1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_collect1, "field 'pdCollect1' and method 'onClick'");
    target.pdCollect1 = Utils.castView(view, R.id.pd_collect1, "field 'pdCollect1'", ImageView.class);
    viewPdCollect1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_share_txt, "field 'pdShareText' and method 'onClick'");
    target.pdShareText = Utils.castView(view, R.id.pd_share_txt, "field 'pdShareText'", TextView.class);
    viewPdShareText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_collect_txt, "field 'pdCollectText' and method 'onClick'");
    target.pdCollectText = Utils.castView(view, R.id.pd_collect_txt, "field 'pdCollectText'", TextView.class);
    viewPdCollectText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A run of display-only views follows. None gets a listener, and `unbind` only nulls their
    // fields.
    target.pdName = Utils.findRequiredViewAsType(source, R.id.pd_name, "field 'pdName'", TextView.class);
    target.pdStoreLogo = Utils.findRequiredViewAsType(source, R.id.pd_store_logo, "field 'pdStoreLogo'", ImageView.class);
    target.pdStoreName = Utils.findRequiredViewAsType(source, R.id.pd_store_name, "field 'pdStoreName'", TextView.class);
    // The declared type is the Tencent SDK `WebView`. A layout holding the platform
    // `android.webkit.WebView` at `pd_web` would fail the cast and throw.
    target.pdWeb = Utils.findRequiredViewAsType(source, R.id.pd_web, "field 'pdWeb'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.pd_scrollview, "field 'scrollView'", PDScrollView.class);
    // `RefreshLayout` is the library's interface type, so the check accepts any view class that
    // implements it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.where = Utils.findRequiredViewAsType(source, R.id.pd_where, "field 'where'", TextView.class);
    target.cartNum = Utils.findRequiredViewAsType(source, R.id.pd_cart_num, "field 'cartNum'", TextView.class);
    // `findRequiredView` without a type does no cast, so any view class at `pd_top_ll` is accepted
    // and the field is a plain `View`.
    target.titleLL = Utils.findRequiredView(source, R.id.pd_top_ll, "field 'titleLL'");
    target.pdPrice = Utils.findRequiredViewAsType(source, R.id.pd_price, "field 'pdPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.pd_price_old, "field 'oldPrice'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.pd_discount_price, "field 'discount'", TextView.class);
    target.pdDes = Utils.findRequiredViewAsType(source, R.id.pd_has_select_des, "field 'pdDes'", TextView.class);
    target.likePager = Utils.findRequiredViewAsType(source, R.id.pd_like_viewpager, "field 'likePager'", RollViewPager.class);
    target.door = Utils.findRequiredViewAsType(source, R.id.pd_limit_door, "field 'door'", RelativeLayout.class);
    target.limiType = Utils.findRequiredViewAsType(source, R.id.pd_limite_type, "field 'limiType'", TextView.class);
    target.activityPrice = Utils.findRequiredViewAsType(source, R.id.pd_price_activity, "field 'activityPrice'", TextView.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.pd_buy_single, "field 'singlePrice'", TextView.class);
    target.inDoor = Utils.findRequiredViewAsType(source, R.id.pt_time_count, "field 'inDoor'", RelativeLayout.class);
    target.activityPrice2 = Utils.findRequiredViewAsType(source, R.id.pd_price_activity2, "field 'activityPrice2'", TextView.class);
    target.singlePrice2 = Utils.findRequiredViewAsType(source, R.id.pd_type1_price2, "field 'singlePrice2'", TextView.class);
    // `TimeCounterGreen` is a custom view. Its class in the layout has to match exactly, or be a
    // subclass, for the cast to pass.
    target.timeCounter = Utils.findRequiredViewAsType(source, R.id.pd_time, "field 'timeCounter'", TimeCounterGreen.class);
    target.timeCountType2 = Utils.findRequiredViewAsType(source, R.id.pd_type1_people, "field 'timeCountType2'", TextView.class);
    target.pdTypeImg = Utils.findRequiredViewAsType(source, R.id.pd_type_kill_img, "field 'pdTypeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pd_buy_invilible, "field 'invilibleBtn' and method 'onClick'");
    target.invilibleBtn = Utils.castView(view, R.id.pd_buy_invilible, "field 'invilibleBtn'", TextView.class);
    viewInvilibleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as an untyped `View` with no listener, so only its presence in the layout is checked.
    target.deleteHeader = Utils.findRequiredView(source, R.id.pd_delete_head, "field 'deleteHeader'");
    // `todayRL`, `promiseLL` and `desRL` are stored as plain `View` with no `castView` step, so
    // their layout class never causes a failure. The same object goes into both the target field
    // and the private reference.
    view = Utils.findRequiredView(source, R.id.pd_today_rl, "field 'todayRL' and method 'onClick'");
    target.todayRL = view;
    viewTodayRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_promise_ll, "field 'promiseLL' and method 'onClick'");
    target.promiseLL = view;
    viewPromiseLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_select_des_rl, "field 'desRL' and method 'onClick'");
    target.desRL = view;
    viewDesRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // `tipLL` is untyped, while `tip` and `tipBtn` inside the same area are type-checked.
    target.tipLL = Utils.findRequiredView(source, R.id.pd_tip_rl, "field 'tipLL'");
    target.tip = Utils.findRequiredViewAsType(source, R.id.pd_tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pd_tip_btn, "field 'tipBtn' and method 'onClick'");
    target.tipBtn = Utils.castView(view, R.id.pd_tip_btn, "field 'tipBtn'", ImageView.class);
    viewTipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shareLL = Utils.findRequiredView(source, R.id.pd_share_ll, "field 'shareLL'");
    target.shareLL2 = Utils.findRequiredView(source, R.id.pd_share_ll_2, "field 'shareLL2'");
    target.activityTypeImg = Utils.findRequiredViewAsType(source, R.id.pd_activity_type_img, "field 'activityTypeImg'", ImageView.class);
    // The field is a `TextView` that takes clicks, so the id `pd_2_limit_buy` must resolve to a
    // `TextView` or subclass.
    view = Utils.findRequiredView(source, R.id.pd_2_limit_buy, "field 'activityBuyDoor' and method 'onClick'");
    target.activityBuyDoor = Utils.castView(view, R.id.pd_2_limit_buy, "field 'activityBuyDoor'", TextView.class);
    viewActivityBuyDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line2 = Utils.findRequiredViewAsType(source, R.id.pd_line2, "field 'line2'", TextView.class);
    target.medelImg = Utils.findRequiredViewAsType(source, R.id.pd_store_medal_img, "field 'medelImg'", ImageView.class);
    target.cityDay = Utils.findRequiredViewAsType(source, R.id.pd_city_day_txt, "field 'cityDay'", TextView.class);
    // `$` is a legal Java identifier character, and these ids contain it as they appear in the
    // generated `R` class.
    target.price$ = Utils.findRequiredViewAsType(source, R.id.pd_price_$, "field 'price$'", TextView.class);
    target.price$2 = Utils.findRequiredViewAsType(source, R.id.pd_price_$2, "field 'price$2'", TextView.class);
    target.bottomRL = Utils.findRequiredView(source, R.id.pd_bottom_rl, "field 'bottomRL'");
    // The share-picture container takes clicks itself, and `share_pic_close` below gets a separate
    // listener. Both route to the same `onClick`.
    view = Utils.findRequiredView(source, R.id.share_pic_rl, "field 'sharePicRl' and method 'onClick'");
    target.sharePicRl = Utils.castView(view, R.id.share_pic_rl, "field 'sharePicRl'", RelativeLayout.class);
    viewSharePicRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sharePic = Utils.findRequiredViewAsType(source, R.id.share_pic, "field 'sharePic'", ImageView.class);
    // `mask` is untyped and has no listener here.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.llPdLeft = Utils.findRequiredViewAsType(source, R.id.ll_pd_left, "field 'llPdLeft'", LinearLayout.class);
    // Both shopping buttons are `RadioButton`s bound with click listeners. Each click goes to
    // `onClick` in addition to the radio button's own checked-state handling.
    view = Utils.findRequiredView(source, R.id.pd_now_shoppingcart, "field 'pdNowShoppingCart' and method 'onClick'");
    target.pdNowShoppingCart = Utils.castView(view, R.id.pd_now_shoppingcart, "field 'pdNowShoppingCart'", RadioButton.class);
    viewPdNowShoppingCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_now_shopping, "field 'pdNowShopping' and method 'onClick'");
    target.pdNowShopping = Utils.castView(view, R.id.pd_now_shopping, "field 'pdNowShopping'", RadioButton.class);
    viewPdNowShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description mentions only `onClick`, matching the fact that nothing is written to the
    // target. A missing `pd_2_store` still throws.
    view = Utils.findRequiredView(source, R.id.pd_2_store, "method 'onClick'");
    viewPdStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_chat_rl, "method 'onClick'");
    viewPdChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_shop_ll, "method 'onClick'");
    viewPdShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_youhui_rl, "method 'onClick'");
    viewPdYouhui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last binding. If any earlier required lookup throws, the constructor stops there and no
    // binding object is returned.
    view = Utils.findRequiredView(source, R.id.share_pic_close, "method 'onClick'");
    viewSharePicClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the rest of the method reach the activity after the field has been
    // cleared.
    ProductDetailActivity_New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeat call fails at the null check instead
    // of running the cleanup twice.
    this.target = null;

    // Nulling every view field on the activity means code that runs after `unbind` and touches
    // these fields gets null instead of a view from the released layout.
    target.pdRL = null;
    target.likeLL = null;
    target.pdNum = null;
    target.titleBarRl = null;
    target.mRollViewPager = null;
    target.pdShare = null;
    target.pdCollect = null;
    target.pdShare1 = null;
    target.pdCollect1 = null;
    target.pdShareText = null;
    target.pdCollectText = null;
    target.pdName = null;
    target.pdStoreLogo = null;
    target.pdStoreName = null;
    target.pdWeb = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.where = null;
    target.cartNum = null;
    target.titleLL = null;
    target.pdPrice = null;
    target.oldPrice = null;
    target.discount = null;
    target.pdDes = null;
    target.likePager = null;
    target.door = null;
    target.limiType = null;
    target.activityPrice = null;
    target.singlePrice = null;
    target.inDoor = null;
    target.activityPrice2 = null;
    target.singlePrice2 = null;
    target.timeCounter = null;
    target.timeCountType2 = null;
    target.pdTypeImg = null;
    target.invilibleBtn = null;
    target.deleteHeader = null;
    target.todayRL = null;
    target.promiseLL = null;
    target.desRL = null;
    target.tipLL = null;
    target.tip = null;
    target.tipBtn = null;
    target.shareLL = null;
    target.shareLL2 = null;
    target.activityTypeImg = null;
    target.activityBuyDoor = null;
    target.line2 = null;
    target.medelImg = null;
    target.cityDay = null;
    target.price$ = null;
    target.price$2 = null;
    target.bottomRL = null;
    target.sharePicRl = null;
    target.sharePic = null;
    target.mask = null;
    target.llPdLeft = null;
    target.pdNowShoppingCart = null;
    target.pdNowShopping = null;

    // Each listener holds the activity through its captured `target`. Setting it to null on every
    // kept view breaks that link, and the private reference is dropped right after. A view kept
    // here that was already null would throw `NullPointerException`, which cannot happen after a
    // constructor that completed.
    viewPdShare.setOnClickListener(null);
    viewPdShare = null;
    viewPdCollect.setOnClickListener(null);
    viewPdCollect = null;
    viewPdShare1.setOnClickListener(null);
    viewPdShare1 = null;
    viewPdCollect1.setOnClickListener(null);
    viewPdCollect1 = null;
    viewPdShareText.setOnClickListener(null);
    viewPdShareText = null;
    viewPdCollectText.setOnClickListener(null);
    viewPdCollectText = null;
    viewInvilibleBtn.setOnClickListener(null);
    viewInvilibleBtn = null;
    viewTodayRL.setOnClickListener(null);
    viewTodayRL = null;
    viewPromiseLL.setOnClickListener(null);
    viewPromiseLL = null;
    viewDesRL.setOnClickListener(null);
    viewDesRL = null;
    viewTipBtn.setOnClickListener(null);
    viewTipBtn = null;
    viewActivityBuyDoor.setOnClickListener(null);
    viewActivityBuyDoor = null;
    viewSharePicRl.setOnClickListener(null);
    viewSharePicRl = null;
    viewPdNowShoppingCart.setOnClickListener(null);
    viewPdNowShoppingCart = null;
    viewPdNowShopping.setOnClickListener(null);
    viewPdNowShopping = null;
    // These five views have no activity field, so detaching their listeners here is all the
    // cleanup they get.
    viewPdStore.setOnClickListener(null);
    viewPdStore = null;
    viewPdChat.setOnClickListener(null);
    viewPdChat = null;
    viewPdShop.setOnClickListener(null);
    viewPdShop = null;
    viewPdYouhui.setOnClickListener(null);
    viewPdYouhui = null;
    viewSharePicClose.setOnClickListener(null);
    viewSharePicClose = null;
  }
}
