/*
 * Supplies the Room migrations for the per-event user database. Its one step takes version 38 to
 * 39 by recreating the two live map tables.
 */
package jp.co.calsazo.eventos.db.event;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EventosMigration {

    public static List<Migration> createUserDatabaseMigration() {
        List<Migration> list = new ArrayList<>();

        // Each table is dropped and then created, so any rows they held before the upgrade are
        // lost. The new definitions must match the entities declared in UserDatabase, or Room
        // rejects the schema when the database opens.
        list.add(new Migration(38, 39) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // 古いもの削除
                database.execSQL("DROP TABLE IF EXISTS `live_map_floor_download`");
                // 会場フロアマップのダウンロード状態を管理するテーブル。 イベントごとのユーザーDB
                database.execSQL("CREATE TABLE `live_map_floor_download` (`live_map_floor_id` INTEGER NOT NULL, `image_updated_at` TEXT ," +
                        "PRIMARY KEY(`live_map_floor_id`))");

                // 古いもの削除
                database.execSQL("DROP TABLE IF EXISTS `live_map_search_history`");
                // 会場Mapの検索履歴を持つテーブル。 イベントごとのユーザーDB
                database.execSQL("CREATE TABLE `live_map_search_history` (`content_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `updated_at` INTEGER NOT NULL," +
                        " PRIMARY KEY(`content_id`, `text`))");
            }
        });

        // The caller passes this list to the Room database builder.
        return list;
    }
}
