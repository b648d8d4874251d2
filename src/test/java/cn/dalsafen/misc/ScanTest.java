package cn.dalsafen.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import cn.dalsafen.ui.activity.ZBarActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 14: the scanner reads the QR code in a picked image with BarcodeDecoder; an image without one fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private static final String CODE = "http://127.0.0.1/productDetail/101";

    private static File image(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) if (code.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), text == null ? "blank.png" : "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ZBarActivity scan(File picked) {
        ZBarActivity a = Robolectric.buildActivity(ZBarActivity.class).setup().get();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void decodesTheQrCodeOfAnImage() throws Exception {
        ZBarActivity a = scan(image(CODE));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(CODE, shadowOf(a).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void anImageWithoutACodeFails() throws Exception {
        ZBarActivity a = scan(image(null));
        assertEquals(ZBarActivity.RESULT_NO_CODE, shadowOf(a).getResultCode());
        assertEquals("未识别到二维码", shadowOf(a).getResultIntent().getStringExtra("result"));
    }
}
