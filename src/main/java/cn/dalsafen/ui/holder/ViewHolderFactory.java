/*
 * Supplies a fresh holder each time the pager adapter creates a page.
 */
package cn.dalsafen.ui.holder;

public interface ViewHolderFactory<VH extends ItemViewHolder> {

    VH createHolder();
}
