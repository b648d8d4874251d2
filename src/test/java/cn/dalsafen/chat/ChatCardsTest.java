/*
 * Checks the product, group-buy and order cards that ChatActivity sends from its top panels, using
 * ChatTestBase to open the chat and to read sent messages and rows. Each test fills a panel,
 * either from a server response or through a detail screen's service button. It sends the card and
 * checks that the panel hides and the newest row shows the card's description. It then clicks the
 * card and checks which detail activity the next intent starts, and with which id.
 */
package cn.dalsafen.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.ProductDetailBean;
import cn.dalsafen.ui.activity.ChatActivity;
import cn.dalsafen.ui.activity.ProductDetailTogetherActivity_New;

import com.hyphenate.chat.Message;

import com.hyphenate.helpdesk.model.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatCardsTest extends ChatTestBase {

    @Test
    public void productCardIsSentFromTheTopPanelAndOpensTheProduct() {
        // The product detail is fetched from the server, so the parcelable passed as proInfoBean
        // is a real server response.
        ProductDetailBean detail = request(ProductDetailBean.class, "ProductNController/getProductInfoByProID",
                "mToken", TOKEN, "gID", "101");
        Bundle bundle = new Bundle();
        bundle.putParcelable("proInfoBean", detail.getProInfo());
        ChatActivity chat = openChat(bundle);
        View panel = chat.findViewById(R.id.chat_product_rl);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(detail.getProInfo().getGName(), text(chat.findViewById(android.R.id.content), R.id.chat_goods_name));

        // Sending hides the panel and attaches a visitor track to the sent message.
        chat.findViewById(R.id.chat_send_product_url).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(MessageHelper.getVisitorTrack(lastMessage()));
        // Row 0 is the card just sent.
        View card = row(chat, 0);
        assertEquals(detail.getProInfo().getGName(), text(card, R.id.tv_description));

        card.performClick();
        Intent product = shadowOf(chat).getNextStartedActivity();
        // A normal product card opens ProductDetailActivity_New with its gID.
        assertEquals("cn.dalsafen.ui.activity.ProductDetailActivity_New", product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("gID"));
    }

    @Test
    public void groupBuyDetailsServiceButtonHandsTheGroupProductToTheChatWhoseCardOpensIt() throws Exception {
        // Follows the service button on the group-buy detail screen for product 104 into the chat.
        ChatActivity chat = follow(serviceButton(ProductDetailTogetherActivity_New.class, "104"));
        View panel = chat.findViewById(R.id.chat_product_rl);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("大理鲜花饼礼盒", text(chat.findViewById(android.R.id.content), R.id.chat_goods_name));

        chat.findViewById(R.id.chat_send_product_url).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        Message sent = lastMessage();
        assertEquals("大理鲜花饼礼盒", MessageHelper.getVisitorTrack(sent).getDesc());
        // The message marks the card as group buy with isPT and carries its productID, and the
        // card then opens the group-buy detail screen.
        assertEquals(true, sent.getBooleanAttribute("isPT", false));
        assertEquals("104", sent.getStringAttribute("productID"));
        View card = row(chat, 0);
        assertEquals("大理鲜花饼礼盒", text(card, R.id.tv_description));

        card.performClick();
        Intent product = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProductDetailTogetherActivity_New.class.getName(), product.getComponent().getClassName());
        assertEquals("104", product.getStringExtra("gID"));
    }

    @Test
    public void orderCardIsSentFromTheTopPanelAndOpensTheOrder() {
        OrderDetailBean order = request(OrderDetailBean.class, "OrderNController/getOrderInfoByOrderNum",
                "mToken", TOKEN, "soID", "S101");
        Bundle bundle = new Bundle();
        // The whole order bean is passed as orderBean.
        bundle.putParcelable("orderBean", order);
        ChatActivity chat = openChat(bundle);
        View panel = chat.findViewById(R.id.chat_order_rl);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Order S101 shows its order number jt20240001 in the panel.
        assertEquals("订单编号：jt20240001", text(chat.findViewById(android.R.id.content), R.id.chat_order_num));

        chat.findViewById(R.id.chat_order_send).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        View card = row(chat, 0);
        // The order card is described by its product's name.
        assertEquals("阿克苏冰糖心苹果", text(card, R.id.tv_description));

        card.performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals("cn.dalsafen.ui.activity.OrderDetailActivity", detail.getComponent().getClassName());
        // Clicking the card opens OrderDetailActivity keyed by the soID.
        assertEquals("S101", detail.getStringExtra("soID"));
    }
}
