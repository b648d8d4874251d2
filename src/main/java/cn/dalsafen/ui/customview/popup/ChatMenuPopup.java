/*
 * Shows a small chat menu popup with clear and exit entries, and reports the choice to
 * ChatMenuListener as a type code. The constructor inflates the view first. It then fixes the
 * popup size from dimension resources and makes the popup focusable and dismissable by outside
 * touches.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;

public class ChatMenuPopup extends BasePopupWindow implements View.OnClickListener {
    private Context popupContext;
    private ChatMenuListener listener;
    private View view;
    private TextView clearButton;
    private TextView exitButton;

    public ChatMenuPopup(Context context, ChatMenuListener listener) {
        super(context);
        this.popupContext = context;
        this.listener = listener;
        initViews();

        // getDimension returns the size scaled to pixels as a float, and the int cast truncates
        // it; 108.6px, for example, becomes 108.
        setHeight((int) context.getResources().getDimension(R.dimen.dp108));
        setWidth((int) context.getResources().getDimension(R.dimen.dp130));
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));
        setAnimationStyle(R.style.popwindow_anim_1);
        setFocusable(true);

        setContentView(view);
    }

    private void initViews() {
        view = LayoutInflater.from(popupContext).inflate(R.layout.window_chat_menu, null);
        clearButton = ButterKnife.findById(view, R.id.chat_menu_clear);
        exitButton = ButterKnife.findById(view, R.id.chat_menu_exit);

        clearButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Clear sends 0 and exit sends 1; after either entry the popup dismisses itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_menu_clear:
                listener.onMenuSelected(0);
                break;
            case R.id.chat_menu_exit:
                listener.onMenuSelected(1);
                break;
        }
        dismiss();
    }

    public interface ChatMenuListener {
        void onMenuSelected(int type);
    }
}
