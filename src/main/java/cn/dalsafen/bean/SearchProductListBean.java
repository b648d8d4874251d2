package cn.dalsafen.bean;

import java.util.List;

/**
 * 按条件（分类、关键词、店铺、产地、排序、分页）查询的商品列表
 */
public class SearchProductListBean extends BaseBean {

    private List<RecommendProductBean.ProAryBean> proAry;

    public List<RecommendProductBean.ProAryBean> getProAry() {
        return proAry;
    }

    public void setProAry(List<RecommendProductBean.ProAryBean> proAry) {
        this.proAry = proAry;
    }
}
