/*
 * Holds a nested order payload and moves it between Android components through Parcel. The outer
 * bean carries an address, a card id, an integral string, a coupon list and a list of OOrderBean
 * entries, and each OOrderBean carries shop details, prices, a message and a list of CProBean
 * goods. Every level rebuilds itself by reading its fields in the same order its writeToParcel
 * wrote them, and nested lists are rebuilt through the inner types' CREATOR objects. OOrderBean
 * also acts as an adapter list item whose id is its shop id parsed as a number.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * The status and message fields come from BaseBean and are parcelled alongside this class's own
 * fields, so a rebuilt copy keeps them too.
 */
public class Shop2OrderBean extends BaseBean implements Parcelable {

    /**
     * Held as an untyped Object and left out of writeToParcel and the parcel constructor, so a
     * copy rebuilt through CREATOR has this field null.
     */
    private Object addressAry;
    private String cardID;
    private AddressBean.AddressAryBean addressBean;
    private String mIntegral;
    private List<YouHuiBean.CouponAryBean> mCoupon;
    private List<OOrderBean> oOrder;

    public Object getAddressAry() {
        return addressAry;
    }

    public void setAddressAry(Object addressAry) {
        this.addressAry = addressAry;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public AddressBean.AddressAryBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean.AddressAryBean addressBean) {
        this.addressBean = addressBean;
    }

    public String getMIntegral() {
        return mIntegral;
    }

    public void setMIntegral(String mIntegral) {
        this.mIntegral = mIntegral;
    }

    public List<YouHuiBean.CouponAryBean> getMCoupon() {
        return mCoupon;
    }

    public void setMCoupon(List<YouHuiBean.CouponAryBean> mCoupon) {
        this.mCoupon = mCoupon;
    }

    public List<OOrderBean> getOOrder() {
        return oOrder;
    }

    public void setOOrder(List<OOrderBean> oOrder) {
        this.oOrder = oOrder;
    }

