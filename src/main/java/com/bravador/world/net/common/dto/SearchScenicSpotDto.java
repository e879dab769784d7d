/*
 * Request body for the scenic spot search, filtering by keyword, tag, international flag, user
 * uploads and country, with paging.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

public class SearchScenicSpotDto extends BaseDto {
    private String keyword;
    private String tag;
    private boolean international;
    private boolean userUpload;
    /**
     * Stays 0 unless setCountryId is called.
     */
    private long countryId;
    private int pageIndex;
    /**
     * The no-argument constructor keeps this default of 20; there is no setter, so only the
     * five-argument constructor can change it.
     */
    private int pageSize = 20;

    public SearchScenicSpotDto() {
    }

    /**
     * userUpload and countryId are not set here and stay false and 0.
     */
    public SearchScenicSpotDto(String keyword, String tag, boolean international, int pageIndex, int pageSize) {
        this.keyword = keyword;
        this.tag = tag;
        this.international = international;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
