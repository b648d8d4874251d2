/*
 * Holds a list of recommended products. RecommendProductBean adds proAry to BaseBean's shared
 * fields, and each ProAryBean is one product whose values are strings except aStatus, itemType and
 * spanSize. ProAryBean extends BaseBean2 and overrides getId, getItemType and getSpanSize, so
 * callers of those methods get an id parsed from gID, a view type defaulting to 24 and a span
 * defaulting to 1. ProvinceBean_new and ShareMoneyListBean reuse ProAryBean for their lists, so
 * changes here reach them too.
 */
package cn.dalsafen.bean;

import java.util.List;

/**
 * 推荐商品
 */

public class RecommendProductBean extends BaseBean {
    private List<ProAryBean> proAry;

    public List<ProAryBean> getProAry() {
        return proAry;
    }

    public void setProAry(List<ProAryBean> proAry) {
        this.proAry = proAry;
    }

    public static class ProAryBean extends BaseBean2 {

        private String gID;
        private String gName;
        /**
         * Distinct from gThumBPic below, which differs only in the case of one letter; each has
         * its own getter and setter.
         */
        private String gThumbPic;
        private String gPrices;
        private String gDiscountPrice;
        private String gSalesNum;
        private String gSeeNum;
        private String gThum;
        private String gThumBPic;
        private String gAddtime;
        private String gIsRecomend;
        /**
         * An int, unlike the string fields around it, so until set it reads as 0 rather than null.
         */
        private int aStatus;
        //区域名称
        private String region_name;

        private String sgRate;

        public String getSgRate() {
            return sgRate;
        }

        public void setSgRate(String sgRate) {
            this.sgRate = sgRate;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public int getaStatus() {
            return aStatus;
        }

        public void setaStatus(int aStatus) {
            this.aStatus = aStatus;
        }

        public String getgAddtime() {
            return gAddtime;
        }

        public void setgAddtime(String gAddtime) {
            this.gAddtime = gAddtime;
        }

        public String getgIsRecomend() {
            return gIsRecomend;
        }

        public void setgIsRecomend(String gIsRecomend) {
            this.gIsRecomend = gIsRecomend;
        }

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

        public String getGDiscountPrice() {
            return gDiscountPrice;
        }

        public void setGDiscountPrice(String gDiscountPrice) {
            this.gDiscountPrice = gDiscountPrice;
        }

        public String getGSalesNum() {
            return gSalesNum;
        }

        public void setGSalesNum(String gSalesNum) {
            this.gSalesNum = gSalesNum;
        }

        public String getGSeeNum() {
            return gSeeNum;
        }

        public void setGSeeNum(String gSeeNum) {
            this.gSeeNum = gSeeNum;
        }

        public String getGThum() {
            return gThum;
        }

        public void setGThum(String gThum) {
            this.gThum = gThum;
        }

        public String getGThumBPic() {
            return gThumBPic;
        }

        public void setGThumBPic(String gThumBPic) {
            this.gThumBPic = gThumBPic;
        }

        @Override
        public long getId() {
            // Parses gID as a long, e.g. "1024" gives 1024. A null, empty or non-numeric gID
            // throws NumberFormatException, so gID must be set before ids are requested.
            return Long.parseLong(gID);
        }

        /**
         * Starts at 24 for every new product. setItemType changes the view type of one instance
         * without affecting others.
         */
        private int itemType = 24;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        //item 在 spanCount 中占几格
        private int spanSize = 1;

        /**
         * In a grid with span count 2, passing 2 makes this item take the full row, while the
         * default 1 takes half. getSpanSize returns the stored value as is.
         */
        public void setSpanSize(int spanSize) {
            this.spanSize = spanSize;
        }

        @Override
        public int getSpanSize() {
            return spanSize;
        }
    }
}
