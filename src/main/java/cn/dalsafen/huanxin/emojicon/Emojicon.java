package cn.dalsafen.huanxin.emojicon;

/**
 * A big expression (sticker) picked in the chat's input menu. This input menu offers no sticker panel, so none is
 * ever picked.
 */
public class Emojicon {
}
