/*
 * Holds the address-list response as a list of address entries. Each entry can be sent through an
 * Android Parcel and shown as an adapter row. An entry is filled in one of three ways: by reading
 * a Parcel in the order writeToParcel writes it, by pulling values by key out of a Gson
 * LinkedTreeMap, or left empty by the no-argument constructor. The row type lives in one field,
 * which getItemType reads and both setType and setItemType change.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class AddressBean extends BaseBean {

    private List<AddressAryBean> addressAry;

    public List<AddressAryBean> getAddressAry() {
        return addressAry;
    }

    public void setAddressAry(List<AddressAryBean> addressAry) {
        this.addressAry = addressAry;
    }

    /**
     * One address entry. Its fourteen String fields plus the int row type make up its whole Parcel
     * payload.
     */
    public static class AddressAryBean implements Parcelable, AdapterItem {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them, fourteen strings and
         * then the int type; reordering either side shifts every value into the wrong field.
         */
        public AddressAryBean(Parcel in) {
            saID = in.readString();
            saName = in.readString();
            saProvince = in.readString();
            saCity = in.readString();
            saDistinct = in.readString();
            saAddress = in.readString();
            saAddtime = in.readString();
            mId = in.readString();
            saAddip = in.readString();
            saSelected = in.readString();
            saPhone = in.readString();
            saProvinceID = in.readString();
            saCityID = in.readString();
            saAreaID = in.readString();
            type = in.readInt();
        }
        /**
         * Copies values by key from an untyped Gson map. An absent key leaves its field null, and
         * a value that is not a String throws ClassCastException. The type is not read from the
         * map, so it keeps its initial 21.
         */
        public AddressAryBean(LinkedTreeMap values) {
            this.saID = (String) values.get("saID");
            this.saName = (String) values.get("saName");
            this.saProvince = (String) values.get("saProvince");
            this.saCity = (String) values.get("saCity");
            this.saDistinct = (String) values.get("saDistinct");
            this.saAddress = (String) values.get("saAddress");
            this.saAddtime = (String) values.get("saAddtime");
            this.mId = (String) values.get("mId");
            this.saAddip = (String) values.get("saAddip");
            this.saSelected = (String) values.get("saSelected");
            this.saPhone = (String) values.get("saPhone");
            this.saProvinceID = (String) values.get("saProvinceID");
            this.saCityID = (String) values.get("saCityID");
            this.saAreaID = (String) values.get("saAreaID");
        }
        /**
         * Leaves every string null and type at its initial 21.
         */
        public AddressAryBean() {

        }

        @Override
        public String toString() {
            // Joins province, city, saDistinct and address with two spaces between each, so values
            // A, B, C and D give "A  B  C  D"; a null part prints as the word null.
            return saProvince + "  " + saCity + "  " + saDistinct + "  " + saAddress;
        }

        private String saID;
        private String saName;
        private String saProvince;
        private String saCity;
        private String saDistinct;
        private String saAddress;
        private String saAddtime;
        private String mId;
        private String saAddip;
        private String saSelected;
        private String saPhone;
        private String saProvinceID;
        private String saCityID;
        private String saAreaID;
        /**
         * Starts at 21, so the map and no-argument constructors keep 21, while the Parcel
         * constructor replaces it with the value that was written.
         */
        private int type = 21;//适配器中使用的条目类型
        public String getSaID() {
            return saID;
        }

        public void setSaID(String saID) {
            this.saID = saID;
        }

        public String getSaName() {
            return saName;
        }

        public void setSaName(String saName) {
            this.saName = saName;
        }

        public String getSaProvince() {
            return saProvince;
        }

        public void setSaProvince(String saProvince) {
            this.saProvince = saProvince;
        }

        public String getSaCity() {
            return saCity;
        }

        public void setSaCity(String saCity) {
            this.saCity = saCity;
        }

        public String getSaDistinct() {
            return saDistinct;
        }

        public void setSaDistinct(String saDistinct) {
            this.saDistinct = saDistinct;
        }

        public String getSaAddress() {
            return saAddress;
        }

        public void setSaAddress(String saAddress) {
            this.saAddress = saAddress;
        }

        public String getSaAddtime() {
            return saAddtime;
        }

        public void setSaAddtime(String saAddtime) {
            this.saAddtime = saAddtime;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }

        public String getSaAddip() {
            return saAddip;
        }

        public void setSaAddip(String saAddip) {
            this.saAddip = saAddip;
        }

        public String getSaSelected() {
            return saSelected;
        }

        public void setSaSelected(String saSelected) {
            this.saSelected = saSelected;
        }

        public String getSaPhone() {
            return saPhone;
        }

        public void setSaPhone(String saPhone) {
            this.saPhone = saPhone;
        }

        public String getSaProvinceID() {
            return saProvinceID;
        }

        public void setSaProvinceID(String saProvinceID) {
            this.saProvinceID = saProvinceID;
        }

        public String getSaCityID() {
            return saCityID;
        }

        public void setSaCityID(String saCityID) {
            this.saCityID = saCityID;
        }

        public String getSaAreaID() {
            return saAreaID;
        }

        public void setSaAreaID(String saAreaID) {
            this.saAreaID = saAreaID;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must write in the same order the Parcel constructor reads; a new field has to go in at
         * the same position on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(saID);
            dest.writeString(saName);
            dest.writeString(saProvince);
            dest.writeString(saCity);
            dest.writeString(saDistinct);
            dest.writeString(saAddress);
            dest.writeString(saAddtime);
            dest.writeString(mId);
            dest.writeString(saAddip);
            dest.writeString(saSelected);
            dest.writeString(saPhone);
            dest.writeString(saProvinceID);
            dest.writeString(saCityID);
            dest.writeString(saAreaID);
            dest.writeInt(type);
        }


        /**
         * Lets Android rebuild entries from a Parcel by delegating to the Parcel constructor;
         * newArray only allocates an array of nulls.
         */
        public static final Creator<AddressAryBean> CREATOR = new Creator<AddressAryBean>() {
            @Override
            public AddressAryBean createFromParcel(Parcel in) {
                return new AddressAryBean(in);
            }

            @Override
            public AddressAryBean[] newArray(int size) {
                return new AddressAryBean[size];
            }
        };

        @Override
        public long getId() {
            // Parses saID as a decimal long, so "42" gives 42; a null or non-numeric saID throws
            // NumberFormatException.
            return Long.parseLong(saID);
        }

        @Override
        public int getItemType() {
            // Returns the field that both setType and setItemType write: 21 unless it was changed
            // or read back from a Parcel.
            return type;
        }

        /**
         * 设置ItemType
         * @param itemType 条目类型
         */
        public void setItemType(int itemType) {
            // Writes the same field as setType, so either setter changes what getItemType reports.
            this.type = itemType;
        }

    }
}
