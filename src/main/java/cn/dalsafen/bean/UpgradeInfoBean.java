/*
 * Carries two strings, errorCode and pLevel, with plain getters and setters and no parsing or
 * Parcel support.
 */
package cn.dalsafen.bean;

public class UpgradeInfoBean extends BaseBean{

    private String errorCode;
    private String pLevel;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getpLevel() {
        return pLevel;
    }

    public void setpLevel(String pLevel) {
        this.pLevel = pLevel;
    }
}
