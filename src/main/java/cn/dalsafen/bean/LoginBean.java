/*
 * Stores one String token, set and read through a plain getter and setter.
 */
package cn.dalsafen.bean;

public class LoginBean extends BaseBean{

    private String mToken;

    public String getMToken() {
        return mToken;
    }

    public void setMToken(String mToken) {
        this.mToken = mToken;
    }
}
