/*
 * Wraps one PtDetBean record whose fields, nested beans and lists can be copied through an Android
 * Parcel. Every Parcelable class here follows one pattern: writeToParcel writes its fields one
 * after another, and the protected Parcel constructor reads them back in exactly that sequence,
 * with CREATOR calling that constructor. PtDetBean writes its scalar strings and ints first, then
 * ShopInfoBean and MAddressBean via writeParcelable, then six typed lists whose items parcel
 * themselves the same way. The shared read/write order is the contract, so any added, removed or
 * moved field must change both methods together.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer holder is not Parcelable itself; only the PtDetBean kept in ptAry can be written to a
 * Parcel, so code that needs to pass this data that way must hand over getPtAry() instead.
 */
public class ProductDetailTogetherBean extends BaseBean {

    private PtDetBean ptAry;

    public PtDetBean getPtAry() {
        return ptAry;
    }

    public void setPtAry(PtDetBean ptAry) {
        this.ptAry = ptAry;
    }

    /**
     * Its only declared constructor is protected and takes a Parcel, so other code obtains
     * instances through CREATOR; every field can be changed afterwards through its setter.
     */
    public static class PtDetBean implements Parcelable{

        /**
         * Times, prices and counts such as gpStartTime, gPrices and ptPeople are held as strings
         * and are never parsed or checked in this class.
         */
        private String gpID;
        private String gID;
        private String gpStartTime;
        private String gpEndTime;
        private String gPrices;
        private String gDiscountPrice;
        private String gName;
        private String gThumbPic;
        private String sId;
        private ShopInfoBean shopInfo;
        private String nowTime;
        private String pCity;
        private String gProvince;
        private String pAttribution;
        /**
         * The four int fields (fStatus, fShopStatus, isActivityOver, isSelf) are 0 until set and,
         * unlike the strings, can never be null.
         */
        private int fStatus;
        private int fShopStatus;
        /**
         * ptProAry, attrs, gImgs and pWarehouse reuse item types declared in FindPanicBuyBean and
         * ProductDetailBean, which must stay Parcelable with a CREATOR for the typed-list calls in
         * this class to compile.
         */
        private List<FindPanicBuyBean.PtAryBean> ptProAry;
        private String gDescribe;

        private int isActivityOver;
        private String ptUrl;
        private String oEndTime;
        private String ptStatus;
        private String ptPeople;
        private int isSelf;
        private MAddressBean mAddress;
        private List<ProductDetailBean.ProInfoBean.AttrsBean> attrs;
        /**
         * chlidAtrrs is the one field skipped by both writeToParcel and the Parcel constructor, so
         * an instance rebuilt from a Parcel has it null until setChlidAtrrs is called.
         */
        private List<List<String>> chlidAtrrs;
        private List<ProductDetailBean.ProInfoBean.GImgsBean> gImgs;
        private List<FPriceBean> fPrice;
        private List<ProductDetailBean.ProInfoBean.PWarehouse> pWarehouse;
        private List<PtJoinBean> ptList;


        /**
         * Reads must match writeToParcel call for call, and that sequence differs from declaration
         * order: pAttribution is read before pCity, and ptStatus, ptPeople and isSelf come before
         * isActivityOver. One read out of place would shift every later value, for example putting
         * the pCity string into pAttribution and misreading at the first int.
         */
        protected PtDetBean(Parcel source) {
            gpID = source.readString();
            gID = source.readString();
            gpStartTime = source.readString();
            gpEndTime = source.readString();
            gPrices = source.readString();
            gDiscountPrice = source.readString();
            gName = source.readString();
            gThumbPic = source.readString();
            sId = source.readString();
            // readParcelable uses this class loader to resolve the class name written by
            // writeParcelable; a null shopInfo written on the other side comes back as null.
            shopInfo = source.readParcelable(ShopInfoBean.class.getClassLoader());
            nowTime = source.readString();
            pAttribution = source.readString();
            pCity = source.readString();
            gProvince = source.readString();
            fStatus = source.readInt();
            fShopStatus = source.readInt();
            ptStatus = source.readString();
            ptPeople = source.readString();
            isSelf = source.readInt();
            isActivityOver = source.readInt();
            oEndTime = source.readString();
            ptUrl = source.readString();
            gDescribe = source.readString();
            mAddress = source.readParcelable(MAddressBean.class.getClassLoader());
            // Each list is rebuilt with its item type's CREATOR; a list written as null comes back
            // null, and an empty one comes back as an empty ArrayList.
            ptProAry = source.createTypedArrayList(FindPanicBuyBean.PtAryBean.CREATOR);
            attrs = source.createTypedArrayList(ProductDetailBean.ProInfoBean.AttrsBean.CREATOR);
            gImgs = source.createTypedArrayList(ProductDetailBean.ProInfoBean.GImgsBean.CREATOR);
            fPrice = source.createTypedArrayList(FPriceBean.CREATOR);
            pWarehouse = source.createTypedArrayList(ProductDetailBean.ProInfoBean.PWarehouse.CREATOR);
            ptList = source.createTypedArrayList(PtJoinBean.CREATOR);
        }

