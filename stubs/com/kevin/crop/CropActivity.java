// Stand-in for the com.kevin.crop crop screen: written from this app's callers (started through com.kevin.crop.a_2).
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the request's picture under a crop frame of the asked shape. "确定" writes the framed part
 * (scaled down to the asked largest size) as a JPEG to the destination and answers RESULT_OK;
 * "取消" answers RESULT_CANCELED; a picture that cannot be read or written answers
 * {@link a_2#RESULT_ERROR} with the error.
 */
public class CropActivity extends Activity {

    /** Pictures are decoded at most this many pixels wide or high. */
    private static final int MAX_DECODE = 2048;

    private CropView cropView;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri input = request.getParcelableExtra(a_2.EXTRA_INPUT);
        output = request.getParcelableExtra(a_2.EXTRA_OUTPUT);
        Bitmap bitmap;
        try {
            bitmap = decode(input);
        } catch (IOException | RuntimeException e) {
            answerError(e);
            return;
        }
        float x = request.getFloatExtra(a_2.EXTRA_ASPECT_X, 0);
        float y = request.getFloatExtra(a_2.EXTRA_ASPECT_Y, 0);
        cropView = new CropView(this, bitmap, x > 0 && y > 0 ? x / y : 0);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setOnClickListener(listener);
        return button;
    }

    private Bitmap decode(Uri input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getContentResolver().openInputStream(input)) {
            if (in == null) {
                throw new IOException("cannot read " + input);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + input);
        }
        return bitmap;
    }

    private void save() {
        Intent request = getIntent();
        Bitmap cropped = cropView.crop(request.getIntExtra(a_2.EXTRA_MAX_WIDTH, 0), request.getIntExtra(a_2.EXTRA_MAX_HEIGHT, 0));
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + output);
            }
        } catch (IOException | RuntimeException e) {
            answerError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(a_2.EXTRA_OUTPUT, output));
        finish();
    }

    private void answerError(Exception e) {
        setResult(a_2.RESULT_ERROR, new Intent().putExtra(a_2.EXTRA_ERROR, e));
        finish();
    }
}
