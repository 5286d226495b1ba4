/*
 * Room query result holder, not a table; the count field reads the num column.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;

public class CountEntity {

    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "num")
    public int count;

}
