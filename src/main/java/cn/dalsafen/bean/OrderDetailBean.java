/*
 * Holds an order-detail response as a tree of Parcelable beans so the whole order can be passed
 * through Android Intents or Bundles in one piece. The top bean writes the status and message it
 * inherits from BaseBean, plus one OAryBean. The OAryBean groups a FreightBean.ExPreAyBean, one
 * ShopOrderAryBean and one TotalOrderBean. A ShopOrderAryBean carries a LastReceiptTimeBean and
 * two lists of OProductBean, and each product may carry a PComment. In every class the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and nested
 * writeParcelable and writeTypedList calls hand off to each child's CREATOR.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * Root of the tree. Apart from the inherited sTatus and sMessage, its only state is the single
 * oAry reference. Nothing checks that reference for null when it is read, written or returned.
 */
public class OrderDetailBean extends BaseBean implements Parcelable {

    /**
     * Can be null. writeParcelable writes a null marker for it, and readParcelable turns that
     * marker back into null, so a missing block survives a round trip unchanged.
     */
    private OAryBean oAry;

    /**
     * Reads exactly three values in writeToParcel's order: an int, a Parcelable, then a String.
     * Reordering either side shifts every later read onto the wrong bytes. sTatus and sMessage are
     * assigned here although this class does not declare them, so they come from BaseBean.
     */
    protected OrderDetailBean(Parcel in) {
        sTatus = in.readInt();
        // Parcel uses the given class loader to resolve the class name that writeParcelable
        // recorded, and then calls that class's CREATOR to rebuild the object.
        oAry = in.readParcelable(OAryBean.class.getClassLoader());
        sMessage = in.readString();
    }

