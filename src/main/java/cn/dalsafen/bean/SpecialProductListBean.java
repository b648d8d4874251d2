/*
 * Holds a product list response: SpecialProductListBean wraps one ProAryBeanX with nowTime, bImg
 * and a list of ProAryBean items. Each item is an AdapterItem with type 0 and an id parsed from
 * gID, so gID must be numeric before ids are read.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * Only own state is proAry, null until setProAry is called.
 */
public class SpecialProductListBean extends BaseBean {

    private ProAryBeanX proAry;

    public ProAryBeanX getProAry() {
        return proAry;
    }

    public void setProAry(ProAryBeanX proAry) {
        this.proAry = proAry;
    }

    /**
     * Inner wrapper; its list field reuses the name proAry, so getProAry on the outer bean and on
     * this wrapper return different types.
     */
    public static class ProAryBeanX {

        /**
         * nowTime and bImg are kept as strings; nothing here parses or checks them.
         */
        private String nowTime;
        private String bImg;
        private List<ProAryBean> proAry;

        public String getBImg() {
            return bImg;
        }

        public void setBImg(String bImg) {
            this.bImg = bImg;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public List<ProAryBean> getProAry() {
            return proAry;
        }

        public void setProAry(List<ProAryBean> proAry) {
            this.proAry = proAry;
        }

        /**
         * List item; the two overrides below are its only logic.
         */
        public static class ProAryBean implements AdapterItem {

            private String gName;
            private String gThumbPic;
            private String gPrices;
            private String gID;
            private String gDiscountPrice;
            private String region_name;

            /**
             * Long.parseLong(gID): "512" gives 512L; null or non-digit text throws
             * NumberFormatException.
             */
            @Override
            public long getId() {
                return Long.parseLong(gID);
            }

            /**
             * Every item reports type 0.
             */
            @Override
            public int getItemType() {
                return 0;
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

            /**
             * Accessors keep the underscore in region_name as written.
             */
            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }
        }
    }
}
