/*
 * Looks up every view ChatActivity needs in the given source view, stores each one in the
 * activity's fields, and sends clicks on four views to the activity's single onClick(View)
 * handler. The constructor runs once on the UI thread after the layout is inflated. unbind() then
 * nulls the activity's view fields and detaches the four listeners. The binding keeps its own
 * references to the clickable views, so unbind() can still reach them after the activity fields
 * are cleared.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.huanxin.widget.EaseChatInputMenu;
import cn.dalsafen.huanxin.widget.MessageList;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); that null is how a repeated unbind() is detected.
     */
    private ChatActivity target;

    /**
     * Held only so unbind() can remove the listener. subImg and orderSend are also exposed on the
     * activity, while the title back view and the send-product-url view are bound for clicks only.
     */
    private View subImgView;
    private View orderSendView;
    private View titleBackView;
    private View sendProductUrlView;

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description when the id is missing from the
        // layout. The typed variants also throw when the view has another class, so dropping or
        // retyping one of these ids fails at bind time.
        target.root = Utils.findRequiredView(source, R.id.activity_chat, "field 'root'");
        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", MessageList.class);
        target.inputMenu = Utils.findRequiredViewAsType(source, R.id.input_menu, "field 'inputMenu'", EaseChatInputMenu.class);
        target.tvTipWaitCount = Utils.findRequiredViewAsType(source, R.id.tv_tip_waitcount, "field 'tvTipWaitCount'", TextView.class);
        // Fetched untyped once so the same instance can be cast into the field and also given a
        // listener; the description names both uses for the error.
        view = Utils.findRequiredView(source, R.id.public_title_right_img, "field 'subImg' and method 'onClick'");
        target.subImg = Utils.castView(view, R.id.public_title_right_img, "field 'subImg'", ImageView.class);
        subImgView = view;
        // All four listeners forward to the same target.onClick, which has to branch on v.getId();
        // the debouncing base drops a rapid repeat tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topRL = Utils.findRequiredViewAsType(source, R.id.chat_product_rl, "field 'topRL'", RelativeLayout.class);
        target.topImg = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'topImg'", ImageView.class);
        target.topName = Utils.findRequiredViewAsType(source, R.id.chat_goods_name, "field 'topName'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.chat_goods_price2, "field 'price'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.chat_goods_price3, "field 'price2'", TextView.class);
        target.orderRL = Utils.findRequiredViewAsType(source, R.id.chat_order_rl, "field 'orderRL'", RelativeLayout.class);
        target.orderImg = Utils.findRequiredViewAsType(source, R.id.chat_order_img, "field 'orderImg'", ImageView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.chat_order_num, "field 'orderNum'", TextView.class);
        target.orderMoney = Utils.findRequiredViewAsType(source, R.id.chat_order_money, "field 'orderMoney'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.chat_order_time, "field 'orderTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chat_order_send, "field 'orderSend' and method 'onClick'");
        target.orderSend = Utils.castView(view, R.id.chat_order_send, "field 'orderSend'", TextView.class);
        orderSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Click-only binding: no activity field is set, so this view stays reachable only through
        // this binding.
        view = Utils.findRequiredView(source, R.id.public_title_back, "method 'onClick'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_send_product_url, "method 'onClick'");
        sendProductUrlView = view;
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
        ChatActivity target = this.target;
        // Stops a second call from dereferencing the listener views, which the first call already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.messageList = null;
        target.inputMenu = null;
        target.tvTipWaitCount = null;
        target.subImg = null;
        target.topRL = null;
        target.topImg = null;
        target.topName = null;
        target.price = null;
        target.price2 = null;
        target.orderRL = null;
        target.orderImg = null;
        target.orderNum = null;
        target.orderMoney = null;
        target.orderTime = null;
        target.orderSend = null;

        // Removing the listeners drops each anonymous listener's reference to the activity, so a
        // view that outlives the activity no longer keeps it reachable.
        subImgView.setOnClickListener(null);
        subImgView = null;
        orderSendView.setOnClickListener(null);
        orderSendView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        sendProductUrlView.setOnClickListener(null);
        sendProductUrlView = null;
    }
}
