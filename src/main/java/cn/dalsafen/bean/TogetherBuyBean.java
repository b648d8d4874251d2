/*
 * Describes a response whose proAry object carries a bImg string, a nowTime string and a list of
 * product entries. The outer proAry field and the inner proAry list share a name but have
 * different types, so items are reached through getProAry().getProAry(). Each entry is an
 * AdapterItem whose id is parsed from its gID string. None of these types is Parcelable.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 用于获取一起热购连续接口  数据
 */

public class TogetherBuyBean extends BaseBean{

    private ProAryBeanX proAry;

    public ProAryBeanX getProAry() {
        return proAry;
    }

    public void setProAry(ProAryBeanX proAry) {
        this.proAry = proAry;
    }

    public static class ProAryBeanX {

        private String bImg;
        private String nowTime;
        /**
         * Stays null until it is set, so code that iterates it must check for null first.
         */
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

        public static class ProAryBean implements AdapterItem {

            private String gID;
            private String gThumbPic;
            private String gName;
            private String gPrices;
            private String gppMinPrice;
            private String region_name;

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getGppMinPrice() {
                return gppMinPrice;
            }

            public void setGppMinPrice(String gppMinPrice) {
                this.gppMinPrice = gppMinPrice;
            }

            public String getGPrices() {
                return gPrices;
            }

            public void setGPrices(String gPrices) {
                this.gPrices = gPrices;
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

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            @Override
            public int getItemType() {
                // All product entries report item type 0.
                return 0;
            }

            @Override
            public long getId() {
                // Parses gID as a decimal long, so "1024" gives 1024. A null, empty or non-numeric
                // gID such as "A1" throws NumberFormatException, so gID must hold digits before
                // getId is called.
                return Long.parseLong(gID);
            }

        }
    }
}
