/*
 * Holds a shop response: StoreMainDataBean wraps one ShopAryBean with string shop fields, an int
 * fStatus, a list of RecommendProductBean.ProAryBean items and a list of MCouponBean entries. None
 * of the classes validates, parses or copies anything; each getter returns the stored value or
 * list as is. Lists and strings stay null and fStatus stays 0 until their setters run.
 */
package cn.dalsafen.bean;

import java.util.List;

public class StoreMainDataBean extends BaseBean {

    /**
     * Only own state; null until setShopAry is called.
     */
    private ShopAryBean shopAry;

    public ShopAryBean getShopAry() {
        return shopAry;
    }

    public void setShopAry(ShopAryBean shopAry) {
        this.shopAry = shopAry;
    }

    /**
     * Shop record; unlike ShoppingCartBean's NormalAryBean it implements no interface and has no
     * id or type logic, so a non-numeric sId causes no error here.
     */
    public static class ShopAryBean {

        private String sId;
        private String sShopName;
        private String sSales;
        private String sLogo;
        private String sLevel;
        /**
         * Kept under the name sSartTime with accessors getSSartTime and setSSartTime; stored as a
         * string with no date handling.
         */
        private String sSartTime;
        private String sEndTime;
        private String sProvince;
        private String sCity;
        /**
         * The only int field, so it reads as 0 when never set, while every other field reads as
         * null.
         */
        private int fStatus;
        private String sAttribution;
        private String regionImg;
        /**
         * Reuses the item class nested in RecommendProductBean instead of declaring its own;
         * changes to that class change what this list holds.
         */
        private List<RecommendProductBean.ProAryBean> proRecom;
        /**
         * Coupon entries; null until setMCoupon runs.
         */
        private List<MCouponBean> mCoupon;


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


        /**
         * These accessors use an upper-case S (getSProvince, getSCity), unlike getsProvince in
         * ShoppingCartBean, so the same field names have different accessor spellings across the
         * two classes.
         */
        public String getSProvince() {
            return sProvince;
        }

        public void setSProvince(String sProvince) {
            this.sProvince = sProvince;
        }

        public String getSCity() {
            return sCity;
        }

        public void setSCity(String sCity) {
            this.sCity = sCity;
        }

        public int getFStatus() {
            return fStatus;
        }

        public void setFStatus(int fStatus) {
            this.fStatus = fStatus;
        }

        public String getSAttribution() {
            return sAttribution;
        }

        public void setSAttribution(String sAttribution) {
            this.sAttribution = sAttribution;
        }

        public String getRegionImg() {
            return regionImg;
        }

        public void setRegionImg(String regionImg) {
            this.regionImg = regionImg;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean.
         */
        public List<RecommendProductBean.ProAryBean> getProRecom() {
            return proRecom;
        }

        public void setProRecom(List<RecommendProductBean.ProAryBean> proRecom) {
            this.proRecom = proRecom;
        }

        /**
         * Same reference behaviour as getProRecom; the list is not copied.
         */
        public List<MCouponBean> getMCoupon() {
            return mCoupon;
        }

        public void setMCoupon(List<MCouponBean> mCoupon) {
            this.mCoupon = mCoupon;
        }

        /**
         * Coupon entry made only of string fields; amounts such as hMoney and hUseMoney are not
         * parsed or compared here.
         */
        public static class MCouponBean {

            private String hName;
            private String hMoney;
            private String hUseMoney;
            private String hUseRange;
            private String hStartTime;
            private String hID;
            private String hType;
            /**
             * Separate from the enclosing ShopAryBean's sId; nothing here keeps the two equal.
             */
            private String sId;
            private String hSendTime;
            private String hUserPercent;
            /**
             * Stored as a string, so any true/false reading of it is left to the caller.
             */
            private String isable;
            private String hCount;
            private String hState;
            /**
             * Kept as a string like hCount; this class does no counting with either.
             */
            private String num;

            public String getHID() {
                return hID;
            }

            public void setHID(String hID) {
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

            public String getHUseMoney() {
                return hUseMoney;
            }

            public void setHUseMoney(String hUseMoney) {
                this.hUseMoney = hUseMoney;
            }

            public String getHUseRange() {
                return hUseRange;
            }

            public void setHUseRange(String hUseRange) {
                this.hUseRange = hUseRange;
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

            public String getSId() {
                return sId;
            }

            public void setSId(String sId) {
                this.sId = sId;
            }

            public String getHType() {
                return hType;
            }

            public void setHType(String hType) {
                this.hType = hType;
            }

            public String getHUserPercent() {
                return hUserPercent;
            }

            public void setHUserPercent(String hUserPercent) {
                this.hUserPercent = hUserPercent;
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
        }
    }
}
