/*
 * Carries a parcel's tracking record through three nested beans: ExPreAyBean wraps
 * ShowapiResBodyBean, which holds the carrier name and a list of DataBean entries. The three
 * nested types are Parcelable, each writing its children through the Android Parcel API, so the
 * record can be passed between screens; the outer FreightBean is not Parcelable, and only
 * ExPreAyBean is carried on.
 */
package cn.dalsafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of OrderNController/getExpressListByExpressNum: the tracking of a parcel, newest entry
 * first. ExPreAyBean also travels inside an order's details.
 */
public class FreightBean extends BaseBean {
    private ExPreAyBean exPreAy;

    public ExPreAyBean getExPreAy() {
        return exPreAy;
    }

    public static class ExPreAyBean implements Parcelable {
        private ShowapiResBodyBean showapi_res_body;

        public ShowapiResBodyBean getShowapi_res_body() {
            return showapi_res_body;
        }

        /**
         * Needs the nested class's loader because readParcelable first reads the class name that
         * writeParcelable wrote and then uses that class's CREATOR; a null body is written and
         * read back as null.
         */
        protected ExPreAyBean(Parcel in) {
            showapi_res_body = in.readParcelable(ShowapiResBodyBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(showapi_res_body, flags);
        }

        /**
         * Returns 0 because no field holds a file descriptor; the same holds for the two nested
         * types.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExPreAyBean> CREATOR = new Creator<ExPreAyBean>() {
            @Override
            public ExPreAyBean createFromParcel(Parcel in) {
                return new ExPreAyBean(in);
            }

            @Override
            public ExPreAyBean[] newArray(int size) {
                return new ExPreAyBean[size];
            }
        };

        /** The carrier's name and the tracking entries. */
        public static class ShowapiResBodyBean implements Parcelable {
            private String expTextName;
            private List<DataBean> data;

            public String getExpTextName() {
                return expTextName;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * The list must exist before readTypedList, which fills the list it is given instead
             * of creating one; a null list written by writeTypedList comes back as this empty
             * list, not as null.
             */
            protected ShowapiResBodyBean(Parcel in) {
                expTextName = in.readString();
                data = new ArrayList<>();
                in.readTypedList(data, DataBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(expTextName);
                // Writes the entry count and then each entry through its own writeToParcel,
                // matching readTypedList with DataBean.CREATOR on the reading side.
                dest.writeTypedList(data);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ShowapiResBodyBean> CREATOR = new Creator<ShowapiResBodyBean>() {
                @Override
                public ShowapiResBodyBean createFromParcel(Parcel in) {
                    return new ShowapiResBodyBean(in);
                }

                @Override
                public ShowapiResBodyBean[] newArray(int size) {
                    return new ShowapiResBodyBean[size];
                }
            };

            /** One tracking entry: where the parcel was and when. */
            public static class DataBean implements Parcelable {
                private String context;
                private String time;

                public String getContext() {
                    return context;
                }

                public String getTime() {
                    return time;
                }

                /**
                 * Reads context and then time, the same order writeToParcel below uses; swapping
                 * one side would show each entry's time as its text.
                 */
                protected DataBean(Parcel in) {
                    context = in.readString();
                    time = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(context);
                    dest.writeString(time);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                    @Override
                    public DataBean createFromParcel(Parcel in) {
                        return new DataBean(in);
                    }

                    @Override
                    public DataBean[] newArray(int size) {
                        return new DataBean[size];
                    }
                };
            }
        }
    }
}
