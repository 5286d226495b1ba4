/*
 * Module model for a link list: a title plus Contents entries, each with a priority and an Items
 * holding link text, URI and an inside-link flag. Both constructors fix the module ID to the link
 * module, and the second also forwards the content ID to ModuleModel.
 */
package jp.co.calsazo.eventos.model;

import java.util.List;

import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.model.event.ModuleModel;

/**
 * リンクモデルクラス
 */
public class LinkModel extends ModuleModel {

	/** TAG */
	private static final String TAG = "LinkModel";

	/** contents_id */
	public int content_id;

	/** タイトル */
	public String title;

	/** コンテンツ */
	public List<Contents> contents;

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public LinkModel() {
		super(Module.MODULE_ID_LINK);
	}

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public LinkModel(int contentId) {
		super(Module.MODULE_ID_LINK, contentId);
	}

	/**
	 * コンテンツ定義
	 */
	public class Contents {

		/** link_id */
		public int link_id;

		/** 優先順 */
		public int priority;

		/** items */
		public Items items;

	}

	/**
	 * アイテム定義
	 */
	public class Items {

		/** テキスト */
		public String text;

		/** URL */
		public String uri;

		/** 内部リンク */
		public boolean inside_link;

	}

}
