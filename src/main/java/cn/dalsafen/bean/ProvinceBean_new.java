/*
 * Models another province response. ProvinceBean_new adds one ProvinceInfoBean to BaseBean's
 * shared fields, and that node carries the province's id, name, texts and images plus three lists:
 * cities, goods and banners. The goods list reuses RecommendProductBean.ProAryBean, so each goods
 * entry brings that class's behaviour: an id parsed from gID, item type 24 and span size 1 unless
 * changed. None of these classes implements AdapterItem directly, and none checks or fills its own
 * fields; every list stays null until its setter runs.
 */
package cn.dalsafen.bean;

import java.util.List;

public class ProvinceBean_new extends BaseBean {

    private ProvinceInfoBean provinceInfo;

    public ProvinceInfoBean getProvinceInfo() {
        return provinceInfo;
    }

    public void setProvinceInfo(ProvinceInfoBean provinceInfo) {
        this.provinceInfo = provinceInfo;
    }

    public static class ProvinceInfoBean {

        private String region_id;
        private String region_name;
        /**
         * Typed String here, while CityAryBean below keeps its griExplain as Object.
         */
        private String griExplain;

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getGriExplain() {
            return griExplain;
        }

        public void setGriExplain(String griExplain) {
            this.griExplain = griExplain;
        }

        private String griImg;
        private String griIcon;
        private List<CityAryBean> cityAry;
        /**
         * Shares its element class with RecommendProductBean, so code written for recommended
         * products accepts these entries unchanged. getId on each entry parses gID and throws
         * NumberFormatException if gID is null or not numeric.
         */
        private List<RecommendProductBean.ProAryBean> goodsAry;
        private List<ProvinceBanner> banner;

        public String getGriImg() {
            return griImg;
        }

        public void setGriImg(String griImg) {
            this.griImg = griImg;
        }

        public String getGriIcon() {
            return griIcon;
        }

        public void setGriIcon(String griIcon) {
            this.griIcon = griIcon;
        }

        public List<CityAryBean> getCityAry() {
            return cityAry;
        }

        public void setCityAry(List<CityAryBean> cityAry) {
            this.cityAry = cityAry;
        }

        public List<RecommendProductBean.ProAryBean> getGoodsAry() {
            return goodsAry;
        }

        public void setGoodsAry(List<RecommendProductBean.ProAryBean> goodsAry) {
            this.goodsAry = goodsAry;
        }

        public List<ProvinceBanner> getBanner() {
            return banner;
        }

        public void setBanner(List<ProvinceBanner> banner) {
            this.banner = banner;
        }

        /**
         * Declares only a two-argument constructor, so code building one by hand must supply id
         * and name. griExplain and griImg stay null until their setters run.
         */
        public static class CityAryBean {
            public CityAryBean(String region_id, String region_name) {
                this.region_id = region_id;
                this.region_name = region_name;

            }

            private String region_id;
            private String region_name;
            /**
             * Object rather than String, so any value type can be stored here. Callers must check
             * its runtime type before treating it as text.
             */
            private Object griExplain;
            private String griImg;

            public String getRegion_id() {
                return region_id;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public Object getGriExplain() {
                return griExplain;
            }

            public void setGriExplain(Object griExplain) {
                this.griExplain = griExplain;
            }

            public String getGriImg() {
                return griImg;
            }

            public void setGriImg(String griImg) {
                this.griImg = griImg;
            }
        }

        /**
         * Combines goods fields (id, name, prices, description) with the a-prefixed fields aType,
         * aImg and atID in one entry. All are independent strings, and any of them is null if
         * never set.
         */
        public static class ProvinceBanner {

            private String gID;
            private String gName;
            /**
             * Prices are kept as strings, so arithmetic or comparison needs parsing first, e.g.
             * "12.50" must go through a decimal parse before it can be added.
             */
            private String gPrices;
            private String gDiscountPrice;
            private String gDescribe;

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

            public String getgDescribe() {
                return gDescribe;
            }

            public void setgDescribe(String gDescribe) {
                this.gDescribe = gDescribe;
            }

            /**
             * Declared after the goods accessors but belong to the same banner entry; they change
             * only through the setters below.
             */
            private String aType;
            private String aImg;
            private String atID;

            public String getAType() {
                return aType;
            }

            public void setAType(String aType) {
                this.aType = aType;
            }

            public String getAtID() {
                return atID;
            }

            public void setAtID(String atID) {
                this.atID = atID;
            }

            public String getAImg() {
                return aImg;
            }

            public void setAImg(String aImg) {
                this.aImg = aImg;
            }
        }

    }
}
