/*
 * Full-screen payment chooser that shows an amount and forwards taps on its close button and its
 * two payment rows to a PayListener as raw view ids. Taps on the two payment rows are also counted
 * as analytics events. Each dismissal reports onPayCancelled unless setNotifyOnDismiss(false) was
 * called first, which is how a caller can close the window without that report.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.utils.StatusCodes;

import com.umeng.analytics.MobclickAgent;

public class PayPopup extends BasePopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private TextView moneyText;

    private ImageView stopButton;

    private RelativeLayout alipayLayout, weixinLayout;

    private PayListener listener;

    private float dimAlpha = 1.0f;

    private View maskView;

    /**
     * Read in onDismiss. It stays true until a caller changes it, so by default every dismissal
     * reports a cancellation.
     */
    private boolean notifyOnDismiss = true;

    private Context context;

    public void setNotifyOnDismiss(boolean notifyOnDismiss) {
        this.notifyOnDismiss = notifyOnDismiss;
    }

    public PayPopup(Context context, PayListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_order_pay, null);

        moneyText = ButterKnife.findById(view, R.id.pay_window_money);
        stopButton = ButterKnife.findById(view, R.id.order_pay_stop);
        alipayLayout = ButterKnife.findById(view, R.id.order_pay_alipay_rl);
        weixinLayout = ButterKnife.findById(view, R.id.order_pay_weichat_rl);
        maskView = ButterKnife.findById(view, R.id.pay_mask);

        stopButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);

        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparency)));
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setOnDismissListener(this);
        // Outside touches do not close this window.
        this.setOutsideTouchable(false);
    }

    public void hideMask() {
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The listener receives the clicked id for all three views, including the close button.
        // This popup never dismisses itself in response to a click; the listener decides. Nothing
        // happens at all when the listener is null.
        if (listener != null) {
            listener.onPayOptionClicked(view.getId());
            if (view.getId() != R.id.order_pay_stop)
                MobclickAgent.onEvent(context, StatusCodes.PAY_OPTION_CLICK);
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null && notifyOnDismiss) {
            listener.onPayCancelled();
        }
    }

    /**
     * The amount string is put after a yuan sign exactly as given, with no formatting; for
     * example, "12.50" is shown as "¥12.50".
     */
    public void showPayWindow(View view, int gravity, int x, int y, String money, float dimAlpha) {
        this.showAtLocation(view, gravity, x, y);
        this.dimAlpha = dimAlpha;
        moneyText.setText("¥" + money);
    }

    public interface PayListener {
        void onPayOptionClicked(int id);

        void onPayCancelled();
    }

}
