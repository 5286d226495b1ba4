/*
 * Reads questionnaire definitions from the contents database and keeps a user's answers and
 * finished markers in the user database. Questionnaire entities store their contents as a JSON
 * string, which getAll and getContentByContentId turn into a QuestionnaireModel through
 * deserializeContents. That step also fills missing base flags with true, and getWidgetContents
 * relies on this when it checks the first entry's visible period against the system date. The
 * remaining methods pass straight through to the matching DAO.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.util.DateUtils;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireWidgetEntity;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;

public class QuestionnaireWorker extends BaseWorker {

    private static final String TAG = QuestionnaireWorker.class.getSimpleName();

    /**
     * Definitions go to contentsDb, while the answer and finished-marker overloads below write to
     * userDb.
     */
    public void insert(final QuestionnaireEntity questionnaireEntity) {
        contentsDb.QuestionnaireDao().insert(questionnaireEntity);
    }

    public void insert(QuestionnaireAnswerEntity questionnaireAnswerEntity) {
        userDb.QuestionnaireAnswerDao().insert(questionnaireAnswerEntity);
    }

    public void insert(QuestionnaireAnswerFinishedEntity questionnaireAnswerFinishedEntity) {
        userDb.QuestionnaireAnswerFinishedDao().insert(questionnaireAnswerFinishedEntity);
    }

    /**
     * Builds a model from the single entity the DAO's getAll returns, or returns null when there
     * is none.
     */
    public QuestionnaireModel getAll() {
        QuestionnaireEntity questionnaireEntity = contentsDb.QuestionnaireDao().getAll();
        if (questionnaireEntity == null) {
            return null;
        }
        QuestionnaireModel questionnaireModel = new QuestionnaireModel();
        questionnaireModel.contentId = questionnaireEntity.content_id;
        questionnaireModel.contents = deserializeContents(questionnaireEntity.contents);
        return questionnaireModel;
    }

    public QuestionnaireModel getContentByContentId(int contentId) {
        QuestionnaireEntity questionnaireEntity =
                contentsDb.QuestionnaireDao().findByContentId(contentId);
        if (questionnaireEntity == null) {
            return null;
        }
        QuestionnaireModel questionnaireModel = new QuestionnaireModel();
        questionnaireModel.contentId = questionnaireEntity.content_id;
        questionnaireModel.contents = deserializeContents(questionnaireEntity.contents);
        return questionnaireModel;
    }

    /**
     * Parses a JSON array of root objects and unwraps each one's items into the result. Order is
     * kept, and a root without items adds a null entry. A null string returns null rather than an
     * empty list.
     */
    public List<QuestionnaireModel.Contents> deserializeContents(String contents) {
        if (contents == null) {
            return null;
        }
        Type listType =
                new TypeToken<List<QuestionnaireModel.QuestionnaireContentsRoot>>() {}.getType();
        List<QuestionnaireModel.QuestionnaireContentsRoot> items = gson.fromJson(contents, listType);
        List<QuestionnaireModel.Contents> answerItems = new ArrayList<>();
        for (QuestionnaireModel.QuestionnaireContentsRoot questionnaireContentsRoot : items) {
            // Defaults apply only when both items and base exist. For example, a base with once
            // missing and enable_end_banner false ends up with once true, enable_visible_period
            // true and enable_end_banner false.
            if (questionnaireContentsRoot.items != null &&
                    questionnaireContentsRoot.items.base != null) {
                if (questionnaireContentsRoot.items.base.once == null) {
                    questionnaireContentsRoot.items.base.once = true;
                }
                if (questionnaireContentsRoot.items.base.enable_visible_period == null) {
                    questionnaireContentsRoot.items.base.enable_visible_period = true;
                }
                if (questionnaireContentsRoot.items.base.enable_end_banner == null) {
                    questionnaireContentsRoot.items.base.enable_end_banner = true;
                }
            }
            answerItems.add(questionnaireContentsRoot.items);
        }
        return answerItems;
    }

    public QuestionnaireAnswerEntity findByKey(String selectedPagerItemAt) {
        return userDb.QuestionnaireAnswerDao().findByKey(selectedPagerItemAt);
    }

    public List<QuestionnaireAnswerEntity> findByContentId(int contentId) {
        return userDb.QuestionnaireAnswerDao().findByContentId(contentId);
    }

    public void deleteByContentId(int contentId) {
        userDb.QuestionnaireAnswerDao().deleteByContentId(contentId);
    }

    public QuestionnaireAnswerFinishedEntity findFinishedQuestionnaireByContentId(int contentId) {
        return userDb.QuestionnaireAnswerFinishedDao().findByContentId(contentId);
    }

    public void deleteAll() {
        userDb.QuestionnaireAnswerDao().deleteAll();
    }

    public void insertWidget(QuestionnaireWidgetEntity... entitys) {
        contentsDb.QuestionnaireWidgetDao().insert(entitys);
    }

    public QuestionnaireWidgetEntity getWidgetByContentId(int contentId) {
        return contentsDb.QuestionnaireWidgetDao().getByContentId(contentId);
    }

    /**
     * Returns the model only when its first content entry is currently visible. It returns null
     * when there is no model, when the contents are null or empty, or when the first base is null.
     * It also returns null when the visible period is enabled and the system date lies outside the
     * start and end dates. Later entries are never checked.
     */
    public QuestionnaireModel getWidgetContents(int contentId) {
        QuestionnaireModel model = getContentByContentId(contentId);
        if (model == null ||
                model.contents == null ||
                model.contents.size() == 0 ||
                model.contents.get(0).base == null ||
                (model.contents.get(0).base.enable_visible_period &&
                        !DateUtils.isRangeSystemDate(
                                EVDate.fromJsonString(model.contents.get(0).base.visible_start_date).date(),
                                EVDate.fromJsonString(model.contents.get(0).base.visible_end_date).date()))) {
            return null;
        }

        return model;
    }
}
