/*
 * Drives the account settings screen under Robolectric against the test server, checking both what
 * the screen shows and what the server recorded. Each test logs in, opens the screen and waits for
 * the seed nickname in row 1, so the list has loaded before any row is clicked. Rows are fixed
 * positions in the settings list as the tests use them: 0 avatar, 1 nickname, 2 sex, 4 e-mail.
 * Robolectric does not run the screens that are started for a result, so each result is handed
 * back by hand with receiveResult.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.SetAccountActivity;
import cn.dalsafen.ui.activity.SetAccountItemActivity;

/** Account (SetAccountActivity): avatar through pick and crop, sex, nickname and e-mail (SetAccountItemActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountTestBase {

    /**
     * Reads a row's value by asking the list adapter to build that row again with a null
     * convertView, so it reflects the adapter's current data even when the row is not laid out on
     * screen.
     */
    static String value(SetAccountActivity a, int row) {
        ListView list = a.findViewById(R.id.public_LV);
        return text(list.getAdapter().getView(row, null, list), R.id.account_item_value);
    }

    /**
     * Clicks through the ListView shadow, then calls idle before the caller looks for the dialog
     * or intent the click produced.
     */
    static void clickRow(SetAccountActivity a, int row) {
        shadowOf((ListView) a.findViewById(R.id.public_LV)).performItemClick(row);
        idle();
    }

    SetAccountActivity openAccount() {
        login();
        SetAccountActivity a = start(SetAccountActivity.class);
        // The seed nickname in row 1 shows that the member info has arrived and filled the list.
        waitUntil(() -> "小明".equals(value(a, 1)));
        return a;
    }

    /**
     * Follows the avatar from permission to gallery pick, crop screen and upload, and ends by
     * checking that the bytes sent, the cropped file and the file the server stored are identical.
     */
    @Test
    public void avatarIsPickedCroppedAndSentAsBase64() throws Exception {
        SetAccountActivity a = openAccount();
        clickRow(a, 0);
        click(dialog().getWindow().getDecorView(), R.id.select_photo_window);
        // Choosing the photo option must first ask for read storage; the grant is delivered by
        // calling onRequestPermissionsResult directly with request code 1, since no system prompt
        // appears.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        a.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result must point at a real image, so a 40 by 40 solid red PNG is written to
        // the cache directory for the crop step to decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Accepting the pick starts the crop screen for a result. It is built and set up from that
        // intent so its 确定 button can be pressed and its result code and intent passed back to the
        // account screen.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity cropScreen = Robolectric.buildActivity(com.kevin.crop.CropActivity.class, crop).setup().get();
        button(cropScreen.getWindow().getDecorView(), "确定").performClick();
        shadowOf(a).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The update has finished once the server member's picture path starts with files/avatar-.
        waitUntil(() -> member(PHONE).picture.startsWith("files/avatar-"));

        // The cropped output file is located from the crop screen's result intent through a_2.a.
        File cropped = new File(com.kevin.crop.a_2.a(shadowOf(cropScreen).getResultIntent()).getPath());
        // mPicture holds the image as standard Base64. It must decode to exactly the cropped
        // file's bytes, and the server's uploads map, keyed by the picture path without its files/
        // prefix, must hold the same bytes.
        byte[] sent = Base64.getDecoder().decode(server.last("MemberNController/memberInfoUpdateByMID").fields.get("mPicture"));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), sent);
        assertArrayEquals(sent, server.state.uploads.get(member(PHONE).picture.substring("files/".length())));
    }

    /**
     * Depth-first search of a view tree for the first Button whose text equals the label. It
     * returns null when none matches, so a missing button shows up as a NullPointerException in
     * the caller.
     */
    static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Sex is chosen in a dialog and shows at once in row 2, while the server stores women as code
     * 2. The nickname is edited in the item screen, which must finish with result code 21; once
     * that result is delivered back, row 1 shows the new name.
     */
    @Test
    public void sexAndNicknameAreSaved() {
        SetAccountActivity a = openAccount();
        clickRow(a, 2);
        click(dialog().getWindow().getDecorView(), R.id.sex_women);
        assertEquals("女", value(a, 2));
        waitUntil(() -> "2".equals(member(PHONE).sex));

        clickRow(a, 1);
        Intent edit = nextStarted(a, SetAccountItemActivity.class);
        SetAccountItemActivity item = start(SetAccountItemActivity.class, edit);
        assertEquals("小明", text(item, R.id.set_account_item_et));
        type(item, R.id.set_account_item_et, "小明同学呀");
        click(item, R.id.activity_set_account_item_over_btn);
        waitUntil(item::isFinishing);
        assertEquals("小明同学呀", member(PHONE).nickName);
        assertEquals(21, shadowOf(item).getResultCode());
        shadowOf(a).receiveResult(edit, 21, shadowOf(item).getResultIntent());
        assertEquals("小明同学呀", value(a, 1));
    }

    @Test
    public void aFailedNicknameSaveClosesTheLoadingDialog() {
        SetAccountActivity a = openAccount();
        clickRow(a, 1);
        SetAccountItemActivity item = start(SetAccountItemActivity.class, nextStarted(a, SetAccountItemActivity.class));
        type(item, R.id.set_account_item_et, "小明同学呀");
        // The base URL property is switched just before saving so the request fails, and the
        // save's error path must still dismiss the loading dialog.
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        click(item, R.id.activity_set_account_item_over_btn);
        waitUntil(() -> !dialog().isShowing());
    }

    /**
     * A value without e-mail shape is refused on the client with the e_mail_error toast and sends
     * no update request. A valid one is saved, and the result intent carries row index 4 as item
     * and the new address as data.
     */
    @Test
    public void malformedEmailIsRefusedAndAWellFormedOneSaved() {
        SetAccountActivity a = openAccount();
        clickRow(a, 4);
        SetAccountItemActivity item = start(SetAccountItemActivity.class, nextStarted(a, SetAccountItemActivity.class));
        type(item, R.id.set_account_item_et, "not-an-email");
        click(item, R.id.activity_set_account_item_over_btn);
        assertEquals(item.getString(R.string.e_mail_error), latestToast());
        assertNull(server.last("MemberNController/memberInfoUpdateByMID"));

        type(item, R.id.set_account_item_et, "new@example.cn");
        click(item, R.id.activity_set_account_item_over_btn);
        waitUntil(item::isFinishing);
        assertEquals("new@example.cn", member(PHONE).email);
        assertEquals(4, shadowOf(item).getResultIntent().getIntExtra("item", 0));
        assertTrue(shadowOf(item).getResultIntent().getStringExtra("data").endsWith("example.cn"));
    }
}
