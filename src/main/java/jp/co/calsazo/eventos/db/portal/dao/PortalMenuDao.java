/*
 * Declares Room access to two menu tables, portal_menu_list and portal_menu_child_list. Each table
 * has its own batch insert that replaces conflicting rows and its own clear-all. Reads filter
 * top-level rows by content_id and child rows by content_id and parent_id, both sorted by
 * list_order.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalMenuChildListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuListEntity;

@Dao
public interface PortalMenuDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(PortalMenuListEntity... portalMenuList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChildList(PortalMenuChildListEntity... portalMenuChildList);

    /**
     * Clears only the top-level table. Child rows stay until deleteAllChild is called as well.
     */
    @Query("DELETE FROM portal_menu_list")
    void deleteAllMenu();

    @Query("DELETE FROM portal_menu_child_list")
    void deleteAllChild();

    @Query("SELECT * FROM portal_menu_list WHERE content_id=:content_id ORDER BY list_order")
    List<PortalMenuListEntity> getMenuById(int content_id);

    /**
     * A row is returned only when both ids match. Results are in ascending list_order.
     */
    @Query("SELECT * FROM portal_menu_child_list WHERE content_id=:content_id AND parent_id=:parent_id ORDER BY list_order")
    List<PortalMenuChildListEntity> getChildByParentId(int content_id, int parent_id);
}
