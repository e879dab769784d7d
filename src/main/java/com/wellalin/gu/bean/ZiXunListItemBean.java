/*
 * Carries a content string and a title across Android Parcels. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them.
 */
package com.wellalin.gu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZiXunListItemBean implements Parcelable {
    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ZiXunListItemBean> CREATOR = new Creator<ZiXunListItemBean>() {
        @Override
        public ZiXunListItemBean createFromParcel(Parcel source) {
            return new ZiXunListItemBean(source);
        }

        @Override
        public ZiXunListItemBean[] newArray(int size) {
            return new ZiXunListItemBean[size];
        }
    };
    private String content;
    private String title;

    public ZiXunListItemBean() {
    }

    /**
     * The read order must match writeToParcel, or content and title would come back swapped.
     */
    protected ZiXunListItemBean(Parcel in) {
        this.content = in.readString();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
