package cn.dalsafen.bean;

import java.util.List;

/**
 * 商品规格的一行：规格名、是否参与定价（check "1"/"0"）与可选项
 */
public class ProductDetail_DesBean {

    private String name;
    private String check;
    private List<String> des;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public List<String> getDes() {
        return des;
    }

    public void setDes(List<String> des) {
        this.des = des;
    }
}
