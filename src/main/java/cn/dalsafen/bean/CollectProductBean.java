/*
 * Holds the user's favourited products: a count and a list of entries. Each entry is an adapter
 * row of type 0 whose id is the parsed gID.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 用户收藏的商品列表
 */

public class CollectProductBean extends BaseBean {

    /**
     * Total as reported; this code does not tie it to the size of fAry.
     */
    private int fCount;
    private List<FAryBean> fAry;

    public int getFCount() {
        return fCount;
    }

    public void setFCount(int fCount) {
        this.fCount = fCount;
    }

    public List<FAryBean> getFAry() {
        return fAry;
    }

    public void setFAry(List<FAryBean> fAry) {
        this.fAry = fAry;
    }

    /**
     * One favourite product, with thumbnail, name, gID, discount price and mId strings.
     */
    public static class FAryBean implements AdapterItem{
        private String gThumbPic;
        private String gName;
        private String gID;
        private String gDiscountPrice;
        private String mId;

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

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

        public String getGDiscountPrice() {
            return gDiscountPrice;
        }

        public void setGDiscountPrice(String gDiscountPrice) {
            this.gDiscountPrice = gDiscountPrice;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }

        @Override
        public long getId() {
            // Parses gID as a decimal long, so "8" gives 8; a null or non-numeric gID throws
            // NumberFormatException.
            return Long.parseLong(gID);
        }

        @Override
        public int getItemType() {
            // All favourite products report row type 0.
            return 0;
        }
    }
}
