package cn.dalsafen.wxapi;

/**
 * The order being paid: its number and the amount due, kept between the order screens, the pay
 * popup and the pay result screen.
 */
public class ChannelConfig {
    public static String orderNum = "";
    public static String payMoney = "";
}
