// Stand-in for the com.kevin.crop crop request builder (named as this app's callers name it): written from its callers.
package com.kevin.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the request that opens the crop screen on a picture and reads its answer: RESULT_OK
 * with the cropped picture written to the destination, or {@link #RESULT_ERROR} with the error.
 */
public class a_2 {

    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "com.kevin.crop.InputUri";
    static final String EXTRA_OUTPUT = "com.kevin.crop.OutputUri";
    static final String EXTRA_ERROR = "com.kevin.crop.Error";
    static final String EXTRA_ASPECT_X = "com.kevin.crop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.kevin.crop.AspectRatioY";
    static final String EXTRA_MAX_WIDTH = "com.kevin.crop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "com.kevin.crop.MaxSizeY";

    private final Intent intent = new Intent();
    private Class<? extends Activity> target = CropActivity.class;

    private a_2(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    /** A request to crop the picture at source into destination. */
    public static a_2 a(Uri source, Uri destination) {
        return new a_2(source, destination);
    }

    /** Shape of the crop frame, width : height. */
    public a_2 a(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    /** Largest size of the result in pixels; a larger crop is scaled down. */
    public a_2 a(int maxWidth, int maxHeight) {
        intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
        intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
        return this;
    }

    /** The crop screen to open (CropActivity unless set). */
    public a_2 a(Class<? extends Activity> target) {
        this.target = target;
        return this;
    }

    /** The intent that opens the crop screen; extras put on it travel with the request. */
    public Intent a(Context context) {
        return intent.setClass(context, target);
    }

    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(a(activity), requestCode);
    }

    /** Where the cropped picture was written, from a RESULT_OK answer. */
    public static Uri a(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT);
    }

    /** What went wrong, from a RESULT_ERROR answer. */
    public static Throwable b(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
