/*
 * Keeps one static Room handle for each of four databases and opens them lazily: per-event
 * contents and user databases, plus portal contents and portal user databases. Each get*Database
 * method rebuilds its handle when nothing is cached or its key (current event id from
 * TrayPreference, or database name) has moved on. The matching get*DatabaseObject method only
 * returns what is cached, which may be null. File names join event id, language code and database
 * name, and the reset and delete methods null the caches so the next get call reopens.
 */
package jp.co.calsazo.eventos.db.base;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import java.util.List;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.db.event.ContentsDatabase;
import jp.co.calsazo.eventos.db.event.EventosMigration;
import jp.co.calsazo.eventos.db.event.UserDatabase;
import jp.co.calsazo.eventos.db.portal.PortalDatabase;
import jp.co.calsazo.eventos.db.portal.PortalEventosMigration;
import jp.co.calsazo.eventos.db.portal.PortalUserDatabase;

public class EventosDatabase {
    public static final String TAG = EventosDatabase.class.getSimpleName();

    /**
     * Static handles shared by all callers; each getter replaces its own when the key it checks no
     * longer matches.
     */
    private static ContentsDatabase contentsDb = null;
    private static PortalDatabase portalDb = null;
    private static UserDatabase userDb = null;
    private static PortalUserDatabase portalUserDb = null;

    private static final String USER_DB_NAME = "user_db.sqlite";
    private static final String PORTAL_USER_DB_NAME = "portal_user_db.sqlite";
    /**
     * Name last used to open the contents database; getContentsDatabase compares against it to
     * decide whether to rebuild.
     */
    private static String DBName;
    private static String PortalDBName;

    public static PortalDatabase getPortalDatabaseObject(){
        return portalDb;
    }

    /**
     * Rebuilds when no handle is cached or the argument is a different String reference from
     * PortalDBName; e.g. name "a.sqlite" with portal language "ja" opens "portal_ja_a.sqlite".
     */
    public static PortalDatabase getPortalDatabase(String portalDatabaseName){
        if(portalDb == null || PortalDBName != portalDatabaseName) {
            PortalDBName = portalDatabaseName;
            String databasePath = getPortalDatabasePath(portalDatabaseName, EVLanguage.getPortalPrivateLanguageCode(ApplicationController.getInstance()));

            // Destructive fallback drops and recreates the tables when no migration path fits the
            // stored schema version, so portal content is discarded rather than migrated.
            portalDb = Room.databaseBuilder(ApplicationController.getInstance(), PortalDatabase.class, databasePath)
                    .fallbackToDestructiveMigration()

                    /*
                      Roomアノテーション付きデータベースへのアクセスは、デフォルトでメインスレッドから許可されていないので
                      Roomアノテーション付きデータベースへのアクセスがメインスレッドから許可されるようにするための指定
                      RoomはパフォーマンスへとUIへの影響が大きいことから自動的にデフォルトでメインスレッドからは許可されていない

                      allowMainThreadQueriesを利用するより、メインスレッド以外で処理を行うことが推奨
                    */

                    .allowMainThreadQueries()

                    .build();
        }
        return portalDb;
    }

    public static ContentsDatabase getContentsDatabaseObject(){
        return contentsDb;
    }

    /**
     * Rebuilds when nothing is cached, the stored event id on the handle differs from the current
     * one, or the name differs by reference from DBName; e.g. event 12, language "en", name
     * "c.sqlite" opens "12_en_c.sqlite".
     */
    public static ContentsDatabase getContentsDatabase(String databaseName) {
        int currentEventId = TrayPreference.getCurrentEventId(ApplicationController.getInstance());
        if(contentsDb == null || contentsDb.eventId != currentEventId || DBName != databaseName) {
            DBName = databaseName;
            String databasePath = getContentDatabasePath(currentEventId, databaseName, EVLanguage.getPrivateLanguageCode(ApplicationController.getInstance()));

            contentsDb = Room.databaseBuilder(ApplicationController.getInstance(), ContentsDatabase.class, databasePath)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
            // Stamping the handle with its event id is what lets the next call notice an event
            // switch.
            contentsDb.eventId = currentEventId;
        }
        return contentsDb;
    }

    /**
     * Keyed only by event id, not by language or name, and built with the migrations from
     * EventosMigration instead of destructive fallback, so stored user data is carried across
     * schema versions those migrations cover.
     */
    public static UserDatabase getUserDatabase() {
        int currentEventId = TrayPreference.getCurrentEventId(ApplicationController.getInstance());
        if (userDb == null || userDb.eventId != currentEventId) {

            // Event 12 gives "12_user_db.sqlite"; the language is not part of this name.
            String databasePath = getUserDatabasePath(currentEventId);
            RoomDatabase.Builder<UserDatabase> database = Room.databaseBuilder(ApplicationController.getInstance(), UserDatabase.class, databasePath);

            List<Migration> migrations = EventosMigration.createUserDatabaseMigration();
            if (migrations.size() > 0) {
                for (Migration migration : migrations) {
                    database.addMigrations(migration);
                }
            }
            // 将来的にもし、User Database のスキーマを変更した場合は、ここに必要な Migration をセットしてアプリバージョンを上げるべし。
            userDb = database.allowMainThreadQueries().build();
            userDb.eventId = currentEventId;
        }
        return userDb;
    }

