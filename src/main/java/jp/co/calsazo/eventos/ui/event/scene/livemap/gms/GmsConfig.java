/*
 * Shared map constants: a 256 by 256 tile size, a zoom range from 15 to 21, and the kinds of map
 * spot.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms;

public class GmsConfig {
    public static final int TILE_WIDTH = 256;
    public static final int TILE_HEIGHT = 256;
    public static final int MAX_ZOOM = 21;
    public static final int MIN_ZOOM = 15;

    public enum spotType {
        Venue, Content, Guide, Porpose
    }
}
