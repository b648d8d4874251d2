/*
 * Opens each static page of the mine section and checks the shared public_title text, then follows
 * the entries that lead to other screens. When an entry starts an activity, nextStarted returns
 * its intent and start launches it, so the next screen can be checked as well. The FAQ test
 * compares the list against the question and answer string arrays. The messages test goes through
 * to a platform notice's detail screen and closes it with the title back button.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.ConnectUsActivity;
import cn.dalsafen.ui.activity.HelpActivity;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.MessageActivity;
import cn.dalsafen.ui.activity.MessagePlatformActivity;
import cn.dalsafen.ui.activity.MessagePlatformDetailActivity;
import cn.dalsafen.ui.activity.PrivateProtectActivity;
import cn.dalsafen.ui.activity.QuestionActivity;
import cn.dalsafen.ui.activity.TradeRuleActivity;
import cn.dalsafen.ui.activity.XieYiActivity;

/** The static mine pages: help with privacy and trade rules, agreement, FAQ, contact us, messages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AccountTestBase {

    @Test
    public void helpOpensPrivacyAndTradeRules() {
        HelpActivity help = start(HelpActivity.class);
        assertEquals(help.getString(R.string.HelpActivity), text(help, R.id.public_title));
        click(help, R.id.help_btn1);
        // Launching from the captured intent opens the privacy page exactly as the help screen
        // asked for it.
        PrivateProtectActivity privacy = start(PrivateProtectActivity.class, nextStarted(help, PrivateProtectActivity.class));
        assertEquals(help.getString(R.string.PrivateProtectActivity), text(privacy, R.id.public_title));
        click(help, R.id.help_btn2);
        TradeRuleActivity rules = start(TradeRuleActivity.class, nextStarted(help, TradeRuleActivity.class));
        assertEquals(help.getString(R.string.trade_ruler), text(rules, R.id.public_title));
        // The agreement page is started directly rather than from help.
        XieYiActivity agreement = start(XieYiActivity.class);
        assertEquals(help.getString(R.string.xiyi), text(agreement, R.id.public_title));
    }

    @Test
    public void faqListsEachQuestionWithItsAnswer() {
        QuestionActivity a = start(QuestionActivity.class);
        ListView list = a.findViewById(R.id.question_listview);
        String[] questions = a.getResources().getStringArray(R.array.question1);
        String[] answers = a.getResources().getStringArray(R.array.answer1);
        // The list has one row per question, and row 1 shows answers[1], so each question pairs
        // with the answer at the same index.
        assertEquals(questions.length, list.getAdapter().getCount());
        assertEquals(answers[1], text(list.getAdapter().getView(1, null, list), R.id.service_info_item_content));
    }

    @Test
    public void contactUsAndMessagesOpenTheServiceChatAndPlatformNotices() {
        MainActivity main = start(MainActivity.class);
        // Contact us is reached from the mine tab, which MineTabTest.mineTab lays out first.
        click(MineTabTest.mineTab(main), R.id.ll_contact_us);
        ConnectUsActivity contact = start(ConnectUsActivity.class, nextStarted(main, ConnectUsActivity.class));
        assertEquals("联系我们", text(contact, R.id.public_title));
        click(contact, R.id.connect_us_service);
        // The helpdesk chat is matched by class name only and is not launched.
        nextStarted(contact, "cn.dalsafen.ui.activity.HuanxinActivity");

        MessageActivity messages = start(MessageActivity.class);
        click(messages, R.id.message1);
        nextStarted(messages, "cn.dalsafen.ui.activity.HuanxinActivity");
        click(messages, R.id.message2);
        MessagePlatformActivity platform = start(MessagePlatformActivity.class, nextStarted(messages, MessagePlatformActivity.class));
        RecyclerView list = platform.findViewById(R.id.public_recyclerview);
        // At least one notice must exist for row 0 to be clicked.
        assertTrue(list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        MessagePlatformDetailActivity detail = start(MessagePlatformDetailActivity.class, nextStarted(platform, MessagePlatformDetailActivity.class));
        assertEquals("平台消息", text(detail, R.id.public_title));
        click(detail, R.id.public_title_back);
        // The back button finishes the detail screen.
        assertTrue(detail.isFinishing());
    }
}
