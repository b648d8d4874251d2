package cn.dalsafen.bean;

/**
 * 手机号注册
 */

public class RegisterPhoneBean extends BaseBean {

}
