// Stand-in for the Baidu panorama SDK's panorama look-up answer.
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final boolean hasStreetPano;
    private final String pid;

    public BaiduPanoData(boolean hasStreetPano, String pid) {
        this.hasStreetPano = hasStreetPano;
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return hasStreetPano;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "BaiduPanoData{hasStreetPano=" + hasStreetPano + ", pid=" + pid + "}";
    }
}
