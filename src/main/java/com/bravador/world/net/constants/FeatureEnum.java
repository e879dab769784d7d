/*
 * Lists the features that can be checked; MAP_VR is the only constant, and StreetViewListAdapter
 * tests it.
 */
package com.bravador.world.net.constants;

public enum FeatureEnum {
    MAP_VR
}
