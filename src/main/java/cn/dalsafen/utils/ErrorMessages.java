/*
 * Integer constants with no behaviour, numbered consecutively from 101 to 128 in the order they
 * are declared.
 */
package cn.dalsafen.utils;

/**
 * Error codes shown after the "error" text of a toast, one per place that can fail, so a
 * reported code tells where it happened.
 */
public class ErrorMessages {
    /**
     * Each value is distinct; a new code needs an unused number, because a repeated number would
     * make two failures report the same code.
     */
    public static final int ERROR_SUFFIX = 101;
    public static final int INVALID_TYPE = 102;
    public static final int OUT_OF_RANGE = 103;
    public static final int TOGETHER_ALIPAY = 104;
    public static final int TOGETHER_ITEM = 105;
    public static final int TOGETHER_ORDER = 106;
    public static final int TOGETHER_ORDER_DETAIL = 107;
    public static final int TOGETHER_SUBMIT = 108;
    public static final int TOGETHER_WEIXIN_PAY = 109;
    public static final int UPLOAD_AUTH_ERROR = 110;
    public static final int alipayInfo = 111;
    public static final int chatTokenEmpty = 112;
    public static final int clientNull = 113;
    public static final int confirmOrder = 114;
    public static final int errorCommentFailed = 115;
    public static final int errorNoProduct = 116;
    public static final int errorNoProductSelected = 117;
    public static final int errorUploadAuth = 118;
    public static final int errorUploadAuthFailed = 119;
    public static final int initFailed = 120;
    public static final int loginFailed = 121;
    public static final int makeOrder = 122;
    public static final int orderDataMissing = 123;
    public static final int orderInfo = 124;
    public static final int stockErrorSuffix = 125;
    public static final int submitOrderOther = 126;
    public static final int uploadTokenEmpty = 127;
    public static final int weiXinPayInfo = 128;
}
