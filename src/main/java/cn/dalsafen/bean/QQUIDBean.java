package cn.dalsafen.bean;

/**
 * QQ's reply to the unionid query (the JSON inside its "callback( ... );" wrapper).
 */
public class QQUIDBean {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
