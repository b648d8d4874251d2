/*
 * Holds a list of records. RuZhangListBean adds shareRecord to BaseBean's shared fields, and each
 * ShareRecordBean is one entry made only of string fields. Each entry implements AdapterItem, so
 * the list can be handed to the adapters. Every record reports item type 0, giving the list a
 * single view type, and its id is parsed from sgShareUserID.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 入账列表
 */

public class RuZhangListBean extends BaseBean {

    private List<ShareRecordBean> shareRecord;

    public List<ShareRecordBean> getShareRecord() {
        return shareRecord;
    }

    public void setShareRecord(List<ShareRecordBean> shareRecord) {
        this.shareRecord = shareRecord;
    }

    public static class ShareRecordBean implements AdapterItem {
        private String mcAttr;
        /**
         * Kept as text like every field here, so parse before summing, since joining two strings
         * concatenates rather than adds them.
         */
        private String sgPrice;
        private String sgPayState;
        private String sgShareUserID;
        private String sgRegdate;
        private String gName;
        private String gNum;
        private String gPicture;
        private String gPrice;
        private String mPhone;

        public String getSgShareUserID() {
            return sgShareUserID;
        }

        public void setSgShareUserID(String sgShareUserID) {
            this.sgShareUserID = sgShareUserID;
        }

        public String getSgPrice() {
            return sgPrice;
        }

        public void setSgPrice(String sgPrice) {
            this.sgPrice = sgPrice;
        }

        public String getSgPayState() {
            return sgPayState;
        }

        public void setSgPayState(String sgPayState) {
            this.sgPayState = sgPayState;
        }

        public String getSgRegdate() {
            return sgRegdate;
        }

        public void setSgRegdate(String sgRegdate) {
            this.sgRegdate = sgRegdate;
        }

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public String getMcAttr() {
            return mcAttr;
        }

        public void setMcAttr(String mcAttr) {
            this.mcAttr = mcAttr;
        }

        public String getGNum() {
            return gNum;
        }

        public void setGNum(String gNum) {
            this.gNum = gNum;
        }

        public String getGPicture() {
            return gPicture;
        }

        public void setGPicture(String gPicture) {
            this.gPicture = gPicture;
        }

        public String getGPrice() {
            return gPrice;
        }

        public void setGPrice(String gPrice) {
            this.gPrice = gPrice;
        }

        public String getMPhone() {
            return mPhone;
        }

        public void setMPhone(String mPhone) {
            this.mPhone = mPhone;
        }

        /**
         * Parses sgShareUserID, e.g. "88" gives 88. Null or non-numeric text throws
         * NumberFormatException. Two records with the same sgShareUserID report the same id, so
         * ids are not unique per record when that value repeats.
         */
        @Override
        public long getId() {
            return Long.parseLong(sgShareUserID);
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
