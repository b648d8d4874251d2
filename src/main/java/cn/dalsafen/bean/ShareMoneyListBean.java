/*
 * Holds a shareList of RecommendProductBean.ProAryBean entries, so each entry carries that class's
 * id, view type and span rules.
 */
package cn.dalsafen.bean;

import java.util.List;

public class ShareMoneyListBean extends BaseBean {
    private List<RecommendProductBean.ProAryBean> shareList;

    public List<RecommendProductBean.ProAryBean> getShareList() {
        return shareList;
    }

    public void setShareList(List<RecommendProductBean.ProAryBean> shareList) {
        this.shareList = shareList;
    }
}
