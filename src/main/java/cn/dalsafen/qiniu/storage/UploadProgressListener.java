package cn.dalsafen.qiniu.storage;

/**
 * Told on the main thread how much of the file has been sent, as a fraction from 0 to 1.
 */
public interface UploadProgressListener {
    void progress(String key, double percent);
}
