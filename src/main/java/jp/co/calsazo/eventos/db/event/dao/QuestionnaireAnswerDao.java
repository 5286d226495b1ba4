/*
 * Declares the Room operations on the questionnaire_answer table: upserting answers in bulk,
 * deleting one answer, all answers or those for a contentId, and reading all answers, those for a
 * contentId, or the single answer stored under a questionnaire_key.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerEntity;

@Dao
public interface QuestionnaireAnswerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuestionnaireAnswerEntity... records);

    @Delete
    void delete(QuestionnaireAnswerEntity record);

    @Query("DELETE FROM questionnaire_answer")
    void deleteAll();

    @Query("DELETE FROM questionnaire_answer WHERE contentId = :contentId")
    void deleteByContentId(int contentId);

    @Query("SELECT * FROM questionnaire_answer")
    List<QuestionnaireAnswerEntity> getAll();

    @Query("SELECT * FROM questionnaire_answer WHERE contentId = :contentId")
    List<QuestionnaireAnswerEntity> findByContentId(int contentId);

    /**
     * Returns null when no row has the given key.
     */
    @Query("SELECT * FROM questionnaire_answer WHERE  questionnaire_key = :key")
    QuestionnaireAnswerEntity findByKey(String key);
}
