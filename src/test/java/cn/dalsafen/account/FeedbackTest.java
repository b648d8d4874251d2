/*
 * Covers two forms that post to the server: feedback from a logged-in member, and the join
 * request, which the test sends without logging in. Each test first checks a refusal on the client
 * that sends nothing, then a valid submission whose fields are read back from the server's
 * recorded messages or applications.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.IdeaBackActivity;
import cn.dalsafen.ui.activity.JoinUsActivity;

/** Feedback (IdeaBackActivity) with a contact, the empty message refused; join us (JoinUsActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AccountTestBase {

    /**
     * An empty message gets the submit_not_null toast and no memberLeavingMessage request. A sent
     * one is stored with its text, its contact and member 1, and the screen is finishing once the
     * main looper has moved 400 ms on.
     */
    @Test
    public void feedbackIsSentWithItsContactAndAnEmptyOneRefused() {
        login();
        IdeaBackActivity a = start(IdeaBackActivity.class);
        click(a, R.id.idea_back_submit);
        assertEquals(a.getString(R.string.submit_not_null), latestToast());
        assertNull(server.last("ApplyNController/memberLeavingMessage"));

        type(a, R.id.idea_back_idea, "希望多上新疆的干果");
        type(a, R.id.idea_back_connect, "qq 123456");
        click(a, R.id.idea_back_submit);
        waitUntil(() -> a.getString(R.string.thanks4UIdea).equals(latestToast()));
        Map<String, String> sent = server.state.messages.get(server.state.messages.size() - 1);
        assertEquals("希望多上新疆的干果", sent.get("mMessage"));
        assertEquals("qq 123456", sent.get("mContact"));
        assertEquals("1", sent.get("member"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(true, a.isFinishing());
    }

    /**
     * A seven-digit phone is refused. With a full phone and a business filled in, the application
     * is stored with smName, smPhone and smBusiness.
     */
    @Test
    public void joinUsSendsNameShopPhoneAndBusiness() {
        JoinUsActivity a = start(JoinUsActivity.class);
        type(a, R.id.join_up_contact, "赵六");
        type(a, R.id.join_up_phone, "1391234");
        click(a, R.id.join_up_btn);
        assertEquals("手机号码格式不正确", latestToast());
        type(a, R.id.join_up_phone, "13912345678");
        type(a, R.id.join_up_product, "云南普洱茶");
        click(a, R.id.join_up_btn);
        waitUntil(() -> "申请成功，我们会及时与您联系！".equals(latestToast()));
        Map<String, String> sent = server.state.applications.get(0);
        assertEquals("赵六", sent.get("smName"));
        assertEquals("13912345678", sent.get("smPhone"));
        assertEquals("云南普洱茶", sent.get("smBusiness"));
    }
}
