/*
 * A place point with name, address, city, uid, info, coordinates and a world flag, made Parcelable
 * so it can travel in intents and bundles. writeToParcel and the Parcel constructor must write and
 * read the fields in the same order and with the same types. Adding a field means changing both
 * together, or later values shift and are read wrongly. uid and info have setters only.
 */
package com.bravador.world.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiModel implements Parcelable {
    private String name;
    private String address;
    private String city;
    private String uid;
    private String info;
    private double latitude;
    private double longitude;
    private boolean world;

    /**
     * Callers fill the fields through setters; unset strings stay null and coordinates stay 0.0.
     */
    public PoiModel() {
    }

    protected PoiModel(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        uid = in.readString();
        info = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // The boolean travels as one byte, 1 for true and 0 for false, matching how writeToParcel
        // writes it.
        world = in.readByte() != 0;
    }

    /**
     * The platform looks up this field by name to rebuild instances, so it must stay public,
     * static and final.
     */
    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(uid);
        dest.writeString(info);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (world ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }
}
