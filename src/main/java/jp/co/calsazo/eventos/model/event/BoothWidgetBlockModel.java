/*
 * Widget block for booths that keeps its widget entity; the constructor lets WidgetBlockModel set
 * the shared fields, then sets the block type to Booth.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;

/**
 * ブースウィジェットブロックモデルクラス
 */
public class BoothWidgetBlockModel extends WidgetBlockModel {
	public BoothWidgetEntity widgetEntity;

	public BoothWidgetBlockModel(int contentId, int priority, String title, String subTitle, BoothWidgetEntity widgetEntity) {
		super(contentId, priority, title, subTitle);
		type = ContentBlockModel.Type.Booth;
		this.widgetEntity = widgetEntity;
	}
}
