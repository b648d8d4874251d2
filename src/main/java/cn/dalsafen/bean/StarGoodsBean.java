/*
 * Holds a product list response shaped like SpecialProductListBean: an outer bean wraps a
 * ProAryBeanX with nowTime and a list of ProAryBean items. Unlike that class these items implement
 * no interface, have no bImg or region_name, and only store and return strings.
 */
package cn.dalsafen.bean;

import java.util.List;

public class StarGoodsBean extends BaseBean {

    private ProAryBeanX proAry;

    public ProAryBeanX getProAry() {
        return proAry;
    }

    public void setProAry(ProAryBeanX proAry) {
        this.proAry = proAry;
    }

    /**
     * Wrapper whose list field is named proAry like the outer field; the list stays null until
     * setProAry runs and is returned without copying.
     */
    public static class ProAryBeanX {

        private String nowTime;
        private List<ProAryBean> proAry;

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
         * Plain item with five string fields; no id parsing, so a non-numeric gID causes no error
         * here.
         */
        public static class ProAryBean {

            private String gID;
            private String gName;
            private String gThumbPic;
            private String gPrices;
            /**
             * Stored separately from gPrices; the class never compares or combines the two.
             */
            private String gDiscountPrice;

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
        }
    }
}
