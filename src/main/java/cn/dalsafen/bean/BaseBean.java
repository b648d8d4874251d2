/*
 * Base of the server response beans: each carries an int status and a message string. Each field
 * has two accessor pairs, one named with a lowercase s and one with an uppercase S, and both pairs
 * read and write the same public field.
 */
package cn.dalsafen.bean;

/**
 * 服务器返回数据都有sTatus与sMessage字段
 */

public class BaseBean {
    public int sTatus;
    public String sMessage;



    public int getsTatus() {
        return sTatus;
    }

    public void setsTatus(int sTatus) {
        this.sTatus = sTatus;
    }

    public String getsMessage() {
        return sMessage;
    }

    public void setsMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public int getSTatus() {
        return sTatus;
    }

    public void setSTatus(int STatus) {
        this.sTatus = STatus;
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String SMessage) {
        this.sMessage = SMessage;
    }
}
