/*
 * Holds the home-screen data as plain getter and setter holders, plus nested item types for a
 * sectioned list. The top-level MainDataEntity keeps one field per section. Some sections are
 * single objects, such as the flash-sale and treasure blocks, and others are lists, such as
 * categories, banners, group goods, themes, new goods and hot cities. The nested classes that
 * extend BaseBean2 act as section items, and each reports a fixed span size and item type. The
 * product classes that implement AdapterItem are rows inside those sections, each with item type 0
 * and an id parsed from one of its string fields. SpecialBean and its SProBean children can also
 * be sent through an Android Parcel, written and read field by field in the same order.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.io.Serializable;
import java.util.List;

/**
 * Has no logic of its own. Each getter returns the stored reference and each setter replaces it,
 * so a list passed in is shared with the caller rather than copied, and any section never set
 * stays null. Code that builds views from this object must null-check each section first.
 */
public class MainDataEntity extends BaseBean {

    /**
     * The section wrappers newBean, ptBean and bannerBean have the types NewBean, PTBean and
     * BannerBean declared below. Each of those takes a list in its constructor, with the same
     * element types as the raw lists dayNew, fgroupAry and bannerAry held beside them.
     */
    private NewBean newBean;
    /**
     * Its element type comes from RecommendProductBean rather than from this file, so its fields
     * and ids follow that class's rules, not those of the product rows declared here.
     */
    private List<RecommendProductBean.ProAryBean> lovePro;
    private PTBean ptBean;
    /**
     * Stored as text and never parsed in this file. FlashsaleAryBean keeps its own separate
     * nowTime, so the two values can differ and neither is copied into the other.
     */
    private String nowTime;
    private BannerBean bannerBean;
    private FlashsaleAryBean flashsaleAry;
    /**
     * Holds a single TreasureAryBeanX, the wrapper that carries a banner image and its own list of
     * TreasureAryBean rows. It is not a list, despite the field name.
     */
    private TreasureAryBeanX treasureAry;
    private List<ClassAryBean> classAry;
    private List<BannerAryBean> bannerAry;
    private List<FgroupAryBean> fgroupAry;
    private List<SpecialBean> specialAry;
    private List<DayHotBean> dayNew;
    private List<HotCityBean> hotCity;


    /**
     * The activityBanner field is declared after these accessors. In Java the order of member
     * declarations has no effect on behaviour.
     */
    public ActivityBannerBean getActivityBanner() {
        return activityBanner;
    }

    public void setActivityBanner(ActivityBannerBean activityBanner) {
        this.activityBanner = activityBanner;
    }

    private ActivityBannerBean activityBanner;

    public NewBean getNewBean() {
        return newBean;
    }

    public void setNewBean(NewBean newBean) {
        this.newBean = newBean;
    }

    public List<RecommendProductBean.ProAryBean> getLovePro() {
        return lovePro;
    }

    public void setLovePro(List<RecommendProductBean.ProAryBean> lovePro) {
        this.lovePro = lovePro;
    }

    public PTBean getPtBean() {
        return ptBean;
    }