    /**
     * Android looks up a public static field named exactly CREATOR on every Parcelable class.
     * Renaming or removing it makes unmarshalling of this type fail at runtime.
     */
    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel in) {
            return new OrderDetailBean(in);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            // Returns an array whose entries are all null. Parcel fills the slots itself when it
            // unmarshals an array of this type.
            return new OrderDetailBean[size];
        }
    };

    /**
     * Returns the stored reference itself, not a copy, so changes a caller makes to the returned
     * bean are visible through this object.
     */
    public OAryBean getOAry() {
        return oAry;
    }

    public void setOAry(OAryBean oAry) {
        this.oAry = oAry;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are inside this object or its children. None
        // of the classes in this tree hold one.
        return 0;
    }

    /**
     * Writes the same three values the Parcel constructor reads, in the same order. Any new field
     * must be added to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sTatus);
        // Passing flags on unchanged means the nested beans receive the same write flags as this
        // one.
        dest.writeParcelable(oAry, flags);
        dest.writeString(sMessage);
    }

    /**
     * Container with three nested beans and no scalar fields. Each reference can be null, because
     * writeParcelable and readParcelable both carry null through.
     */
    public static class OAryBean implements Parcelable {

        private FreightBean.ExPreAyBean oExpress;
        private ShopOrderAryBean shopOrderAry;
        private TotalOrderBean totalOrder;

        /**
         * Reads the express bean, the shop order and the totals in that order, matching
         * writeToParcel. Each class loader lets Parcel find the matching nested CREATOR.
         */
        protected OAryBean(Parcel in) {
            oExpress = in.readParcelable(FreightBean.ExPreAyBean.class.getClassLoader());
            shopOrderAry = in.readParcelable(ShopOrderAryBean.class.getClassLoader());
            totalOrder = in.readParcelable(TotalOrderBean.class.getClassLoader());
        }

        /**
         * Found by readParcelable in the parent constructor, through OAryBean's class loader.
         */
        public static final Creator<OAryBean> CREATOR = new Creator<OAryBean>() {
            @Override
            public OAryBean createFromParcel(Parcel in) {
                return new OAryBean(in);
            }

            @Override
            public OAryBean[] newArray(int size) {
                return new OAryBean[size];
            }
        };

        /**
         * The express bean type belongs to FreightBean. Its parceling is handled by that class, so
         * this file only passes it along.
         */
        public FreightBean.ExPreAyBean getOExpress() {
            return oExpress;
        }

        public void setOExpress(FreightBean.ExPreAyBean oExpress) {
            this.oExpress = oExpress;
        }

        public ShopOrderAryBean getShopOrderAry() {
            return shopOrderAry;
        }

        public void setShopOrderAry(ShopOrderAryBean shopOrderAry) {
            this.shopOrderAry = shopOrderAry;
        }

        public TotalOrderBean getTotalOrder() {
            return totalOrder;
        }

        public void setTotalOrder(TotalOrderBean totalOrder) {
            this.totalOrder = totalOrder;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must stay identical to the read order in the constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(oExpress, flags);
            dest.writeParcelable(shopOrderAry, flags);
            dest.writeParcelable(totalOrder, flags);
        }

        /**
         * One shop's portion of the order. Besides being parceled, it acts as an AdapterItem:
         * getId parses soID and getItemType returns a constant. Most amounts, counts and times are
         * kept as Strings exactly as received, and nothing in this class parses or checks them,
         * apart from soID in getId.
         */
        public static class ShopOrderAryBean implements Parcelable, AdapterItem {

            /**
             * Also the source of getId. It must hold decimal text that fits in a long, or getId
             * throws.
             */
            private String soID;
            /**
             * A money value held as text. No arithmetic is done on it here, so its format is
             * whatever the sender supplied.
             */
            private String soPrice;
            private String orderNum;
            private String oScoupon;
            private String oIntegral;
            private String soNum;
            private String oExpressNum;
            private String oExpressTime;
            private String oAddTime;
            private String oStatus;
            private String oPay;
            /**
             * 支付时间
             */
            private String oPayTime;
            private String oMessage;
            private String oExpressMoney;
            private String sId;
            private String sShopName;
            private LastReceiptTimeBean lastReceiptTime;
            /**
             * 商品数组
             */
            private List<OProductBean> oProAry;

            /**
             * Same element type as oProAry but a separate list. It is parceled right after
             * oProAry, and both lists are read back with OProductBean.CREATOR.
             */
            private List<OProductBean> oProduct;
            private String ptStatus;
            private String oType;
            private String ptPeople;
            private String ptID;
            /**
             * One of only two ints in this class. It is written with writeInt between string
             * fields, so its position in the parcel order matters as much as the strings'.
             */
            private int isActivityOver;
            private String soAdditionalStatus;
            private String mId;
            private String saID;
            private String sLogo;

            /**
             * Shop-level value, separate from the field of the same name on each OProductBean.
             * Nothing here keeps the two in agreement.
             */
            private int pCommentStatus;

            /**
             * Reads 29 values in the exact order writeToParcel writes them: 16 Strings, the
             * receipt-time bean, two product lists, 4 Strings, an int, 4 Strings and a final int.
             */
            protected ShopOrderAryBean(Parcel in) {
                soID = in.readString();
                soPrice = in.readString();
                orderNum = in.readString();
                oScoupon = in.readString();
                oIntegral = in.readString();
                soNum = in.readString();
                oExpressNum = in.readString();
                oExpressTime = in.readString();
                oAddTime = in.readString();
                oStatus = in.readString();
                oPay = in.readString();
                oPayTime = in.readString();
                oMessage = in.readString();
                oExpressMoney = in.readString();
                sId = in.readString();
                sShopName = in.readString();
                // Null in the parcel yields null here. That happens when the writer had no
                // receipt-time bean.
                lastReceiptTime = in.readParcelable(LastReceiptTimeBean.class.getClassLoader());
                // createTypedArrayList reads a count and then builds that many elements with the
                // given CREATOR. A null list written by writeTypedList comes back as null, not as
                // an empty list.
                oProAry = in.createTypedArrayList(OProductBean.CREATOR);
                oProduct = in.createTypedArrayList(OProductBean.CREATOR);
                ptStatus = in.readString();
                oType = in.readString();
                ptPeople = in.readString();
                ptID = in.readString();
                // A readInt placed among the readString calls. Swapping it with a neighbour would
                // make Parcel read string data as an int, and the reverse.
                isActivityOver = in.readInt();
                soAdditionalStatus = in.readString();
                mId = in.readString();
                saID = in.readString();
                sLogo = in.readString();
                pCommentStatus = in.readInt();
            }

            /**
             * Used by readParcelable in OAryBean's constructor through ShopOrderAryBean's class
             * loader.
             */
            public static final Creator<ShopOrderAryBean> CREATOR = new Creator<ShopOrderAryBean>() {
                @Override
                public ShopOrderAryBean createFromParcel(Parcel in) {
                    return new ShopOrderAryBean(in);
                }

                @Override
                public ShopOrderAryBean[] newArray(int size) {
                    return new ShopOrderAryBean[size];
                }
            };

            public String getmId() {
                return mId;
            }

            public void setmId(String mId) {
                this.mId = mId;
            }

            public String getSaID() {
                return saID;
            }

            public void setSaID(String saID) {
                this.saID = saID;
            }

            public String getsLogo() {
                return sLogo;
            }

            public void setsLogo(String sLogo) {
                this.sLogo = sLogo;
            }

            public String getSoAdditionalStatus() {
                return soAdditionalStatus;
            }

            public void setSoAdditionalStatus(String soAdditionalStatus) {
                this.soAdditionalStatus = soAdditionalStatus;
            }

            public int getIsActivityOver() {
                return isActivityOver;
            }

            public void setIsActivityOver(int isActivityOver) {
                this.isActivityOver = isActivityOver;
            }

            public String getPtStatus() {
                return ptStatus;
            }

            public void setPtStatus(String ptStatus) {
                this.ptStatus = ptStatus;
            }

            public String getoType() {
                return oType;
            }

            public void setoType(String oType) {
                this.oType = oType;
            }

            public String getPtPeople() {
                return ptPeople;
            }

            public void setPtPeople(String ptPeople) {
                this.ptPeople = ptPeople;
            }

            public String getPtID() {
                return ptID;
            }

            public void setPtID(String ptID) {
                this.ptID = ptID;
            }

            public String getSoID() {
                return soID;
            }

            public void setSoID(String soID) {
                this.soID = soID;
            }

            public String getSoPrice() {
                return soPrice;
            }

            public void setSoPrice(String soPrice) {
                this.soPrice = soPrice;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getOScoupon() {
                return oScoupon;
            }

            public void setOScoupon(String oScoupon) {
                this.oScoupon = oScoupon;
            }

            public String getOIntegral() {
                return oIntegral;
            }

            public void setOIntegral(String oIntegral) {
                this.oIntegral = oIntegral;
            }

            public String getSoNum() {
                return soNum;
            }

            public void setSoNum(String soNum) {
                this.soNum = soNum;
            }

            public String getOExpressNum() {
                return oExpressNum;
            }

            public void setOExpressNum(String oExpressNum) {
                this.oExpressNum = oExpressNum;
            }

            public String getOExpressTime() {
                return oExpressTime;
            }

            public void setOExpressTime(String oExpressTime) {
                this.oExpressTime = oExpressTime;
            }

            public String getOAddTime() {
                return oAddTime;
            }

            public void setOAddTime(String oAddTime) {
                this.oAddTime = oAddTime;
            }

            public String getOStatus() {
                return oStatus;
            }

            public void setOStatus(String oStatus) {
                this.oStatus = oStatus;
            }

            public String getOPay() {
                return oPay;
            }

            public void setOPay(String oPay) {
                this.oPay = oPay;
            }

            public String getOPayTime() {
                return oPayTime;
            }

            public void setOPayTime(String oPayTime) {
                this.oPayTime = oPayTime;
            }

            public String getOMessage() {
                return oMessage;
            }

            public void setOMessage(String oMessage) {
                this.oMessage = oMessage;
            }

            public String getOExpressMoney() {
                return oExpressMoney;
            }

            public void setOExpressMoney(String oExpressMoney) {
                this.oExpressMoney = oExpressMoney;
            }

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

            public LastReceiptTimeBean getLastReceiptTime() {
                return lastReceiptTime;
            }

            public void setLastReceiptTime(LastReceiptTimeBean lastReceiptTime) {
                this.lastReceiptTime = lastReceiptTime;
            }

            /**
             * Returns the list object itself. Adding or removing items through the result changes
             * this bean's contents directly.
             */
            public List<OProductBean> getOProAry() {
                return oProAry;
            }

            public void setOProAry(List<OProductBean> oProAry) {
                this.oProAry = oProAry;
            }

            /**
             * Returns the second product list. It is independent of getOProAry, and the two can
             * differ or be null separately.
             */
            public List<OProductBean> getoProduct() {
                return oProduct;
            }

            public void setoProduct(List<OProductBean> oProduct) {
                this.oProduct = oProduct;
            }

            public int getpCommentStatus() {
                return pCommentStatus;
            }

            public void setpCommentStatus(int pCommentStatus) {
                this.pCommentStatus = pCommentStatus;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mirrors the constructor value for value. A change to this list of writes must be
             * repeated in the constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(soID);
                dest.writeString(soPrice);
                dest.writeString(orderNum);
                dest.writeString(oScoupon);
                dest.writeString(oIntegral);
                dest.writeString(soNum);
                dest.writeString(oExpressNum);
                dest.writeString(oExpressTime);
                dest.writeString(oAddTime);
                dest.writeString(oStatus);
                dest.writeString(oPay);
                dest.writeString(oPayTime);
                dest.writeString(oMessage);
                dest.writeString(oExpressMoney);
                dest.writeString(sId);
                dest.writeString(sShopName);
                // writeParcelable records the class name before the bean's own fields. That is why
                // the reader needs a class loader but no CREATOR argument.
                dest.writeParcelable(lastReceiptTime, flags);
                // writeTypedList writes the size and then each element's fields, without class
                // names. The reader must therefore supply OProductBean.CREATOR. A null list is
                // written as size -1.
                dest.writeTypedList(oProAry);
                dest.writeTypedList(oProduct);
                dest.writeString(ptStatus);
                dest.writeString(oType);
                dest.writeString(ptPeople);
                dest.writeString(ptID);
                dest.writeInt(isActivityOver);
                dest.writeString(soAdditionalStatus);
                dest.writeString(mId);
                dest.writeString(saID);
                dest.writeString(sLogo);
                // Last value written. It pairs with the final readInt in the constructor.
                dest.writeInt(pCommentStatus);
            }

            /**
             * Parses soID as a signed decimal long, so "1024" gives 1024L. Long.parseLong throws
             * NumberFormatException for null, an empty string, non-digit text, or a number outside
             * the long range. No fallback value is returned.
             */
            @Override
            public long getId() {
                return Long.parseLong(soID);
            }

            /**
             * Always 23 for every shop order, which differs from the 0 that OProductBean returns.
             * Code that reads item types can tell the two kinds apart by this value.
             */
            @Override
            public int getItemType() {
                return 23;
            }

            /**
             * Four separate int components of a duration. Nothing here converts them to a single
             * total or checks their ranges, so a value such as min = 75 is stored and parceled as
             * 75.
             */
            public static class LastReceiptTimeBean implements Parcelable {

                private int day;
                private int hour;
                private int min;
                private int sec;

                /**
                 * Reads the components as day, hour, min, sec, matching the four writeInt calls
                 * below.
                 */
                protected LastReceiptTimeBean(Parcel in) {
                    day = in.readInt();
                    hour = in.readInt();
                    min = in.readInt();
                    sec = in.readInt();
                }

                public static final Creator<LastReceiptTimeBean> CREATOR = new Creator<LastReceiptTimeBean>() {
                    @Override
                    public LastReceiptTimeBean createFromParcel(Parcel in) {
                        return new LastReceiptTimeBean(in);
                    }

                    @Override
                    public LastReceiptTimeBean[] newArray(int size) {
                        return new LastReceiptTimeBean[size];
                    }
                };

                public int getDay() {
                    return day;
                }

                public void setDay(int day) {
                    this.day = day;
                }

                public int getHour() {
                    return hour;
                }

                public void setHour(int hour) {
                    this.hour = hour;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int min) {
                    this.min = min;
                }

                public int getSec() {
                    return sec;
                }

                public void setSec(int sec) {
                    this.sec = sec;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes four ints only. The reader receives 16 bytes of data and rebuilds the
                 * fields in the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(day);
                    dest.writeInt(hour);
                    dest.writeInt(min);
                    dest.writeInt(sec);
                }
            }

            /**
             * One product line inside a shop order. It is parceled inside the typed lists of
             * ShopOrderAryBean and, like its parent, acts as an AdapterItem whose id is parsed
             * from gID.
             */
            public static class OProductBean implements Parcelable,AdapterItem {

                /**
                 * Like the other String fields in this class, it is stored as received and passed
                 * through unchanged. No parsing of numbers or prices happens here.
                 */
                private String gNum;
                private String gPrice;
                private String mId;
                private String mcAttr;
                private String gName;
                private String gPicture;
                private String gShopPrice;
                private String orderNum;
                private String gFreight;
                private String gWeight;
                private String sId;
                /**
                 * Source of getId. It must hold decimal text that fits in a long.
                 */
                private String gID;
                private String mcAttrSub;
                private String freightID;

                /**
                 * Product-level value. It is independent of the shop-level pCommentStatus on
                 * ShopOrderAryBean.
                 */
                private int pCommentStatus;
                /**
                 * Can be null. It is parceled with writeParcelable, so a null comment round-trips
                 * as null.
                 */
                private PComment pComment;
                private String whNum;
                /**
                 * The second int of this class. It is written last, after whNum.
                 */
                private int pOverstock;

                /**
                 * Reads 18 values in writeToParcel's order: 14 Strings, an int, the optional
                 * comment, a String and a final int.
                 */
                protected OProductBean(Parcel in) {
                    gNum = in.readString();
                    gPrice = in.readString();
                    mId = in.readString();
                    mcAttr = in.readString();
                    gName = in.readString();
                    gPicture = in.readString();
                    gShopPrice = in.readString();
                    orderNum = in.readString();
                    gFreight = in.readString();
                    gWeight = in.readString();
                    sId = in.readString();
                    gID = in.readString();
                    mcAttrSub = in.readString();
                    freightID = in.readString();
                    pCommentStatus = in.readInt();
                    // The PComment class loader lets Parcel resolve the class name written by
                    // writeParcelable and call PComment.CREATOR.
                    pComment = in.readParcelable(PComment.class.getClassLoader());
                    whNum = in.readString();
                    pOverstock = in.readInt();
                }

                /**
                 * Also passed directly to createTypedArrayList by ShopOrderAryBean, because typed
                 * lists store no class names.
                 */
                public static final Creator<OProductBean> CREATOR = new Creator<OProductBean>() {
                    @Override
                    public OProductBean createFromParcel(Parcel in) {
                        return new OProductBean(in);
                    }

                    @Override
                    public OProductBean[] newArray(int size) {
                        return new OProductBean[size];
                    }
                };

                public String getWhNum() {
                    return whNum;
                }

                public void setWhNum(String whNum) {
                    this.whNum = whNum;
                }

                public int getpOverstock() {
                    return pOverstock;
                }

                public void setpOverstock(int pOverstock) {
                    this.pOverstock = pOverstock;
                }

                public PComment getpComment() {
                    return pComment;
                }

                public void setpComment(PComment pComment) {
                    this.pComment = pComment;
                }

                public int getpCommentStatus() {
                    return pCommentStatus;
                }

                public void setpCommentStatus(int pCommentStatus) {
                    this.pCommentStatus = pCommentStatus;
                }

                public String getFreightID() {
                    return freightID;
                }

                public void setFreightID(String freightID) {
                    this.freightID = freightID;
                }

                public String getMcAttrSub() {
                    return mcAttrSub;
                }

                public void setMcAttrSub(String mcAttrSub) {
                    this.mcAttrSub = mcAttrSub;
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

                public String getMId() {
                    return mId;
                }

                public void setMId(String mId) {
                    this.mId = mId;
                }

                public String getMcAttr() {
                    return mcAttr;
                }

                public void setMcAttr(String mcAttr) {
                    this.mcAttr = mcAttr;
                }

                public String getGName() {
                    return gName;
                }

                public void setGName(String gName) {
                    this.gName = gName;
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

                public String getOrderNum() {
                    return orderNum;
                }

                public void setOrderNum(String orderNum) {
                    this.orderNum = orderNum;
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

                public String getGID() {
                    return gID;
                }

                public void setGID(String gID) {
                    this.gID = gID;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Must mirror the constructor's 18 reads. Because products sit in typed lists, a
                 * mismatch here also corrupts every later product in the list and the parent's
                 * remaining fields.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(gNum);
                    dest.writeString(gPrice);
                    dest.writeString(mId);
                    dest.writeString(mcAttr);
                    dest.writeString(gName);
                    dest.writeString(gPicture);
                    dest.writeString(gShopPrice);
                    dest.writeString(orderNum);
                    dest.writeString(gFreight);
                    dest.writeString(gWeight);
                    dest.writeString(sId);
                    dest.writeString(gID);
                    dest.writeString(mcAttrSub);
                    dest.writeString(freightID);
                    dest.writeInt(pCommentStatus);
                    // Writes a null marker when there is no comment. readParcelable returns null
                    // for that marker.
                    dest.writeParcelable(pComment, flags);
                    dest.writeString(whNum);
                    dest.writeInt(pOverstock);
                }

                /**
                 * Parses gID the same way ShopOrderAryBean parses soID. For example, "57" gives
                 * 57L, while null or non-numeric text throws NumberFormatException.
                 */
                @Override
                public long getId() {
                    return Long.parseLong(gID);
                }

                /**
                 * Always 0 for every product, which differs from the 23 used for shop orders.
                 */
                @Override
                public int getItemType() {
                    return 0;
                }

                /**
                 * Four String fields parceled in declaration order. cmImgs is a single String, and
                 * nothing in this class splits or parses it.
                 */
                public static class PComment implements Parcelable {

                    private String cmContent;
                    private String cmAddtime;
                    private String cmImgs;
                    private String cmScore;

                    /**
                     * Read order is content, add time, images, score, matching the writes below.
                     */
                    protected PComment(Parcel in) {
                        cmContent = in.readString();
                        cmAddtime = in.readString();
                        cmImgs = in.readString();
                        cmScore = in.readString();
                    }

                    /**
                     * Resolved through PComment's class loader when the enclosing OProductBean is
                     * unmarshalled.
                     */
                    public static final Creator<PComment> CREATOR = new Creator<PComment>() {
                        @Override
                        public PComment createFromParcel(Parcel in) {
                            return new PComment(in);
                        }

                        @Override
                        public PComment[] newArray(int size) {
                            return new PComment[size];
                        }
                    };

                    public String getCmContent() {
                        return cmContent;
                    }

                    public void setCmContent(String cmContent) {
                        this.cmContent = cmContent;
                    }

                    public String getCmAddtime() {
                        return cmAddtime;
                    }

                    public void setCmAddtime(String cmAddtime) {
                        this.cmAddtime = cmAddtime;
                    }

                    public String getCmImgs() {
                        return cmImgs;
                    }

                    public void setCmImgs(String cmImgs) {
                        this.cmImgs = cmImgs;
                    }

                    public String getCmScore() {
                        return cmScore;
                    }

                    public void setCmScore(String cmScore) {
                        this.cmScore = cmScore;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Same four Strings in the same order as the constructor. A null String
                     * round-trips as null.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(cmContent);
                        dest.writeString(cmAddtime);
                        dest.writeString(cmImgs);
                        dest.writeString(cmScore);
                    }
                }
            }
        }

        /**
         * Order-wide values held as 13 Strings and parceled in declaration order. Several names
         * repeat fields of ShopOrderAryBean, such as orderNum and mId, but nothing here checks
         * that the copies agree.
         */
        public static class TotalOrderBean implements Parcelable {

            /**
             * Shares its name with the orderNum fields on ShopOrderAryBean and OProductBean. The
             * three are stored separately and are not linked.
             */
            private String orderNum;
            private String gPrice;
            private String oNum;
            private String oAddtime;
            private String mId;
            private String oIntegral;
            private String oBuyName;
            private String oBuyArea;
            private String oBuyAddress;
            private String oBuyPhone;
            private String oCoupon;
            private String oScouponID;
            private String oBtainIntegral;

            /**
             * Reads the 13 Strings in the same order writeToParcel writes them. A field that was
             * null when written is read back as null.
             */
            protected TotalOrderBean(Parcel in) {
                orderNum = in.readString();
                gPrice = in.readString();
                oNum = in.readString();
                oAddtime = in.readString();
                mId = in.readString();
                oIntegral = in.readString();
                oBuyName = in.readString();
                oBuyArea = in.readString();
                oBuyAddress = in.readString();
                oBuyPhone = in.readString();
                oCoupon = in.readString();
                oScouponID = in.readString();
                oBtainIntegral = in.readString();
            }

            /**
             * Used by readParcelable in OAryBean's constructor through TotalOrderBean's class
             * loader.
             */
            public static final Creator<TotalOrderBean> CREATOR = new Creator<TotalOrderBean>() {
                @Override
                public TotalOrderBean createFromParcel(Parcel in) {
                    return new TotalOrderBean(in);
                }

                @Override
                public TotalOrderBean[] newArray(int size) {
                    return new TotalOrderBean[size];
                }
            };

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getGPrice() {
                return gPrice;
            }

            public void setGPrice(String gPrice) {
                this.gPrice = gPrice;
            }

            public String getONum() {
                return oNum;
            }

            public void setONum(String oNum) {
                this.oNum = oNum;
            }

            public String getOAddtime() {
                return oAddtime;
            }

            public void setOAddtime(String oAddtime) {
                this.oAddtime = oAddtime;
            }

            public String getMId() {
                return mId;
            }

            public void setMId(String mId) {
                this.mId = mId;
            }

            public String getOIntegral() {
                return oIntegral;
            }

            public void setOIntegral(String oIntegral) {
                this.oIntegral = oIntegral;
            }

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

            public String getOCoupon() {
                return oCoupon;
            }

            public void setOCoupon(String oCoupon) {
                this.oCoupon = oCoupon;
            }

            public String getOScouponID() {
                return oScouponID;
            }

            public void setOScouponID(String oScouponID) {
                this.oScouponID = oScouponID;
            }

            /**
             * Lower-case o after get, unlike most other accessors in this class. Code that calls
             * it must use this exact spelling.
             */
            public String getoBtainIntegral() {
                return oBtainIntegral;
            }

            public void setoBtainIntegral(String oBtainIntegral) {
                this.oBtainIntegral = oBtainIntegral;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the 13 Strings in constructor order. A new field must be added to both
             * methods at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(orderNum);
                dest.writeString(gPrice);
                dest.writeString(oNum);
                dest.writeString(oAddtime);
                dest.writeString(mId);
                dest.writeString(oIntegral);
                dest.writeString(oBuyName);
                dest.writeString(oBuyArea);
                dest.writeString(oBuyAddress);
                dest.writeString(oBuyPhone);
                dest.writeString(oCoupon);
                dest.writeString(oScouponID);
                dest.writeString(oBtainIntegral);
            }
        }
    }
}
