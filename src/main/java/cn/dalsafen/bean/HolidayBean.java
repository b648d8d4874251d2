/*
 * Holds one ProAryBean, which pairs a single SpeAryBean with a list of SpeProBean rows. The
 * SpeAryBean carries id, title, image and start and end text. Each SpeProBean carries a taID
 * alongside its own gID and price strings, and implements AdapterItem: getId parses gID, and
 * getItemType returns 0 for every row. All values are Strings passed through unchanged, so
 * parsing, null checks and time handling fall to the caller.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class HolidayBean extends BaseBean{

    private ProAryBean proAry;

    public ProAryBean getProAry() {
        return proAry;
    }

    public void setProAry(ProAryBean proAry) {
        this.proAry = proAry;
    }

    public static class ProAryBean {

        private SpeAryBean speAry;
        /**
         * Null until setSpePro is called. The given list is kept without copying.
         */
        private List<SpeProBean> spePro;

        public SpeAryBean getSpeAry() {
            return speAry;
        }

        public void setSpeAry(SpeAryBean speAry) {
            this.speAry = speAry;
        }

        public List<SpeProBean> getSpePro() {
            return spePro;
        }

        public void setSpePro(List<SpeProBean> spePro) {
            this.spePro = spePro;
        }

        public static class SpeAryBean {

            private String taID;
            private String taTitle;
            private String taImg;
            /**
             * taStartTime and taEndTime are plain text. Neither their order nor their format is
             * checked.
             */
            private String taStartTime;
            private String taEndTime;
            /**
             * A second image field next to taImg. Each has separate accessors, and setting one
             * leaves the other unchanged.
             */
            private String taListImg;

            public String getTaListImg() {
                return taListImg;
            }

            public void setTaListImg(String taListImg) {
                this.taListImg = taListImg;
            }

            public String getTaID() {
                return taID;
            }

            public void setTaID(String taID) {
                this.taID = taID;
            }

            public String getTaTitle() {
                return taTitle;
            }

            public void setTaTitle(String taTitle) {
                this.taTitle = taTitle;
            }

            public String getTaImg() {
                return taImg;
            }

            public void setTaImg(String taImg) {
                this.taImg = taImg;
            }

            public String getTaStartTime() {
                return taStartTime;
            }

            public void setTaStartTime(String taStartTime) {
                this.taStartTime = taStartTime;
            }

            public String getTaEndTime() {
                return taEndTime;
            }

            public void setTaEndTime(String taEndTime) {
                this.taEndTime = taEndTime;
            }
        }

        public static class SpeProBean implements AdapterItem {

            /**
             * Repeats a taID on each row. Nothing here checks that it matches the taID of
             * SpeAryBean.
             */
            private String taID;
            private String gID;
            private String tapMinPrice;
            private String gPrices;
            private String gName;
            private String gThumbPic;
            private String region_name;

            public String getTaID() {
                return taID;
            }

            public void setTaID(String taID) {
                this.taID = taID;
            }

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getTapMinPrice() {
                return tapMinPrice;
            }

            public void setTapMinPrice(String tapMinPrice) {
                this.tapMinPrice = tapMinPrice;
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

            /**
             * Parses gID, not taID, so rows sharing one taID still get different ids when their
             * gID values differ. For example, gID "77" gives 77L, and a null or non-numeric gID
             * throws NumberFormatException.
             */
            @Override
            public long getId() {
                return Long.parseLong(gID);
            }

            /**
             * Returns the same type, 0, for every row.
             */
            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
