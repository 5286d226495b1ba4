/*
 * Room database for per-user portal data: a single PortalBrowseEventEntity table at schema version
 * 1, with no exported schema, kept in a class separate from the content database. Its one accessor
 * returns the DAO for that table.
 */
package jp.co.calsazo.eventos.db.portal;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import jp.co.calsazo.eventos.db.portal.dao.PortalBrowseEventDao;
import jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity;

/**
 * ポータルユーザーデータベース
 */
@Database(entities = {
        PortalBrowseEventEntity.class
}, version = 1, exportSchema = false)

public abstract class PortalUserDatabase extends RoomDatabase {
    public abstract PortalBrowseEventDao PortalBrowseEventDao();
}
