/*
 * Carries one uploadString value from a response alongside the shared fields inherited from
 * BaseBean.
 */
package cn.dalsafen.bean;

public class QiNiuUpTokenBean extends BaseBean {
    private String uploadString;

    public String getUploadString() {
        return uploadString;
    }

    public void setUploadString(String uploadString) {
        this.uploadString = uploadString;
    }
}
