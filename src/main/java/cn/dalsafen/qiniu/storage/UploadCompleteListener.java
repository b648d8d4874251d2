package cn.dalsafen.qiniu.storage;

import cn.dalsafen.qiniu.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Told once per upload, on the main thread: the key, the host's answer and its JSON body (null
 * when there is none).
 */
public interface UploadCompleteListener {
    void complete(String key, ResponseInfo info, JSONObject response);
}
