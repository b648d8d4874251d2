/*
 * Wraps one goods record, GoodsInfoBean, so it can pass between Android components as a Parcel.
 * The outer bean writes only goodsInfo, as a nested Parcelable. GoodsInfoBean in turn writes its
 * strings, two ints and a nested address object. Reading happens in the protected Parcel
 * constructors, reached through each CREATOR, and must take values in the same order they were
 * written. No other state on the outer object is written, so it does not survive a round trip.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求拼团回调  data  数据
 */

public class TogetherBuyCallBackBean extends BaseBean implements Parcelable {

    private GoodsInfoBean goodsInfo;

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public static class GoodsInfoBean implements Parcelable{

        private String gName;
        private String gThumbPic;
        private String gPrices;
        private String sShopName;
        private String gAttrSub;
        private String gAttr;
        /**
         * gNum and gExpressMoney are ints, so they default to 0 when never set and go through
         * writeInt rather than writeString.
         */
        private int gNum;
        /**
         * The address type, AddressBean.AddressAryBean, must itself be Parcelable for
         * writeParcelable below to accept it.
         */
        private AddressBean.AddressAryBean gAddressInfo;
        private int gExpressMoney;
        private String gDiscountPrice;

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

        public String getSShopName() {
            return sShopName;
        }

        public void setSShopName(String sShopName) {
            this.sShopName = sShopName;
        }

        public String getGAttrSub() {
            return gAttrSub;
        }

        public void setGAttrSub(String gAttrSub) {
            this.gAttrSub = gAttrSub;
        }

        public String getGAttr() {
            return gAttr;
        }

        public void setGAttr(String gAttr) {
            this.gAttr = gAttr;
        }

        public int getGNum() {
            return gNum;
        }

        public void setGNum(int gNum) {
            this.gNum = gNum;
        }

        public AddressBean.AddressAryBean getGAddressInfo() {
            return gAddressInfo;
        }

        public void setGAddressInfo(AddressBean.AddressAryBean gAddressInfo) {
            this.gAddressInfo = gAddressInfo;
        }

        public int getGExpressMoney() {
            return gExpressMoney;
        }

        public void setGExpressMoney(int gExpressMoney) {
            this.gExpressMoney = gExpressMoney;
        }

        public String getGDiscountPrice() {
            return gDiscountPrice;
        }

        public void setGDiscountPrice(String gDiscountPrice) {
            this.gDiscountPrice = gDiscountPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the order gName, gThumbPic, gPrices, sShopName, gAttrSub, gAttr, gNum,
            // gAddressInfo, gExpressMoney, gDiscountPrice. The Parcel constructor reads in the
            // same sequence, so adding or moving a field on only one side shifts every later value
            // into the wrong field.
            dest.writeString(this.gName);
            dest.writeString(this.gThumbPic);
            dest.writeString(this.gPrices);
            dest.writeString(this.sShopName);
            dest.writeString(this.gAttrSub);
            dest.writeString(this.gAttr);
            dest.writeInt(this.gNum);
            // writeParcelable records the class name before the contents. A null address is
            // written as a null marker and reads back as null.
            dest.writeParcelable(this.gAddressInfo, flags);
            dest.writeInt(this.gExpressMoney);
            dest.writeString(this.gDiscountPrice);
        }

        protected GoodsInfoBean(Parcel in) {
            this.gName = in.readString();
            this.gThumbPic = in.readString();
            this.gPrices = in.readString();
            this.sShopName = in.readString();
            this.gAttrSub = in.readString();
            this.gAttr = in.readString();
            this.gNum = in.readInt();
            // The class loader of AddressAryBean lets readParcelable find the class whose name was
            // written in writeToParcel.
            this.gAddressInfo = in.readParcelable(AddressBean.AddressAryBean.class.getClassLoader());
            this.gExpressMoney = in.readInt();
            this.gDiscountPrice = in.readString();
        }

        public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
            @Override
            public GoodsInfoBean createFromParcel(Parcel source) {
                return new GoodsInfoBean(source);
            }

            @Override
            public GoodsInfoBean[] newArray(int size) {
                return new GoodsInfoBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only goodsInfo is written, and a null goodsInfo reads back as null.
        dest.writeParcelable(this.goodsInfo, flags);
    }

    protected TogetherBuyCallBackBean(Parcel in) {
        // Uses GoodsInfoBean's class loader to resolve the class name stored by writeParcelable.
        this.goodsInfo = in.readParcelable(GoodsInfoBean.class.getClassLoader());
    }


    public static final Parcelable.Creator<TogetherBuyCallBackBean> CREATOR = new Parcelable.Creator<TogetherBuyCallBackBean>() {
        @Override
        public TogetherBuyCallBackBean createFromParcel(Parcel source) {
            return new TogetherBuyCallBackBean(source);
        }

        @Override
        public TogetherBuyCallBackBean[] newArray(int size) {
            return new TogetherBuyCallBackBean[size];
        }
    };
}
