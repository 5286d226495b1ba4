/*
 * Declares the Room schema for the per-event user database: eight entity tables at version 39,
 * with no schema export. Room generates the implementation, and each table is reached through its
 * abstract DAO method. The version must equal the end version of the newest step in
 * EventosMigration, which upgrades 38 to 39. A higher version with no matching migration means
 * Room cannot open an existing database.
 */
package jp.co.calsazo.eventos.db.event;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import jp.co.calsazo.eventos.db.event.dao.FavoriteDao;
import jp.co.calsazo.eventos.db.event.dao.LiveMapFloorDownloadDao;
import jp.co.calsazo.eventos.db.event.dao.LiveMapSearchHistoryDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireAnswerDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireAnswerFinishedDao;
import jp.co.calsazo.eventos.db.event.dao.SearchHistoryDao;
import jp.co.calsazo.eventos.db.event.dao.UserCouponDao;
import jp.co.calsazo.eventos.db.event.dao.ViewHistoryDao;
import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorDownloadEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSearchHistoryEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity;
import jp.co.calsazo.eventos.db.event.entity.SearchHistoryEntity;
import jp.co.calsazo.eventos.db.event.entity.UserCouponEntity;
import jp.co.calsazo.eventos.db.event.entity.ViewHistoryEntity;

@Database(entities = {
        FavoriteEntity.class,
        ViewHistoryEntity.class,
        SearchHistoryEntity.class,
        UserCouponEntity.class,
        QuestionnaireAnswerEntity.class,
        QuestionnaireAnswerFinishedEntity.class,
        LiveMapFloorDownloadEntity.class,
        LiveMapSearchHistoryEntity.class
}, version = 39, exportSchema = false)

public abstract class UserDatabase extends RoomDatabase {
    // A plain public field on the database instance, not a table column; it is not set anywhere in
    // this class.
    public int eventId;
    public abstract FavoriteDao FavoriteDao();

    public abstract ViewHistoryDao ViewHistoryDao();

    public abstract SearchHistoryDao SearchHistoryDao();

    public abstract UserCouponDao UserCouponDao();

    public abstract QuestionnaireAnswerDao QuestionnaireAnswerDao();

    public abstract QuestionnaireAnswerFinishedDao QuestionnaireAnswerFinishedDao();

    // DAO for the floor map download table that the 38 to 39 migration creates.
    public abstract LiveMapFloorDownloadDao LiveMapFloorDownloadDao();

    // DAO for the live map search history table, keyed by content_id and text as created in the
    // migration.
    public abstract LiveMapSearchHistoryDao LiveMapSearchHistoryDao();
}
