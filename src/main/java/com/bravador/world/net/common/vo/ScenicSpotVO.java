/*
 * Holds the display data of one scenic spot: name, title, a poster path, a list of further
 * posters, a page address and a VIP mark. It is Serializable so WebActivity can pass it in an
 * intent extra. Only name and url have setters.
 */
package com.bravador.world.net.common.vo;

import java.io.Serializable;
import java.util.List;

public class ScenicSpotVO implements Serializable {
    private String name;
    private String title;
    private String poster;
    private List<ScenicSpotPosterVO> posters;
    private String url;
    private boolean vip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public List<ScenicSpotPosterVO> getPosters() {
        return posters;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVip() {
        return vip;
    }
}
