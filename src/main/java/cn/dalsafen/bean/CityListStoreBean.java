/*
 * Holds the stores found in a city search: a shop count and then the list of shops. Each shop can
 * be an adapter row and carries its own list of recommended products. As a row, a shop uses its
 * parsed sId as its id and always reports row type 0. The recommended products are plain holders
 * that do not implement AdapterItem.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 城市列表搜索店铺的bean
 */

public class CityListStoreBean extends BaseBean {

    /**
     * Count as reported in the response; nothing here keeps it equal to the size of shopAry.
     */
    private int shopNum;
    private List<ShopAryBean> shopAry;

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public List<ShopAryBean> getShopAry() {
        return shopAry;
    }

    public void setShopAry(List<ShopAryBean> shopAry) {
        this.shopAry = shopAry;
    }

    /**
     * One store in the result, with name, sales, logo and level strings plus the sSartTime and
     * sEndTime strings.
     */
    public static class ShopAryBean implements AdapterItem {

        private String sId;
        private String sShopName;
        private String sSales;
        private String sLogo;
        private String sLevel;
        private String sSartTime;
        private String sEndTime;
        /**
         * Recommended goods of this store; the field stays null until it is set.
         */
        private List<RecomdProductBean> recomdProduct;

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getSShopName() {
            return sShopName;
        }

        public void setSShopName(String sShopName) {
            this.sShopName = sShopName;
        }

        public String getSSales() {
            return sSales;
        }

        public void setSSales(String sSales) {
            this.sSales = sSales;
        }

        public String getSLogo() {
            return sLogo;
        }

        public void setSLogo(String sLogo) {
            this.sLogo = sLogo;
        }

        public String getSLevel() {
            return sLevel;
        }

        public void setSLevel(String sLevel) {
            this.sLevel = sLevel;
        }

        public String getSSartTime() {
            return sSartTime;
        }

        public void setSSartTime(String sSartTime) {
            this.sSartTime = sSartTime;
        }

        public String getSEndTime() {
            return sEndTime;
        }

        public void setSEndTime(String sEndTime) {
            this.sEndTime = sEndTime;
        }

        public List<RecomdProductBean> getRecomdProduct() {
            return recomdProduct;
        }

        public void setRecomdProduct(List<RecomdProductBean> recomdProduct) {
            this.recomdProduct = recomdProduct;
        }

        @Override
        public long getId() {
            // Parses sId as a decimal long, so "15" gives 15; a null or non-numeric sId throws
            // NumberFormatException.
            return Long.parseLong(sId);
        }

        @Override
        public int getItemType() {
            // Every shop reports row type 0.
            return 0;
        }

        /**
         * One recommended product of a shop. All ten fields are strings, including numeric-looking
         * ones such as gPrices and gSalesNum, so any arithmetic on them needs parsing first.
         */
        public static class RecomdProductBean {

            private String gID;
            private String gName;
            private String gThumbPic;
            private String gPrices;
            private String gDiscountPrice;
            private String gSalesNum;
            private String gSeeNum;
            private String gIsRecomend;
            /**
             * gThum and gThumBPic are separate fields from gThumbPic despite the similar names,
             * each with its own getter and setter.
             */
            private String gThum;
            private String gThumBPic;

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

            public String getGIsRecomend() {
                return gIsRecomend;
            }

            public void setGIsRecomend(String gIsRecomend) {
                this.gIsRecomend = gIsRecomend;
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
        }
    }
}
