// Stand-in for the Baidu map SDK's camera state. A Builder leaves unset parts to the map's current state.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Unset target or zoom stays null or NaN, which applying the update reads as keeping the current
 * value.
 */
public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float zoom;

    MapStatus(float rotate, LatLng target, float zoom) {
        this.rotate = rotate;
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "MapStatus{target=" + target + ", zoom=" + zoom + ", rotate=" + rotate + "}";
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(Float.NaN, target, zoom);
        }
    }
}
