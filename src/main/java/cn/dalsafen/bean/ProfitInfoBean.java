/*
 * Sums up the user's earnings in two groups: commission (yesterday, total, locked) and money
 * (total, locked).
 */
package cn.dalsafen.bean;

/**
 * 收益概况 (PyramidNController/getPyramidInfo); amounts in cents.
 */
public class ProfitInfoBean extends BaseBean {

    private CommisionBean commision;
    private MoneyBean money;

    public CommisionBean getCommision() {
        return commision;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public static class CommisionBean {
        /**
         * An int number of cents: 350 stands for 3.50, and the value stays 0 unless the reply sets
         * it.
         */
        private int yestoday;
        private int total;
        private int lock;

        public int getYestoday() {
            return yestoday;
        }

        public int getTotal() {
            return total;
        }

        public int getLock() {
            return lock;
        }
    }

    /**
     * Has no yesterday figure, unlike CommisionBean.
     */
    public static class MoneyBean {
        private int total;
        private int lock;

        public int getTotal() {
            return total;
        }

        public int getLock() {
            return lock;
        }
    }
}
