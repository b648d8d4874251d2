/*
 * Carries the number of the group-buy order the server just created.
 */
package cn.dalsafen.bean;

/**
 * 生成拼团订单的返回：订单号
 */
public class MakeTogetherOrderSuccessBean extends BaseBean {
    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }
}
