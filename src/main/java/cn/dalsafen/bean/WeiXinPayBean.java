/*
 * Holds the parameters of a WeChat Pay request inside wxInfo, every one of them a string.
 */
package cn.dalsafen.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付的订单信息，字段与签名一致
 */
public class WeiXinPayBean extends BaseBean {
    private WxInfoBean wxInfo;

    public WxInfoBean getWxInfo() {
        return wxInfo;
    }

    public static class WxInfoBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, a Java keyword, so SerializedName maps it onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        /**
         * sign was computed over the other fields as sent, so none of them may be altered or
         * reformatted before use.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
