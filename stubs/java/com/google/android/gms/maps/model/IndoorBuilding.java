// Stand-in for com.google.android.gms.maps.model.IndoorBuilding of Google Play services maps (not runnable here,
// see BUILD.md). The stand-in map has no indoor data, so it never focuses a building.
package com.google.android.gms.maps.model;

public final class IndoorBuilding {
    private IndoorBuilding() {
    }
}
