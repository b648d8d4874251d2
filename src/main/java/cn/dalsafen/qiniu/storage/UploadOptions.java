package cn.dalsafen.qiniu.storage;

import java.util.Map;

/**
 * Per-upload options: extra form fields, the file's MIME type, whether to send the file's CRC32
 * for the host to check, and the progress and cancel hooks. Any of them may be null/false.
 */
public class UploadOptions {
    public final Map<String, String> params;
    public final String mimeType;
    public final boolean checkCrc;
    public final UploadProgressListener progressListener;
    public final UploadCancelChecker cancelChecker;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UploadProgressListener progressListener, UploadCancelChecker cancelChecker) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressListener = progressListener;
        this.cancelChecker = cancelChecker;
    }
}
