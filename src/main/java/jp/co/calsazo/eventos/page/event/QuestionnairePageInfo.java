package jp.co.calsazo.eventos.page.event;

public class QuestionnairePageInfo extends PageInfo {

    public QuestionnairePageType questionnairePageType = QuestionnairePageType.Top;
    public String key = null;

    public QuestionnairePageInfo() {
        super(12);
    }

    public QuestionnairePageInfo(QuestionnairePageType type) {
        super(12);
        this.questionnairePageType = type;
    }

    public QuestionnairePageInfo(String key) {
        super(12);
        this.questionnairePageType = QuestionnairePageType.Question;
        this.key = key;
    }
    public enum QuestionnairePageType {
        Top,     //トップ
        Question,       //アンケートフォーム
        Complete
    }
}
