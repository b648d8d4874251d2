/*
 * Event id strings for the usage statistics, where each constant's value is exactly its own name.
 * Only the value is sent, so renaming a constant changes nothing that is reported. Changing a
 * value makes the event report under a new id, separate from what was sent before.
 */
package cn.dalsafen.utils;

/**
 * Event ids of the usage statistics (MobclickAgent.onEvent): one per tracked action.
 */
public class StatusCodes {
    /**
     * Login and registration attempts have different ids from their successes; the two third-party
     * login ids sit beside the plain one.
     */
    public static final String EVENT_LOGIN = "EVENT_LOGIN";
    public static final String EVENT_LOGIN_QQ = "EVENT_LOGIN_QQ";
    public static final String EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS";
    public static final String EVENT_LOGIN_WECHAT = "EVENT_LOGIN_WECHAT";
    public static final String EVENT_REGISTER = "EVENT_REGISTER";
    public static final String EVENT_REGISTER_SUCCESS = "EVENT_REGISTER_SUCCESS";
    public static final String PAY_OPTION_CLICK = "PAY_OPTION_CLICK";
    public static final String SUBMIT_TOGETHER_ORDER = "SUBMIT_TOGETHER_ORDER";
    public static final String TOGETHER_STATE = "TOGETHER_STATE";
    /**
     * The numbered ids carry no meaning of their own; what each one counts is set only by the call
     * site that sends it.
     */
    public static final String code01 = "code01";
    public static final String code02 = "code02";
    public static final String code04 = "code04";
    public static final String code05 = "code05";
    public static final String code07 = "code07";
    public static final String code08 = "code08";
    public static final String code11 = "code11";
    public static final String code12 = "code12";
    public static final String code13 = "code13";
    public static final String code15 = "code15";
    public static final String code16 = "code16";
    public static final String code17 = "code17";
    public static final String code18 = "code18";
    public static final String code19 = "code19";
    public static final String code20 = "code20";
    public static final String code22 = "code22";
    public static final String code23 = "code23";
    public static final String code27 = "code27";
    public static final String code28 = "code28";
    public static final String code29 = "code29";
    public static final String code30 = "code30";
    public static final String code31 = "code31";
    public static final String code36 = "code36";
    public static final String code43 = "code43";
    public static final String code46 = "code46";
    public static final String codeBottomKill = "codeBottomKill";
    public static final String codeBottomOtherCountry = "codeBottomOtherCountry";
    public static final String codeBottomTogether = "codeBottomTogether";
    /**
     * These values keep the same mixed spelling as their names, and nothing here normalises case.
     */
    public static final String eventBuyNowOrder = "eventBuyNowOrder";
    public static final String eventCartOrder = "eventCartOrder";
    public static final String eventPaySuccess = "eventPaySuccess";
    public static final String loginSuccess = "loginSuccess";
    public static final String using_banner = "using_banner";
}
