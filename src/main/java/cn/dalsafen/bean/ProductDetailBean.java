/*
 * Models a product detail record as getter/setter beans. ProductDetailBean wraps one ProInfoBean,
 * which holds the product's scalar fields plus lists of the nested bean types declared inside it.
 * ProInfoBean and each nested type implement Parcelable, so the record can be flattened into an
 * Android Parcel and rebuilt. Each Parcel constructor reads values in exactly the sequence its
 * writeToParcel writes them, and list fields hand their elements to the element type's CREATOR. A
 * few fields are set only through setters and are absent from that round trip.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Outer bean holding a single ProInfoBean; the parceling code lives on ProInfoBean and its nested
 * types rather than on this class.
 */
public class ProductDetailBean extends BaseBean {

    /**
     * Stays null until setProInfo is called; the getter returns this same reference, so changes
     * made through it are seen by every holder of this bean.
     */
    private ProInfoBean proInfo;

    public ProInfoBean getProInfo() {
        return proInfo;
    }

    public void setProInfo(ProInfoBean proInfo) {
        this.proInfo = proInfo;
    }

    /**
     * Holds the product's own fields. Its only constructor takes a Parcel and is protected, so
     * Java gives it no no-argument constructor; code outside this package and its subclasses
     * obtains instances through CREATOR.createFromParcel.
     */
    public static class ProInfoBean implements Parcelable {

        /**
         * gID through sLogo are all Strings, including gPrices, gDiscountPrice, gFreight and
         * gWeight, so any arithmetic on them needs parsing by the caller, and null means the value
         * was never set.
         */
        private String gID;
        private String gName;
        private String gThumbPic;
        private String gDel;
        private String gShelves;
        private String gPrices;
        private String gDiscountPrice;
        private String gIsIntegral;
        private String gFreight;
        private String gWeight;
        private String sId;
        private String gIntegral;
        private String gProvince;
        private String pCity;
        private String sName;
        private String sLogo;
        /**
         * fStatus, aStatus and mRestNum are primitive ints, so an unset value reads as 0 rather
         * than null. They travel through the parcel with writeInt and readInt, and changing one to
         * another type means changing both calls.
         */
        private int fStatus;
        private int aStatus;
        private int mRestNum;
        private String aEndtime;
        private int fShopStatus;
        private String pAttribution;
        /**
         * Typed as Object, so callers must check and cast what they get back. Neither
         * writeToParcel nor the Parcel constructor touches it, so a copy rebuilt from a parcel
         * always has it null.
         */
        private Object priceAtrrs;
        /**
         * attrs and chlidAtrrs are likewise left out of writeToParcel and the Parcel constructor,
         * so both come back null after a round trip even when the source held lists.
         */
        private List<AttrsBean> attrs;
        private List<List<String>> chlidAtrrs;
        private List<GuessBean> guessLike;
        private List<GImgsBean> gImgs;
        /**
         * The element type comes from YouHuiBean, and that class's own writeToParcel and CREATOR
         * decide how each element is laid out inside this bean's parcel.
         */
        private List<YouHuiBean.CouponAryBean> mCoupon;
        private List<MCartNumBean> mCartNum;
        private List<PWarehouse> pWarehouse;
        private List<AreasBean> areas;
        /**
         * nowTime and startTime are kept as raw strings; nothing in this class parses or compares
         * them.
         */
        private String nowTime;
        private String startTime;

        private String gDescription;
        private String gDescribe;
        private String uID;//供厂商id
        /**
         * Elements of this list are written and rebuilt by the ProductDetailTogetherBean element
         * type's own parcel code, embedded in the middle of this bean's parcel.
         */
        private List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> gActivityPrice;
        /**
         * aType is an int while aType2 is a String, so they are parceled with different calls and
         * cannot be compared without a conversion.
         */
        private int aType;//活动类型
        private String atID;//活动id
        private String aType2;// 拼团
        private String atID2; //拼团id
        private String minPrice;
        private String sStrength;
        private String gIsOneDay;//是否当日到货
        /**
         * Primitive int parceled with writeInt; it stays 0 unless setIsShare is called.
         */
        private int isShare;
        private String sgRate;

        public String getSgRate() {
            return sgRate;
        }

