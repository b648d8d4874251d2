package cn.dalsafen.bean;

/**
 * 仅有公共字段的实体类
 */

public class PublicMsgBean extends BaseBean {
}
