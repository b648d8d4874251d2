/*
 * Holds the data for a city's home page: banner ads, product ads, and the region's id and name
 * plus the griImg and griInfo strings. The bean itself is an adapter row of type 1, keyed by the
 * parsed region_id. Each product ad is a row of type 7, keyed by its parsed gID, while banner ads
 * are plain holders. Unlike the other response beans here, it does not extend BaseBean, so it has
 * no status or message fields.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 城市首页获取的数据
 */

public class CityProductBean implements AdapterItem{

    /**
     * Banner entries; they do not implement AdapterItem, so they carry no id or row type.
     */
    private List<BannerAdBean> bannerAds;

    private List<ProAdsAryBean> proAdsAry;

    /**
     * getId parses this text, so it must hold a decimal integer before getId is called.
     */
    private String region_id;
    private String region_name;
    private String griImg;
    private String griInfo;

    @Override
    public int getItemType() {
        // Fixed row type 1; no setter changes it.
        return 1;
    }

    @Override
    public long getId() {
        // Long.valueOf parses region_id and the result unboxes to long, so "7" gives 7; a null or
        // non-numeric region_id throws NumberFormatException.
        return Long.valueOf(region_id);
    }



    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getGriImg() {
        return griImg;
    }

    public void setGriImg(String griImg) {
        this.griImg = griImg;
    }

    public String getGriInfo() {
        return griInfo;
    }

    public void setGriInfo(String griInfo) {
        this.griInfo = griInfo;
    }

    public List<ProAdsAryBean> getProAdsAry() {
        return proAdsAry;
    }

    public void setProAdsAry(List<ProAdsAryBean> proAdsAry) {
        this.proAdsAry = proAdsAry;
    }

    public List<BannerAdBean> getBannerAds() {
        return bannerAds;
    }

    public void setBannerAds(List<BannerAdBean> bannerAds) {
        this.bannerAds = bannerAds;
    }

    /**
     * One banner ad: image, num, adType, mId, adUrl, and product name and price strings, all kept
     * as text.
     */
    public static class BannerAdBean {

        private String adImg;
        private String num;
        private String adType;
        private String mId;
        private String adUrl;
        private String gName;
        private String gPrices;
        private String gDiscountPrice;

        public String getAdImg() {
            return adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public String getGPrices() {
            return gPrices;
        }

        public void setGPrices(String gPrices) {
            this.gPrices = gPrices;
        }

        public String getGDiscountPrice() {
            return gDiscountPrice;
        }

        public void setGDiscountPrice(String gDiscountPrice) {
            this.gDiscountPrice = gDiscountPrice;
        }


    }

    /**
     * One product ad. Besides the product fields it repeats the ad fields of BannerAdBean, and it
     * can serve as an adapter row.
     */
    public static class ProAdsAryBean implements AdapterItem {

        private String gName;
        private String gID;
        private String gPrices;
        private String gDiscountPrice;
        private String gThumbPic;
        private String mId;
        private String num;
        private String adImg;
        private String adType;
        private String adUrl;

        @Override
        public int getItemType() {
            // Every product ad reports row type 7, which differs from the 1 returned by the
            // enclosing bean.
            return 7;
        }

        @Override
        public long getId() {
            // Parses gID with Long.valueOf, so "25" gives 25; a null or non-numeric gID throws
            // NumberFormatException.
            return Long.valueOf(gID);
        }



        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public String getGThumbPic() {
            return gThumbPic;
        }

        public void setGThumbPic(String gThumbPic) {
            this.gThumbPic = gThumbPic;
        }

        public String getGPrices() {
            return gPrices;
        }

        public void setGPrices(String gPrices) {
            this.gPrices = gPrices;
        }

        public String getGDiscountPrice() {
            return gDiscountPrice;
        }

        public void setGDiscountPrice(String gDiscountPrice) {
            this.gDiscountPrice = gDiscountPrice;
        }


        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAdImg() {
            return adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public String getGID() {
            return gID;
        }

        public void setGID(String gID) {
            this.gID = gID;
        }
    }
}
