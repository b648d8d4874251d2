/*
 * Holds the integer counters level, member_count and order_count, a nested MoneyBean with total
 * and lock ints, and a gage list of integers. The int fields default to 0 when never set, while
 * money and gage stay null until assigned.
 */
package cn.dalsafen.bean;

import java.util.List;

public class VipInfoBean extends BaseBean{


    private int level;
    private int member_count;
    private int order_count;
    private MoneyBean money;
    /**
     * getGage returns this same list by reference, so changes made through it are seen by this
     * bean.
     */
    private List<Integer> gage;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public void setMoney(MoneyBean money) {
        this.money = money;
    }

    public List<Integer> getGage() {
        return gage;
    }

    public void setGage(List<Integer> gage) {
        this.gage = gage;
    }

    /**
     * Plain holder for two int amounts, total and lock. No arithmetic is done between them here.
     */
    public static class MoneyBean {

        private int total;
        private int lock;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }
    }
}
