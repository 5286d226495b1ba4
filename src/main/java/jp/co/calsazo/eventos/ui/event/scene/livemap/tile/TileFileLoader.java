/*
 * Maps an event and language to cache directories for live-map data: archives live in
 * cacheDir/<eventId>/live_map, and unpacked tiles in
 * live_map/<langCode>/<floorId>/<zoom>/<x>/<y>.png. Each directory getter creates missing levels
 * one at a time with mkdir before returning.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.tile;

import java.io.File;

import jp.co.calsazo.eventos.common.ApplicationController;

public class TileFileLoader {
    private int eventId;
    private String langCode;

    public TileFileLoader(int _eventId, String _langCode) {
        this.eventId = _eventId;
        this.langCode = _langCode;
    }

    /**
     * Only the last "/" segment of tilePath names the cached archive; e.g. "a/b/floor1.zip" maps
     * to live_map/floor1.zip, so archives with the same file name in different paths share one
     * cache file.
     */
    public File getZipFile(String tilePath) {
        File file = this.getLiveMapDir();
        String tmpPath[] = tilePath.split("/");

        File newFile = new File(file, tmpPath[tmpPath.length-1]);
        return newFile;
    }

    public File getLiveMapLangDir() {
        File langDir = new File(this.getLiveMapDir(), this.langCode);
        if (!langDir.exists()) {
            langDir.mkdir();
        }
        return langDir;
    }

    public File getLiveMapDir() {
        File eventDir = new File(ApplicationController.getInstance().getCacheDir(), this.eventId + "");
        if (!eventDir.exists()) {
            eventDir.mkdir();
        }

        File liveMapDir = new File(eventDir, "live_map");
        if (!liveMapDir.exists()) {
            liveMapDir.mkdir();
        }

        return liveMapDir;
    }

    /**
     * フロアのフォルダを取得
     *
     * @param floorId
     */
    public File getFloorDir(int floorId) {
        File langDir = this.getLiveMapLangDir();

        // フロアIDのフォルダ
        File floorDir = new File(langDir, floorId + "");
        if (!floorDir.exists()) {
            floorDir.mkdir();
        }
        return floorDir;
    }

    /**
     * Empty segments are skipped, so leading, trailing or doubled slashes are harmless; e.g.
     * "1/6/" under the floor directory creates 1 and then 1/6.
     */
    public void createFloorUnderPath(File timeDir, String path) {
        // 1/6/5/a.png
        String subDirs[] = path.split("/");

        File targetDir = timeDir;
        for (int i = 0; i < subDirs.length; i++) {
            String tmpDir = subDirs[i];
            if (tmpDir.isEmpty()) continue;

            targetDir = new File(targetDir, subDirs[i]);
            if (!targetDir.exists()) {
                targetDir.mkdir();
            }
        }
        return;
    }

    /**
     * フロアのタイルを取得
     *
     * @param floorId
     * @param x
     * @param y       実際はY（zoom/X/y.png)
     * @param zoom
     * @return
     */
    public File getTileFile(int floorId, int x, int y, int zoom) {
        // Returns null when the tile has not been unpacked, so callers must check before reading.
        File langDir = this.getLiveMapLangDir();

        File tile = new File(langDir.getPath() + "/" + floorId + "/" + zoom + "/" + x + "/" + y + ".png");
        if (!tile.exists()) {
            return null;
        }

        return tile;
    }

    /**
     * ファイル削除 再帰処理
     * @param file
     * @throws Exception
     */
    public void recursiveDeleteFile(File file) throws Exception {
        // 存在しない場合は処理中止.
        if (!file.exists()) {
            return;
        }

        // Children are deleted first because File.delete removes a directory only when it is
        // empty; failed deletions are not reported.
        if (file.isDirectory()) {
            // ディレクトリの場合, 再帰的に削除.
            for (File child : file.listFiles()) {
                recursiveDeleteFile(child);
            }
        }

        // 自分自身を削除.
        file.delete();
    }
}
