/*
 * Declares no fields or methods of its own, so all it has comes from BaseBean.
 */
package cn.dalsafen.bean;

public class YouHuiObtainBean extends BaseBean {


}
