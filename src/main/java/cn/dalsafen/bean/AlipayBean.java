/*
 * Carries the Alipay order information string zfbInfo, alongside the inherited status and message.
 */
package cn.dalsafen.bean;

/**
 * 支付宝支付的订单信息
 */

public class AlipayBean extends BaseBean{

    private String zfbInfo;

    public String getZfbInfo() {
        return zfbInfo;
    }

    public void setZfbInfo(String zfbInfo) {
        this.zfbInfo = zfbInfo;
    }
}
