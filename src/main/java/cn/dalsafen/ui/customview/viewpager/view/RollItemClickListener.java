package cn.dalsafen.ui.customview.viewpager.view;

/**
 * Told which page of a RollViewPager was tapped (its index among the real pages).
 */
public interface RollItemClickListener {
    void collectImageUrls(int position);
}
