/*
 * Holds news module data: both constructors pass the fixed module ID MODULE_ID_WHATS_NEW to
 * ModuleModel, the list and widget fields share the Base display settings, and each Contents entry
 * pairs an ID and priority with its Items.
 */
package jp.co.calsazo.eventos.model;

import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.model.event.ModuleModel;

/**
 * ニュースモデルクラス
 */
public class NewsModel extends ModuleModel {

	/** リスト */
	public NewsModel.Base list;

	/** ウィジェット */
	public NewsModel.Base widget;

	/**
	 * コンストラクタ(モジュータイプ固定)
	 */
	public NewsModel() {
		super(Module.MODULE_ID_WHATS_NEW);
	}

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public NewsModel(int contentId) {
		// Uses the same fixed module ID, adding the given content ID.
		super(Module.MODULE_ID_WHATS_NEW, contentId);
	}

	/**
	 * These inner classes are non-static, so each instance needs an enclosing NewsModel, as in
	 * model.new Base().
	 */
	public class Base {

		/** タイトル */
		public String title;

		/** タイトル表示 */
		public boolean title_visible;

		/** テキスト表示 */
		public boolean text_visible;

		/** 画像表示 */
		public boolean image_visible;

		/** 日付表示 */
		public boolean date_visible;

		/** 表示件数 */
		public int display_count;

	}

	public class Contents {

		/** news_id */
		public int news_id;

		/** 優先順 */
		public int priority;

		/** items */
		public Items items;

	}

	public class Items {

		/** タイトル */
		public String title;

		/** 画像 */
		public String image;

		/** テキスト */
		public String text;

		/** 日付 */
		public long date;

		/** HTML出力 */
		public String output_html;

	}
}
