package cn.dalsafen.bean;

/**
 * The customer-service chat's sign-in: the token for the helpdesk client and the service account to talk to.
 */
public class HuanXinLoginBean extends BaseBean {
    private String chatToken;
    private String serviceAccount;

    public String getChatToken() {
        return chatToken;
    }

    public String getServiceAccount() {
        return serviceAccount;
    }
}
