/*
 * Checks the invite screen for the seed member: the invite count, the four-digit code shown as one
 * image per digit, a QR code of the invite link saved as a bitmap file, copying the code, sharing
 * and the rules popup. The QR code is checked by decoding, with ZXing, the newest bitmap file the
 * screen saved in the app directory.
 */
package cn.dalsafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.InviteActivity;
import cn.dalsafen.utils.ApkUpdater;

/** Invite: code as digit images, count, QR code of the link, copy, share through the ShareSDK stand-in, rules popup. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AccountTestBase {

    /**
     * Returns the resource id that the ImageView's drawable was created from, read through the
     * Robolectric drawable shadow, so each digit can be compared with its invite_num drawable.
     */
    static int digit(InviteActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void inviteCodeCountQrCopyShareAndRules() throws Exception {
        login();
        InviteActivity a = start(InviteActivity.class);
        waitUntil(() -> "1名".equals(text(a, R.id.invite_num)));
        // invite code 8624: its four digits as images
        assertEquals(R.drawable.invite_num_8, digit(a, R.id.invite_num1));
        assertEquals(R.drawable.invite_num_6, digit(a, R.id.invite_num2));
        assertEquals(R.drawable.invite_num_2, digit(a, R.id.invite_num3));
        assertEquals(R.drawable.invite_num_4, digit(a, R.id.invite_num4));
        // The QR link is the server base URL followed by invite/ and the code.
        assertEquals(server.baseUrl + "invite/8624", qrText());

        tap(a, R.id.invite_btn1);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("8624", clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(a, R.id.invite_btn2);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share_weichat option needs write storage permission. Granting it with request code 0
        // makes the screen save a non-empty zXing.png in the app directory, and the dialog it
        // shows must close.
        click(share.getContentView(), R.id.share_weichat);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        a.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(ApkUpdater.appDirectory, "zXing.png").length() > 0);
        waitUntil(() -> !dialog().isShowing());

        tap(a, R.id.invite_btn3);
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        // Back closes the rules popup first and leaves the screen open.
        a.onBackPressed();
        assertFalse(rules.isShowing());
        assertFalse(a.isFinishing());
    }

    /** Decodes the newest QR image the screen saved. */
    static String qrText() throws Exception {
        File newest = null;
        // Keeps the bitmap-prefixed file with the latest modification time; with >=, a file listed
        // later wins when two times are equal.
        for (File f : new File(ApkUpdater.appDirectory).listFiles()) {
            if (f.getName().startsWith("bitmap") && (newest == null || f.lastModified() >= newest.lastModified())) newest = f;
        }
        Bitmap b = BitmapFactory.decodeFile(newest.getPath());
        // The pixels are copied into an ARGB int array. RGBLuminanceSource turns it into
        // luminance, HybridBinarizer thresholds it, and QRCodeReader decodes the text or throws if
        // it finds no code.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
