/*
 * Models the team order list: data holds two counts and the orders of the requested page, each an
 * OrdersBean with the shop, product, spec, price, quantity, buyer and status.
 */
package cn.dalsafen.bean;

import java.util.List;

/**
 * 团队订单 (OrderNController/getDistributionOrder): this month's count, the total count and one page of orders.
 */
public class VipOrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int recordsFiltered;
        private int recordsTotal;
        /**
         * The counts can be larger than this list's size, which holds only the requested page.
         */
        private List<OrdersBean> orders;

        public int getRecordsFiltered() {
            return recordsFiltered;
        }

        public int getRecordsTotal() {
            return recordsTotal;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * Every field is a string as sent, including price, quantity and status, so numbers must
         * be parsed before use and the status compared as text.
         */
        public static class OrdersBean {
            private String sShopName;
            private String gName;
            private String gPicture;
            private String mcAttr;
            private String gPrice;
            private String gNum;
            private String mName;
            private String mPhone;
            private String clPrice;
            private String oStatus;

            public String getSShopName() {
                return sShopName;
            }

            public String getGName() {
                return gName;
            }

            public String getGPicture() {
                return gPicture;
            }

            public String getMcAttr() {
                return mcAttr;
            }

            public String getGPrice() {
                return gPrice;
            }

            public String getGNum() {
                return gNum;
            }

            public String getMName() {
                return mName;
            }

            public String getMPhone() {
                return mPhone;
            }

            public String getClPrice() {
                return clPrice;
            }

            public String getOStatus() {
                return oStatus;
            }
        }
    }
}
