/*
 * Serializable holder for one scenic spot poster URL.
 */
package com.bravador.world.net.common.vo;

import java.io.Serializable;

public class ScenicSpotPosterVO implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
