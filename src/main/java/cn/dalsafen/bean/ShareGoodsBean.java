/*
 * Lists the goods the user can share for a commission; each DataBean gives a product's id, name,
 * thumbnail, both prices and shareMoney.
 */
package cn.dalsafen.bean;

import java.util.List;

/**
 * 分销商品列表 (MarketingController/getAllDistributionGoods); shareMoney is the earning on one sale.
 */
public class ShareGoodsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gID;
        private String gName;
        private String gThumbPic;
        /**
         * Prices are strings, so any arithmetic on them needs a parse first.
         */
        private String gDiscountPrice;
        private String gPrices;
        private String shareMoney;

        public String getGID() {
            return gID;
        }

        public String getGName() {
            return gName;
        }

        /**
         * Note the lowercase g in this getter and in getgPrices, unlike getGID and getGName.
         */
        public String getgThumbPic() {
            return gThumbPic;
        }

        public String getGDiscountPrice() {
            return gDiscountPrice;
        }

        public String getgPrices() {
            return gPrices;
        }

        public String getShareMoney() {
            return shareMoney;
        }
    }
}
