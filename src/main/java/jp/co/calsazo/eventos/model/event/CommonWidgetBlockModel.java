/*
 * Widget block carrying a description and an image; the image width and height are boxed Integers,
 * so they may be null, and the base fields go to WidgetBlockModel.
 */
package jp.co.calsazo.eventos.model.event;

/**
 * 共通ウィジェットブロックモデルクラス
 */
public class CommonWidgetBlockModel extends WidgetBlockModel {

	public String description;

	public String imageUrl;

	public Integer widgetImageWidth;

	public Integer widgetImageHeight;

	public CommonWidgetBlockModel(int contentId, int priority, String title, String subTitle, String description, String imageUrl, Integer widgetImageWidth, Integer widgetImageHeight) {
		super(contentId, priority, title, subTitle);
		this.description = description;
		this.imageUrl = imageUrl;
		this.widgetImageWidth = widgetImageWidth;
		this.widgetImageHeight = widgetImageHeight;
	}
}
