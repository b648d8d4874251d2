package cn.dalsafen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.dalsafen.barcode.DecodeCallback;
import cn.dalsafen.barcode.decode.BarcodeDecoder;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * The scanner, without a camera: the user picks an image, BarcodeDecoder reads the code in it.
 * A code comes back as RESULT_OK with SCAN_RESULT; no code as result code 300 with "result".
 */
public class ZBarActivity extends Activity implements DecodeCallback {

    private static final int PICK_IMAGE = 1;
    public static final int RESULT_NO_CODE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null ? pathOf(data.getData()) : null;
        if (path == null) {
            finish();
            return;
        }
        BarcodeDecoder.decodeFile(path, this);
        // decodeFile calls back for an image it cannot load too; this only guards a missing answer.
        if (!isFinishing()) {
            onDecoded(null, null, null);
        }
    }

    @Override
    public void onDecoded(Result result, ParsedResult resultObject, Bitmap bitmap) {
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getText()));
        } else {
            setResult(RESULT_NO_CODE, new Intent().putExtra("result", "未识别到二维码"));
        }
        finish();
    }

    private String pathOf(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
