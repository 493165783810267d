/*
 * Each of the three classes writes nothing in writeToParcel and reads nothing in its Parcel
 * constructor, so a parcelled instance carries no data beyond its type. Each class exposes the
 * static CREATOR field that Android looks up when reading a Parcelable back from a Parcel.
 */
package com.solravo.alralin_devia.net;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.api.ChildBeanCreator;
import app.net.api.DetailBeanCreator;
import app.net.api.HomeDataBeanCreator;

/**
 * Home page data, parcelable with its nested ChildBean and DetailBean through the creators in
 * app.net.api. Nothing in the app reads a field of these classes, so they carry none.
 */
public class HomeDataBean implements Parcelable {
    public static final Parcelable.Creator<HomeDataBean> CREATOR = new HomeDataBeanCreator();

    public HomeDataBean() {
    }

    public HomeDataBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class ChildBean implements Parcelable {
        public static final Parcelable.Creator<ChildBean> CREATOR = new ChildBeanCreator();

        public ChildBean() {
        }

        /**
         * Reads nothing, matching the empty writeToParcel; if fields are added, both methods must
         * write and read them in the same order.
         */
        public ChildBean(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static class DetailBean implements Parcelable {
            public static final Parcelable.Creator<DetailBean> CREATOR = new DetailBeanCreator();

            public DetailBean() {
            }

            public DetailBean(Parcel in) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        }
    }
}
