package cn.dalsafen.bean;

import java.util.List;

/**
 * One spec row of a product for the spec picker: its name, its options and whether it takes part
 * in the price ("1") or not ("0").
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
