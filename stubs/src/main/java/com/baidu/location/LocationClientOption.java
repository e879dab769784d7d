// Stand-in for the Baidu location SDK's options; the stand-in client reads the GPS, scan span and
// address settings, and has no use for the others.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }
}
