package cn.dalsafen.bean;

/**
 * A plain pair of texts, such as a rule's title and its content.
 */
public class PublicBean {
    private String param1;
    private String param2;

    public PublicBean(String param1, String param2) {
        this.param1 = param1;
        this.param2 = param2;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }
}
