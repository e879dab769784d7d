// Stand-in for the Baidu map SDK's overlay description; markers are the only overlays callers add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Marker createOverlay();
}
