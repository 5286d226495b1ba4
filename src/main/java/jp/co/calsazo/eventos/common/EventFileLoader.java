/*
 * Points the FileLoader directories at the current event, building files, cache, image and temp
 * image paths under folders named by its id.
 */
package jp.co.calsazo.eventos.common;

import java.io.File;

import jp.co.calsazo.eventos.common.preference.TrayPreference;

public class EventFileLoader extends FileLoader {

    private static String TAG = "EventFileLoader";

    private int eventId;

    public EventFileLoader() {

        // The id is read once here, so a later change of the current event needs a new loader.
        this.eventId = TrayPreference.getCurrentEventId(ApplicationController.getInstance());

        this.fileDir = new File(ApplicationController.getInstance().getFilesDir(), "" + this.eventId);
        this.cacheDir = new File(ApplicationController.getInstance().getCacheDir(), "" + this.eventId);

        // 画像のキャッシュ領域
        this.imageDir = new File(this.cacheDir, "images");

        // 画像を一時的に保存する領域
        this.imageTempDir = new File(this.cacheDir, "tmp_images");

    }
}
