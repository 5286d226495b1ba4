/*
 * Declares Room access to the menu_list and menu_child_list tables: inserts that replace on
 * conflict, lookups by content_id ordered by list_order, and whole-table deletes.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.MenuChildListEntity;
import jp.co.calsazo.eventos.db.event.entity.MenuListEntity;

@Dao
public interface MenuDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(MenuListEntity... entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChildList(MenuChildListEntity... entity);

    @Query("SELECT * FROM menu_list WHERE content_id=:content_id ORDER BY list_order")
    List<MenuListEntity> getMenuById(int content_id);

    /**
     * Children of one parent within one content, in list_order; each delete below clears its table
     * for every content.
     */
    @Query("SELECT * FROM menu_child_list WHERE content_id=:content_id AND parent_id=:parent_id ORDER BY list_order")
    List<MenuChildListEntity> getChildByParentId(int content_id, int parent_id);

    @Query("DELETE FROM menu_list")
    void deleteAllMenu();

    @Query("DELETE FROM menu_child_list")
    void deleteAllChild();
}
