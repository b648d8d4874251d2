/*
 * Short bottom bar that offers three image-share actions and passes the type code 0, 1 or 2
 * documented on SharePicListener to the listener. Choosing an action does not close the window,
 * although an outside touch does.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.dalsafen.R;

public class SharePicPopup extends BasePopupWindow implements View.OnClickListener {

    private SharePicListener listener;

    private Context context;

    private View rootView;

    private View shareWxView, shareCircleView, shareSaveView;

    public SharePicPopup(Context context, SharePicListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        bindViews();

        // Height comes from a dimension resource in pixels, cut to an int, so the bar keeps that
        // fixed height whatever its content.
        this.setHeight((int) context.getResources().getDimension(R.dimen.dp100));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setFocusable(true);
        this.setContentView(rootView);
    }

    private void bindViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.window_share_pic, null);

        shareWxView = ButterKnife.findById(rootView, R.id.share_pic_wx);
        shareCircleView = ButterKnife.findById(rootView, R.id.share_pic_circle);
        shareSaveView = ButterKnife.findById(rootView, R.id.share_pic_save);

        shareWxView.setOnClickListener(this);
        shareCircleView.setOnClickListener(this);
        shareSaveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click on any other id sends no callback. The listener must be non-null.
        switch (view.getId()) {
            case R.id.share_pic_wx:
                listener.onSharePicSelected(0);
                break;
            case R.id.share_pic_circle:
                listener.onSharePicSelected(1);
                break;
            case R.id.share_pic_save:
                listener.onSharePicSelected(2);
                break;
        }
    }

    public interface SharePicListener {

        /**
         * @param type 0 微信 1 朋友圈 2 保存到本地
         */
        void onSharePicSelected(int type);

    }

}
