/*
 * Holds an int saID, a float gPrice and an int oNum as package-visible fields, each exposed
 * through a plain getter and setter.
 */
package cn.dalsafen.bean;

public class ShopOrderBean1 {
    int saID;
    float gPrice;
    int oNum;

    public float getgPrice() {
        return gPrice;
    }

    public void setgPrice(float gPrice) {
        this.gPrice = gPrice;
    }

    public int getoNum() {
        return oNum;
    }

    public void setoNum(int oNum) {
        this.oNum = oNum;
    }

    public int getSaID() {
        return saID;
    }

    public void setSaID(int saID) {
        this.saID = saID;
    }
}
