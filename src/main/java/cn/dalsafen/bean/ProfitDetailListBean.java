/*
 * Holds a list of entries of four strings each under a single wrapper: the outer bean keeps a
 * ProAryBeanX, which pairs a nowTime string with a list of ProAryBean rows. Values are stored and
 * returned as given, with no parsing or checks, and none of these classes is Parcelable.
 */
package cn.dalsafen.bean;

import java.util.List;

/**
 * 收益明细列表
 */

public class ProfitDetailListBean extends BaseBean {

    private ProAryBeanX proAry;

    public ProAryBeanX getProAry() {
        return proAry;
    }

    public void setProAry(ProAryBeanX proAry) {
        this.proAry = proAry;
    }

    /**
     * The name proAry appears at two levels: the outer field holds this object, while this
     * object's proAry is the list of rows.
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

        public static class ProAryBean {

            private String clID;
            private String clPrice;
            private String clMemo;
            private String clRegdate;

            /**
             * The only constructor requires all four values; none is checked, so any of them may
             * be null.
             */
            public ProAryBean(String clID, String clPrice, String clMemo, String clRegdate) {
                this.clID = clID;
                this.clPrice = clPrice;
                this.clMemo = clMemo;
                this.clRegdate = clRegdate;
            }

            public String getClPrice() {
                return clPrice;
            }

            public void setClPrice(String clPrice) {
                this.clPrice = clPrice;
            }

            public String getClID() {
                return clID;
            }

            public void setClID(String clID) {
                this.clID = clID;
            }

            public String getClMemo() {
                return clMemo;
            }

            public void setClMemo(String clMemo) {
                this.clMemo = clMemo;
            }

            public String getClRegdate() {
                return clRegdate;
            }

            public void setClRegdate(String clRegdate) {
                this.clRegdate = clRegdate;
            }
        }
    }
}
