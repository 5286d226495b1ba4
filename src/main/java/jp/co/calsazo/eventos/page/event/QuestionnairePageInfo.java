/*
 * Describes a questionnaire screen (the top, the question form or completion) as a PageInfo for
 * the questionnaire module. The String constructor selects Question and stores the key in this
 * class's own key field.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class QuestionnairePageInfo extends PageInfo {

    public QuestionnairePageType questionnairePageType = QuestionnairePageType.Top;
    public String key = null;

    public QuestionnairePageInfo() {
        super(Module.MODULE_ID_QUESTIONNAIRE);
    }

    public QuestionnairePageInfo(QuestionnairePageType type) {
        super(Module.MODULE_ID_QUESTIONNAIRE);
        this.questionnairePageType = type;
    }

    public QuestionnairePageInfo(String key) {
        super(Module.MODULE_ID_QUESTIONNAIRE);
        this.questionnairePageType = QuestionnairePageType.Question;
        this.key = key;
    }
    public enum QuestionnairePageType {
        Top,     //トップ
        Question,       //アンケートフォーム
        Complete
    }
}
