/*
 * Holds a list of nearby products and can travel through an Android Parcel. The outer bean parcels
 * only its product list, using writeTypedList and createTypedArrayList, which rely on each item's
 * own writeToParcel and CREATOR. The status and message inherited from BaseBean are not written,
 * so after a round trip they come back as 0 and null. Each product also serves as a grid adapter
 * row through BaseBean2.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AroundProductBean extends BaseBean implements Parcelable{

    private List<ProAryBean> proAry;

    public List<ProAryBean> getProAry() {
        return proAry;
    }

    public void setProAry(List<ProAryBean> proAry) {
        this.proAry = proAry;
    }

    /**
     * One nearby product. Its Parcel form is six strings followed by the int type, read back in
     * the same order.
     */
    public static class ProAryBean extends BaseBean2 implements Parcelable{
        private String gID;
        private String gName;
        private String gThumbPic;
        private String gPrices;
        private String gDiscountPrice;
        private String region_name;
        private int type;
        @Override
        public int getSpanSize() {
            // Takes 4 columns in the grid, overriding the 0 that BaseBean2 returns.
            return 4;
        }

        @Override
        public long getId() {
            // Parses gID as a decimal long; a null or non-numeric gID throws
            // NumberFormatException.
            return Long.parseLong(gID);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            // Reports row type 5 for every product, independent of the type field that the setters
            // and the Parcel carry.
            return 5;
        }

        public ProAryBean() {

        }

        /**
         * Reads in the order writeToParcel writes: gID, gName, gThumbPic, gPrices, gDiscountPrice,
         * region_name, then type.
         */
        protected ProAryBean(Parcel in) {
            gID = in.readString();
            gName = in.readString();
            gThumbPic = in.readString();
            gPrices = in.readString();
            gDiscountPrice = in.readString();
            region_name = in.readString();
            type = in.readInt();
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

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gID);
            dest.writeString(gName);
            dest.writeString(gThumbPic);
            dest.writeString(gPrices);
            dest.writeString(gDiscountPrice);
            dest.writeString(region_name);
            dest.writeInt(type);
        }


        public static final Creator<ProAryBean> CREATOR = new Creator<ProAryBean>() {
            @Override
            public ProAryBean createFromParcel(Parcel in) {
                return new ProAryBean(in);
            }

            @Override
            public ProAryBean[] newArray(int size) {
                return new ProAryBean[size];
            }
        };
    }

    protected AroundProductBean(Parcel in) {
        // Rebuilds the list with ProAryBean.CREATOR, matching the typed-list format that
        // writeTypedList produces in writeToParcel.
        proAry = in.createTypedArrayList(ProAryBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(proAry);
    }

    /**
     * Lets Android recreate the outer bean from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AroundProductBean> CREATOR = new Parcelable.Creator<AroundProductBean>() {
        @Override
        public AroundProductBean createFromParcel(Parcel in) {
            return new AroundProductBean(in);
        }

        @Override
        public AroundProductBean[] newArray(int size) {
            return new AroundProductBean[size];
        }
    };
}
