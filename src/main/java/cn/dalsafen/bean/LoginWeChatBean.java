/*
 * Holds a WeChat user's unionid, nickname and avatar and is Parcelable so it can travel in an
 * Intent; unlike the QQ bean it has no token and no setter, so its values only come from parsing
 * or from a Parcel.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeChat sign-in data as ShareSDK exports it from the platform's db; handed on to the phone
 * binding screen.
 */
public class LoginWeChatBean implements Parcelable {
    private String unionid;
    private String nickname;
    private String icon;

    public LoginWeChatBean() {
    }

    /**
     * Reads unionid, nickname and icon in the order writeToParcel writes them; a mismatch would
     * shift each value into the wrong field.
     */
    protected LoginWeChatBean(Parcel in) {
        unionid = in.readString();
        nickname = in.readString();
        icon = in.readString();
    }

    public static final Creator<LoginWeChatBean> CREATOR = new Creator<LoginWeChatBean>() {
        @Override
        public LoginWeChatBean createFromParcel(Parcel in) {
            return new LoginWeChatBean(in);
        }

        @Override
        public LoginWeChatBean[] newArray(int size) {
            return new LoginWeChatBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
