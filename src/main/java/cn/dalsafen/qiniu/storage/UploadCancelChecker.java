package cn.dalsafen.qiniu.storage;

/**
 * Asked while the file is being sent; true stops the upload.
 */
public interface UploadCancelChecker {
    boolean isCancelled();
}
