/*
 * Adds a toString that prints the inherited sTatus and sMessage fields.
 */
package cn.dalsafen.bean;

/**
 * 确认收货
 */

public class ReceiveGoodsBean extends BaseBean {
    @Override
    public String toString() {
        return "确认收货： " +
                "sTatus:" + sTatus + "   " +
                "sMessage: " + sMessage;
    }
}
