package cn.dalsafen.bean;

/**
 * 删除购物车商品之后返回的数据
 */
public class Delete_Shoppingcart_Goods extends BaseBean{
}
