/*
 * Room entity for questionnaire_answer, one row per questionnaire_key, storing an answer string,
 * additional text and an answer method under a contentId.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "questionnaire_answer")
public class QuestionnaireAnswerEntity {
    /**
     * Must not be null, because Room does not allow a null String primary key.
     */
    @NonNull
    @PrimaryKey()
    @ColumnInfo(name = "questionnaire_key")
    public String questionnaire_key;

    @ColumnInfo(name = "contentId")
    public int contentId;

    @ColumnInfo(name = "answer")
    public String answer;

    @ColumnInfo(name = "additionalText")
    public String additionalText;

    @ColumnInfo(name = "answerMethod")
    public String answerMethod;
}
