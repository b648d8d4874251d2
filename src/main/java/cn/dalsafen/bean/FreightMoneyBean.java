/*
 * Carries a single int, pFreight, through its getter and setter. It reads as 0 when never set.
 */
package cn.dalsafen.bean;

public class FreightMoneyBean extends BaseBean {

    private int pFreight;

    public int getPFreight() {
        return pFreight;
    }

    public void setPFreight(int pFreight) {
        this.pFreight = pFreight;
    }
}
