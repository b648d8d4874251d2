/*
 * Shows a full-screen popup that lists order-cancel reasons from a string-array resource as
 * single-choice checkbox rows and passes the confirmed reason to a listener. The constructor calls
 * initViews, which inflates the layout and wires every click handler, then configures the window
 * around that view. Row taps store the index in selectedIndex, and the adapter's bindView reads it
 * so that only one row shows checked. Confirm sends the reason at that index and dismisses; close
 * and mask taps only dismiss, and each dismissal runs onDismiss.
 */
package cn.dalsafen.ui.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter;
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder;
import cn.dalsafen.ui.customview.CheckBoxText;
import cn.dalsafen.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderPopup extends BasePopupWindow implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {
    private View contentView;
    private Context context;

    private OnReasonChosenListener listener;
    private ListView listView;
    private ImageView closeView;
    private Button confirmButton;
    private View maskView;
    private CommonListAdapter<String> reasonAdapter;
    private List<String> reasons;
    private String[] reasonArray;

    /**
     * Starts at 0, so the first reason is already checked and confirm returns it even if no row is
     * tapped.
     */
    private int selectedIndex = 0;

    public CancelOrderPopup(Context context, OnReasonChosenListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Must run before setContentView, because contentView is null until initViews inflates it.
        initViews();
        setContentView(contentView);
        // Filling the screen lets the mask view inside the layout cover the area around the dialog
        // and catch taps there.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.transparency));
        setBackgroundDrawable(drawable);
        setAnimationStyle(R.style.ShareAnimation);
        setOnDismissListener(this);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_cancel_order, null);
        listView = ButterKnife.findById(contentView, R.id.window_cancel_order_listview);
        closeView = ButterKnife.findById(contentView, R.id.window_cancel_order_close);
        confirmButton = ButterKnife.findById(contentView, R.id.window_cancel_order_btn);
        maskView = ButterKnife.findById(contentView,R.id.cancel_order_mask);

        // The List feeds the adapter, while reasonArray is kept for the lookup on confirm; both
        // keep the resource order, so a list position is also an array index.
        reasons = new ArrayList<>();
        reasonArray = context.getResources().getStringArray(R.array.cancel_order_reason);
        for (int i = 0; i < reasonArray.length; i++) {
            reasons.add(reasonArray[i]);
        }

        reasonAdapter = new CommonListAdapter<String>(context, reasons, R.layout.public_checkbox) {

            @Override
            public void bindView(int position, CommonViewHolder holder, String item) {
                CheckBoxText view = holder.getView(R.id.public_checkbox);
                view.setText(item);
                // Every rebind compares the row with selectedIndex, which clears the old check
                // when the selection moves.
                view.setChecked(position == selectedIndex);
            }
        };
        listView.setAdapter(reasonAdapter);

        listView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        maskView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the third row sets 2, and notifyDataSetChanged rebinds the rows so only that row
        // shows checked.
        selectedIndex = position;
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.window_cancel_order_btn:
                // If the index is not inside reasonArray, for example when the array is empty, the
                // fixed fallback text is sent instead; listener must be non-null.
                if(reasonArray != null && reasonArray.length > selectedIndex){
                    listener.onReasonChosen(reasonArray[selectedIndex]);
                }else{
                    listener.onReasonChosen("未知原因");
                }
                dismiss();
                break;
            case R.id.window_cancel_order_close:
            // Close and mask dismiss the popup without calling the listener.
            case R.id.cancel_order_mask:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        // The cast needs the constructor's context to be an Activity, otherwise it throws
        // ClassCastException.
        WindowUtil.setBackgroundAlpha((Activity) context, 1f);
    }

    public static interface OnReasonChosenListener {
        void onReasonChosen(String reason);
    }
}
