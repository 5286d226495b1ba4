/*
 * Deletes the stored data of one event: its cache directory, its database files, its
 * SharedPreferences file and its Tray preferences. clean picks the event from
 * PortalBrowseEventWorker and does this only in portal builds that limit how many events are kept.
 * eventClean can also be called directly with an id.
 */
package jp.co.calsazo.eventos.common;

import java.io.File;

import jp.co.calsazo.eventos.BuildConfig;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalBrowseEventWorker;

public class EventCleaner {

    private static String TAG = "EventCleaner";

    /**
     * Cleans at most one event per call, and any failure is ignored.
     */
    public static void clean() {

        // 不要データの消去
        if (isCleanTargetApps()) {
            // 不要データの削除対象の取得
            PortalBrowseEventEntity portalBrowseEventEntity = new PortalBrowseEventWorker().getTargetData();
            if (portalBrowseEventEntity != null) {
                try {
                    eventClean(portalBrowseEventEntity.event_id);
                } catch (Exception ex) {

                }
            }
        }

    }

    public static boolean eventClean(int eventId) {
        // The steps run in order, and an exception stops the later ones and gives false.
        try {
            // キャッシュの削除
            deleteCache(eventId);

            // データベースの削除
            deleteDatabase(eventId);

            // プリファレンスの削除
            deleteSharedPrefs(eventId);

            // プリファレンスの削除
            deleteTrayPrefs(eventId);

            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * クリーンの方法を切り分ける
     */
    private static boolean isCleanTargetApps() {

        // ApplicationController's own isPortalApps returns false, so it never cleans.
        if (!ApplicationController.getInstance().isPortalApps()) {
            return false;

        } else {
            // 保持可能なイベント数が設定されているか
            return BuildConfig.PRESERVABLE_EVENTS != null && BuildConfig.PRESERVABLE_EVENTS > 0;
        }
    }

    /**
     * データベースの削除
     *
     * @param eventId
     */
    private static void deleteDatabase(int eventId) {

        // "../databases" goes from the files directory to the app's databases directory beside it.
        File dbPath = new File(ApplicationController.getInstance().getFilesDir(), "../databases");
        if (dbPath.exists()) {
            File[] files = dbPath.listFiles();
            for (int index = 0; index < files.length; index++) {
                // 指定されたイベントIDのデータベースファイルは消去する
                if (files[index].getName().startsWith(eventId + "_")) {
                    files[index].delete();
                }
            }
        }
    }

    /**
     * キャッシュの削除
     *
     * @param eventId
     * @throws Exception
     */
    private static void deleteCache(int eventId) throws Exception {

        String eventCacheDir = "" + eventId;
        // The cache directory is named by the bare id, as EventFileLoader builds it.
        File file = new File(ApplicationController.getInstance().getCacheDir(), eventCacheDir);
        if (file.exists()) {
            recursiveDeleteFile(file);
        }
    }

    /**
     * プリファレンスの削除
     *
     * @param eventId
     */
    private static void deleteSharedPrefs(int eventId) {

        File prefPath = new File(ApplicationController.getInstance().getFilesDir(), "../shared_prefs");
        if (prefPath.exists()) {
            File[] files = prefPath.listFiles();
            for (int index = 0; index < files.length; index++) {
                // For event 12 this matches "event_12.xml".
                if (files[index].getName().startsWith("event_" + eventId + ".xml")) {
                    files[index].delete();
                }
            }
        }
    }

    /**
     * プリファレンスの削除
     *
     * @param eventId
     */
    private static void deleteTrayPrefs(int eventId) {
        TrayPreference.deleteEvent(ApplicationController.getInstance(), eventId);
    }

    /**
     * ディレクトリ再帰削除
     *
     * @param baseDir
     * @throws Exception
     */
    private static void recursiveDeleteFile(File baseDir) throws Exception {
        if (!baseDir.exists())
            return;

        // Children are deleted first, because File.delete fails on a non-empty directory.
        if (baseDir.isDirectory()) {
            for (File file : baseDir.listFiles()) {
                recursiveDeleteFile(file);
            }
        }
        baseDir.delete();
    }

}
