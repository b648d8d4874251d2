package cn.dalsafen.bean;

/**
 * 删除地址之后拿到的响应数据
 */
public class AddressDeleteBean extends BaseBean{
}
