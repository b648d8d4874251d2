/*
 * Callback for one decode attempt, receiving the raw result, the parsed result and the source
 * bitmap, each possibly null.
 */
package cn.dalsafen.barcode;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * 解码回调接口
 */
public interface DecodeCallback {
    void onDecoded(Result result, ParsedResult resultObject, Bitmap bitmap);
}
