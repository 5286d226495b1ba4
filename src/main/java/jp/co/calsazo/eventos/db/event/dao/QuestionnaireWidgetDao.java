/*
 * Declares Room queries on the questionnaire_widget table: inserts that replace on conflict, a
 * single-row delete, clearing the table, listing every row, and fetching the row with a given
 * content_id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.QuestionnaireWidgetEntity;

@Dao
public interface QuestionnaireWidgetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuestionnaireWidgetEntity... records);

    @Delete
    void delete(QuestionnaireWidgetEntity record);

    @Query("DELETE FROM questionnaire_widget")
    void deleteAll();

    @Query("SELECT * FROM questionnaire_widget")
    List<QuestionnaireWidgetEntity> getAll();

    /**
     * Returns one entity, or null when no row has that content_id.
     */
    @Query("SELECT * FROM questionnaire_widget WHERE content_id=:content_id")
    QuestionnaireWidgetEntity getByContentId(int content_id);
}
