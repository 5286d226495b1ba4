/*
 * Declares Room queries on the questionnaire table, which stores one contents string per
 * content_id; inserts replace rows with the same content_id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.QuestionnaireEntity;

@Dao
public interface QuestionnaireDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuestionnaireEntity... records);

    @Delete
    void delete(QuestionnaireEntity record);

    @Query("DELETE FROM questionnaire")
    void deleteAll();

    /**
     * Single-entity return type: one row comes back, or null when the table is empty.
     */
    @Query("SELECT * FROM questionnaire")
    QuestionnaireEntity getAll();

    @Query("SELECT * FROM questionnaire WHERE content_id = :contentId")
    QuestionnaireEntity findByContentId(int contentId);
}
