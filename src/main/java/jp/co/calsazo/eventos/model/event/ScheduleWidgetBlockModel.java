/*
 * Widget block that sets its type to Schedule after the WidgetBlockModel constructor runs, and
 * keeps the schedule widget entity it was given.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity;

public class ScheduleWidgetBlockModel extends WidgetBlockModel {

    public ScheduleWidgetEntity widgetEntity;

    public ScheduleWidgetBlockModel(int moduleId, int contentId, String title, String img_url, ScheduleWidgetEntity widgetEntity) {
        super(moduleId, contentId, title, img_url);
        // Replaces whatever type the superclass assigned.
        this.type = ContentBlockModel.Type.Schedule;
        this.widgetEntity = widgetEntity;
    }

}
