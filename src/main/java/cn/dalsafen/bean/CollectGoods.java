/*
 * Carries nothing beyond the status and message inherited from BaseBean.
 */
package cn.dalsafen.bean;

public class CollectGoods extends BaseBean{
}
