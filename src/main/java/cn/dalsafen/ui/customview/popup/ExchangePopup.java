/*
 * Offers exchange options as radio buttons in a full-width popup and reports the picked option to
 * ExchangeListener as a code. The RadioGroup's check-change callback drives selection.
 * setExtraVisible lets the caller hide or show two of the three options before the popup is shown.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.dalsafen.R;

public class ExchangePopup extends BasePopupWindow implements RadioGroup.OnCheckedChangeListener {
    private ExchangeListener listener;
    private View view;
    private RadioGroup optionGroup;
    private RadioButton moneyButton;
    private RadioButton goodsButton;
    private RadioButton exButton;

    public ExchangePopup(Context context, ExchangeListener listener) {
        super(context);
        this.listener = listener;
        initViews();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color
                .transparency)));
        setAnimationStyle(R.style.province_window);
        setFocusable(true);
        setContentView(view);
    }

    private void initViews() {
        // context here is the field set by BasePopupWindow's constructor, which runs before
        // initViews.
        view = LayoutInflater.from(context).inflate(R.layout.window_exchange, null);
        optionGroup = ButterKnife.findById(view, R.id.exchange_radiogroup);
        moneyButton = ButterKnife.findById(optionGroup, R.id.exchange_item_money);
        goodsButton = ButterKnife.findById(optionGroup, R.id.exchange_item_goods);
        exButton = ButterKnife.findById(optionGroup, R.id.exchange_item_ex);

        optionGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The codes are money 1, goods 2 and ex 3, and the popup dismisses after any change. The
     * callback fires only when the checked button changes, so tapping the option that is already
     * checked neither notifies nor dismisses.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.exchange_item_money:
                listener.onExchangeSelected(1);
                break;
            case R.id.exchange_item_goods:
                listener.onExchangeSelected(2);
                break;
            case R.id.exchange_item_ex:
                listener.onExchangeSelected(3);
                break;
        }
        dismiss();
    }

    /**
     * Type 0 hides the goods and ex options and type 1 shows them. Any other value leaves
     * visibility unchanged, and the money option is never touched.
     */
    public void setExtraVisible(int type) {
        switch (type) {
            case 0:
                goodsButton.setVisibility(View.GONE);
                exButton.setVisibility(View.GONE);
                break;
            case 1:
                goodsButton.setVisibility(View.VISIBLE);
                exButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface ExchangeListener {
        void onExchangeSelected(int type);
    }
}
