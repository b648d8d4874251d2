/*
 * Carries the add-to-cart response: the Tourist string and the list of cart-count entries, on top
 * of the status and message inherited from BaseBean.
 */
package cn.dalsafen.bean;

import java.util.List;

public class AddToShoppingCartBean extends BaseBean{
    private String Tourist;
    private List<ProductDetailBean.ProInfoBean.MCartNumBean> cars;

    public String getTourist() {
        return Tourist;
    }

    public void setTourist(String tourist) {
        Tourist = tourist;
    }

    public List<ProductDetailBean.ProInfoBean.MCartNumBean> getCars() {
        return cars;
    }

    public void setCars(List<ProductDetailBean.ProInfoBean.MCartNumBean> cars) {
        this.cars = cars;
    }
}
