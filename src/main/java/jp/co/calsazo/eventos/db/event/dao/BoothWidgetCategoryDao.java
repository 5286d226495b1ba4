package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.BoothWidgetCategoryEntity;

/**
 * booth_widget_categoryテーブルに控えるDAO
 */
@Dao
public interface BoothWidgetCategoryDao {
    /**
     * 全取得
     *
     * @return
     */
    @Query("SELECT * FROM booth_widget_category")
    List<BoothWidgetCategoryEntity> getAll();

    /**
     * コンテント単位で取得
     *
     * @return
     */
    @Query("SELECT * FROM booth_widget_category WHERE content_id=:contentId")
    List<BoothWidgetCategoryEntity> getByContentId(int contentId);

    /**
     * 登録
     *
     * @param entities
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BoothWidgetCategoryEntity... entities);

    /**
     * 削除
     *
     * @param entity
     */
    @Delete
    void delete(BoothWidgetCategoryEntity entity);

    /**
     * 全削除
     */
    @Query("DELETE FROM booth_widget_category")
    public void deleteAll();

}
