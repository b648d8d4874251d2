/*
 * Holds a list of ShopAryBean entries. Each entry has String fields, its own nested list of
 * ProAryBean entries, and implements AdapterItem, so it can be used wherever an AdapterItem is
 * expected. getId turns the sId text into a long, and getItemType returns a fixed 0, so every shop
 * entry reports the same type. The nested ProAryBean entries do not implement AdapterItem and are
 * reached only through their parent's getProAry.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class FindBean extends BaseBean {

    /**
     * Null until setShopAry is called. The list passed in is stored directly, so later changes to
     * that list show through getShopAry.
     */
    private List<ShopAryBean> shopAry;

    public List<ShopAryBean> getShopAry() {
        return shopAry;
    }

    public void setShopAry(List<ShopAryBean> shopAry) {
        this.shopAry = shopAry;
    }

    public static class ShopAryBean implements AdapterItem {
        private String sId;
        private String sName;
        private String sShopName;
        private String sLogo;
        private String sSales;
        private String sFllow;

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getSName() {
            return sName;
        }

        public void setSName(String sName) {
            this.sName = sName;
        }

        public String getSShopName() {
            return sShopName;
        }

        public void setSShopName(String sShopName) {
            this.sShopName = sShopName;
        }

        public String getSLogo() {
            return sLogo;
        }

        public void setSLogo(String sLogo) {
            this.sLogo = sLogo;
        }

        public String getSSales() {
            return sSales;
        }

        public void setSSales(String sSales) {
            this.sSales = sSales;
        }

        public String getSFllow() {
            return sFllow;
        }

        public void setSFllow(String sFllow) {
            this.sFllow = sFllow;
        }

        /**
         * Holds the per-shop product list. It is declared after the shop accessors and is null
         * until setProAry is called.
         */
        private List<ProAryBean> proAry;

        public List<ProAryBean> getProAry() {
            return proAry;
        }

        public void setProAry(List<ProAryBean> proAry) {
            this.proAry = proAry;
        }

        public static class ProAryBean {

            private String gID;
            private String gThumbPic;

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getGThumbPic() {
                return gThumbPic;
            }

            public void setGThumbPic(String gThumbPic) {
                this.gThumbPic = gThumbPic;
            }
        }

        /**
         * Parses sId with Long.parseLong, so "42" gives 42L. A null, empty or non-numeric sId
         * throws NumberFormatException here.
         */
        @Override
        public long getId() {
            return Long.parseLong(sId);
        }

        /**
         * Returns the same constant, 0, for every shop entry.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
