/*
 * Groups several independent sections under one BaseBean subclass: a nowTime string, one
 * ProAryBean whose activityAry list holds the entries, a PufaAryBean with an image string and an
 * int, a coupon list whose element type comes from YouHuiBean, and a list of PtAryBean entries.
 * Two nested types implement AdapterItem: ActivityAryBean and PtAryBean. Both take their id by
 * parsing gID, but they report different item types, 1 and 2. PtAryBean is also Parcelable,
 * writing and reading its eight String fields in one fixed order.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

public class FindPanicBuyBean extends BaseBean{

    /**
     * Kept as text with no format enforced here. Comparing it with other time strings needs the
     * caller to parse both sides the same way.
     */
    private String nowTime;
    /**
     * Despite the Ary suffix, this is one object, not a list. Its activityAry list carries the
     * entries.
     */
    private ProAryBean proAry;
    private PufaAryBean pufaAry;
    /**
     * The element type is borrowed from YouHuiBean, so changes to that nested class change what
     * this list holds.
     */
    private List<YouHuiBean.CouponAryBean> couponAry;
    private List<PtAryBean> ptAry;

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public ProAryBean getProAry() {
        return proAry;
    }

    public void setProAry(ProAryBean proAry) {
        this.proAry = proAry;
    }

    public PufaAryBean getPufaAry() {
        return pufaAry;
    }

    public void setPufaAry(PufaAryBean pufaAry) {
        this.pufaAry = pufaAry;
    }

    public List<YouHuiBean.CouponAryBean> getCouponAry() {
        return couponAry;
    }

    public void setCouponAry(List<YouHuiBean.CouponAryBean> couponAry) {
        this.couponAry = couponAry;
    }

    public List<PtAryBean> getPtAry() {
        return ptAry;
    }

    public void setPtAry(List<PtAryBean> ptAry) {
        this.ptAry = ptAry;
    }

    /**
     * pbStartTime and pbEndTime are plain strings. Nothing here checks that the start comes before
     * the end.
     */
    public static class ProAryBean {

        private String pbName;
        private String pbStartTime;
        private String pbEndTime;
        private List<ActivityAryBean> activityAry;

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

        public static class ActivityAryBean implements AdapterItem {

            private String gID;
            private String pbgPrice;
            private String gName;
            private String gPrices;
            private String gThumbPic;

            public String getGID() {
                return gID;
            }

            public void setGID(String gID) {
                this.gID = gID;
            }

            public String getPbgPrice() {
                return pbgPrice;
            }

            public void setPbgPrice(String pbgPrice) {
                this.pbgPrice = pbgPrice;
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

            /**
             * Applies Long.parseLong to gID, so "1005" becomes 1005L. A null or non-digit gID
             * throws NumberFormatException.
             */
            @Override
            public long getId() {
                return Long.parseLong(gID);
            }

            /**
             * Returns 1, distinct from PtAryBean's 2, so entries of the two kinds can still be
             * told apart when held as AdapterItem.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }
    }

    public static class PufaAryBean {

        private String pufaImg;
        /**
         * An int, unlike the String fields around it. It reads as 0 when never set.
         */
        private int pufaAble;

        public String getPufaImg() {
            return pufaImg;
        }

        public void setPufaImg(String pufaImg) {
            this.pufaImg = pufaImg;
        }

        public int getPufaAble() {
            return pufaAble;
        }

        public void setPufaAble(int pufaAble) {
            this.pufaAble = pufaAble;
        }
    }

    /**
     * Implementing Parcelable lets an instance be written into a Parcel, for example as an Intent
     * extra or inside a Bundle, and rebuilt on the other side through CREATOR.
     */
    public static class PtAryBean implements Parcelable,AdapterItem{

        private String gpID;
        private String gID;
        private String gPrices;
        private String gName;
        private String gAttribution;
        private String fPrice;
        private String gThumbPic;
        private String pCity;

        public String getGID() {
            return gID;
        }

        public void setGID(String gID) {
            this.gID = gID;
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

        public String getGAttribution() {
            return gAttribution;
        }

        public void setGAttribution(String gAttribution) {
            this.gAttribution = gAttribution;
        }

        public String getFPrice() {
            return fPrice;
        }

        public void setFPrice(String fPrice) {
            this.fPrice = fPrice;
        }

        public String getGThumbPic() {
            return gThumbPic;
        }

        public void setGThumbPic(String gThumbPic) {
            this.gThumbPic = gThumbPic;
        }

        public String getGpID() {
            return gpID;
        }

        public void setGpID(String gpID) {
            this.gpID = gpID;
        }

        public String getpCity() {
            return pCity;
        }

        public void setpCity(String pCity) {
            this.pCity = pCity;
        }

        /**
         * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
         * delegates to the Parcel constructor, and newArray only allocates an empty array of the
         * given size.
         */
        public static final Creator<PtAryBean> CREATOR = new Creator<PtAryBean>() {
            @Override
            public PtAryBean createFromParcel(Parcel in) {
                return new PtAryBean(in);
            }

            @Override
            public PtAryBean[] newArray(int size) {
                return new PtAryBean[size];
            }
        };

        /**
         * Reads the fields in exactly the order writeToParcel writes them: gpID, gID, gPrices,
         * gName, gAttribution, fPrice, gThumbPic, pCity. Reordering a read, or adding a field on
         * only one side, shifts every later value into the wrong field. Because this is the only
         * declared constructor, the class has no no-argument constructor.
         */
        protected PtAryBean(Parcel in) {
            gpID = in.readString();
            gID = in.readString();
            gPrices = in.readString();
            gName = in.readString();
            gAttribution = in.readString();
            fPrice = in.readString();
            gThumbPic = in.readString();
            pCity = in.readString();
        }

        /**
         * Writes each String field in the order the constructor reads them. writeString accepts
         * null and the matching readString returns null, so null fields survive the round trip.
         * The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gpID);
            dest.writeString(gID);
            dest.writeString(gPrices);
            dest.writeString(gName);
            dest.writeString(gAttribution);
            dest.writeString(fPrice);
            dest.writeString(gThumbPic);
            dest.writeString(pCity);
        }

        /**
         * 0 tells Android that the flattened form contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parses gID, so "2040" gives 2040L. A null or non-numeric gID throws
         * NumberFormatException.
         */
        @Override
        public long getId() {
            return Long.parseLong(gID);
        }

        /**
         * Returns 2, which keeps these entries apart from ActivityAryBean entries, which return 1.
         */
        @Override
        public int getItemType() {
            return 2;
        }
    }
}
