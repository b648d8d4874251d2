package cn.dalsafen.bean;

/**
 * Reply of ProductNController/getProductListByParame: a page of products (proAry) in the same
 * form as the recommended products.
 */
public class SearchProductListBean extends RecommendProductBean {
}
