/*
 * Exercises the chat screen's menus through its real views under Robolectric, then checks the
 * outcome in the clipboard, the list adapter, the stored conversation and the server's recorded
 * messages. longPressAndPick runs one long press through the whole round trip: the chat starts the
 * context-menu screen for a result, the test builds that screen from the same intent, clicks an
 * item and hands the result back with receiveResult. The other tests clear the history through the
 * title popup and a confirm dialog, leave a message from the more panel, answer an evaluation
 * invite through the satisfaction form, and copy from a received product card.
 */
package cn.dalsafen.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.ChatActivity;
import cn.dalsafen.ui.huanxin.ContextMenuActivity;
import cn.dalsafen.ui.huanxin.NewLeaveMessageActivity;
import cn.dalsafen.ui.huanxin.SatisfactionActivity;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.ContentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest extends ChatTestBase {

    /** Long-presses the message at position and picks an item of the menu screen; the chat gets its answer. */
    private static void longPressAndPick(ChatActivity chat, int position, int item) {
        // The long press goes to the bubble view, and the next lines expect it to start the menu
        // screen for a result.
        row(chat, position).findViewById(R.id.bubble).performLongClick();
        // The request intent is kept because receiveResult later uses it to find the request code
        // the chat started with.
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Building the menu from the chat's own intent gives it whatever extras the chat put
        // there, and setup() takes it through create, start and resume.
        ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, intent).setup().get();
        menu.findViewById(item).performClick();
        // The item click must finish the menu, so the result code and intent read next are the
        // ones it ends with.
        assertTrue(menu.isFinishing());
        // Robolectric does not pass results between activities that are built separately, so the
        // menu's result is delivered to the chat by hand.
        shadowOf(chat).receiveResult(intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // Lets the work the chat queued for the result run before the caller asserts.
        idle();
    }

    @Test
    public void longPressCopiesTheText() {
        ChatActivity chat = openChat(new Bundle());
        ChatSendTest.sendText(chat, "订单什么时候发货");
        // The sent message is the only one, so it is row 0.
        longPressAndPick(chat, 0, R.id.context_copy);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds exactly the sent text.
        assertEquals("订单什么时候发货", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void longPressDeletesTheMessage() {
        ChatActivity chat = openChat(new Bundle());
        ChatSendTest.sendText(chat, "第一条");
        ChatSendTest.sendText(chat, "第二条");
        // Position 0 is the older of the two messages.
        longPressAndPick(chat, 0, R.id.context_delete);

        // The delete must reach both the adapter and the stored conversation: of the two messages,
        // one row and one stored message remain, and row 0 is now the second message.
        assertEquals(1, list(chat).getAdapter().getCount());
        assertEquals("第二条", ChatSendTest.rowText(chat, 0));
        assertEquals(1, conversation().getAllMsgCount());
    }

    @Test
    public void menuPopupClearsTheHistory() {
        ChatActivity chat = openChat(new Bundle());
        ChatSendTest.sendText(chat, "第一条");
        ChatSendTest.sendText(chat, "第二条");
        // The title's right image opens a popup, and Robolectric keeps the latest one shown.
        chat.findViewById(R.id.public_title_right_img).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.chat_menu_clear).performClick();
        // Clearing waits for a confirm dialog, and its yes button is what empties the chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_yes).performClick();
        idle();

        // Both the rows and the stored messages go from 2 to 0.
        assertEquals(0, list(chat).getAdapter().getCount());
        assertEquals(0, conversation().getAllMsgCount());
    }

    @Test
    public void leftMessageReachesTheServer() {
        ChatActivity chat = openChat(new Bundle());
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.chat_menu_leave).performClick();
        // This is a plain start, not one for a result, so getNextStartedActivity is the call that
        // sees it.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(NewLeaveMessageActivity.class.getName(), intent.getComponent().getClassName());

        final NewLeaveMessageActivity leave = Robolectric.buildActivity(NewLeaveMessageActivity.class, intent).setup().get();
        // The phone saved under PrefsKeys.phoneKey during setup fills the contact field.
        assertEquals(PHONE, ((EditText) leave.findViewById(R.id.leave_phone)).getText().toString());
        ((EditText) leave.findViewById(R.id.leave_content)).setText("请尽快回电");
        leave.findViewById(R.id.leave_submit).performClick();
        // The form finishes itself after submitting, and waiting for that keeps the server read
        // below from running ahead of the send.
        waitUntil(leave::isFinishing);

        // The newest recorded message is this submission, and member "1" matches the member logged
        // in during setup.
        Map<String, String> sent = server.state.messages.get(server.state.messages.size() - 1);
        assertEquals("请尽快回电", sent.get("mMessage"));
        assertEquals("1", sent.get("member"));
        assertEquals(PHONE, sent.get("mContact"));
    }

    @Test
    public void evaluationRequestOpensTheSatisfactionFormAndSendsTheScore() {
        ChatActivity chat = openChat(new Bundle());
        Message request = Message.createReceiveMessage(Message.Type.TXT);
        request.setFrom(SERVICE);
        request.setBody(new EMTextMessageBody("请对我的服务做出评价"));
        request.addContent(ContentFactory.createAgentInfo(null).nickname("小美"));
        request.addContent(ContentFactory.createEvaluationInfo(null).inviteId("inv-1"));
        // Delivering through the chat manager makes the message arrive from SERVICE, the
        // conversation that conversation() reads.
        ChatClient.getInstance().chatManager().receive(request);
        idle();
        assertEquals(1, list(chat).getAdapter().getCount());

        // The invite content gives the row an evaluation button.
        row(chat, 0).findViewById(R.id.btn_eval).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        SatisfactionActivity form = Robolectric.buildActivity(SatisfactionActivity.class, intent).setup().get();
        // The nickname from the agent content reaches the form's header.
        assertTrue(((TextView) form.findViewById(R.id.tv_nick)).getText().toString().contains("小美"));
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) form.findViewById(R.id.edittext)).setText("很耐心");
        form.findViewById(R.id.submit).performClick();
        assertTrue(form.isFinishing());
        // As in longPressAndPick, the form's result is handed back by hand.
        shadowOf(chat).receiveResult(intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();

        assertEquals(1, list(chat).getAdapter().getCount());
        Message answer = lastMessage();
        assertEquals(Message.Status.SUCCESS, answer.status());
        // The float rating 4 is stored as the string "4", and the invite id is copied from the
        // request's evaluation content.
        assertEquals("4", answer.getStringAttribute("enquiryScore", null));
        assertEquals("inv-1", answer.getStringAttribute("enquiryInviteId", null));
        // Row 0 shows the reply text, formatted from the score and the comment.
        assertEquals(chat.getString(R.string.chat_satisfaction_reply, 4, "很耐心"), ChatSendTest.rowText(chat, 0));
    }

    @Test
    public void longPressOnAReceivedProductCardOpensTheTextMenu() {
        ChatActivity chat = openChat(new Bundle());
        Message card = Message.createReceiveMessage(Message.Type.TXT);
        card.setFrom(SERVICE);
        card.setBody(new EMTextMessageBody("您看的商品"));
        card.addContent(ContentFactory.createVisitorTrack(null).title("大理鲜花饼礼盒").price("58.00"));
        ChatClient.getInstance().chatManager().receive(card);
        idle();

        // On this row the long press goes to the text view, not the bubble.
        row(chat, 0).findViewById(R.id.tv_chatcontent).performLongClick();
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, intent).setup().get();
        assertTrue(menu.findViewById(R.id.context_copy) != null);
        menu.findViewById(R.id.context_copy).performClick();
        shadowOf(chat).receiveResult(intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy takes the message's text body, not the card's title or price.
        assertEquals("您看的商品", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
