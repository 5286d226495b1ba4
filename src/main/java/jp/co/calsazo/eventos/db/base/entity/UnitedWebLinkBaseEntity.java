/*
 * Maps united_web_link_base, which holds a share flag and list display settings for each
 * content_id.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "united_web_link_base")
public class UnitedWebLinkBaseEntity {
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    /**
     * Base and List are embedded without prefixes, so their columns base_share_enable, list_title,
     * list_banner_visible and list_description_visible must stay distinct within this one table.
     */
    @Embedded
    public Base base = new Base();

    @Embedded
    public List list = new List();

    public static class Base {
        @ColumnInfo(name = "base_share_enable")
        public boolean share_enable;
    }

    public static class List {
        @ColumnInfo(name = "list_title")
        public String list_title;

        @ColumnInfo(name = "list_banner_visible")
        public boolean list_banner_visible;

        @ColumnInfo(name = "list_description_visible")
        public boolean list_description_visible;
    }
}
