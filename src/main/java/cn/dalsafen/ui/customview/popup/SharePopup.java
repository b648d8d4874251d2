/*
 * Full-screen share sheet whose rows each send an integer option code to ShareListener, after
 * which the window always dismisses. The withMoney flag, set at construction, shows or hides the
 * reward row and the copy-image row. setRewardAmount fills the highlighted reward message. Codes 0
 * to 4 cover the main share targets, 5 is sent for both the close button and the surrounding
 * container, 6 for copying the image and 7 for the reward row.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;

public class SharePopup extends BasePopupWindow implements View.OnClickListener {

    private ShareListener listener;

    private Context context;

    private View rootView, shareRlView, closeView;

    private LinearLayout weichatLayout, friendLayout, qqLayout,
            qzoneLayout, copyLinkLayout, copyImgLayout, moneyLayout;

    private TextView rewardText;

    /**
     * Read only in bindViews during construction, so the visibility of the two rows is fixed once
     * the popup exists.
     */
    private boolean withMoney;

    /**
     * withMoney is assigned before bindViews runs, because bindViews reads it to set the row
     * visibility.
     */
    public SharePopup(Context context, ShareListener listener, boolean withMoney) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.withMoney = withMoney;

        bindViews();

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setFocusable(true);
        this.setContentView(rootView);
    }

    private void bindViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.window_share, null);

        rewardText = ButterKnife.findById(rootView, R.id.share_get_money);
        shareRlView = ButterKnife.findById(rootView, R.id.share_rl);
        weichatLayout = ButterKnife.findById(rootView, R.id.share_weichat);
        friendLayout = ButterKnife.findById(rootView, R.id.share_friend);
        qqLayout = ButterKnife.findById(rootView, R.id.share_qq);
        qzoneLayout = ButterKnife.findById(rootView, R.id.share_qzone);
        copyLinkLayout = ButterKnife.findById(rootView, R.id.share_copy_link);
        closeView = ButterKnife.findById(rootView, R.id.share_close);
        copyImgLayout = ButterKnife.findById(rootView, R.id.share_copy_img);
        moneyLayout = ButterKnife.findById(rootView, R.id.share_money);

        weichatLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        copyLinkLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        shareRlView.setOnClickListener(this);
        copyImgLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);

        moneyLayout.setVisibility(withMoney ? View.VISIBLE : View.GONE);
        copyImgLayout.setVisibility(withMoney ? View.VISIBLE : View.GONE);
    }

    /**
     * An amount of exactly "0" is shown as "1", and any other string is inserted unchanged. For
     * example, "0" gives 1元 and "2.5" gives 2.5元. The text is parsed as HTML, so the amount is
     * placed inside a colored font tag.
     */
    public void setRewardAmount(String amount) {
        String rewardAmount = "0".equals(amount) ? "1" : amount;
        rewardText.setText(Html.fromHtml("好友通过分享完成购买，就可获得<font color='#FF6A00'>" +
                rewardAmount + "元</font>现金奖励"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_money:
                listener.onShareOptionSelected(7);
                break;
            case R.id.share_weichat:
                // 微信
                listener.onShareOptionSelected(0);
                break;
            case R.id.share_friend:
                // 朋友圈
                listener.onShareOptionSelected(1);
                break;
            case R.id.share_qq:
                // qq
                listener.onShareOptionSelected(2);
                break;
            case R.id.share_qzone:
                // qq空间
                listener.onShareOptionSelected(3);
                break;
            case R.id.share_copy_link:
                // 复制链接
                listener.onShareOptionSelected(4);
                break;
            case R.id.share_copy_img:
                // 复制图片
                listener.onShareOptionSelected(6);
                break;
            // The close button and the outer container share code 5, so the listener cannot tell
            // them apart.
            case R.id.share_close:
            case R.id.share_rl:
                //关闭
                listener.onShareOptionSelected(5);
                break;
        }
        // Runs after every click, including one whose id matches no case, so each tap closes the
        // sheet after any listener call.
        dismiss();
    }

    /**
     * 分享栏监听器
     */
    public interface ShareListener {
        /**
         * id is one of the codes sent from onClick, where 5 stands for closing the sheet.
         */
        void onShareOptionSelected(int id);
    }

}
