/*
 * Pairs a feature name with a long expiry time. It has no setters or constructor arguments, so its
 * fields can only be filled by reflection-based parsing.
 */
package com.bravador.world.net.common.vo;

public class UserFeatureVO {
    private String feature;
    private long expireTime;

    public String getFeature() {
        return feature;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
