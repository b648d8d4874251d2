/*
 * Holds a list of CouponAryBean entries, each with seventeen string fields and one int named type.
 * Each entry's only declared constructor takes a Parcel, and CREATOR also uses it. writeToParcel
 * writes the same fields back in the same order. Each entry is also an AdapterItem that reports
 * item type 12 and derives its id by parsing mhID.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class YouHuiBean extends BaseBean{

    /**
     * Null until set. getCouponAry hands out this same list.
     */
    private List<CouponAryBean> couponAry;

    public List<CouponAryBean> getCouponAry() {
        return couponAry;
    }

    public void setCouponAry(List<CouponAryBean> couponAry) {
        this.couponAry = couponAry;
    }

    public static class CouponAryBean implements Parcelable, AdapterItem {
        private String mhID;
        private String mhuse;
        /**
         * hId and hID are two separate fields that differ only in case, read through getHId and
         * gethID. Each is parceled on its own, so mixing up the accessors returns the other value.
         */
        private String hId;
        private String hID;
        private String sId;
        private String hName;
        private String hMoney;
        private String hUseRange;
        private String hUseMoney;
        private String hUserPercent;
        private String hStartTime;
        private String hSendTime;
        private String hType;
        private String isable;
        private String hCount;
        private String hState;
        private String num;
        /**
         * The only int field. It is parceled last, with writeInt and readInt.
         */
        private int type;

        /**
         * As the only declared constructor, it leaves the class with no no-argument constructor.
         * It reads all eighteen values in declaration order, which must match writeToParcel
         * exactly because a Parcel carries no field names.
         */
        public CouponAryBean(Parcel in){
            this.mhID = in.readString();
            this.mhuse = in.readString();
            this.hId = in.readString();
            this.hID = in.readString();
            this.sId = in.readString();
            this.hName = in.readString();
            this.hMoney = in.readString();
            this.hUseRange = in.readString();
            this.hUseMoney = in.readString();
            this.hUserPercent = in.readString();
            this.hStartTime = in.readString();
            this.hSendTime = in.readString();
            this.hType = in.readString();
            this.isable = in.readString();
            this.hCount = in.readString();
            this.hState = in.readString();
            this.num = in.readString();
            this.type = in.readInt();
        }

        @Override
        public int getItemType() {
            // Every coupon entry reports item type 12, unlike the 0 returned by the other
            // AdapterItem beans shown here.
            return 12;
        }

        @Override
        public long getId() {
            // Parses mhID as a decimal long, so "37" gives 37. A null or non-numeric mhID throws
            // NumberFormatException, so mhID must hold digits before getId is called.
            return Long.parseLong(mhID);
        }
        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getMhID() {
            return mhID;
        }

        public void setMhID(String mhID) {
            this.mhID = mhID;
        }

        public String getMhuse() {
            return mhuse;
        }

        public void setMhuse(String mhuse) {
            this.mhuse = mhuse;
        }

        public String getHId() {
            return hId;
        }

        public void setHId(String hId) {
            this.hId = hId;
        }

        public String gethID() {
            return hID;
        }

        public void sethID(String hID) {
            this.hID = hID;
        }

        public String getHName() {
            return hName;
        }

        public void setHName(String hName) {
            this.hName = hName;
        }

        public String getHMoney() {
            return hMoney;
        }

        public void setHMoney(String hMoney) {
            this.hMoney = hMoney;
        }

        public String getHUseRange() {
            return hUseRange;
        }

        public void setHUseRange(String hUseRange) {
            this.hUseRange = hUseRange;
        }

        public String getHUseMoney() {
            return hUseMoney;
        }

        public void setHUseMoney(String hUseMoney) {
            this.hUseMoney = hUseMoney;
        }

        public String getHUserPercent() {
            return hUserPercent;
        }

        public void setHUserPercent(String hUserPercent) {
            this.hUserPercent = hUserPercent;
        }

        public String getHStartTime() {
            return hStartTime;
        }

        public void setHStartTime(String hStartTime) {
            this.hStartTime = hStartTime;
        }

        public String getHSendTime() {
            return hSendTime;
        }

        public void setHSendTime(String hSendTime) {
            this.hSendTime = hSendTime;
        }

        public String getHType() {
            return hType;
        }

        public void setHType(String hType) {
            this.hType = hType;
        }

        public String getIsable() {
            return isable;
        }

        public void setIsable(String isable) {
            this.isable = isable;
        }

        public String getHCount() {
            return hCount;
        }

        public void setHCount(String hCount) {
            this.hCount = hCount;
        }

        public String getHState() {
            return hState;
        }

        public void setHState(String hState) {
            this.hState = hState;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the seventeen strings in field declaration order, then type as an int. Keep
            // this list and the Parcel constructor in step whenever a field is added or removed.
            dest.writeString(this.mhID);
            dest.writeString(this.mhuse);
            dest.writeString(this.hId);
            dest.writeString(this.hID);
            dest.writeString(this.sId);
            dest.writeString(this.hName);
            dest.writeString(this.hMoney);
            dest.writeString(this.hUseRange);
            dest.writeString(this.hUseMoney);
            dest.writeString(this.hUserPercent);
            dest.writeString(this.hStartTime);
            dest.writeString(this.hSendTime);
            dest.writeString(this.hType);
            dest.writeString(this.isable);
            dest.writeString(this.hCount);
            dest.writeString(this.hState);
            dest.writeString(this.num);
            dest.writeInt(this.type);
        }

        /**
         * Rebuilds entries through the Parcel constructor and sizes typed arrays when lists of
         * coupons are unparceled.
         */
        public static final Creator<CouponAryBean> CREATOR = new Creator<CouponAryBean>() {
            @Override
            public CouponAryBean createFromParcel(Parcel source) {
                return new CouponAryBean(source);
            }

            @Override
            public CouponAryBean[] newArray(int size) {
                return new CouponAryBean[size];
            }
        };
    }
}
