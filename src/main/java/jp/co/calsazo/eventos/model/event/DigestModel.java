/*
 * Module model for digests built on the content block list base. It holds Content entries, each
 * with an ID, a content ID and settings for quantity, feed URL and hash tag, and both constructors
 * fix the module ID to the digest module.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;
import jp.co.calsazo.eventos.common.module.Module;

/**
 * ダイジェストモジュールモデルクラス
 */
public class DigestModel extends ContentBlockListModuleModel {

	int content_id;

	/** コンテンツ */
	public List<DigestModel.Content> content;

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public DigestModel() {
		super(Module.MODULE_ID_DIGEST);
	}

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public DigestModel(int contentId) {
		super(Module.MODULE_ID_DIGEST, contentId);
	}

	/**
	 * コンテント項目
	 */
	public class Content {

		/** ダイジェストID */
		public int id;

		/** content_id */
		public int content_id;

		/** ダイジェスト設定項目 */
		public DigestModel.Content.Setting settings;

		/**
		 * 設定項目
		 */
		public class Setting {

			/** 表示件数 */
			public int quantity;

			/** フィードURL */
			public String feed_url;

			/** ハッシュタグ */
			public String hash_tag;

		}

	}

}
