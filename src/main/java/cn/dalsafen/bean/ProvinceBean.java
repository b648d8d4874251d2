/*
 * Models a province response as a tree. ProvinceBean adds one ProvinceAryBean to BaseBean's shared
 * fields. That node holds the province's id, name, image and text fields plus lists of city
 * products and cities. CitiesAryBean and CityBannerBean implement AdapterItem, so single cities
 * and a banner wrapping a list of cities can both go to the list adapters, and each reports item
 * type 0. Nothing here links the banner's cities to citiesAry; each is filled only through its own
 * setter.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class ProvinceBean extends BaseBean {
    private ProvinceAryBean provinceAry;

    public ProvinceAryBean getProvinceAry() {
        return provinceAry;
    }

    public void setProvinceAry(ProvinceAryBean provinceAry) {
        this.provinceAry = provinceAry;
    }

    public static class ProvinceAryBean {

        /**
         * Stays null until setBannerBean runs. It is not derived from citiesAry, even though it
         * holds the same city type.
         */
        private CityBannerBean bannerBean;
        private String region_id;
        private String region_name;
        private String griImg;
        private String griInfo;
        private String griExplain;

        public String getGriExplain() {
            return griExplain;
        }

        public void setGriExplain(String griExplain) {
            this.griExplain = griExplain;
        }

        public CityBannerBean getBannerBean() {
            return bannerBean;
        }

        public void setBannerBean(CityBannerBean bannerBean) {
            this.bannerBean = bannerBean;
        }

        /**
         * Declared among the accessors but part of the same province node. Both lists stay null
         * until set, so readers must check for null before iterating.
         */
        private List<CityProductBean> cityProduct;
        private List<CitiesAryBean> citiesAry;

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

        public List<CityProductBean> getCityProduct() {
            return cityProduct;
        }

        public void setCityProduct(List<CityProductBean> cityProduct) {
            this.cityProduct = cityProduct;
        }

        public List<CitiesAryBean> getCitiesAry() {
            return citiesAry;
        }

        public void setCitiesAry(List<CitiesAryBean> citiesAry) {
            this.citiesAry = citiesAry;
        }

        /**
         * Wraps a whole list of cities as one AdapterItem, so the adapter sees the banner as a
         * single entry.
         */
        public static class CityBannerBean implements AdapterItem {


            private List<CitiesAryBean> bannerBeans;

            /**
             * Leaves bannerBeans null; use the list constructor or setBannerBeans before reading
             * it.
             */
            public CityBannerBean() {
            }

            public CityBannerBean(List<CitiesAryBean> bannerBeans) {
                this.bannerBeans = bannerBeans;
            }

            public List<CitiesAryBean> getBannerBeans() {
                return bannerBeans;
            }

            public void setBannerBeans(List<CitiesAryBean> bannerBeans) {
                this.bannerBeans = bannerBeans;
            }

            /**
             * Always 0, as is getItemType below, so every banner shares one id and one view type
             * whatever cities it holds.
             */
            @Override
            public long getId() {
                return 0;
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }

        public static class CitiesAryBean implements AdapterItem{
            private String region_id;
            private String region_name;

            private String griImg;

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

            /**
             * Parses region_id as a decimal long, e.g. "310000" gives 310000. A null or
             * non-numeric id throws NumberFormatException, so region_id must hold digits before
             * ids are read.
             */
            @Override
            public long getId() {
                return Long.valueOf(region_id);
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
