/*
 * Holds a content ID together with its title and widget title, all set by the constructor.
 */
package jp.co.calsazo.eventos.model.event;

/**
 * コンテントインフォモデルクラス
 */
public class ContentsInfoModel {

	public int contentId;
	public String title;
	public String widget_title;

	public ContentsInfoModel(int contentId, String title, String widget_title) {
		this.contentId = contentId;
		this.title = title;
		this.widget_title = widget_title;
	}
}
