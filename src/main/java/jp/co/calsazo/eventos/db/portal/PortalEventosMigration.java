/*
 * Builds a new mutable list of Room migrations for the portal user database on each call. With no
 * entries, Room has no upgrade step to apply for that database.
 */
package jp.co.calsazo.eventos.db.portal;

import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public class PortalEventosMigration {

    public static List<Migration> createUserDatabaseMigration() {
        List<Migration> list = new ArrayList<>();

        // ポータルユーザーDBはバージョン1のまま。スキーマを変更した場合はここに Migration を追加する。

        return list;
    }
}
