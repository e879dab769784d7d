/*
 * A country parsed from server JSON, with id, name, short name, picture field and popular flag; it
 * offers getters only.
 */
package com.bravador.world.net.common.vo;

import java.io.Serializable;

public class CountryVO implements Serializable {
    private long id;
    private String name;
    private String shortName;
    private String picimage;
    private boolean popular;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPicimage() {
        return picimage;
    }

    public boolean isPopular() {
        return popular;
    }
}
