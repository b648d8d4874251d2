/*
 * Holds a QQ user's token, id, nickname and avatar, and implements Parcelable so it can be placed
 * into an Intent and rebuilt on the next screen; the Parcel constructor and writeToParcel must
 * keep the same four-field order.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * QQ sign-in data as ShareSDK exports it from the platform's db; handed on to the phone binding
 * screen.
 */
public class LoginQQBean implements Parcelable {
    private String token;
    private String userID;
    private String nickname;
    private String icon;

    /**
     * Leaves every field null; nothing here sets them except setUserID and the Parcel constructor.
     */
    public LoginQQBean() {
    }

    protected LoginQQBean(Parcel in) {
        token = in.readString();
        userID = in.readString();
        nickname = in.readString();
        icon = in.readString();
    }

    public static final Creator<LoginQQBean> CREATOR = new Creator<LoginQQBean>() {
        @Override
        public LoginQQBean createFromParcel(Parcel in) {
            return new LoginQQBean(in);
        }

        @Override
        public LoginQQBean[] newArray(int size) {
            return new LoginQQBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(userID);
        dest.writeString(nickname);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * userID is the only field that can be replaced after the bean is built.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
