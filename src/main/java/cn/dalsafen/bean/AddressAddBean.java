package cn.dalsafen.bean;

/**
 * 添加地址之后返回的数据
 */
public class AddressAddBean extends BaseBean{
}
