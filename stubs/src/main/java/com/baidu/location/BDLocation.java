// Stand-in for the Baidu location SDK's fix; with no fix known both coordinates are Double.MIN_VALUE.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final Address address;

    BDLocation(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public Address getAddress() {
        return address;
    }
}
