/*
 * Combines a nowTime string, one ActivityInfoBean with name, start and end strings, and a list of
 * ProAryBean entries. Each ProAryBean implements AdapterItem, taking its id from gID through
 * Long.parseLong and reporting item type 0. The nested classes share no state. Since every time is
 * kept as text, relating nowTime to the start and end values is left to the caller.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class KillProductBean  extends BaseBean{


    /**
     * Text only. Any comparison with pbStartTime or pbEndTime needs the caller to parse both sides
     * the same way.
     */
    private String nowTime;
    /**
     * Null until setActivityInfo is called.
     */
    private ActivityInfoBean activityInfo;
    /**
     * Null until setProAry is called. The list passed in is stored directly, not copied.
     */
    private List<ProAryBean> proAry;

    public List<ProAryBean> getProAry() {
        return proAry;
    }

    public void setProAry(List<ProAryBean> proAry) {
        this.proAry = proAry;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    /**
     * pbStartTime and pbEndTime are not checked against each other, so an end before the start is
     * stored as given.
     */
    public static class ActivityInfoBean {

        private String pbName;
        private String pbStartTime;
        private String pbEndTime;

        public String getPbName() {
            return pbName;
        }

        public void setPbName(String pbName) {
            this.pbName = pbName;
        }

        public String getPbStartTime() {
            return pbStartTime;
        }

        public void setPbStartTime(String pbStartTime) {
            this.pbStartTime = pbStartTime;
        }

        public String getPbEndTime() {
            return pbEndTime;
        }

        public void setPbEndTime(String pbEndTime) {
            this.pbEndTime = pbEndTime;
        }
    }

    public static class ProAryBean implements AdapterItem{

        private String gID;
        private String gName;
        private String gPrices;
        private String gThumbPic;
        /**
         * Another price string beside gPrices. Neither is parsed or compared here.
         */
        private String pbgMinPrice;
        private String region_name;

        public String getGID() {
            return gID;
        }

        public void setGID(String gID) {
            this.gID = gID;
        }

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public String getGThumbPic() {
            return gThumbPic;
        }

        public void setGThumbPic(String gThumbPic) {
            this.gThumbPic = gThumbPic;
        }

        public String getGPrices() {
            return gPrices;
        }

        public void setGPrices(String gPrices) {
            this.gPrices = gPrices;
        }

        public String getPbgMinPrice() {
            return pbgMinPrice;
        }

        public void setPbgMinPrice(String pbgMinPrice) {
            this.pbgMinPrice = pbgMinPrice;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        /**
         * "88" yields 88L. A null or non-numeric gID throws NumberFormatException from this call.
         */
        @Override
        public long getId() {
            return Long.parseLong(gID);
        }

        /**
         * Returns a fixed 0 for every entry.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
