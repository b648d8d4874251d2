/*
 * Holds a cart response as nested objects. ShoppingCartBean wraps one CartAryBean, which keeps two
 * lists: NormalAryBean entries, each with its own CProBean list, and AbnormalAryBean entries. Each
 * nested class overrides getItemType with a fixed number (14 for the wrapper and normal entries,
 * 16 for CProBean, 15 for abnormal entries) and overrides getId. Most ids are parsed from string
 * fields with Long.parseLong, so those fields must hold decimal digits within long range before
 * getId is called. Apart from those overrides the classes only store and return values, with no
 * checks and no copying.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * Top-level holder extending BaseBean; its only own state is the cartAry reference.
 */
public class ShoppingCartBean extends BaseBean {

    /**
     * Single wrapper for both item lists; it stays null until setCartAry is called.
     */
    private CartAryBean cartAry;

    /**
     * Returns the stored wrapper itself, so changes made through it are seen by every holder of
     * this bean; null before any set.
     */
    public CartAryBean getCartAry() {
        return cartAry;
    }

    /**
     * Replaces the whole wrapper at once; the previous lists are no longer reachable through this
     * bean.
     */
    public void setCartAry(CartAryBean cartAry) {
        this.cartAry = cartAry;
    }

    /**
     * Groups the two entry lists and is itself an AdapterItem, so it can be handled like the
     * entries it contains.
     */
    public static class CartAryBean implements AdapterItem{
        /**
         * Abnormal entries; null until set, and the getter hands back this same list rather than a
         * copy, so adding to it changes the bean.
         */
        private List<AbnormalAryBean> abnormalAry;
        /**
         * Normal entries, each carrying its own CProBean list; like the other list it is null
         * until set and is not copied on get or set.
         */
        private List<NormalAryBean> normalAry;


        public List<AbnormalAryBean> getAbnormalAry() {
            return abnormalAry;
        }

        public void setAbnormalAry(List<AbnormalAryBean> abnormalAry) {
            this.abnormalAry = abnormalAry;
        }

        public List<NormalAryBean> getNormalAry() {
            return normalAry;
        }

        public void setNormalAry(List<NormalAryBean> normalAry) {
            this.normalAry = normalAry;
        }

        /**
         * Fixed type 14, the same value NormalAryBean returns, so a type check alone does not
         * separate this wrapper from a normal entry.
         */
        @Override
        public int getItemType() {
            return 14;
        }

        /**
         * Constant 0 for every instance, unlike the other classes here, which parse a string
         * field; two wrappers can never be told apart by id.
         */
        @Override
        public long getId() {
            return 0;
        }


        /**
         * One normal entry: shop-level string fields plus a cPro list of CProBean items. Beyond
         * storage it adds only the type, id and span overrides at its end.
         */
        public static class NormalAryBean extends BaseBean2 {

            /**
             * getId parses this field, so it must hold a decimal string such as "305" by the time
             * ids are read.
             */
            private String sId;
            private String sShopName;
            private String sSales;
            private String sLogo;
            private String sLevel;
            /**
             * Read and written only through getSSartTime and setSSartTime; kept as a plain string
             * with no date parsing or comparison.
             */
            private String sSartTime;
            private String sEndTime;
            private String sProvince;
            private String sCity;
            /**
             * Nested item list; null until setCPro runs, and getCPro returns the same list object,
             * so adding to it changes this entry.
             */
            private List<CProBean> cPro;

            /**
             * The sProvince and sCity accessors keep a lower-case s after get/set (getsProvince,
             * getsCity), unlike getSId and the rest, so callers must use these exact spellings.
             */
            public String getsProvince() {
                return sProvince;
            }

            public void setsProvince(String sProvince) {
                this.sProvince = sProvince;
            }

            public String getsCity() {
                return sCity;
            }