    /**
     * Returns the cached handle without opening anything; null before getUserDatabase has run or
     * after resetEventDatabaseObject.
     */
    public static UserDatabase getUserDatabaseObject() {
        return userDb;
    }

    /**
     * Opened once under a fixed file name regardless of event or language, with migrations from
     * PortalEventosMigration; only resetPortalDatabaseObject makes the next call rebuild it.
     */
    public static PortalUserDatabase getPortalUserDatabase() {
        if (portalUserDb == null) {

            RoomDatabase.Builder<PortalUserDatabase> database = Room.databaseBuilder(ApplicationController.getInstance(), PortalUserDatabase.class, PORTAL_USER_DB_NAME);

            List<Migration> migrations = PortalEventosMigration.createUserDatabaseMigration();
            if (migrations.size() > 0) {
                for (Migration migration : migrations) {
                    database.addMigrations(migration);
                }
            }
            portalUserDb = database.allowMainThreadQueries().build();
        }
        return portalUserDb;
    }

    public static PortalUserDatabase getPortalUserDatabaseObject() {
        return portalUserDb;
    }

    /**
     * Only clears the references; the next getter call builds fresh handles.
     */
    public static void resetPortalDatabaseObject() {
        portalDb = null;
        portalUserDb = null;
    }
    public static void resetEventDatabaseObject() {
        contentsDb = null;
        userDb = null;
    }

    /**
     * Deletes the file for this event and name under the current private language code, then
     * clears the cached contents handle whether or not deletion succeeded, so the next
     * getContentsDatabase reopens.
     */
    public static void deleteContentsDatabase(int event_id, String databaseName) {
        boolean result = ApplicationController.getInstance().deleteDatabase(getContentDatabasePath(event_id, databaseName, EVLanguage.getPrivateLanguageCode(ApplicationController.getInstance())));
        if (result) {
            DebugLog.d(TAG, getContentDatabasePath(event_id, databaseName) + " Content DB is deleted!");
        }
        contentsDb = null;
    }

    public static void deletePortalContentsDatabase(String databaseName) {
        boolean result = ApplicationController.getInstance().deleteDatabase(getPortalDatabasePath(databaseName, EVLanguage.getPortalPrivateLanguageCode(ApplicationController.getInstance())));
        if (result) {
            DebugLog.d(TAG, databaseName + " Content DB is deleted!");
        }
        portalDb = null;
    }

    /**
     * Path without the language part; used here only to build the log message in
     * deleteContentsDatabase.
     */
    private static String getContentDatabasePath(int event_id, String databaseName) {
        return event_id + "_" + databaseName;
    }

    private static String getContentDatabasePath(int event_id, String databaseName, String language) {
        return event_id + "_" + language + "_" + databaseName;
    }
    
    private static String getPortalDatabasePath(String databaseName, String language) {
        return "portal_" + language + "_" + databaseName;
    }

    /**
     * このメソットはコンテンツのデータベースを新しいかどうかをチェックためです。
     * 古いのでしていれば、コンテンツのデータベースを削除するのすためです。
     *
     */
    public static void deletionDueDifferenceContentDatabase(String databasePath) {

        if (databasePath.isEmpty()) {
            return;
        }

        int currentEventId = TrayPreference.getCurrentEventId(ApplicationController.getInstance());
        if (currentEventId == -1) {
            return;
        }

        // Checks the same file getContentsDatabase would open for the current event and language.
        String dbFilePath = getContentDatabasePath(currentEventId, databasePath, EVLanguage.getPrivateLanguageCode(ApplicationController.getInstance()));

        // Asking for a writable connection makes Room actually open the file; any exception while
        // doing so is treated as an unusable database.
        try {
            //ファイルが正しいかどうかをチェックため。
            Room.databaseBuilder(ApplicationController.getInstance(), ContentsDatabase.class, dbFilePath).build().getOpenHelper().getWritableDatabase();
        } catch (Exception e) {
            DebugLog.d(TAG, "データベースを削除する");
            // After the file and cached handle are gone, both stored database names are blanked so
            // preferences no longer point at the deleted file.
            deleteContentsDatabase(currentEventId, databasePath);

            EVPreference.putCurrentDatabaseName(ApplicationController.getInstance(), "");
            EVPreference.putOldDatabaseName(ApplicationController.getInstance(), "");
        }
    }

    private static String getUserDatabasePath(int event_id) {
        return event_id + "_" + USER_DB_NAME;
    }
}
