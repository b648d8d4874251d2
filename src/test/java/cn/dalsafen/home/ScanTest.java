/*
 * Drives the home tab's scan flow end to end under Robolectric. The static scan helper starts
 * Main, clicks the scan button and answers the camera permission request. It then checks that a
 * scanner activity was started for a result, builds that scanner from the same intent, and gives
 * it a PNG saved in the app cache as the picked image. Finally it hands the scanner's result code
 * and intent back to Main and reads the home tab's text view. Each test renders a bitmap and
 * compares that text, and native graphics mode makes the pixels and PNG encoding real.
 */
package cn.dalsafen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.ZBarActivity;
import cn.dalsafen.ui.fragment.MainFragment1;

/** The home tab's scan button: the scanner answers the tab's request and the tab shows the code, or the failure. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends HomeTestBase {

    /** Scans a picture from the home tab and returns what the tab's button then says. */
    private static String scan(Bitmap picture) throws Exception {
        // startMain returns only once the home list holds more than one item, so the tab's views
        // are in place before the click.
        MainActivity main = StartTest.startMain();
        main.findViewById(R.id.f1_qr).performClick();
        // the system's answer to the camera request
        MainFragment1.getInstance().onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The permission answer goes straight to the fragment with request code 2, and only after
        // it is the scanner expected as Main's next started-for-result intent.
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ZBarActivity.class.getName(), scanner.intent.getComponent().getClassName());

        // The scanner is built from the exact intent Main sent; on setup it starts a picker for a
        // result, which is read next.
        ZBarActivity zbar = Robolectric.buildActivity(ZBarActivity.class, scanner.intent).setup().get();
        Intent pick = shadowOf(zbar).getNextStartedActivityForResult().intent;
        // The picture is written as a lossless PNG in the cache dir, and its file URI becomes the
        // picker's result data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(zbar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The scanner must finish after decoding the image; its result is then passed to Main by
        // hand, as Robolectric does not route it between activities here.
        assertTrue(zbar.isFinishing());
        shadowOf(main).receiveResult(scanner.intent, shadowOf(zbar).getResultCode(), shadowOf(zbar).getResultIntent());
        return ((TextView) main.findViewById(R.id.f1_apk)).getText().toString();
    }

    @Test
    public void aPictureOfACodeShowsItsTextOnTheHomeTab() throws Exception {
        // Each of the 300×300 matrix cells becomes one pixel, black where set and white elsewhere,
        // so the bitmap is exactly the encoded link.
        BitMatrix code = new QRCodeWriter().encode("dalsafen://productDetail?gID=101", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        assertEquals("dalsafen://productDetail?gID=101", scan(picture));
    }

    @Test
    public void aPictureWithoutACodeShowsTheFailureOnTheHomeTab() throws Exception {
        // An all-white picture holds no code, so the tab is expected to show the failure text
        // instead of a link.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("未识别到二维码", scan(blank));
    }
}
