/*
 * Holds one questionnaire answer (a key, an answer method, one or more values, and the additional
 * free-text field). Its static helpers save, load and delete the list of answered questionnaires
 * in EVPreference through the application context.
 */
package jp.co.calsazo.eventos.common.module;

import java.util.List;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;

public class EVQuestionnaire {
    public String questionnaire_key; //key
    public String answer_method; //メソッド
    /**
     * A list, so a single answer can carry several values.
     */
    public List<String> value; //値
    public String additional_text; //追加記述欄テキスト


    /**
     * 回答済みアンケートをセット
     *
     * @param data データ
     */
    public static void setQuestion(List<EVQuestionnaire> data) {
        EVPreference.putAnsweredQuestion(ApplicationController.getInstance(), data);
    }

    /**
     * 回答済みアンケートを取得
     *
     * @return アンケート情報
     */
    public static List<EVQuestionnaire> getQuestion() {
        return EVPreference.getAnsweredQuestion(ApplicationController.getInstance());
    }

    /**
     * 回答済みアンケート削除
     */
    public static void removeQuestion() {
        EVPreference.deleteAnsweredQuestion(ApplicationController.getInstance());
    }
}
