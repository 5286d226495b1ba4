/*
 * Questionnaire module data bound to Module.MODULE_ID_QUESTIONNAIRE. Contents entries each pair a
 * Base header with a list of Layout questions, and each Layout carries an Answer with selectable
 * Items. isQuestionnaire checks the whole tree, and string answer methods and number types are
 * mapped onto the enums with an unknown fallback. The nested classes are inner, not static, so
 * creating one needs an enclosing QuestionnaireModel instance.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;

public class QuestionnaireModel extends ModuleModel {

    private static final String TAG = QuestionnaireModel.class.getSimpleName();

    /**
     * A separate field from the inherited contentId: QuestionnaireModel(int) fills contentId and
     * leaves this one 0.
     */
    public int content_id;
    public List<Contents> contents;
    public List<Item> items;

    /**
     * Returns true only if contents is non-empty, every entry has a non-empty layout list, and no
     * layout maps to answerMethodType.unknown. For example, one Contents entry whose two layouts
     * have answer_method "radio" and "text" gives true. Changing either to "Radio" or null gives
     * false, and so does an empty layout list.
     */
    public boolean isQuestionnaire() {
        if(contents != null && contents.size() > 0) {
            for(Contents content : contents) {
                if(content.layout != null && content.layout.size() > 0) {
                    // every layout must have a known answer method
                    boolean hasUnknownAnswerMethodType = false;
                    for(Layout layout : content.layout) {
                        if(layout.getAnswerMethodType() == answerMethodType.unknown) {
                            hasUnknownAnswerMethodType = true;
                            break;
                        }
                    }
                    if(hasUnknownAnswerMethodType) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public QuestionnaireModel() {
        super(Module.MODULE_ID_QUESTIONNAIRE);
    }

    public QuestionnaireModel(int contentId) { super(Module.MODULE_ID_QUESTIONNAIRE, contentId); }

    public class Item {
        public String answer_key;
        public String text;
    }

    public class Contents {
        public List<Layout> layout;
        public Base base;
    }

    public class QuestionnaireContentsRoot {
        public Contents items;
    }

    public class AnswerApiModel {
        public String questionnaire_key;
        public String answer_method;
        public String value;
        public String additional_text;
    }

    public class AnswerApiCheckModel {
        public String questionnaire_key;
        public String answer_method;
        public List<String> value;
        public String additional_text;
    }

    public class Layout {
        public String questionnaire_key;
        public String answer_method;
        public String title;
        public boolean required;
        public String description;
        public Answer answer;

        /**
         * Enum.valueOf is case-sensitive and throws on null or unmatched text, and both cases are
         * caught as unknown. The literal string "unknown" also maps to unknown.
         */
        public answerMethodType getAnswerMethodType() {
            try {
                return answerMethodType.valueOf(answer_method);
            } catch (Exception e) {
                return answerMethodType.unknown;
            }
        }
    }

    public enum answerMethodType {
        text,
        singleText,
        radio,
        check,
        unknown
    }

    public class Answer {
        public String placeholder;
        public boolean input_possible;
        public List<Item> items;
    }

    public class Base {
        public String title;
        public String description;
        public String number_type;
        public ImageObject top_image;
        public Boolean once;
        public Boolean enable_visible_period;
        public String visible_start_date;
        public String visible_end_date;
        public String over_visible_period_message;
        public Boolean enable_end_banner;
        public String end_text;
        public String end_image;

        /**
         * Works like getAnswerMethodType: a null, misspelled or wrong-case number_type yields
         * NumberType.Unknown.
         */
        public NumberType getNumberType() {
            try {
                return NumberType.valueOf(number_type);
            } catch (Exception e) {
                return NumberType.Unknown;
            }
        }
    }

    public enum NumberType {
        None,
        Number,
        Question,
        Unknown
    }

}
