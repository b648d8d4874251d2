/*
 * Carries the number of the order the server just created, read through getOrderNum.
 */
package cn.dalsafen.bean;

/**
 * 生成订单的返回：订单号
 */
public class MakeOrderSuccessBean extends BaseBean {
    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }
}
