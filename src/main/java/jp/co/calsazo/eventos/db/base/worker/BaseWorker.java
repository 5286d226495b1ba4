/*
 * Base for database workers. The constructor gives every subclass four Room handles, contents,
 * user, portal and portal user. It takes each from a cached object in EventosDatabase and builds
 * it when none is cached. It also creates a Gson set up with a custom boolean deserializer for
 * JSON parsing. The public transaction methods pass straight through to RoomDatabase, so callers
 * must begin, mark successful and end on the same thread, in that order.
 */
package jp.co.calsazo.eventos.db.base.worker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.db.base.EventosDatabase;
import jp.co.calsazo.eventos.db.event.ContentsDatabase;
import jp.co.calsazo.eventos.db.event.UserDatabase;
import jp.co.calsazo.eventos.db.portal.PortalDatabase;
import jp.co.calsazo.eventos.db.portal.PortalUserDatabase;

/**
 * ベースのWorkerクラス
 */
public class BaseWorker {

    /**
     * Protected static and not final, so a subclass that assigns it changes the tag for every
     * worker.
     */
    protected static String TAG = "BaseWorker";

    /**
     * ポータルデータベース
     */
    protected PortalDatabase portalDb;

    /**
     * ポータルユーザーデータベース
     */
    protected PortalUserDatabase portalUserDb;

    /**
     * イベントコンテンツデータベース
     */
    protected ContentsDatabase contentsDb;

    /**
     * イベントユーザーデータベース
     */
    protected UserDatabase userDb;

    /**
     * Json -> Object 変換インターフェース
     */
    protected Gson gson;

    /**
     * コンストラクタ
     */
    public BaseWorker() {

        // コンテンツDB
        contentsDb = EventosDatabase.getContentsDatabaseObject();
        // The contents database is opened by the name stored in preferences, so which event's data
        // a worker sees depends on that preference when the worker is constructed.
        if (contentsDb == null) {
            // 取得できなかった場合は DB オブジェクトを生成
            contentsDb = EventosDatabase.getContentsDatabase(
                    EVPreference.getCurrentDatabaseName(ApplicationController.getInstance()));
        }

        // ユーザーDB
        userDb = EventosDatabase.getUserDatabaseObject();
        // Unlike the contents and portal databases, the user database is created without a name
        // argument.
        if (userDb == null) {
            // 取得できなかった場合は DB オブジェクトを生成
            userDb = EventosDatabase.getUserDatabase();
        }

        // ポータルDB
        portalDb = EventosDatabase.getPortalDatabaseObject();
        // Portal uses its own preference key for the database name, separate from the event
        // contents name.
        if (portalDb == null) {
            // 取得できなかった場合は DB オブジェクトを生成
            portalDb = EventosDatabase.getPortalDatabase(
                    EVPreference.getPortalCurrentDatabaseName(ApplicationController.getInstance()));
        }

        // ポータルユーザーDB
        portalUserDb = EventosDatabase.getPortalUserDatabaseObject();
        // The portal user database gets no transaction wrappers below; only portal, contents and
        // user do.
        if (portalUserDb == null) {
            // 取得できなかった場合は DB オブジェクトを生成
            portalUserDb = EventosDatabase.getPortalUserDatabase();
        }

        // Gson matches registered adapters by exact type, so this adapter applies to primitive
        // boolean fields only and not to Boolean wrapper fields.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        gson = gsonBuilder.create();
    }

    /**
     * portalデータベース トランザクションのスタート
     */
    public void portalBeginTransaction() {
        // Start of a portal transaction; pair it with portalEndTransaction in a finally block.
        portalDb.beginTransaction();
    }

    /**
     * eventデータベース トランザクションのスタート
     */
    public void eventBeginTransaction() {
        // The contents database is reached through the "event" wrapper names.
        contentsDb.beginTransaction();
    }

    /**
     * userデータベース トランザクションのスタート
     */
    public void userBeginTransaction() {
        userDb.beginTransaction();
    }

    /**
     * portalデータベース トランザクション成功の設定
     */
    public void portalSetTransactionSuccessful() {
        // Marks the open portal transaction to commit at end; if this is skipped,
        // portalEndTransaction rolls the work back.
        portalDb.setTransactionSuccessful();
    }

    /**
     * eventデータベース トランザクション成功の設定
     */
    public void eventSetTransactionSuccessful() {
        contentsDb.setTransactionSuccessful();
    }

    /**
     * userデータベース トランザクション成功の設定
     */
    public void userSetTransactionSuccessful() {
        userDb.setTransactionSuccessful();
    }

    /**
     * portalデータベース トランザクションの終了
     */
    public void portalEndTransaction() {
        // Commits if the transaction was marked successful and rolls back otherwise; calling it
        // with no open transaction throws.
        portalDb.endTransaction();
    }

    /**
     * eventデータベース トランザクションの終了
     */
    public void eventEndTransaction() {
        contentsDb.endTransaction();
    }

    /**
     * userデータベース トランザクションの終了
     */
    public void userEndTransaction() {
        userDb.endTransaction();
    }
}
