/*
 * Declares Room queries on the questionnaire_answer_finished table, whose rows hold only a
 * contentId, so the presence of a row marks that id; inserts replace on conflict.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity;

@Dao
public interface QuestionnaireAnswerFinishedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuestionnaireAnswerFinishedEntity... records);

    @Query("DELETE FROM questionnaire_answer_finished WHERE contentId = :contentId")
    void deleteByContentId(int contentId);

    @Query("SELECT * FROM questionnaire_answer_finished WHERE contentId = :contentId")
    QuestionnaireAnswerFinishedEntity findByContentId(int contentId);
}