            public void setsCity(String sCity) {
                this.sCity = sCity;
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


            public List<CProBean> getCPro() {
                return cPro;
            }

            public void setCPro(List<CProBean> cPro) {
                this.cPro = cPro;
            }


            /**
             * Type 14, shared with CartAryBean.
             */
            @Override
            public int getItemType() {
                return 14;
            }

            /**
             * Parses sId: "305" gives 305L, while null, an empty string, letters or a value past
             * Long.MAX_VALUE throws NumberFormatException, so sId must be set before this runs.
             */
            @Override
            public long getId() {
                return Long.parseLong(sId);
            }

            /**
             * Fixed span of 2 for every normal entry, identical to AbnormalAryBean; CProBean
             * defines no span override of its own.
             */
            @Override
            public int getSpanSize() {
                return 2;
            }



            /**
             * One item inside a normal entry. It implements AdapterItem directly rather than
             * extending BaseBean2, and its fields are the same as AbnormalAryBean's except that it
             * has no aEndtime.
             */
            public static class CProBean implements AdapterItem{

                private String gID;
                private String mId;
                private String mcAttr;
                private String mcAddtime;
                private String mcType;
                private String gName;
                private String gPicture;
                /**
                 * gPrice, gShopPrice and gDiscountPrice are strings; this class does no
                 * arithmetic, rounding or formatting on them.
                 */
                private String gPrice;
                private String attrpID;
                private String gShopPrice;
                private String freightID;
                private String gFreight;
                private String gWeight;
                private String gDel;
                private String gShelves;
                /**
                 * Holds its own value, separate from the enclosing NormalAryBean's sId; nothing
                 * here keeps the two in step.
                 */
                private String sId;
                private String mhID;
                private String actID;
                private String gIsDiscount;
                private String gDiscountPrice;
                private String osIntegralNum;
                private String gIsIntegral;
                private String gIntegral;
                private String mcAttrSub;
                private String mcTourist;
                private String actType;
                private String whNum;
                /**
                 * Stored as a string, so any count arithmetic has to parse it first; the class
                 * itself never does.
                 */
                private String gNum;
                private String mcID;
                /**
                 * mRestNum and aStatus are the only int fields, so they read as 0 when never set,
                 * while every String field reads as null.
                 */
                private int mRestNum;
                private int aStatus;

                public String getActType() {
                    return actType;
                }

                public void setActType(String actType) {
                    this.actType = actType;
                }

                /**
                 * Accessor names keep the lower-case letter after get/set (getmRestNum,
                 * getaStatus, getgIntegral), unlike getGID or getMcID; callers must match these
                 * spellings.
                 */
                public int getmRestNum() {
                    return mRestNum;
                }

                public void setmRestNum(int mRestNum) {
                    this.mRestNum = mRestNum;
                }

                public String getMcTourist() {
                    return mcTourist;
                }

                public String getMcAttrSub() {
                    return mcAttrSub;
                }

                public void setMcTourist(String mcTourist) {
                    this.mcTourist = mcTourist;
                }

                public void setMcAttrSub(String mcAttrSub) {
                    this.mcAttrSub = mcAttrSub;
                }

                public String getFreightID() {
                    return freightID;
                }

                public void setFreightID(String freightID) {
                    this.freightID = freightID;
                }


                public int getaStatus() {
                    return aStatus;
                }

                public void setaStatus(int aStatus) {
                    this.aStatus = aStatus;
                }

                public String getgIntegral() {
                    return gIntegral;
                }

                public void setgIntegral(String gIntegral) {
                    this.gIntegral = gIntegral;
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

                public String getMcAddtime() {
                    return mcAddtime;
                }

                public void setMcAddtime(String mcAddtime) {
                    this.mcAddtime = mcAddtime;
                }

                public String getMcType() {
                    return mcType;
                }

                public void setMcType(String mcType) {
                    this.mcType = mcType;
                }

                public String getGName() {
                    return gName;
                }

                public void setGName(String gName) {
                    this.gName = gName;
                }


                public String getAttrpID() {
                    return attrpID;
                }

                public void setAttrpID(String attrpID) {
                    this.attrpID = attrpID;
                }

                public String getGDiscountPrice() {
                    return gDiscountPrice;
                }

                public void setGDiscountPrice(String gDiscountPrice) {
                    this.gDiscountPrice = gDiscountPrice;
                }

                public String getGIsDiscount() {
                    return gIsDiscount;
                }

                public void setGIsDiscount(String gIsDiscount) {
                    this.gIsDiscount = gIsDiscount;
                }

                public String getMhID() {
                    return mhID;
                }

                public void setMhID(String mhID) {
                    this.mhID = mhID;
                }

                public String getGIsIntegral() {
                    return gIsIntegral;
                }

                public void setGIsIntegral(String gIsIntegral) {
                    this.gIsIntegral = gIsIntegral;
                }


                public String getOsIntegralNum() {
                    return osIntegralNum;
                }

                public void setOsIntegralNum(String osIntegralNum) {
                    this.osIntegralNum = osIntegralNum;
                }


                public String getSId() {
                    return sId;
                }

                public void setSId(String sId) {
                    this.sId = sId;
                }


                public String getActID() {
                    return actID;
                }

                public void setActID(String actID) {
                    this.actID = actID;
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

                public String getWhNum() {
                    return whNum;
                }

                public void setWhNum(String whNum) {
                    this.whNum = whNum;
                }

                /**
                 * Type 16, a value no other class in this file returns.
                 */
                @Override
                public int getItemType() {
                    return 16;
                }

                /**
                 * Parses gID, not sId: "88" gives 88L, and null or non-numeric text throws
                 * NumberFormatException.
                 */
                @Override
                public long getId() {
                    return Long.parseLong(gID);
                }
            }
        }

        /**
         * Entry kept in the separate abnormalAry list. It carries the same string fields as
         * CProBean plus aEndtime, but extends BaseBean2 and adds a span size as NormalAryBean
         * does.
         */
        public static class AbnormalAryBean extends BaseBean2{

            private String gID;
            private String mId;
            private String mcAttr;
            private String mcAddtime;
            private String mcType;
            private String gName;
            private String gPicture;
            private String gPrice;
            private String attrpID;
            private String gShopPrice;
            private String gFreight;
            private String gWeight;
            private String gDel;
            private String gShelves;
            private String mhID;
            private String freightID;
            private String gIsDiscount;
            private String gDiscountPrice;
            private String actID;
            private String osIntegralNum;
            private String gIsIntegral;
            private String gIntegral;
            private String mcAttrSub;
            private String mcTourist;
            private String actType;
            private String whNum;
            private int aStatus;
            private String gNum;
            private String mcID;
            /**
             * The only field here that CProBean lacks; stored as a string and never parsed by this
             * class.
             */
            private String aEndtime;
            /**
             * int, so it reads as 0 when unset, like aStatus.
             */
            private int mRestNum;

            /**
             * Like getmRestNum and getaStatus, this accessor keeps the lower-case letter after
             * get/set.
             */
            public String getaEndtime() {
                return aEndtime;
            }

            public void setaEndtime(String aEndtime) {
                this.aEndtime = aEndtime;
            }

            public int getmRestNum() {
                return mRestNum;
            }

            public void setmRestNum(int mRestNum) {
                this.mRestNum = mRestNum;
            }

            public String getWhNum() {
                return whNum;
            }

            public void setWhNum(String whNum) {
                this.whNum = whNum;
            }

            public String getActType() {
                return actType;
            }

            public void setActType(String actType) {
                this.actType = actType;
            }

            /**
             * Setters and getters for gIntegral, mcTourist and mcAttrSub are grouped differently
             * than in CProBean; order has no effect on behaviour.
             */
            public void setgIntegral(String gIntegral) {
                this.gIntegral = gIntegral;
            }

            public void setMcTourist(String mcTourist) {
                this.mcTourist = mcTourist;
            }

            public void setMcAttrSub(String mcAttrSub) {
                this.mcAttrSub = mcAttrSub;
            }

            public String getgIntegral() {
                return gIntegral;
            }

            public String getMcAttrSub() {
                return mcAttrSub;
            }

            public String getMcTourist() {
                return mcTourist;
            }

            public String getFreightID() {
                return freightID;
            }

            public void setFreightID(String freightID) {
                this.freightID = freightID;
            }


            public int getaStatus() {
                return aStatus;
            }

            public void setaStatus(int aStatus) {
                this.aStatus = aStatus;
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

            public String getMcAddtime() {
                return mcAddtime;
            }

            public void setMcAddtime(String mcAddtime) {
                this.mcAddtime = mcAddtime;
            }

            public String getMcType() {
                return mcType;
            }

            public void setMcType(String mcType) {
                this.mcType = mcType;
            }

            public String getGName() {
                return gName;
            }

            public void setGName(String gName) {
                this.gName = gName;
            }


            public String getAttrpID() {
                return attrpID;
            }

            public void setAttrpID(String attrpID) {
                this.attrpID = attrpID;
            }

            public String getGDiscountPrice() {
                return gDiscountPrice;
            }

            public void setGDiscountPrice(String gDiscountPrice) {
                this.gDiscountPrice = gDiscountPrice;
            }

            public String getGIsDiscount() {
                return gIsDiscount;
            }

            public void setGIsDiscount(String gIsDiscount) {
                this.gIsDiscount = gIsDiscount;
            }

            public String getMhID() {
                return mhID;
            }

            public void setMhID(String mhID) {
                this.mhID = mhID;
            }

            public String getGIsIntegral() {
                return gIsIntegral;
            }

            public void setGIsIntegral(String gIsIntegral) {
                this.gIsIntegral = gIsIntegral;
            }


            public String getOsIntegralNum() {
                return osIntegralNum;
            }

            public void setOsIntegralNum(String osIntegralNum) {
                this.osIntegralNum = osIntegralNum;
            }

            public String getSId() {
                return sId;
            }

            public void setSId(String sId) {
                this.sId = sId;
            }

            /**
             * Declared after its accessors; field order inside a Java class does not affect them,
             * so moving it changes nothing.
             */
            private String sId;


            public String getActID() {
                return actID;
            }

            public void setActID(String actID) {
                this.actID = actID;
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

            /**
             * Type 15, distinct from the 14 and 16 used elsewhere here, so abnormal entries can be
             * told apart by type alone.
             */
            @Override
            public int getItemType() {
                return 15;
            }

            /**
             * Parses gID: "4096" gives 4096L; an unset gID throws NumberFormatException because
             * Long.parseLong rejects null.
             */
            @Override
            public long getId() {
                return Long.parseLong(gID);
            }

            /**
             * Span of 2, the same as NormalAryBean.
             */
            @Override
            public int getSpanSize() {
                return 2;
            }
        }
    }


}