        public void setSgRate(String sgRate) {
            this.sgRate = sgRate;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public String getgIsOneDay() {
            return gIsOneDay;
        }

        public void setgIsOneDay(String gIsOneDay) {
            this.gIsOneDay = gIsOneDay;
        }

        public String getsStrength() {
            return sStrength;
        }

        /**
         * The parameter is named strength, so the bare assignment targets the field sStrength
         * without needing this.
         */
        public void setsStrength(String strength) {
            sStrength = strength;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        /**
         * The accessor pair is named GuessLikeBean while the field is guessLike. Code that looks
         * the property up by accessor name and code that looks it up by field name will see
         * different names.
         */
        public List<GuessBean> getGuessLikeBean() {
            return guessLike;
        }

        public void setGuessLikeBean(List<GuessBean> guessLike) {
            this.guessLike = guessLike;
        }

        public int getaType() {
            return aType;
        }

        public void setaType(int aType) {
            this.aType = aType;
        }

        public String getAtID() {
            return atID;
        }

        public void setAtID(String atID) {
            this.atID = atID;
        }

        public String getaType2() {
            return aType2;
        }

        public void setaType2(String aType2) {
            this.aType2 = aType2;
        }

        public String getAtID2() {
            return atID2;
        }

        public void setAtID2(String atID2) {
            this.atID2 = atID2;
        }

        public String getStartTime() {
            return startTime;

        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getgDescribe() {
            return gDescribe;
        }

        public void setgDescribe(String gDescribe) {
            this.gDescribe = gDescribe;
        }

        public int getmRestNum() {
            return mRestNum;
        }

        public void setmRestNum(int mRestNum) {
            this.mRestNum = mRestNum;
        }

        public String getuID() {
            return uID;
        }

        public void setuID(String uID) {
            this.uID = uID;
        }

        public String getgDescription() {
            return gDescription;
        }

        public void setgDescription(String gDescription) {
            this.gDescription = gDescription;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public String getaEndtime() {
            return aEndtime;
        }

        public void setaEndtime(String aEndtime) {
            this.aEndtime = aEndtime;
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

        public String getGThumbPic() {
            return gThumbPic;
        }

        public void setGThumbPic(String gThumbPic) {
            this.gThumbPic = gThumbPic;
        }

        public String getGDel() {
            return gDel;
        }

        public void setGDel(String gDel) {
            this.gDel = gDel;
        }

        public String getGShelves() {
            return gShelves;
        }

        public void setGShelves(String gShelves) {
            this.gShelves = gShelves;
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

        public String getGIsIntegral() {
            return gIsIntegral;
        }

        public void setGIsIntegral(String gIsIntegral) {
            this.gIsIntegral = gIsIntegral;
        }

        public String getGFreight() {
            return gFreight;
        }

        public void setGFreight(String gFreight) {
            this.gFreight = gFreight;
        }

        public String getGWeight() {
            return gWeight;
        }

        public void setGWeight(String gWeight) {
            this.gWeight = gWeight;
        }

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getGIntegral() {
            return gIntegral;
        }

        public void setGIntegral(String gIntegral) {
            this.gIntegral = gIntegral;
        }

        public String getGProvince() {
            return gProvince;
        }

        public void setGProvince(String gProvince) {
            this.gProvince = gProvince;
        }

        public String getPCity() {
            return pCity;
        }

        public void setPCity(String pCity) {
            this.pCity = pCity;
        }

        public String getSName() {
            return sName;
        }

        public void setSName(String sName) {
            this.sName = sName;
        }

        public String getSLogo() {
            return sLogo;
        }

        public void setSLogo(String sLogo) {
            this.sLogo = sLogo;
        }

        public int getFStatus() {
            return fStatus;
        }

        public void setFStatus(int fStatus) {
            this.fStatus = fStatus;
        }

        public int getAStatus() {
            return aStatus;
        }

        public void setAStatus(int aStatus) {
            this.aStatus = aStatus;
        }

        public int getFShopStatus() {
            return fShopStatus;
        }

        public void setFShopStatus(int fShopStatus) {
            this.fShopStatus = fShopStatus;
        }

        public String getPAttribution() {
            return pAttribution;
        }

        public void setPAttribution(String pAttribution) {
            this.pAttribution = pAttribution;
        }

        public List<AttrsBean> getAttrs() {
            return attrs;
        }

        public void setAttrs(List<AttrsBean> attrs) {
            this.attrs = attrs;
        }

        /**
         * Each inner list holds plain strings, and the outer list is returned as stored, not
         * copied.
         */
        public List<List<String>> getChlidAtrrs() {
            return chlidAtrrs;
        }

        public void setChlidAtrrs(List<List<String>> chlidAtrrs) {
            this.chlidAtrrs = chlidAtrrs;
        }

        /**
         * Returns whatever object was last set, with no conversion; the declared type gives
         * callers no guarantee about its shape.
         */
        public Object getPriceAtrrs() {
            return priceAtrrs;
        }

        public void setPriceAtrrs(Object priceAtrrs) {
            this.priceAtrrs = priceAtrrs;
        }

        public List<GImgsBean> getGImgs() {
            return gImgs;
        }

        public void setGImgs(List<GImgsBean> gImgs) {
            this.gImgs = gImgs;
        }

        public List<YouHuiBean.CouponAryBean> getMCoupon() {
            return mCoupon;
        }

        public void setMCoupon(List<YouHuiBean.CouponAryBean> mCoupon) {
            this.mCoupon = mCoupon;
        }

        public List<MCartNumBean> getMCartNum() {
            return mCartNum;
        }

        public void setMCartNum(List<MCartNumBean> mCartNum) {
            this.mCartNum = mCartNum;
        }

        public List<PWarehouse> getPWarehouse() {
            return pWarehouse;
        }

        public void setPWarehouse(List<PWarehouse> pWarehouse) {
            this.pWarehouse = pWarehouse;
        }

        public List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> getgActivityPrice() {
            return gActivityPrice;
        }

        public void setgActivityPrice(List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> gActivityPrice) {
            this.gActivityPrice = gActivityPrice;
        }

        /**
         * A nine-String bean held in ProInfoBean's guessLike list. gThum and gThumBPic come last
         * in both writeToParcel and the Parcel constructor, after gSeeNum, and any new field must
         * be added at the same position on both sides.
         */
        public static class GuessBean implements Parcelable {

            private String gID;
            private String gName;
            private String gThumbPic;
            private String gPrices;
            private String gDiscountPrice;
            private String gSalesNum;
            private String gSeeNum;

            private String gThum;
            private String gThumBPic;

            public String getGThum() {
                return gThum;
            }

            public void setGThum(String gThum) {
                this.gThum = gThum;
            }

            public String getGThumBPic() {
                return gThumBPic;
            }

            public void setGThumBPic(String gThumBPic) {
                this.gThumBPic = gThumBPic;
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

            public String getGSalesNum() {
                return gSalesNum;
            }

            public void setGSalesNum(String gSalesNum) {
                this.gSalesNum = gSalesNum;
            }

            public String getGSeeNum() {
                return gSeeNum;
            }

            public void setGSeeNum(String gSeeNum) {
                this.gSeeNum = gSeeNum;
            }

            /**
             * Reads the nine strings in the exact order writeToParcel writes them. Every entry has
             * the same String type and carries no name, so swapping two reads, for example gName
             * and gThumbPic, would quietly put a name into the picture field.
             */
            protected GuessBean(Parcel in) {
                gID = in.readString();
                gName = in.readString();
                gThumbPic = in.readString();
                gPrices = in.readString();
                gDiscountPrice = in.readString();
                gSalesNum = in.readString();
                gSeeNum = in.readString();
                gThum = in.readString();
                gThumBPic = in.readString();
            }

            /**
             * Mirror of the constructor above; a null string is written as null and read back as
             * null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gID);
                dest.writeString(gName);
                dest.writeString(gThumbPic);
                dest.writeString(gPrices);
                dest.writeString(gDiscountPrice);
                dest.writeString(gSalesNum);
                dest.writeString(gSeeNum);
                dest.writeString(gThum);
                dest.writeString(gThumBPic);
            }

            /**
             * Returns 0 because no field is a file descriptor, which is the only content flag
             * describeContents reports.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcel code calls createFromParcel once per element, which delegates to the
             * protected constructor; newArray only allocates, so its slots stay null until filled.
             */
            public static final Creator<GuessBean> CREATOR = new Creator<GuessBean>() {
                @Override
                public GuessBean createFromParcel(Parcel in) {
                    return new GuessBean(in);
                }

                @Override
                public GuessBean[] newArray(int size) {
                    return new GuessBean[size];
                }
            };
        }

        /**
         * One region node: four String fields plus a list of ChildBean children. The list is
         * parceled as a typed list after the four strings.
         */
        public static class AreasBean implements Parcelable {

            private String region_id;
            private String region_name;
            /**
             * griOrder is a String, so ordering regions by it compares text unless the caller
             * parses it first.
             */
            private String griOrder;
            private String parent_id;
            private List<ChildBean> child;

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

            public String getGriOrder() {
                return griOrder;
            }

            public void setGriOrder(String griOrder) {
                this.griOrder = griOrder;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            /**
             * Second-level region node. Its own child list is not parceled, so an AreasBean sent
             * through a Parcel keeps only two levels: the area and its direct children, each
             * child's child list coming back null.
             */
            public static class ChildBean implements Parcelable {

                private String region_id;
                private String region_name;
                private String griOrder;
                private String parent_id;
                /**
                 * Wildcard element type, so callers reading it must cast each element themselves.
                 */
                private List<?> child;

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

                public String getGriOrder() {
                    return griOrder;
                }

                public void setGriOrder(String griOrder) {
                    this.griOrder = griOrder;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }

                public List<?> getChild() {
                    return child;
                }

                public void setChild(List<?> child) {
                    this.child = child;
                }

                /**
                 * Only the four strings are read, matching writeToParcel; child is never assigned
                 * here, so it stays null on a rebuilt instance.
                 */
                protected ChildBean(Parcel in) {
                    region_id = in.readString();
                    region_name = in.readString();
                    griOrder = in.readString();
                    parent_id = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(region_id);
                    dest.writeString(region_name);
                    dest.writeString(griOrder);
                    dest.writeString(parent_id);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * AreasBean's Parcel constructor uses this creator to build each element of its
                 * child list.
                 */
                public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                    @Override
                    public ChildBean createFromParcel(Parcel in) {
                        return new ChildBean(in);
                    }

                    @Override
                    public ChildBean[] newArray(int size) {
                        return new ChildBean[size];
                    }
                };
            }

            /**
             * Reads the four strings, then the ChildBean list, in the same order writeToParcel
             * writes them.
             */
            protected AreasBean(Parcel in) {
                region_id = in.readString();
                region_name = in.readString();
                griOrder = in.readString();
                parent_id = in.readString();
                // createTypedArrayList pairs with writeTypedList. A null list is written as length
                // -1 and comes back null; an empty list comes back as an empty ArrayList; a list
                // of three children comes back as a new ArrayList of three freshly built ChildBean
                // objects.
                child = in.createTypedArrayList(ChildBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(region_id);
                dest.writeString(region_name);
                dest.writeString(griOrder);
                dest.writeString(parent_id);
                dest.writeTypedList(child);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AreasBean> CREATOR = new Creator<AreasBean>() {
                @Override
                public AreasBean createFromParcel(Parcel in) {
                    return new AreasBean(in);
                }

                @Override
                public AreasBean[] newArray(int size) {
                    return new AreasBean[size];
                }
            };
        }

        /**
         * A six-String bean held in ProInfoBean's pWarehouse list; every field takes part in the
         * parcel round trip.
         */
        public static class PWarehouse implements Parcelable {

            private String whID;
            private String gID;
            private String whNum;
            private String whSubscript;
            private String whPackname;
            private String sID;

            public String getWhID() {
                return whID;
            }

            public void setWhID(String whID) {
                this.whID = whID;
            }

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getWhNum() {
                return whNum;
            }

            public void setWhNum(String whNum) {
                this.whNum = whNum;
            }

            public String getWhSubscript() {
                return whSubscript;
            }

            public void setWhSubscript(String whSubscript) {
                this.whSubscript = whSubscript;
            }

            public String getWhPackname() {
                return whPackname;
            }

            public void setWhPackname(String whPackname) {
                this.whPackname = whPackname;
            }

            public String getSID() {
                return sID;
            }

            public void setSID(String sID) {
                this.sID = sID;
            }

            /**
             * Reads gID before whID, the reverse of the declaration order. This holds because
             * writeToParcel writes in that same order, so any reordering must be made in both
             * methods together.
             */
            protected PWarehouse(Parcel in) {
                gID = in.readString();
                whID = in.readString();
                whNum = in.readString();
                whSubscript = in.readString();
                whPackname = in.readString();
                sID = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gID);
                dest.writeString(whID);
                dest.writeString(whNum);
                dest.writeString(whSubscript);
                dest.writeString(whPackname);
                dest.writeString(sID);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<PWarehouse> CREATOR = new Creator<PWarehouse>() {
                @Override
                public PWarehouse createFromParcel(Parcel in) {
                    return new PWarehouse(in);
                }

                @Override
                public PWarehouse[] newArray(int size) {
                    return new PWarehouse[size];
                }
            };
        }

        /**
         * A four-String bean held in ProInfoBean's mCartNum list; gNum is a String, so a caller
         * that adds or compares counts must parse it first.
         */
        public static class MCartNumBean implements Parcelable {

            private String gID;
            private String gNum;
            private String mcAttr;
            private String mcAttrSub;

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getGNum() {
                return gNum;
            }

            public void setGNum(String gNum) {
                this.gNum = gNum;
            }

            public String getMcAttr() {
                return mcAttr;
            }

            public void setMcAttr(String mcAttr) {
                this.mcAttr = mcAttr;
            }

            public String getMcAttrSub() {
                return mcAttrSub;
            }

            public void setMcAttrSub(String mcAttrSub) {
                this.mcAttrSub = mcAttrSub;
            }

            protected MCartNumBean(Parcel in) {
                gID = in.readString();
                gNum = in.readString();
                mcAttr = in.readString();
                mcAttrSub = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gID);
                dest.writeString(gNum);
                dest.writeString(mcAttr);
                dest.writeString(mcAttrSub);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<MCartNumBean> CREATOR = new Creator<MCartNumBean>() {
                @Override
                public MCartNumBean createFromParcel(Parcel in) {
                    return new MCartNumBean(in);
                }

                @Override
                public MCartNumBean[] newArray(int size) {
                    return new MCartNumBean[size];
                }
            };
        }

        /**
         * A four-String bean held in ProInfoBean's gImgs list, parceled in declaration order on
         * both sides.
         */
        public static class GImgsBean implements Parcelable {

            private String gID;
            private String pUrl;
            private String gThum;
            private String gThumBPic;

            public String getGThum() {
                return gThum;
            }

            public void setGThum(String gThum) {
                this.gThum = gThum;
            }

            public String getGThumBPic() {
                return gThumBPic;
            }

            public void setGThumBPic(String gThumBPic) {
                this.gThumBPic = gThumBPic;
            }

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getPUrl() {
                return pUrl;
            }

            public void setPUrl(String pUrl) {
                this.pUrl = pUrl;
            }

            protected GImgsBean(Parcel in) {
                gID = in.readString();
                pUrl = in.readString();
                gThum = in.readString();
                gThumBPic = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gID);
                dest.writeString(pUrl);
                dest.writeString(gThum);
                dest.writeString(gThumBPic);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<GImgsBean> CREATOR = new Creator<GImgsBean>() {
                @Override
                public GImgsBean createFromParcel(Parcel in) {
                    return new GImgsBean(in);
                }

                @Override
                public GImgsBean[] newArray(int size) {
                    return new GImgsBean[size];
                }
            };
        }

        /**
         * A two-String bean held in ProInfoBean's attrs list. check is stored as a String, not a
         * boolean, and passed through unchanged. ProInfoBean's own parcel code does not include
         * attrs, so this bean's parcel methods apply only when it is parceled by itself.
         */
        public static class AttrsBean implements Parcelable {

            private String check;
            private String name;

            public String getCheck() {
                return check;
            }

            public void setCheck(String check) {
                this.check = check;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            protected AttrsBean(Parcel in) {
                check = in.readString();
                name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(check);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AttrsBean> CREATOR = new Creator<AttrsBean>() {
                @Override
                public AttrsBean createFromParcel(Parcel in) {
                    return new AttrsBean(in);
                }

                @Override
                public AttrsBean[] newArray(int size) {
                    return new AttrsBean[size];
                }
            };
        }

        /**
         * Rebuilds a ProInfoBean by consuming the parcel strictly in sequence: 16 strings, three
         * ints, a string, an int, a string, five typed lists, five strings, a typed list, an int,
         * four strings, a typed list, two strings, an int and a string. A Parcel carries no field
         * names, so every read must match the type and position of the corresponding write.
         */
        protected ProInfoBean(Parcel in) {
            gID = in.readString();
            gName = in.readString();
            gThumbPic = in.readString();
            gDel = in.readString();
            gShelves = in.readString();
            gPrices = in.readString();
            gDiscountPrice = in.readString();
            gIsIntegral = in.readString();
            gFreight = in.readString();
            gWeight = in.readString();
            sId = in.readString();
            gIntegral = in.readString();
            gProvince = in.readString();
            pCity = in.readString();
            sName = in.readString();
            sLogo = in.readString();
            // A value that was never set was written as 0 and comes back as 0, so the reader
            // cannot tell an unset int from a real 0.
            fStatus = in.readInt();
            aStatus = in.readInt();
            mRestNum = in.readInt();
            aEndtime = in.readString();
            fShopStatus = in.readInt();
            pAttribution = in.readString();
            // Each list is rebuilt by its element type's CREATOR with the same null-versus-empty
            // behaviour as AreasBean's child list, so callers still have to handle both a null and
            // an empty list.
            gImgs = in.createTypedArrayList(GImgsBean.CREATOR);
            // The nested coupon elements consume exactly what YouHuiBean.CouponAryBean wrote. If
            // that class's read and write sides disagree, every field read after this point here
            // is misplaced.
            mCoupon = in.createTypedArrayList(YouHuiBean.CouponAryBean.CREATOR);
            mCartNum = in.createTypedArrayList(MCartNumBean.CREATOR);
            pWarehouse = in.createTypedArrayList(PWarehouse.CREATOR);

            // Each AreasBean in turn reads its own ChildBean list from the same parcel before the
            // next area starts, so the nested layout must match AreasBean.writeToParcel exactly.
            areas = in.createTypedArrayList(AreasBean.CREATOR);
            nowTime = in.readString();
            startTime = in.readString();
            gDescription = in.readString();
            gDescribe = in.readString();
            uID = in.readString();
            gActivityPrice = in.createTypedArrayList(ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean.CREATOR);
            aType = in.readInt();
            atID = in.readString();
            aType2 = in.readString();
            atID2 = in.readString();
            minPrice = in.readString();
            // guessLike comes after minPrice rather than with the other lists, matching its place
            // in writeToParcel, and its position must stay identical on both sides.
            guessLike = in.createTypedArrayList(GuessBean.CREATOR);
            sStrength = in.readString();
            gIsOneDay = in.readString();
            isShare = in.readInt();
            sgRate = in.readString();
        }

        /**
         * Writes fields in the same sequence the Parcel constructor reads them. A new field must
         * be added at matching positions in both methods, with the same write and read call types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gID);
            dest.writeString(gName);
            dest.writeString(gThumbPic);
            dest.writeString(gDel);
            dest.writeString(gShelves);
            dest.writeString(gPrices);
            dest.writeString(gDiscountPrice);
            dest.writeString(gIsIntegral);
            dest.writeString(gFreight);
            dest.writeString(gWeight);
            dest.writeString(sId);
            dest.writeString(gIntegral);
            dest.writeString(gProvince);
            dest.writeString(pCity);
            dest.writeString(sName);
            dest.writeString(sLogo);
            dest.writeInt(fStatus);
            dest.writeInt(aStatus);
            dest.writeInt(mRestNum);
            dest.writeString(aEndtime);
            dest.writeInt(fShopStatus);
            dest.writeString(pAttribution);
            // writeTypedList writes the list size, or -1 for null, then each element through that
            // element's own writeToParcel.
            dest.writeTypedList(gImgs);
            dest.writeTypedList(mCoupon);
            dest.writeTypedList(mCartNum);
            dest.writeTypedList(pWarehouse);
            dest.writeTypedList(areas);
            dest.writeString(nowTime);
            dest.writeString(startTime);
            dest.writeString(gDescription);
            dest.writeString(gDescribe);
            dest.writeString(uID);
            dest.writeTypedList(gActivityPrice);
            // aType goes out with writeInt and aType2 with writeString, matching the readInt and
            // readString calls in the constructor.
            dest.writeInt(aType);
            dest.writeString(atID);
            dest.writeString(aType2);
            dest.writeString(atID2);
            dest.writeString(minPrice);
            dest.writeTypedList(guessLike);
            dest.writeString(sStrength);
            dest.writeString(gIsOneDay);
            dest.writeInt(isShare);
            dest.writeString(sgRate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel readers call createFromParcel, which delegates to the protected constructor;
         * newArray returns an array of nulls of the requested size.
         */
        public static final Creator<ProInfoBean> CREATOR = new Creator<ProInfoBean>() {
            @Override
            public ProInfoBean createFromParcel(Parcel in) {
                return new ProInfoBean(in);
            }

            @Override
            public ProInfoBean[] newArray(int size) {
                return new ProInfoBean[size];
            }
        };
    }
}
