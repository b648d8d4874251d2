/*
 * Wraps one earning's detail: proAry holds its price and a list of DetailBean name/value pairs
 * that are shown as rows.
 */
package cn.dalsafen.bean;

import java.util.List;

/**
 * 收益详情 (PyramidNController/getCommistionDetail): the amount in cents and its name/value rows.
 */
public class ProfitDetailBean extends BaseBean {

    private ProAryBean proAry;

    public ProAryBean getProAry() {
        return proAry;
    }

    public static class ProAryBean {
        /**
         * A string of cents, so "1250" must be parsed and divided by 100 to show 12.50.
         */
        private String price;
        private List<DetailBean> detail;

        public String getPrice() {
            return price;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
