/*
 * Response bean that adds one zfbInfo string to BaseBean's inherited fields.
 */
package cn.dalsafen.bean;

public class PayReceiveBean extends BaseBean {

    private String zfbInfo;

    public String getZfbInfo() {
        return zfbInfo;
    }

    public void setZfbInfo(String zfbInfo) {
        this.zfbInfo = zfbInfo;
    }
}
