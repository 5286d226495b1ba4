/*
 * Widget block for the SNS module that also carries an SNS widget entity.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.entity.SnsWidgetEntity;

public class SnsWidgetBlockModel extends WidgetBlockModel {
    public SnsWidgetEntity widgetEntity;
    public SnsWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl, SnsWidgetEntity entity) {
        super(moduleId, contentId, title, iconUrl);
        // Replaces the Widget type set by the parent constructor with Sns, so this block is told
        // apart from plain widgets.
        this.type = ContentBlockModel.Type.Sns;
        this.widgetEntity = entity;
    }
}
