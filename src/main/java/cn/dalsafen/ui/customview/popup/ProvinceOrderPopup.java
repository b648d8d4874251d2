/*
 * Drop-down sort chooser with three options. It highlights the tapped option and reports a fixed
 * integer code for that option to an OrderListener. After any option tap, exactly one option has
 * the accent text color and a visible indicator image, and the other two are reset to the plain
 * color with their images hidden. Only a tap on the mask view closes the window; choosing an
 * option leaves it open.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;

public class ProvinceOrderPopup extends BasePopupWindow implements View.OnClickListener {

    private OrderListener listener;

    private View rootView;

    private TextView allTextView, priceTextView, newTextView;

    private ImageView allPic, pricePic, newPic;

    private View maskView;

    public ProvinceOrderPopup(Context context, OrderListener listener) {
        super(context);
        this.listener = listener;

        // Runs first because it creates rootView, which setContentView below uses.
        bindViews();

        // WRAP_CONTENT height makes the window only as tall as its layout, unlike the full-screen
        // popups.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));
        this.setAnimationStyle(R.style.province_window);
        this.setFocusable(true);
        this.setContentView(rootView);
    }

    /**
     * The three option labels and the mask are wired to onClick. The three indicator images are
     * only shown or hidden and have no listeners of their own.
     */
    private void bindViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_province_order, null);
        // 全部
        allTextView = ButterKnife.findById(rootView, R.id.popwindow_province_order_all);
        // 价格
        priceTextView = ButterKnife.findById(rootView, R.id.popwindow_province_order_price);
        // 最新
        newTextView = ButterKnife.findById(rootView, R.id.popwindow_province_order_new);

        allPic = ButterKnife.findById(rootView, R.id.popwindow_province_order_all_pic);
        pricePic = ButterKnife.findById(rootView, R.id.popwindow_province_order_price_pic);
        newPic = ButterKnife.findById(rootView, R.id.popwindow_province_order_all_new);

        maskView = ButterKnife.findById(rootView, R.id.select_order_mask);

        allTextView.setOnClickListener(this);
        priceTextView.setOnClickListener(this);
        newTextView.setOnClickListener(this);
        maskView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The codes sent are not in order: the "all" option sends 1, price sends 5 and "new" sends
        // 3. Callers must match these exact values.
        switch (view.getId()) {
            case R.id.popwindow_province_order_all:
                allTextView.setTextColor(ContextCompat.getColor(context, R.color.yellow_ff6a00));
                allPic.setVisibility(View.VISIBLE);

                priceTextView.setTextColor(ContextCompat.getColor(context, R.color.black_4a));
                pricePic.setVisibility(View.GONE);

                newTextView.setTextColor(ContextCompat.getColor(context, R.color.black_4a));
                newPic.setVisibility(View.GONE);
                // The listener is called without a null check, so it must be non-null.
                listener.onOrderSelected(1);
                break;
            case R.id.popwindow_province_order_price:
                allTextView.setTextColor(ContextCompat.getColor(context, R.color.black_4a));
                allPic.setVisibility(View.GONE);

                priceTextView.setTextColor(ContextCompat.getColor(context, R.color.yellow_ff6a00));
                pricePic.setVisibility(View.VISIBLE);

                newTextView.setTextColor(ContextCompat.getColor(context, R.color.black_4a));
                newPic.setVisibility(View.GONE);
                listener.onOrderSelected(5);
                break;
            case R.id.popwindow_province_order_new:

                priceTextView.setTextColor(ContextCompat.getColor(context, R.color.black_4a));
                pricePic.setVisibility(View.GONE);

                allTextView.setTextColor(ContextCompat.getColor(context, R.color.black_4a));
                allPic.setVisibility(View.GONE);

                newTextView.setTextColor(ContextCompat.getColor(context, R.color.yellow_ff6a00));
                newPic.setVisibility(View.VISIBLE);
                listener.onOrderSelected(3);
                break;
            case R.id.select_order_mask:
                // The isShowing check makes a tap that arrives after the window has already closed
                // do nothing.
                if (this != null && this.isShowing()) {
                    this.dismiss();
                }
                break;
        }
    }

    public interface OrderListener {

        void onOrderSelected(int order);

    }

}
