/*
 * Maps content_modules. With content_id as the primary key, each content links to a single
 * module_id.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "content_modules")
public class ContentModulesEntity {
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "module_id")
    public int module_id;
}
