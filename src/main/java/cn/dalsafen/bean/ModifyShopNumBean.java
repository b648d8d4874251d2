/*
 * Adds no fields or methods; carries only what BaseBean declares.
 */
package cn.dalsafen.bean;

public class ModifyShopNumBean extends BaseBean {
}
