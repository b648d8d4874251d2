/*
 * Chat row for order messages. A received message shows its plain text and passes long presses to
 * itemClickListener. A sent message is drawn as a card from the message's OrderInfo, with
 * description, trimmed price and picture.
 */
package cn.dalsafen.ui.huanxin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.huanxin.widget.chatrow.ChatRow;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;

public class ChatRowOrder extends ChatRow{

    TextView contentView;
    ImageView pictureView;
    TextView descriptionView;
    TextView priceView;

    public ChatRowOrder(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position,adapter);
    }


    @Override
    protected void inflateLayout() {

        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_message : R.layout.em_row_sent_order, this);

    }

    @Override
    protected void findViews() {
        
        // All four views are looked up whichever layout was inflated. Each branch of setUpView
        // touches only the views of its own layout.
        descriptionView = findViewById(R.id.tv_description);
        pictureView = findViewById(R.id.iv_picture);
        contentView = findViewById(R.id.tv_chatcontent);
        priceView = findViewById(R.id.f1_item9_product1_price_new1);
    }

    @Override
    protected void setUpView() {
        
        // The body must be an EMTextMessageBody, or this cast throws.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.body();
        
        if(message.direct() == Message.Direct.RECEIVE) { //接受消息

            contentView.setText(txtBody.getMessage());
            // Long-press opens the context menu for this message, as a long-press on the bubble
            // does; the result returns under request code 13.
            contentView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (itemClickListener != null) itemClickListener.onBubbleLongClick(message);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        } else {    //发送消息

            OrderInfo orderInfo = MessageHelper.getOrderInfo(message);
            // Without OrderInfo the card's views are left unset.
            if(orderInfo != null) {
                descriptionView.setText(orderInfo.getDesc());
                priceView.setText(PriceUtils.trimPrice(orderInfo.getPrice()));
                String url = orderInfo.getImageUrl();
                // A null or empty URL skips loading. Otherwise ImageUtils loads it into
                // pictureView, with R.drawable.holder passed along.
                if(!TextUtils.isEmpty(url)) {
                    ImageUtils.loadImage(context, url, pictureView, R.drawable.holder);
                }
            }
        }
    }

    /**
     * Nothing is refreshed on update, and tapping the bubble has no action for this row.
     */
    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
