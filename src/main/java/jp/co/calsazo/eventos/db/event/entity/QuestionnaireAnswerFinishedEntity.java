/*
 * Room entity for questionnaire_answer_finished, holding only a contentId key, so the presence of
 * a row is the whole record.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "questionnaire_answer_finished")
public class QuestionnaireAnswerFinishedEntity {
    @PrimaryKey()
    @ColumnInfo(name = "contentId")
    public int contentId;
}
