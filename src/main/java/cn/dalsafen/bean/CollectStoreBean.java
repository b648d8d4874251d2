/*
 * Holds the user's favourited stores: a count and a list of entries. Each entry is an adapter row
 * of type 0, keyed by the parsed sId.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 用户收藏的店铺列表
 */

public class CollectStoreBean extends BaseBean{

    private int fCount;
    private List<FAryBean2> fAry;

    public int getFCount() {
        return fCount;
    }

    public void setFCount(int fCount) {
        this.fCount = fCount;
    }

    public List<FAryBean2> getFAry() {
        return fAry;
    }

    public void setFAry(List<FAryBean2> fAry) {
        this.fAry = fAry;
    }

    /**
     * One favourite store, with name, sId, logo and mId strings; it is the store counterpart of
     * FAryBean in CollectProductBean.
     */
    public static class FAryBean2 implements AdapterItem{

        private String sShopName;
        private String sId;
        private String sLogo;
        private String mId;

        public String getSShopName() {
            return sShopName;
        }

        public void setSShopName(String sShopName) {
            this.sShopName = sShopName;
        }

        public String getSLogo() {
            return sLogo;
        }

        public void setSLogo(String sLogo) {
            this.sLogo = sLogo;
        }

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }

        @Override
        public long getId() {
            // Parses sId as a decimal long; a null or non-numeric sId throws
            // NumberFormatException.
            return Long.parseLong(sId);
        }

        @Override
        public int getItemType() {
            // Every favourite store reports row type 0.
            return 0;
        }
    }
}
