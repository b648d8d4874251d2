package cn.dalsafen.qiniu.http;

/**
 * The upload host's answer: the HTTP status (200 when the file was stored), or CANCELLED /
 * NETWORK_ERROR when no answer came, with the error text if any.
 */
public class ResponseInfo {
    public static final int CANCELLED = -2;
    public static final int NETWORK_ERROR = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
