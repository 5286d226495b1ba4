/*
 * Widget block that takes the WidgetBlockModel fields, then sets its type to Questionnaire and
 * keeps the questionnaire widget entity it was given.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireWidgetEntity;

public class QuestionnaireWidgetBlockModel extends WidgetBlockModel {

    public QuestionnaireWidgetBlockModel(int moduleId, int contentId, String title, String img_url, QuestionnaireWidgetEntity entity) {
        super(moduleId, contentId, title, img_url);
        // Overwrites whatever type the superclass constructor assigned.
        type = ContentBlockModel.Type.Questionnaire;
        widgetEntity = entity;
    }

    public QuestionnaireWidgetEntity widgetEntity;
}
