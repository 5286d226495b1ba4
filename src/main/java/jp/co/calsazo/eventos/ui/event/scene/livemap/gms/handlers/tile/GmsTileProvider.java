/*
 * Supplies Google Maps tiles for one floor by reading image files that a TileFileLoader finds for
 * the current event and language. The event id is read once in the constructor, so a provider
 * keeps the event that was current when it was built. getTile serves only zoom levels 15 to 21 and
 * returns null when no file exists or anything fails.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.tile;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.ui.event.scene.livemap.tile.TileFileLoader;

public class GmsTileProvider implements TileProvider {
    private final int live_map_floor_id;
    private final String langCode;

    private final int event_id;
    private final TileFileLoader tileFileLoader;

    public GmsTileProvider(int live_map_floor_id, String langCode) {
        this.live_map_floor_id = live_map_floor_id;
        this.langCode = langCode;

        this.event_id = TrayPreference.getCurrentEventId(ApplicationController.getInstance());
        this.tileFileLoader = new TileFileLoader(this.event_id, langCode);
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        // Zoom levels outside 15..21 are rejected before any file lookup, so zoom 14 or 22 yields
        // no tile.
        if (zoom < 15 || zoom > 21) {
            return null;
        }
        try {
            // A null file means the loader has no tile for this floor and these coordinates.
            File f = tileFileLoader.getTileFile(this.live_map_floor_id, x, y, zoom);
            if (f == null) {
                return null;
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024 * 4];

            // Try-with-resources closes the stream even when a read throws; read returns -1 at end
            // of file, and each chunk is at most 4096 bytes.
            try (FileInputStream in = new FileInputStream(f)) {
                while (true) {
                    int readed = in.read(buff);
                    if (readed == -1) {
                        break;
                    }
                    outputStream.write(buff, 0, readed);
                }
            }
            // The tile is always declared 256 by 256, whatever the image inside the file measures.
            return new Tile(256, 256, outputStream.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }
}