    public void setPtBean(PTBean ptBean) {
        this.ptBean = ptBean;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public BannerBean getBannerBean() {
        return bannerBean;
    }

    public void setBannerBean(BannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    public FlashsaleAryBean getFlashsaleAry() {
        return flashsaleAry;
    }

    public void setFlashsaleAry(FlashsaleAryBean flashsaleAry) {
        this.flashsaleAry = flashsaleAry;
    }

    public TreasureAryBeanX getTreasureAry() {
        return treasureAry;
    }

    public void setTreasureAry(TreasureAryBeanX treasureAry) {
        this.treasureAry = treasureAry;
    }

    public List<ClassAryBean> getClassAry() {
        return classAry;
    }

    public void setClassAry(List<ClassAryBean> classAry) {
        this.classAry = classAry;
    }

    public List<BannerAryBean> getBannerAry() {
        return bannerAry;
    }

    public void setBannerAry(List<BannerAryBean> bannerAry) {
        this.bannerAry = bannerAry;
    }

    public List<FgroupAryBean> getFgroupAry() {
        return fgroupAry;
    }

    public void setFgroupAry(List<FgroupAryBean> fgroupAry) {
        this.fgroupAry = fgroupAry;
    }

    public List<SpecialBean> getSpecialAry() {
        return specialAry;
    }

    public void setSpecialAry(List<SpecialBean> specialAry) {
        this.specialAry = specialAry;
    }

    public List<DayHotBean> getDayNew() {
        return dayNew;
    }

    public void setDayNew(List<DayHotBean> dayNew) {
        this.dayNew = dayNew;
    }

    public List<HotCityBean> getHotCity() {
        return hotCity;
    }

    public void setHotCity(List<HotCityBean> hotCity) {
        this.hotCity = hotCity;
    }

    /**
     * Groups four banner slots, each with its own class. All four classes declare the same
     * fourteen fields with the same accessor names. The only difference is that BskillBean types
     * bImg2 as String, while the other three use Object.
     */
    public static class ActivityBannerBean {

        /**
         * These field names start with a capital letter, unlike most fields in this file. Any code
         * that reads or writes them by name has to match that exact spelling.
         */
        private BlocalBean Blocal;

        private BnewBean Bnew;

        private BraretreasureBean Braretreasure;

        private BskillBean Bskill;

        public BnewBean getBnew() {
            return Bnew;
        }

        /**
         * The parameter is spelled bnew, which differs in case from the field Bnew, so the plain
         * assignment targets the field without needing this.
         */
        public void setBnew(BnewBean bnew) {
            Bnew = bnew;
        }

        public BlocalBean getBlocal() {
            return Blocal;
        }

        public void setBlocal(BlocalBean Blocal) {
            this.Blocal = Blocal;
        }

        public BraretreasureBean getBraretreasure() {
            return Braretreasure;
        }

        public void setBraretreasure(BraretreasureBean Braretreasure) {
            this.Braretreasure = Braretreasure;
        }

        public BskillBean getBskill() {
            return Bskill;
        }

        public void setBskill(BskillBean Bskill) {
            this.Bskill = Bskill;
        }

        /**
         * Every field is raw text except bImg2 and bValueID, which are typed Object. Those two can
         * hold a value of any type, so callers must test with instanceof or cast before use. The
         * start, end and add times are strings and are not parsed here.
         */
        public static class BlocalBean {
            private String bID;
            private String bName;
            private String bImg;
            private Object bImg2;
            private String bType;
            private Object bValueID;
            private String bStatus;
            /**
             * Start and end times stay as strings with no format check, so any comparison with
             * nowTime is left to the code that reads them.
             */
            private String bStartTime;
            private String bEndTime;
            private String bAddTime;
            private String bOrder;
            private String bActivityID;
            private String bUrl;
            private String bPosition;

            public String getBID() {
                return bID;
            }

            public void setBID(String bID) {
                this.bID = bID;
            }

            public String getBName() {
                return bName;
            }

            public void setBName(String bName) {
                this.bName = bName;
            }

            public String getBImg() {
                return bImg;
            }

            public void setBImg(String bImg) {
                this.bImg = bImg;
            }

            public Object getBImg2() {
                return bImg2;
            }

            public void setBImg2(Object bImg2) {
                this.bImg2 = bImg2;
            }

            public String getBType() {
                return bType;
            }

            public void setBType(String bType) {
                this.bType = bType;
            }

            public Object getBValueID() {
                return bValueID;
            }

            public void setBValueID(Object bValueID) {
                this.bValueID = bValueID;
            }

            public String getBStatus() {
                return bStatus;
            }

            public void setBStatus(String bStatus) {
                this.bStatus = bStatus;
            }

            public String getBStartTime() {
                return bStartTime;
            }

            public void setBStartTime(String bStartTime) {
                this.bStartTime = bStartTime;
            }

            public String getBEndTime() {
                return bEndTime;
            }

            public void setBEndTime(String bEndTime) {
                this.bEndTime = bEndTime;
            }

            public String getBAddTime() {
                return bAddTime;
            }

            public void setBAddTime(String bAddTime) {
                this.bAddTime = bAddTime;
            }

            public String getBOrder() {
                return bOrder;
            }

            public void setBOrder(String bOrder) {
                this.bOrder = bOrder;
            }

            public String getBActivityID() {
                return bActivityID;
            }

            public void setBActivityID(String bActivityID) {
                this.bActivityID = bActivityID;
            }

            public String getBUrl() {
                return bUrl;
            }

            public void setBUrl(String bUrl) {
                this.bUrl = bUrl;
            }

            public String getBPosition() {
                return bPosition;
            }

            public void setBPosition(String bPosition) {
                this.bPosition = bPosition;
            }
        }

        /**
         * Same fourteen fields and accessor names as BlocalBean, including Object for bImg2 and
         * bValueID.
         */
        public static class BnewBean {
            private String bID;
            private String bName;
            private String bImg;
            private Object bImg2;
            private String bType;
            private Object bValueID;
            private String bStatus;
            private String bStartTime;
            private String bEndTime;
            private String bAddTime;
            private String bOrder;
            private String bActivityID;
            private String bUrl;
            private String bPosition;

            public String getBID() {
                return bID;
            }

            public void setBID(String bID) {
                this.bID = bID;
            }

            public String getBName() {
                return bName;
            }

            public void setBName(String bName) {
                this.bName = bName;
            }

            public String getBImg() {
                return bImg;
            }

            public void setBImg(String bImg) {
                this.bImg = bImg;
            }

            public Object getBImg2() {
                return bImg2;
            }

            public void setBImg2(Object bImg2) {
                this.bImg2 = bImg2;
            }

            public String getBType() {
                return bType;
            }

            public void setBType(String bType) {
                this.bType = bType;
            }

            public Object getBValueID() {
                return bValueID;
            }

            public void setBValueID(Object bValueID) {
                this.bValueID = bValueID;
            }

            public String getBStatus() {
                return bStatus;
            }

            public void setBStatus(String bStatus) {
                this.bStatus = bStatus;
            }

            public String getBStartTime() {
                return bStartTime;
            }

            public void setBStartTime(String bStartTime) {
                this.bStartTime = bStartTime;
            }

            public String getBEndTime() {
                return bEndTime;
            }

            public void setBEndTime(String bEndTime) {
                this.bEndTime = bEndTime;
            }

            public String getBAddTime() {
                return bAddTime;
            }

            public void setBAddTime(String bAddTime) {
                this.bAddTime = bAddTime;
            }

            public String getBOrder() {
                return bOrder;
            }

            public void setBOrder(String bOrder) {
                this.bOrder = bOrder;
            }

            public String getBActivityID() {
                return bActivityID;
            }

            public void setBActivityID(String bActivityID) {
                this.bActivityID = bActivityID;
            }

            public String getBUrl() {
                return bUrl;
            }

            public void setBUrl(String bUrl) {
                this.bUrl = bUrl;
            }

            public String getBPosition() {
                return bPosition;
            }

            public void setBPosition(String bPosition) {
                this.bPosition = bPosition;
            }
        }

        /**
         * Same shape as BlocalBean and BnewBean, including Object for bImg2 and bValueID.
         */
        public static class BraretreasureBean {
            private String bID;
            private String bName;
            private String bImg;
            private Object bImg2;
            private String bType;
            private Object bValueID;
            private String bStatus;
            private String bStartTime;
            private String bEndTime;
            private String bAddTime;
            private String bOrder;
            private String bActivityID;
            private String bUrl;
            private String bPosition;

            public String getBID() {
                return bID;
            }

            public void setBID(String bID) {
                this.bID = bID;
            }

            public String getBName() {
                return bName;
            }

            public void setBName(String bName) {
                this.bName = bName;
            }

            public String getBImg() {
                return bImg;
            }

            public void setBImg(String bImg) {
                this.bImg = bImg;
            }

            public Object getBImg2() {
                return bImg2;
            }

            public void setBImg2(Object bImg2) {
                this.bImg2 = bImg2;
            }

            public String getBType() {
                return bType;
            }

            public void setBType(String bType) {
                this.bType = bType;
            }

            public Object getBValueID() {
                return bValueID;
            }

            public void setBValueID(Object bValueID) {
                this.bValueID = bValueID;
            }

            public String getBStatus() {
                return bStatus;
            }

            public void setBStatus(String bStatus) {
                this.bStatus = bStatus;
            }

            public String getBStartTime() {
                return bStartTime;
            }

            public void setBStartTime(String bStartTime) {
                this.bStartTime = bStartTime;
            }

            public String getBEndTime() {
                return bEndTime;
            }

            public void setBEndTime(String bEndTime) {
                this.bEndTime = bEndTime;
            }

            public String getBAddTime() {
                return bAddTime;
            }

            public void setBAddTime(String bAddTime) {
                this.bAddTime = bAddTime;
            }

            public String getBOrder() {
                return bOrder;
            }

            public void setBOrder(String bOrder) {
                this.bOrder = bOrder;
            }

            public String getBActivityID() {
                return bActivityID;
            }

            public void setBActivityID(String bActivityID) {
                this.bActivityID = bActivityID;
            }

            public String getBUrl() {
                return bUrl;
            }

            public void setBUrl(String bUrl) {
                this.bUrl = bUrl;
            }

            public String getBPosition() {
                return bPosition;
            }

            public void setBPosition(String bPosition) {
                this.bPosition = bPosition;
            }
        }

        /**
         * Matches the other three slot classes, except that bImg2 here is a String, so getBImg2
         * returns text directly without a cast.
         */
        public static class BskillBean {

            private String bID;
            private String bName;
            private String bImg;
            private String bImg2;
            private String bType;
            private Object bValueID;
            private String bStatus;
            private String bStartTime;
            private String bEndTime;
            private String bAddTime;
            private String bOrder;
            private String bActivityID;
            private String bUrl;
            private String bPosition;

            public String getBID() {
                return bID;
            }

            public void setBID(String bID) {
                this.bID = bID;
            }

            public String getBName() {
                return bName;
            }

            public void setBName(String bName) {
                this.bName = bName;
            }

            public String getBImg() {
                return bImg;
            }

            public void setBImg(String bImg) {
                this.bImg = bImg;
            }

            public String getBImg2() {
                return bImg2;
            }

            public void setBImg2(String bImg2) {
                this.bImg2 = bImg2;
            }

            public String getBType() {
                return bType;
            }

            public void setBType(String bType) {
                this.bType = bType;
            }

            public Object getBValueID() {
                return bValueID;
            }

            public void setBValueID(Object bValueID) {
                this.bValueID = bValueID;
            }

            public String getBStatus() {
                return bStatus;
            }

            public void setBStatus(String bStatus) {
                this.bStatus = bStatus;
            }

            public String getBStartTime() {
                return bStartTime;
            }

            public void setBStartTime(String bStartTime) {
                this.bStartTime = bStartTime;
            }

            public String getBEndTime() {
                return bEndTime;
            }

            public void setBEndTime(String bEndTime) {
                this.bEndTime = bEndTime;
            }

            public String getBAddTime() {
                return bAddTime;
            }

            public void setBAddTime(String bAddTime) {
                this.bAddTime = bAddTime;
            }

            public String getBOrder() {
                return bOrder;
            }

            public void setBOrder(String bOrder) {
                this.bOrder = bOrder;
            }

            public String getBActivityID() {
                return bActivityID;
            }

            public void setBActivityID(String bActivityID) {
                this.bActivityID = bActivityID;
            }

            public String getBUrl() {
                return bUrl;
            }

            public void setBUrl(String bUrl) {
                this.bUrl = bUrl;
            }

            public String getBPosition() {
                return bPosition;
            }

            public void setBPosition(String bPosition) {
                this.bPosition = bPosition;
            }
        }
    }

    //闪购
    public static class FlashsaleAryBean extends BaseBean2 {

        /**
         * Describes one flash-sale block: its id, name, time window, its own current time, a
         * banner image and the product rows under it. As a BaseBean2 subclass it is a single
         * full-width section item, and its rows are ActivityAryBean instances.
         */
        private String pbID;
        private String pbName;
        private String pbStartTime;
        private String pbEndTime;
        /**
         * Separate from MainDataEntity's nowTime. Each is set on its own and neither is derived
         * from the other in this file.
         */
        private String nowTime;
        private String bImg;
        private List<ActivityAryBean> activityAry;

        /**
         * The accessor uses a lower-case b (getbImg). Callers must use this exact name, unlike the
         * getB... accessors in the banner slot classes.
         */
        public String getbImg() {
            return bImg;
        }

        public void setbImg(String bImg) {
            this.bImg = bImg;
        }

        public String getPbID() {
            return pbID;
        }

        public void setPbID(String pbID) {
            this.pbID = pbID;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public String getPbName() {
            return pbName;
        }

        public void setPbName(String pbName) {
            this.pbName = pbName;
        }

        public String getPbStartTime() {
            return pbStartTime;
        }

        public void setPbStartTime(String pbStartTime) {
            this.pbStartTime = pbStartTime;
        }

        public String getPbEndTime() {
            return pbEndTime;
        }

        public void setPbEndTime(String pbEndTime) {
            this.pbEndTime = pbEndTime;
        }

        public List<ActivityAryBean> getActivityAry() {
            return activityAry;
        }

        public void setActivityAry(List<ActivityAryBean> activityAry) {
            this.activityAry = activityAry;
        }

        /**
         * A span of 4 is what every full-width section in this file returns. ClassAryBean returns
         * 1 and HotCityBean returns 2, so several of those can share the width that one span-4
         * section takes alone.
         */
        @Override
        public int getSpanSize() {
            return 4;
        }

        /**
         * A fixed id of 0. Most BaseBean2 sections here also return 0, so the id does not tell
         * them apart; only the item type does.
         */
        @Override
        public long getId() {
            return 0;
        }

        /**
         * Item types in this file are 1 ClassAryBean, 2 BannerBean, 3 FlashsaleAryBean, 4
         * TreasureAryBeanX, 6 PTBean, 7 SpecialBean, 8 SProBean and HotBean, 9 NewBean and 11
         * HotCityBean. The product rows return 0.
         */
        @Override
        public int getItemType() {
            return 3;
        }


        /**
         * A flash-sale product row. It implements only AdapterItem and has no span size, so it is
         * laid out inside its parent section rather than as a section of its own.
         */
        public static class ActivityAryBean implements AdapterItem {

            private String gName;
            private String gID;
            private String gPrices;
            /**
             * The minimum price is stored as text like the other prices. It is never converted to
             * a number here, so formatting and arithmetic are left to the caller.
             */
            private String pbgMinPrice;
            private String gThumbPic;

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getPbgMinPrice() {
                return pbgMinPrice;
            }

            public void setPbgMinPrice(String pbgMinPrice) {
                this.pbgMinPrice = pbgMinPrice;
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

            public String getGThumbPic() {
                return gThumbPic;
            }

            public void setGThumbPic(String gThumbPic) {
                this.gThumbPic = gThumbPic;
            }


            @Override
            public long getId() {
                // Builds the id by parsing gID. For example, "1024" gives 1024L. A null, empty or
                // non-numeric gID throws NumberFormatException, so a row without a numeric gID
                // cannot report an id.
                return Long.parseLong(gID);
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }

    // 一元购、本地购、好货购
    public static class TreasureAryBeanX extends BaseBean2 {

        /**
         * Wraps one banner image and a list of TreasureAryBean rows into a single section item of
         * type 4 and span 4. The X suffix keeps its name apart from the nested TreasureAryBean row
         * class.
         */
        private String bannerImg;
        private List<TreasureAryBean> treasureAry;

        public String getBannerImg() {
            return bannerImg;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public List<TreasureAryBean> getTreasureAry() {
            return treasureAry;
        }

        public void setTreasureAry(List<TreasureAryBean> treasureAry) {
            this.treasureAry = treasureAry;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 4;
        }

        @Override
        public int getSpanSize() {
            return 4;
        }

        /**
         * A product row in the treasure section. It carries both the original price and a discount
         * price as strings, plus a province and a region name. Its id comes from gID.
         */
        public static class TreasureAryBean implements AdapterItem {

            private String gID;
            private String gName;
            private String gThumbPic;
            private String gPrices;
            private String gProvince;
            private String gDiscountPrice;
            /**
             * Snake-case name, unlike the camel-case fields around it. The accessors follow it as
             * getRegion_name and setRegion_name.
             */
            private String region_name;

            public String getGID() {

                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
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

            public String getGProvince() {
                return gProvince;
            }

            public void setGProvince(String gProvince) {
                this.gProvince = gProvince;
            }

            public String getGDiscountPrice() {
                return gDiscountPrice;
            }

            public void setGDiscountPrice(String gDiscountPrice) {
                this.gDiscountPrice = gDiscountPrice;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }


            @Override
            public long getId() {
                // Parses gID to a long. For example, "77" gives 77L. Null or non-digit text throws
                // NumberFormatException.
                return Long.parseLong(gID);
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }

    //  一级 分类
    public static class ClassAryBean extends BaseBean2 {

        /**
         * A first-level category cell. With span 1 it is the narrowest item here, so several
         * categories can sit side by side. Unlike most section items, it takes its id from its own
         * data.
         */
        private String cID;
        private String cName;
        /**
         * The parent id is stored but never read by any logic in this file.
         */
        private String cParentID;
        private String cdImg;

        public String getCID() {
            return cID;
        }

        public void setCID(String cID) {
            this.cID = cID;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public String getCParentID() {
            return cParentID;
        }

        public void setCParentID(String cParentID) {
            this.cParentID = cParentID;
        }

        public String getCdImg() {
            return cdImg;
        }

        public void setCdImg(String cdImg) {
            this.cdImg = cdImg;
        }

        @Override
        public int getSpanSize() {
            return 1;
        }

        @Override
        public long getId() {
            // Parses cID. For example, "15" gives 15L, so categories with different cID values get
            // different ids. A missing or non-numeric cID throws NumberFormatException.
            return Long.parseLong(cID);
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    // Banner
    public static class BannerAryBean implements Serializable {

        /**
         * A single banner entry. It implements Serializable rather than AdapterItem, so it is not
         * a list item itself; BannerBean holds a list of them as one section. Here bValueID is a
         * String, while the slot classes under ActivityBannerBean type it as Object.
         */
        private String bName;
        private String bImg;
        private String bType;
        private String bValueID;
        private String bUrl;
        private String bActivityID;

        /**
         * The getters for bUrl and bActivityID use a lower-case b (getbUrl, getbActivityID), while
         * the other accessors in this class use getB... . Callers must match each exact name.
         */
        public String getbUrl() {
            return bUrl;
        }

        public void setbUrl(String bUrl) {
            this.bUrl = bUrl;
        }

        public String getbActivityID() {
            return bActivityID;
        }

        public void setbActivityID(String bActivityID) {
            this.bActivityID = bActivityID;
        }

        public String getBName() {
            return bName;
        }

        public void setBName(String bName) {
            this.bName = bName;
        }

        public String getBImg() {
            return bImg;
        }

        public void setBImg(String bImg) {
            this.bImg = bImg;
        }

        public String getBType() {
            return bType;
        }

        public void setBType(String bType) {
            this.bType = bType;
        }

        public String getBValueID() {
            return bValueID;
        }

        public void setBValueID(String bValueID) {
            this.bValueID = bValueID;
        }

    }

    //  拼团
    public static class FgroupAryBean implements AdapterItem {

        /**
         * A group-buy product row with the minimum group price gppMinPrice next to the normal
         * price gPrices. PTBean wraps a list of these as one section, and MainDataEntity also
         * keeps them raw in fgroupAry.
         */
        private String gID;
        private String gName;
        private String gThumbPic;
        private String gPrices;
        private String gppMinPrice;
        private String region_name;

        public String getGID() {
            return gID;
        }

        public void setGID(String gID) {
            this.gID = gID;
        }

        public String getGppMinPrice() {
            return gppMinPrice;
        }

        public void setGppMinPrice(String gppMinPrice) {
            this.gppMinPrice = gppMinPrice;
        }

        public String getGPrices() {
            return gPrices;
        }

        public void setGPrices(String gPrices) {
            this.gPrices = gPrices;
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

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }


        @Override
        public long getId() {
            // Parses gID. For example, "300" gives 300L. Null or non-numeric text throws
            // NumberFormatException.
            return Long.parseLong(gID);
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    //  精品主题
    public static class SpecialBean extends BaseBean2 implements Parcelable {

        /**
         * A theme section with an id, title, image, time window and product rows in sPro. It is a
         * BaseBean2 section of type 7 and span 4. It is also Parcelable, so it and its rows can be
         * sent through an Android Parcel.
         */
        private String taID;
        private String taTitle;
        private String taImg;
        private String taStartTime;
        private String taEndTime;
        private List<SProBean> sPro;

        public String getTaID() {
            return taID;
        }

        public void setTaID(String taID) {
            this.taID = taID;
        }

        public String getTaTitle() {
            return taTitle;
        }

        public void setTaTitle(String taTitle) {
            this.taTitle = taTitle;
        }

        public String getTaImg() {
            return taImg;
        }

        public void setTaImg(String taImg) {
            this.taImg = taImg;
        }

        public String getTaStartTime() {
            return taStartTime;
        }

        public void setTaStartTime(String taStartTime) {
            this.taStartTime = taStartTime;
        }

        public String getTaEndTime() {
            return taEndTime;
        }

        public void setTaEndTime(String taEndTime) {
            this.taEndTime = taEndTime;
        }

        public List<SProBean> getSPro() {
            return sPro;
        }

        public void setSPro(List<SProBean> sPro) {
            this.sPro = sPro;
        }

        @Override
        public int getSpanSize() {
            return 4;
        }

        @Override
        public long getId() {
            // The id comes from taID. For example, "12" gives 12L. A null or non-numeric taID
            // throws NumberFormatException.
            return Long.parseLong(taID);
        }

        @Override
        public int getItemType() {
            return 7;
        }

        /**
         * Returns 0 because no field holds a file descriptor. The parcel carries only strings and
         * the typed list.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.taID);
            dest.writeString(this.taTitle);
            dest.writeString(this.taImg);
            dest.writeString(this.taStartTime);
            dest.writeString(this.taEndTime);
            // Writes each SProBean through its own writeToParcel. For a null list, Android's
            // Parcel writes a -1 length, and createTypedArrayList later turns that back into null.
            dest.writeTypedList(this.sPro);
        }

        /**
         * Reads back in the same order that writeToParcel used. The constructor is protected, so
         * outside code normally rebuilds an instance through CREATOR rather than calling it
         * directly.
         */
        protected SpecialBean(Parcel in) {
            this.taID = in.readString();
            this.taTitle = in.readString();
            this.taImg = in.readString();
            this.taStartTime = in.readString();
            this.taEndTime = in.readString();
            // Relies on SProBean.CREATOR, so SProBean's own write and read order must also match
            // for the nested rows to come back intact.
            this.sPro = in.createTypedArrayList(SProBean.CREATOR);
        }

        /**
         * Android's Parcelable contract looks for a public static field named exactly CREATOR.
         * Renaming or removing it breaks unparceling of SpecialBean.
         */
        public static final Creator<SpecialBean> CREATOR = new Creator<SpecialBean>() {
            @Override
            public SpecialBean createFromParcel(Parcel source) {
                // Delegates to the protected Parcel constructor, which reads fields in the order
                // writeToParcel wrote them.
                return new SpecialBean(source);
            }

            @Override
            public SpecialBean[] newArray(int size) {
                // Returns an array of nulls of the requested size. The caller fills it.
                return new SpecialBean[size];
            }
        };

        /**
         * A theme product row. It extends BaseBean2, with span 4 and type 8, and also implements
         * Parcelable and AdapterItem. It carries its own taID next to gID and the minimum price
         * tapMinPrice.
         */
        public static class SProBean extends BaseBean2 implements Parcelable, AdapterItem {

            private String taID;
            private String gID;
            private String tapMinPrice;
            private String gPrices;
            private String gName;
            private String gThumbPic;
            private String region_name;

            public String getTaID() {
                return taID;
            }

            public void setTaID(String taID) {
                this.taID = taID;
            }

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getTapMinPrice() {
                return tapMinPrice;
            }

            public void setTapMinPrice(String tapMinPrice) {
                this.tapMinPrice = tapMinPrice;
            }

            public String getGPrices() {
                return gPrices;
            }

            public void setGPrices(String gPrices) {
                this.gPrices = gPrices;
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

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            @Override
            public long getId() {

                // The id comes from taID. For example, "5" gives 5L. Null or non-numeric text
                // throws NumberFormatException.
                return Long.parseLong(taID);
            }

            @Override
            public int getItemType() {
                return 8;
            }

            @Override
            public int getSpanSize() {
                return 4;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.taID);
                dest.writeString(this.gID);
                dest.writeString(this.tapMinPrice);
                dest.writeString(this.gPrices);
                dest.writeString(this.gName);
                dest.writeString(this.gThumbPic);
                dest.writeString(this.region_name);
            }

            /**
             * Mirrors writeToParcel field for field. Reordering any one line here without changing
             * the other shifts every later value into the wrong field.
             */
            protected SProBean(Parcel in) {
                this.taID = in.readString();
                this.gID = in.readString();
                this.tapMinPrice = in.readString();
                this.gPrices = in.readString();
                this.gName = in.readString();
                this.gThumbPic = in.readString();
                this.region_name = in.readString();
            }

            /**
             * The CREATOR is required by name for Parcelable. SpecialBean's createTypedArrayList
             * passes it in to rebuild each row.
             */
            public static final Creator<SProBean> CREATOR = new Creator<SProBean>() {
                @Override
                public SProBean createFromParcel(Parcel source) {
                    return new SProBean(source);
                }

                @Override
                public SProBean[] newArray(int size) {
                    return new SProBean[size];
                }
            };
        }
    }

    // 今日推荐
    public static class DayHotBean implements AdapterItem {

        /**
         * A product row with a price, a discount price and a region. It is used by the raw dayNew
         * list and wrapped by both NewBean and HotBean, so one row type serves several sections.
         */
        private String gID;
        private String gName;
        private String gPrices;
        private String gDiscountPrice;
        private String gThumbPic;
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getGID() {
            return gID;
        }

        public void setGID(String gID) {
            this.gID = gID;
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

        public String getGThumbPic() {
            return gThumbPic;
        }

        public void setGThumbPic(String gThumbPic) {
            this.gThumbPic = gThumbPic;
        }


        @Override
        public long getId() {
            // Parses gID. For example, "88" gives 88L. Null or non-numeric text throws
            // NumberFormatException.
            return Long.parseLong(gID);
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    //  拼团活动 标签
    public static class PTBean extends BaseBean2 {
        /**
         * A section of type 6 and span 4 that wraps a list of FgroupAryBean rows. Its only
         * constructor takes that list, so there is no no-argument way to create it.
         */
        private List<FgroupAryBean> ptBeans;

        /**
         * Stores the given list reference without copying it. Later changes to the caller's list
         * show up through getPtBeans.
         */
        public PTBean(List<FgroupAryBean> ptBeans) {
            this.ptBeans = ptBeans;
        }

        public List<FgroupAryBean> getPtBeans() {
            return ptBeans;
        }

        public void setPtBeans(List<FgroupAryBean> ptBeans) {
            this.ptBeans = ptBeans;
        }

        @Override
        public int getSpanSize() {
            return 4;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 6;
        }
    }

    //  新品列表
    public static class NewBean extends BaseBean2 {
        /**
         * A section of type 9 and span 4 that wraps DayHotBean rows. The constructor keeps the
         * passed list reference, and MainDataEntity stores one in newBean.
         */
        private List<DayHotBean> beans;

        public NewBean(List<DayHotBean> beans) {
            this.beans = beans;
        }

        public List<DayHotBean> getBeans() {
            return beans;
        }

        public void setBeans(List<DayHotBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getSpanSize() {
            return 4;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 9;
        }
    }

    //  热门商品
    public static class HotBean extends BaseBean2 {
        /**
         * A section of type 8 and span 4 that wraps DayHotBean rows. No field of MainDataEntity
         * holds a HotBean, so instances exist only where other code builds them.
         */
        private List<DayHotBean> hotBeans;

        public HotBean(List<DayHotBean> hotBeans) {
            this.hotBeans = hotBeans;
        }

        public List<DayHotBean> getHotBeans() {
            return hotBeans;
        }

        public void setHotBeans(List<DayHotBean> hotBeans) {
            this.hotBeans = hotBeans;
        }

        @Override
        public int getSpanSize() {
            return 4;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 8;
        }
    }

    //  首页Banner和导航布局
    public static class BannerBean extends BaseBean2 {
        /**
         * A section of type 2 and span 4 that wraps the banner entries. The constructor stores the
         * list reference as given, and MainDataEntity keeps this wrapper in bannerBean beside the
         * raw bannerAry list.
         */
        private List<BannerAryBean> bannerAry;

        public BannerBean(List<BannerAryBean> bannerAry) {
            this.bannerAry = bannerAry;
        }

        public List<BannerAryBean> getBannerAry() {
            return bannerAry;
        }

        public void setBannerAry(List<BannerAryBean> bannerAry) {
            this.bannerAry = bannerAry;
        }

        @Override
        public int getSpanSize() {
            return 4;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    // 热门城市
    public static class HotCityBean extends BaseBean2 {
        /**
         * A hot-city cell with a region id, name, image and explanation text. With span 2 it takes
         * half the width of a span-4 section. Every instance returns id 0 and type 11, so cities
         * differ only by their data, not their id.
         */
        private String region_id;
        private String region_name;
        private String griImg;

        public String getGriExplain() {
            return griExplain;
        }

        public void setGriExplain(String griExplain) {
            this.griExplain = griExplain;
        }

        /**
         * Declared between the accessors. Its placement does not change behaviour, and
         * getGriExplain and setGriExplain above read and write it.
         */
        private String griExplain;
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

        @Override
        public int getSpanSize() {
            return 2;
        }

        @Override
        public long getId() {
            // A constant 0 rather than a value parsed from region_id, so the id is the same for
            // every city.
            return 0;
        }

        @Override
        public int getItemType() {
            return 11;
        }
    }

}
