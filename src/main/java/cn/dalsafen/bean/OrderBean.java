/*
 * Extends BaseBean with one list whose elements reuse the ShopOrderAryBean type nested under
 * OrderDetailBean, so both share one entry type.
 */
package cn.dalsafen.bean;

import java.util.List;

public class OrderBean extends BaseBean {

    private List<OrderDetailBean.OAryBean.ShopOrderAryBean> orderAry;

    public List<OrderDetailBean.OAryBean.ShopOrderAryBean> getOrderAry() {
        return orderAry;
    }

    public void setOrderAry(List<OrderDetailBean.OAryBean.ShopOrderAryBean> orderAry) {
        this.orderAry = orderAry;
    }
}
