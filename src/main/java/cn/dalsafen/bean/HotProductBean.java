/*
 * Holds a list of ProAryBean product entries, each a set of String fields that implements
 * AdapterItem. getId derives the id by parsing gID as a long, and getItemType returns 0 for every
 * entry. gThumbPic and gThumBPic are two distinct fields that differ only in letter case, and each
 * has its own accessors.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class HotProductBean extends BaseBean{


    /**
     * Null until setProAry is called. The list passed in is stored directly.
     */
    private List<ProAryBean> proAry;

    public List<ProAryBean> getProAry() {
        return proAry;
    }

    public void setProAry(List<ProAryBean> proAry) {
        this.proAry = proAry;
    }

    public static class ProAryBean implements AdapterItem {

        private String gID;
        private String gName;
        private String gPrices;
        /**
         * gDiscountPrice and gPrices are both Strings. Nothing here compares or parses them.
         */
        private String gDiscountPrice;
        private String gThumbPic;
        private String region_name;
        /**
         * Independent of gThumbPic, so setting one leaves the other unchanged. Its accessors use
         * the lowercase-g names getgThumBPic and setgThumBPic.
         */
        private String gThumBPic;


        public String getgThumBPic() {
            return gThumBPic;
        }

        public void setgThumBPic(String gThumBPic) {
            this.gThumBPic = gThumBPic;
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

        public String getGThumbPic() {
            return gThumbPic;
        }

        public void setGThumbPic(String gThumbPic) {
            this.gThumbPic = gThumbPic;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        /**
         * "310" gives 310L. A null or non-numeric gID throws NumberFormatException.
         */
        @Override
        public long getId() {
            return Long.parseLong(gID);
        }

        /**
         * Returns the same type, 0, for every entry.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
