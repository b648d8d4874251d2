package cn.dalsafen.huanxin.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture ("uri": a local file or a web address) on a black full screen; a tap closes
 * it. "default_image" is shown while loading and when there is nothing to load.
 */
public class ShowBigImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);

        Uri uri = getIntent().getParcelableExtra("uri");
        int defaultImage = getIntent().getIntExtra("default_image", 0);
        if (uri == null) {
            if (defaultImage != 0) image.setImageResource(defaultImage);
        } else {
            Glide.with(this).load(uri).placeholder(defaultImage).error(defaultImage).into(image);
        }
    }
}
