/*
 * Login state from the server: user name, token, string configs and user features. Config lookups
 * fall back to a default.
 */
package com.bravador.world.net.common.vo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginVO {
    private String userName;
    private String token;
    private Map<String, String> configs;
    private List<UserFeatureVO> userFeatures;

    public String getConfig(String key, String def) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? def : value;
    }

    public boolean getConfigBoolean(String key, boolean def) {
        String value = getConfig(key, null);
        // A stored value counts as true only when it is "true", ignoring case; "yes", for example,
        // gives false. A missing key gives the default.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public void setConfigs(Map<String, String> configs) {
        // Stores a copy, so later changes to the caller's map do not affect this object; null
        // stays null.
        this.configs = configs == null ? null : new HashMap<>(configs);
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