        public String getgDescribe() {
            return gDescribe;
        }

        public void setgDescribe(String gDescribe) {
            this.gDescribe = gDescribe;
        }

        public int getIsActivityOver() {
            return isActivityOver;
        }

        public void setIsActivityOver(int isActivityOver) {
            this.isActivityOver = isActivityOver;
        }

        public String getPtUrl() {
            return ptUrl;
        }

        public void setPtUrl(String ptUrl) {
            this.ptUrl = ptUrl;
        }

        /**
         * The framework looks up this static field by name to rebuild PtDetBean; createFromParcel
         * delegates to the Parcel constructor, and newArray only allocates an array of nulls of
         * the given size.
         */
        public static final Creator<PtDetBean> CREATOR = new Creator<PtDetBean>() {
            @Override
            public PtDetBean createFromParcel(Parcel in) {
                return new PtDetBean(in);
            }

            @Override
            public PtDetBean[] newArray(int size) {
                return new PtDetBean[size];
            }
        };

        public String getoEndTime() {
            return oEndTime;
        }

        public void setoEndTime(String oEndTime) {
            this.oEndTime = oEndTime;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by this
         * object and by later writeToParcel calls; the other list getters behave the same.
         */
        public List<FindPanicBuyBean.PtAryBean> getPtProAry() {
            return ptProAry;
        }

        public void setPtProAry(List<FindPanicBuyBean.PtAryBean> ptProAry) {
            this.ptProAry = ptProAry;
        }

        public String getPtStatus() {
            return ptStatus;
        }

        public void setPtStatus(String ptStatus) {
            this.ptStatus = ptStatus;
        }

        /**
         * Can return null when no address was set or when the parceled value was null.
         */
        public MAddressBean getmAddress() {
            return mAddress;
        }

        public void setmAddress(MAddressBean mAddress) {
            this.mAddress = mAddress;
        }

        public int getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(int isSelf) {
            this.isSelf = isSelf;
        }

        public String getPtPeople() {
            return ptPeople;
        }

        public void setPtPeople(String ptPeople) {
            this.ptPeople = ptPeople;
        }


        public String getGpID() {
            return gpID;
        }

        public void setGpID(String gpID) {
            this.gpID = gpID;
        }

        public String getpAttribution() {
            return pAttribution;
        }

        public void setpAttribution(String pAttribution) {
            this.pAttribution = pAttribution;
        }

        public int getfStatus() {
            return fStatus;
        }

        public void setfStatus(int fStatus) {
            this.fStatus = fStatus;
        }

        public int getfShopStatus() {
            return fShopStatus;
        }

        public void setfShopStatus(int fShopStatus) {
            this.fShopStatus = fShopStatus;
        }

        public String getGID() {
            return gID;
        }

        public void setGID(String gID) {
            this.gID = gID;
        }

        public String getgProvince() {
            return gProvince;
        }

        public void setgProvince(String gProvince) {
            this.gProvince = gProvince;
        }

        public String getpCity() {
            return pCity;
        }

        public void setpCity(String pCity) {
            this.pCity = pCity;
        }

        public String getGpStartTime() {
            return gpStartTime;
        }

        public void setGpStartTime(String gpStartTime) {
            this.gpStartTime = gpStartTime;
        }

        public String getGpEndTime() {
            return gpEndTime;
        }

        public void setGpEndTime(String gpEndTime) {
            this.gpEndTime = gpEndTime;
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

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public List<ProductDetailBean.ProInfoBean.AttrsBean> getAttrs() {
            return attrs;
        }

        public void setAttrs(List<ProductDetailBean.ProInfoBean.AttrsBean> attrs) {
            this.attrs = attrs;
        }

        /**
         * On an instance created by CREATOR this stays null until setChlidAtrrs supplies a value,
         * because the field is not parceled.
         */
        public List<List<String>> getChlidAtrrs() {
            return chlidAtrrs;
        }

        public void setChlidAtrrs(List<List<String>> chlidAtrrs) {
            this.chlidAtrrs = chlidAtrrs;
        }

        public List<ProductDetailBean.ProInfoBean.GImgsBean> getGImgs() {
            return gImgs;
        }

        public void setGImgs(List<ProductDetailBean.ProInfoBean.GImgsBean> gImgs) {
            this.gImgs = gImgs;
        }

        public List<FPriceBean> getFPrice() {
            return fPrice;
        }

        public void setFPrice(List<FPriceBean> fPrice) {
            this.fPrice = fPrice;
        }

        public List<ProductDetailBean.ProInfoBean.PWarehouse> getPWarehouse() {
            return pWarehouse;
        }

        public void setPWarehouse(List<ProductDetailBean.ProInfoBean.PWarehouse> pWarehouse) {
            this.pWarehouse = pWarehouse;
        }

        public List<PtJoinBean> getPtList() {
            return ptList;
        }

        public void setPtList(List<PtJoinBean> ptList) {
            this.ptList = ptList;
        }

        /**
         * 0 means no field holds a file descriptor; all content is strings, ints and nested
         * Parcelables.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order mirrors the constructor: gpID goes first and is read first, ptList goes
            // last and is read last; appending a new field at the end of both methods leaves the
            // earlier positions unchanged.
            dest.writeString(gpID);
            dest.writeString(gID);
            dest.writeString(gpStartTime);
            dest.writeString(gpEndTime);
            dest.writeString(gPrices);
            dest.writeString(gDiscountPrice);
            dest.writeString(gName);
            dest.writeString(gThumbPic);
            dest.writeString(sId);
            // writeParcelable stores the class name before the data so readParcelable can find
            // ShopInfoBean's CREATOR; flags are passed straight through.
            dest.writeParcelable(shopInfo, flags);
            dest.writeString(nowTime);
            dest.writeString(pAttribution);
            dest.writeString(pCity);
            dest.writeString(gProvince);
            dest.writeInt(fStatus);
            dest.writeInt(fShopStatus);
            dest.writeString(ptStatus);
            dest.writeString(ptPeople);
            dest.writeInt(isSelf);
            dest.writeInt(isActivityOver);
            dest.writeString(oEndTime);
            dest.writeString(ptUrl);
            dest.writeString(gDescribe);

            dest.writeParcelable(mAddress, flags);

            // writeTypedList writes a count and then each element via its own writeToParcel; a
            // null list is written as -1, which createTypedArrayList reads back as null.
            dest.writeTypedList(ptProAry);
            dest.writeTypedList(attrs);
            dest.writeTypedList(gImgs);
            dest.writeTypedList(fPrice);
            dest.writeTypedList(pWarehouse);
            dest.writeTypedList(ptList);
            //不需要序列化 chlidAtrrs
        }

        /**
         * Four strings parceled in declaration order; its constructor and writeToParcel must keep
         * that order for the address to round-trip.
         */
        public static class MAddressBean implements Parcelable {

            private String oBuyName;
            private String oBuyArea;
            private String oBuyAddress;
            private String oBuyPhone;


            protected MAddressBean(Parcel source) {
                oBuyName = source.readString();
                oBuyArea = source.readString();
                oBuyAddress = source.readString();
                oBuyPhone = source.readString();
            }

            public static final Creator<MAddressBean> CREATOR = new Creator<MAddressBean>() {
                @Override
                public MAddressBean createFromParcel(Parcel in) {
                    return new MAddressBean(in);
                }

                @Override
                public MAddressBean[] newArray(int size) {
                    return new MAddressBean[size];
                }
            };

            public String getOBuyName() {
                return oBuyName;
            }

            public void setOBuyName(String oBuyName) {
                this.oBuyName = oBuyName;
            }

            public String getOBuyArea() {
                return oBuyArea;
            }

            public void setOBuyArea(String oBuyArea) {
                this.oBuyArea = oBuyArea;
            }

            public String getOBuyAddress() {
                return oBuyAddress;
            }

            public void setOBuyAddress(String oBuyAddress) {
                this.oBuyAddress = oBuyAddress;
            }

            public String getOBuyPhone() {
                return oBuyPhone;
            }

            public void setOBuyPhone(String oBuyPhone) {
                this.oBuyPhone = oBuyPhone;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(oBuyName);
                dest.writeString(oBuyArea);
                dest.writeString(oBuyAddress);
                dest.writeString(oBuyPhone);
            }
        }

        /**
         * ptPeople here is an int and is parceled first with writeInt, while PtDetBean keeps its
         * own ptPeople as a String; the remaining eight strings follow in declaration order.
         */
        public static class PtJoinBean implements Parcelable {

            private int ptPeople;
            private String orderNum;
            private String oEndTime;
            private String oBuyName;
            private String gID;
            private String mPicture;

            private String ptID;
            private String ptHead;
            private String mId;

            public String getmId() {
                return mId;
            }

            public void setmId(String mId) {
                this.mId = mId;
            }

            public String getPtHead() {
                return ptHead;
            }

            public void setPtHead(String ptHead) {
                this.ptHead = ptHead;
            }

            public String getPtID() {
                return ptID;
            }

            public void setPtID(String ptID) {
                this.ptID = ptID;
            }

            public int getPtPeople() {
                return ptPeople;
            }

            public void setPtPeople(int ptPeople) {
                this.ptPeople = ptPeople;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getOEndTime() {
                return oEndTime;
            }

            public void setOEndTime(String oEndTime) {
                this.oEndTime = oEndTime;
            }

            public String getOBuyName() {
                return oBuyName;
            }

            public void setOBuyName(String oBuyName) {
                this.oBuyName = oBuyName;
            }

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getMPicture() {
                return mPicture;
            }

            public void setMPicture(String mPicture) {
                this.mPicture = mPicture;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.ptPeople);
                dest.writeString(this.orderNum);
                dest.writeString(this.oEndTime);
                dest.writeString(this.oBuyName);
                dest.writeString(this.gID);
                dest.writeString(this.mPicture);

                dest.writeString(this.ptID);
                dest.writeString(this.ptHead);
                dest.writeString(this.mId);

            }

            /**
             * Mirrors writeToParcel above: the int first, then orderNum through mId; it is
             * declared after writeToParcel, but only the read order matters.
             */
            protected PtJoinBean(Parcel in) {
                this.ptPeople = in.readInt();
                this.orderNum = in.readString();
                this.oEndTime = in.readString();
                this.oBuyName = in.readString();
                this.gID = in.readString();
                this.mPicture = in.readString();

                this.ptID = in.readString();
                this.ptHead = in.readString();
                this.mId = in.readString();

            }

            /**
             * PtDetBean's createTypedArrayList call uses this CREATOR to rebuild each entry of
             * ptList.
             */
            public static final Creator<PtJoinBean> CREATOR = new Creator<PtJoinBean>() {
                @Override
                public PtJoinBean createFromParcel(Parcel source) {
                    return new PtJoinBean(source);
                }

                @Override
                public PtJoinBean[] newArray(int size) {
                    return new PtJoinBean[size];
                }
            };
        }

        /**
         * Pairs gppPeopleNumber with a list of GppPriceBean entries; the string is parceled before
         * the list on both sides.
         */
        public static class FPriceBean implements Parcelable {
            private String gppPeopleNumber;
            private List<GppPriceBean> gppPrice;

            protected FPriceBean(Parcel source) {
                gppPeopleNumber = source.readString();
                // A null gppPrice written with writeTypedList is restored as null, not as an empty
                // list.
                gppPrice = source.createTypedArrayList(GppPriceBean.CREATOR);
            }

            public static final Creator<FPriceBean> CREATOR = new Creator<FPriceBean>() {
                @Override
                public FPriceBean createFromParcel(Parcel in) {
                    return new FPriceBean(in);
                }

                @Override
                public FPriceBean[] newArray(int size) {
                    return new FPriceBean[size];
                }
            };

            public String getGppPeopleNumber() {
                return gppPeopleNumber;
            }

            public void setGppPeopleNumber(String gppPeopleNumber) {
                this.gppPeopleNumber = gppPeopleNumber;
            }

            public List<GppPriceBean> getGppPrice() {
                return gppPrice;
            }

            public void setGppPrice(List<GppPriceBean> gppPrice) {
                this.gppPrice = gppPrice;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gppPeopleNumber);
                dest.writeTypedList(gppPrice);
            }

            /**
             * Three strings, then pbgKucun as an int, in the same order on both sides; pbgKucun is
             * 0 when unset.
             */
            public static class GppPriceBean implements Parcelable {
                private String price;
                private String zb;
                private String attrname;
                private int pbgKucun;

                protected GppPriceBean(Parcel source) {
                    price = source.readString();
                    zb = source.readString();
                    attrname = source.readString();
                    pbgKucun = source.readInt();
                }

                public static final Creator<GppPriceBean> CREATOR = new Creator<GppPriceBean>() {
                    @Override
                    public GppPriceBean createFromParcel(Parcel in) {
                        return new GppPriceBean(in);
                    }

                    @Override
                    public GppPriceBean[] newArray(int size) {
                        return new GppPriceBean[size];
                    }
                };

                public int getPbgKucun() {
                    return pbgKucun;
                }

                public void setPbgKucun(int pbgKucun) {
                    this.pbgKucun = pbgKucun;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getZb() {
                    return zb;
                }

                public void setZb(String zb) {
                    this.zb = zb;
                }

                public String getAttrname() {
                    return attrname;
                }

                public void setAttrname(String attrname) {
                    this.attrname = attrname;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(price);
                    dest.writeString(zb);
                    dest.writeString(attrname);
                    dest.writeInt(pbgKucun);
                }
            }
        }


        /**
         * Ten strings parceled in declaration order, with sStrength last on both the read and the
         * write side.
         */
        public static class ShopInfoBean implements Parcelable {
            /**
             * This sId is stored apart from PtDetBean's sId and parceled separately; nothing in
             * these classes keeps the two equal.
             */
            private String sId;
            private String sShopName;
            private String sSales;
            private String sLogo;
            private String sLevel;
            private String sSartTime;
            private String sEndTime;
            private String sProvince;
            private String sCity;

            private String sStrength;


            protected ShopInfoBean(Parcel source) {
                sId = source.readString();
                sShopName = source.readString();
                sSales = source.readString();
                sLogo = source.readString();
                sLevel = source.readString();
                sSartTime = source.readString();
                sEndTime = source.readString();
                sProvince = source.readString();
                sCity = source.readString();
                sStrength=source.readString();
            }

            public String getsStrength() {
                return sStrength;
            }

            public void setsStrength(String sStrength) {
                this.sStrength = sStrength;
            }

            public String getSId() {
                return sId;
            }

            public void setSId(String sId) {
                this.sId = sId;
            }

            /**
             * PtDetBean's readParcelable call resolves to this CREATOR when it rebuilds shopInfo.
             */
            public static final Creator<ShopInfoBean> CREATOR = new Creator<ShopInfoBean>() {
                @Override
                public ShopInfoBean createFromParcel(Parcel in) {
                    return new ShopInfoBean(in);
                }

                @Override
                public ShopInfoBean[] newArray(int size) {
                    return new ShopInfoBean[size];
                }
            };

            public String getSShopName() {
                return sShopName;
            }

            public void setSShopName(String sShopName) {
                this.sShopName = sShopName;
            }

            public String getSSales() {
                return sSales;
            }

            public void setSSales(String sSales) {
                this.sSales = sSales;
            }

            public String getSLogo() {
                return sLogo;
            }

            public void setSLogo(String sLogo) {
                this.sLogo = sLogo;
            }

            public String getSLevel() {
                return sLevel;
            }

            public void setSLevel(String sLevel) {
                this.sLevel = sLevel;
            }

            public String getSSartTime() {
                return sSartTime;
            }

            public void setSSartTime(String sSartTime) {
                this.sSartTime = sSartTime;
            }

            public String getSEndTime() {
                return sEndTime;
            }

            public void setSEndTime(String sEndTime) {
                this.sEndTime = sEndTime;
            }

            public String getSProvince() {
                return sProvince;
            }

            public void setSProvince(String sProvince) {
                this.sProvince = sProvince;
            }

            public String getSCity() {
                return sCity;
            }

            public void setSCity(String sCity) {
                this.sCity = sCity;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(sId);
                dest.writeString(sShopName);
                dest.writeString(sSales);
                dest.writeString(sLogo);
                dest.writeString(sLevel);
                dest.writeString(sSartTime);
                dest.writeString(sEndTime);
                dest.writeString(sProvince);
                dest.writeString(sCity);
                dest.writeString(sStrength);
            }
        }

    }

}
