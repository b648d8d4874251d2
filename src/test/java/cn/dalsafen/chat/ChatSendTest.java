/*
 * Sends each kind of message through the chat screen's own controls and checks three things: the
 * row the list adapter draws, the stored message's type and status, and how many messages the
 * conversation holds. Picture, voice and video go through grant, which answers the screen's last
 * permission request, and their files come back through receiveResult as local files written from
 * generated bitmaps. sendText, rowText and failedShown are package-level helpers that ChatMenuTest
 * uses too. The last tests reread stored history in a fresh helpdesk client and resend a message
 * that failed while the network was down.
 */
package cn.dalsafen.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.huanxin.ui.ImageGridActivity;
import cn.dalsafen.ui.activity.ChatActivity;
import cn.dalsafen.ui.huanxin.HuanxinManager;

import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChatSendTest extends ChatTestBase {

    /**
     * Idles after the click so the send finishes before callers read the message's status or the
     * rows.
     */
    static void sendText(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /** The system grants what the screen asked for. */
    static void grant(ChatActivity chat, int requestCode) {
        // Reads exactly what the screen last asked for, so the test does not have to repeat the
        // screen's list of permissions.
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow application makes later permission checks pass, and Robolectric
        // does not call the result callback on its own, so the next lines call it.
        shadowOf(chat.getApplication()).grantPermissions(asked);
        // A fresh int array is all zeros and PERMISSION_GRANTED is 0, so every asked permission
        // reads as granted: two permissions give {0, 0}.
        int[] granted = new int[asked.length];
        // requestCode must be the one the screen used; the tests pass 1 for the picture, 0 for
        // voice and 3 for video.
        chat.onRequestPermissionsResult(requestCode, asked, granted);
        idle();
    }

    static String rowText(ChatActivity chat, int position) {
        // Binds a new row view on each call, so the text is what the adapter shows now.
        return ((TextView) row(chat, position).findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    static boolean failedShown(ChatActivity chat, int position) {
        // A visible status view is what these tests take as the mark of a failed message.
        return row(chat, position).findViewById(R.id.msg_status).getVisibility() == View.VISIBLE;
    }

    private File picture(String name) throws Exception {
        // Writes a 40 by 30 PNG into the cache directory; the video test reuses it as the clip
        // file and sets the clip's metadata itself.
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void textIsSentAndShown() {
        ChatActivity chat = openChat(new Bundle());
        sendText(chat, "你好，在吗");

        assertEquals(1, list(chat).getAdapter().getCount());
        assertEquals("你好，在吗", rowText(chat, 0));
        assertTrue(!failedShown(chat, 0));
        assertEquals(Message.Status.SUCCESS, lastMessage().status());
        assertEquals(1, conversation().getAllMsgCount());
        // A sent text clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void pickedImageIsSentAndShown() throws Exception {
        ChatActivity chat = openChat(new Bundle());
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.chat_menu_picture).performClick();
        // The picker intent is read after the grant, because the test expects the screen to start
        // it only then.
        grant(chat, 1);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File file = picture("photo.png");
        // The result carries the generated PNG as a file Uri, as a gallery pick would.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        assertEquals(Message.Type.IMAGE, lastMessage().getType());
        assertEquals(Message.Status.SUCCESS, lastMessage().status());
        View row = row(chat, 0);
        // An image row shows its picture view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_picture).getVisibility());
        assertTrue(!failedShown(chat, 0));
    }

    @Test
    public void heldVoiceNoteIsSentWithItsLength() {
        ChatActivity chat = openChat(new Bundle());
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        // Voice mode asks for its permission with request code 0.
        grant(chat, 0);
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());

        // Both events share one down time, as a real press would.
        long down = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Under Robolectric's clock this advances time by 3.2 s without blocking, so the press
        // lasts 3200 ms.
        SystemClock.sleep(3200);
        speak.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();

        assertEquals(Message.Type.VOICE, lastMessage().getType());
        // The length is kept in whole seconds: the 3200 ms press is stored as 3.
        assertEquals(3, ((EMVoiceMessageBody) lastMessage().body()).getLength());
        assertEquals(Message.Status.SUCCESS, lastMessage().status());
        // The row shows the length formatted into its string.
        assertEquals(chat.getString(R.string.chat_voice_row, 3), rowText(chat, 0));
    }

    @Test
    public void videoFromTheGridIsSentWithItsThumbnail() throws Exception {
        ChatActivity chat = openChat(new Bundle());
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.chat_menu_video).performClick();
        grant(chat, 3);
        Intent grid = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());

        // The device's media framework knows the clip: 64x48, 5 s, a frame in its middle.
        File video = picture("clip.mp4");
        // The shadow retriever answers by data source, so this path must match the one the result
        // intent carries.
        DataSource clip = DataSource.toDataSource(video.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // Frame times are in microseconds: 2_500_000 is 2.5 s, half of the 5000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(clip, 2_500_000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The grid answers with the clip's path and its length in seconds, which the row shows as
        // 5.
        shadowOf(chat).receiveResult(grid, Activity.RESULT_OK, new Intent().putExtra("path", video.getAbsolutePath()).putExtra("dur", 5));
        idle();

        assertEquals(Message.Type.VIDEO, lastMessage().getType());
        assertEquals(Message.Status.SUCCESS, lastMessage().status());
        assertEquals(chat.getString(R.string.chat_video_row, 5), rowText(chat, 0));
    }

    @Test
    public void earlierHistoryShowsAndPullingAtTheTopFindsNoMore() {
        ChatActivity chat = openChat(new Bundle());
        // Twenty-five texts are stored in the conversation first.
        for (int i = 1; i <= 25; i++) sendText(chat, "第" + i + "条");
        // A later run of the app: a fresh helpdesk client reads the stored history.
        HuanxinManager.getInstance().init(app);
        chat = openChat(new Bundle());
        // All 25 rows come back, oldest first.
        assertEquals(25, list(chat).getAdapter().getCount());
        assertEquals("第1条", rowText(chat, 0));

        // Scrolled to the top, two refreshes in a row still add no rows and end with the no-more
        // toast.
        list(chat).setSelection(0);
        chat.onRefresh();
        chat.onRefresh();
        assertEquals(25, list(chat).getAdapter().getCount());
        assertEquals(chat.getString(R.string.no_more_messages), latestToast());
    }

    @Test
    public void messageThatFailedOfflineIsResentOnConfirm() {
        ChatActivity chat = openChat(new Bundle());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored, and a null active network makes the
        // device look offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sendText(chat, "离线时发的");
        // Sent while offline, the message is stored as FAIL and its row shows the failed mark.
        assertEquals(Message.Status.FAIL, lastMessage().status());
        assertTrue(failedShown(chat, 0));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Tapping the failed mark asks for confirmation, and yes resends the message now that the
        // network is back.
        row(chat, 0).findViewById(R.id.msg_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_yes).performClick();
        idle();

        assertEquals(Message.Status.SUCCESS, lastMessage().status());
        assertTrue(!failedShown(chat, 0));
        // The resend reuses the stored message rather than adding one, so the count stays at 1.
        assertEquals(1, conversation().getAllMsgCount());
    }
}
