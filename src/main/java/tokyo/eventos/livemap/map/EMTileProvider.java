/*
 * Builds tile URLs for a Google Maps tile overlay from a format string given at construction.
 */
package tokyo.eventos.livemap.map;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class EMTileProvider extends UrlTileProvider {

    private String url;

    public EMTileProvider(int width, int height, String url) {
        super(width, height);
        this.url = url;
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {

        // The template is filled in the order zoom, x, y: with "%d/%d/%d", zoom 17, x 5 and y 9
        // give "17/5/9".
        String s = String.format(url, z, x, y);
        if (!checkTileExists(x, y, z)) {
            return null;
        }

        try {
            return new URL(s);
        } catch (MalformedURLException e) {
            throw new AssertionError(e);
        }
    }

    /*
     * Every requested tile is treated as available.
     */
    private boolean checkTileExists(int x, int y, int zoom) {
        return true;
    }
}