    /**
     * Parcel stores values without names, so this constructor must read in exactly the order
     * writeToParcel writes: status, address, integral, message, coupons, orders, card id.
     * Reordering, adding or dropping a step on one side only shifts every later read and yields
     * wrong values or a read failure.
     */
    protected Shop2OrderBean(Parcel in) {
        sTatus = in.readInt();
        // The address type's class loader is passed so readParcelable can find that type's
        // CREATOR.
        addressBean = in.readParcelable(AddressBean.AddressAryBean.class.getClassLoader());
        mIntegral = in.readString();
        sMessage = in.readString();
        // A list that was written as null comes back null here, not as an empty list.
        mCoupon = in.createTypedArrayList(YouHuiBean.CouponAryBean.CREATOR);
        oOrder = in.createTypedArrayList(OOrderBean.CREATOR);
        cardID=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the parcel constructor; keep
        // both sides in step when fields change.
        dest.writeInt(sTatus);
        dest.writeParcelable(addressBean, flags);
        dest.writeString(mIntegral);
        dest.writeString(sMessage);
        dest.writeTypedList(mCoupon);
        dest.writeTypedList(oOrder);
        dest.writeString(cardID);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; it delegates to the protected parcel constructor,
     * and newArray sizes arrays for typed-array reads.
     */
    public static final Creator<Shop2OrderBean> CREATOR = new Creator<Shop2OrderBean>() {
        @Override
        public Shop2OrderBean createFromParcel(Parcel in) {
            return new Shop2OrderBean(in);
        }

        @Override
        public Shop2OrderBean[] newArray(int size) {
            return new Shop2OrderBean[size];
        }
    };

    /**
     * One per-shop entry of the order, parcelled on its own and nested in the outer bean's list;
     * as an AdapterItem it can be shown directly in a list adapter.
     */
    public static class OOrderBean implements Parcelable, AdapterItem {
        public boolean isUseful() {
            return useful;
        }

        public void setUseful(boolean useful) {
            this.useful = useful;
        }

        /**
         * Not written to the parcel, so after a rebuild it is false until a caller sets it again.
         */
        private boolean useful;

        private String sId;
        private String sShopName;
        private String sSales;
        private String sLogo;
        private String sLevel;
        private String sSartTime;
        private String sEndTime;
        private String sProvince;
        private String sCity;
        private float soPrice;
        private String soNum;
        private float expressMoney;
        /**
         * Carries the usable card ids as one string rather than a list; it is parcelled last,
         * after message.
         */
        private String usefulCardIDs;

        public String getUsefulCardIDs() {
            return usefulCardIDs;
        }

        public void setUsefulCardIDs(String usefulCardIDs) {
            this.usefulCardIDs = usefulCardIDs;
        }

        private List<CProBean> cPro;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Starts as an empty string, but the parcel constructor overwrites it with whatever was
         * written, which may be null.
         */
        private String message="";

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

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

        public float getSoPrice() {
            return soPrice;
        }

        public void setSoPrice(float soPrice) {
            this.soPrice = soPrice;
        }

        public String getSoNum() {
            return soNum;
        }

        public void setSoNum(String soNum) {
            this.soNum = soNum;
        }

        public float getExpressMoney() {
            return expressMoney;
        }

        public void setExpressMoney(float expressMoney) {
            this.expressMoney = expressMoney;
        }

        public List<CProBean> getCPro() {
            return cPro;
        }

        public void setCPro(List<CProBean> cPro) {
            this.cPro = cPro;
        }

        /**
         * Reads nine strings, then the price float, the count string, the express float, the goods
         * list, the message and the card ids, which is the same order writeToParcel uses. The
         * useful flag is not read, so it keeps its default.
         */
        protected OOrderBean(Parcel in) {
            sId = in.readString();
            sShopName = in.readString();
            sSales = in.readString();
            sLogo = in.readString();
            sLevel = in.readString();
            sSartTime = in.readString();
            sEndTime = in.readString();
            sProvince = in.readString();
            sCity = in.readString();
            soPrice = in.readFloat();
            soNum = in.readString();
            expressMoney = in.readFloat();
            // Each goods entry is rebuilt through CProBean.CREATOR; a list written as null stays
            // null.
            cPro = in.createTypedArrayList(CProBean.CREATOR);
            message=in.readString();
            usefulCardIDs=in.readString();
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
            dest.writeFloat(soPrice);
            dest.writeString(soNum);
            dest.writeFloat(expressMoney);
            // Writes each goods entry through its own writeToParcel, which the read in the parcel
            // constructor reverses.
            dest.writeTypedList(cPro);
            dest.writeString(message);
            dest.writeString(usefulCardIDs);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OOrderBean> CREATOR = new Creator<OOrderBean>() {
            @Override
            public OOrderBean createFromParcel(Parcel in) {
                return new OOrderBean(in);
            }

            @Override
            public OOrderBean[] newArray(int size) {
                return new OOrderBean[size];
            }
        };

        /**
         * One goods line inside a shop entry. Ids, quantity, prices, freight and weight are kept
         * as strings, integralValue as a float and pOverstock as an int.
         */
        public static class CProBean implements Parcelable {

            private String mcID;
            private String gID;
            private String gNum;
            private String gPrice;
            private String mcAttr;
            private String mcAttrSub;
            private String gName;
            private String sId;
            /**
             * Untyped and not parcelled, so a rebuilt CProBean has it null.
             */
            private Object gIntegral;
            private String gPicture;
            private String gShopPrice;
            private String freightID;
            private String gFreight;
            private String gWeight;
            private float integralValue;
            /**
             * Has no getter or setter here, yet it still travels through the parcel in both
             * directions.
             */
            private String gIsIntegral;
            private int pOverstock;

            public int getpOverstock() {
                return pOverstock;
            }

            public void setpOverstock(int pOverstock) {
                this.pOverstock = pOverstock;
            }

            public String getMcID() {
                return mcID;
            }

            public void setMcID(String mcID) {
                this.mcID = mcID;
            }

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

            public String getGPrice() {
                return gPrice;
            }

            public void setGPrice(String gPrice) {
                this.gPrice = gPrice;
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

            public String getGName() {
                return gName;
            }

            public void setGName(String gName) {
                this.gName = gName;
            }

            public String getSId() {
                return sId;
            }

            public void setSId(String sId) {
                this.sId = sId;
            }

            public Object getGIntegral() {
                return gIntegral;
            }

            public void setGIntegral(Object gIntegral) {
                this.gIntegral = gIntegral;
            }

            public String getGPicture() {
                return gPicture;
            }

            public void setGPicture(String gPicture) {
                this.gPicture = gPicture;
            }

            public String getGShopPrice() {
                return gShopPrice;
            }

            public void setGShopPrice(String gShopPrice) {
                this.gShopPrice = gShopPrice;
            }

            public String getFreightID() {
                return freightID;
            }

            public void setFreightID(String freightID) {
                this.freightID = freightID;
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

            public float getIntegralValue() {
                return integralValue;
            }

            public void setIntegralValue(float integralValue) {
                this.integralValue = integralValue;
            }

            /**
             * Reads thirteen strings, then integralValue, gIsIntegral and pOverstock, matching
             * writeToParcel position by position; gIntegral is skipped on both sides.
             */
            protected CProBean(Parcel in) {
                mcID = in.readString();
                gID = in.readString();
                gNum = in.readString();
                gPrice = in.readString();
                mcAttr = in.readString();
                mcAttrSub = in.readString();
                gName = in.readString();
                sId = in.readString();
                gPicture = in.readString();
                gShopPrice = in.readString();
                freightID = in.readString();
                gFreight = in.readString();
                gWeight = in.readString();
                integralValue = in.readFloat();
                gIsIntegral = in.readString();
                pOverstock = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this order identical to the CProBean parcel constructor, since any mismatch
                // shifts every later field.
                dest.writeString(mcID);
                dest.writeString(gID);
                dest.writeString(gNum);
                dest.writeString(gPrice);
                dest.writeString(mcAttr);
                dest.writeString(mcAttrSub);
                dest.writeString(gName);
                dest.writeString(sId);
                dest.writeString(gPicture);
                dest.writeString(gShopPrice);
                dest.writeString(freightID);
                dest.writeString(gFreight);
                dest.writeString(gWeight);
                dest.writeFloat(integralValue);
                dest.writeString(gIsIntegral);
                dest.writeInt(pOverstock);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by the outer entry's createTypedArrayList to rebuild each goods line in turn.
             */
            public static final Creator<CProBean> CREATOR = new Creator<CProBean>() {
                @Override
                public CProBean createFromParcel(Parcel in) {
                    return new CProBean(in);
                }

                @Override
                public CProBean[] newArray(int size) {
                    return new CProBean[size];
                }
            };
        }

        /**
         * Parses sId as a decimal long, so "1024" gives 1024. A null, empty or non-numeric sId, or
         * a value beyond the long range, throws NumberFormatException instead of returning an id.
         */
        @Override
        public long getId() {
            return Long.parseLong(sId);
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
