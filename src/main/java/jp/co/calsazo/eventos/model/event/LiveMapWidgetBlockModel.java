/*
 * Widget block for the live map that keeps its entity; the constructor forwards the shared fields
 * to WidgetBlockModel, then stores the entity and sets the type to LiveMap.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.entity.LiveMapWidgetEntity;

public class LiveMapWidgetBlockModel extends WidgetBlockModel {
	public LiveMapWidgetEntity widgetEntity;

	/**
	 * 	コンストラクタ
	 */
	public LiveMapWidgetBlockModel(int contentId, int priority, String title, String subTitle, LiveMapWidgetEntity widgetEntity) {
		super(contentId, priority, title, subTitle);
		this.widgetEntity = widgetEntity;
		this.type = ContentBlockModel.Type.LiveMap;
	}
}
