/*
 * Holds a list of PresentRecordBean records, each with five string fields kept as text without
 * parsing. Each record can be flattened into an Android Parcel and rebuilt through its CREATOR.
 * Each record is also an AdapterItem whose item type and id are fixed constants.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class TiXianListBean  extends BaseBean{

    /**
     * Null until setPresentRecord is called. getPresentRecord hands back this same list reference,
     * not a copy.
     */
    private List<PresentRecordBean> presentRecord;

    public List<PresentRecordBean> getPresentRecord() {
        return presentRecord;
    }

    public void setPresentRecord(List<PresentRecordBean> presentRecord) {
        this.presentRecord = presentRecord;
    }

    public static class PresentRecordBean implements Parcelable, AdapterItem {
        private String dmApplyTime;
        private String dmApproveTime;
        private String dmMoney;
        private String dmState;
        private String aName;

        public String getDmState() {
            return dmState;
        }

        public void setDmState(String dmState) {
            this.dmState = dmState;
        }

        public String getaName() {
            return aName;
        }

        public void setaName(String aName) {
            this.aName = aName;
        }

        public String getDmApplyTime() {
            return dmApplyTime;
        }
        public void setDmApplyTime(String dmApplyTime) {
            this.dmApplyTime = dmApplyTime;
        }

        public String getDmApproveTime() {
            return dmApproveTime;
        }

        public void setDmApproveTime(String dmApproveTime) {
            this.dmApproveTime = dmApproveTime;
        }

        public String getDmMoney() {
            return dmMoney;
        }

        public void setDmMoney(String dmMoney) {
            this.dmMoney = dmMoney;
        }


        @Override
        public int getItemType() {
            // Every record reports type 0 and id 0, so these two values cannot tell records apart.
            return 0;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the order dmApplyTime, dmApproveTime, dmMoney, aName, dmState, which
            // differs from the field declaration order. The Parcel constructor reads in exactly
            // this order, so a change here must be mirrored there or values land in the wrong
            // fields.
            dest.writeString(this.dmApplyTime);
            dest.writeString(this.dmApproveTime);
            dest.writeString(this.dmMoney);
            dest.writeString(this.aName);
            dest.writeString(this.dmState);
        }

        protected PresentRecordBean(Parcel in) {
            this.dmApplyTime = in.readString();
            this.dmApproveTime = in.readString();
            this.dmMoney = in.readString();
            this.aName = in.readString();
            this.dmState = in.readString();
        }

        /**
         * Lets Android rebuild a record through the protected Parcel constructor and allocate
         * typed arrays when lists of records are unparceled.
         */
        public static final Creator<PresentRecordBean> CREATOR = new Creator<PresentRecordBean>() {
            @Override
            public PresentRecordBean createFromParcel(Parcel source) {
                return new PresentRecordBean(source);
            }

            @Override
            public PresentRecordBean[] newArray(int size) {
                return new PresentRecordBean[size];
            }
        };
    }
}
