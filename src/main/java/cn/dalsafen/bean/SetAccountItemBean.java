package cn.dalsafen.bean;

/**
 * One row of the account screen: its title, an optional icon and the value shown beside it.
 */
public class SetAccountItemBean {
    private String name;
    private String icon;
    private String value;

    public SetAccountItemBean(String name, String icon, String value) {
        this.name = name;
        this.icon = icon;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
