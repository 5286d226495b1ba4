/*
 * Widget block with no fields of its own; the constructor only forwards to WidgetBlockModel.
 */
package jp.co.calsazo.eventos.model.event;

/**
 * インフォメーションウィジェットブロックモデルクラス
 */
public class InformationWidgetBlockModel extends WidgetBlockModel {
	public InformationWidgetBlockModel(int contentId, int priority, String title, String subTitle) {
		super(contentId, priority, title, subTitle);
	}
}
