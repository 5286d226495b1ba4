// Stand-in for com.google.android.gms.maps.model.TileProvider of Google Play services maps (not runnable here,
// see BUILD.md).
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
