/*
 * Models the reply listing the user's withdrawal accounts: data holds one DataBean per account,
 * and each DataBean is Parcelable so a chosen account can be put into an Intent or Bundle and
 * rebuilt on the next screen. Nothing here sets the fields; they are only read through the
 * getters.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 提现账户列表 (AccountNController/getMyAccount). aType: 1 支付宝, 3 银行卡; aAccountType: 1 对私, 2 对公.
 */
public class AccountInfoBean extends BaseBean {

    /**
     * Has no initializer, so it is null until the reply fills it; check before iterating.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String aID;
        private String aType;
        private String aName;
        private String aRealName;
        private String aBankName;
        private String aAddress;
        private String aAccountType;

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them; a Parcel carries
         * no field names, so reordering or adding a field on only one side shifts every later
         * value into the wrong field.
         */
        protected DataBean(Parcel in) {
            aID = in.readString();
            aType = in.readString();
            aName = in.readString();
            aRealName = in.readString();
            aBankName = in.readString();
            aAddress = in.readString();
            aAccountType = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(aID);
            dest.writeString(aType);
            dest.writeString(aName);
            dest.writeString(aRealName);
            dest.writeString(aBankName);
            dest.writeString(aAddress);
            dest.writeString(aAccountType);
        }

        public String getaID() {
            return aID;
        }

        public String getaType() {
            return aType;
        }

        public String getaName() {
            return aName;
        }

        public String getaRealName() {
            return aRealName;
        }

        public String getaBankName() {
            return aBankName;
        }

        public String getaAddress() {
            return aAddress;
        }

        public String getaAccountType() {
            return aAccountType;
        }
    }
}
