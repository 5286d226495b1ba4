/*
 * Module model for favorite contents: a list of entries, each pointing at a target content ID with
 * a title.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

/**
 * お気に入りコンテンツモデルクラス
 */
public class FavoriteContentsModel extends ModuleModel {

	/** TAG */
	private static final String TAG = "FavoriteContentsModel";

	/** コンテンツ */
	public List<FavoriteContentsModel.Contents> contents;

	/**
	 * コンストラクタ (モジュールタイプ固定)
	 */
	public FavoriteContentsModel() {
		// Passes the fixed module type 17 to ModuleModel, as the overload that also takes a
		// content ID does.
		super(17);
	}

	/**
	 * コンストラクタ (モジュールタイプ固定)
	 */
	public FavoriteContentsModel(int contentId) {
		super(17, contentId);
	}

	/**
	 * コンテンツクラス
	 */
	public class Contents {

		/** favorite_contents_id */
		public int favorite_contents_id;

		/** items */
		public FavoriteContentsModel.Items items;

	}

	/**
	 * アイテムクラス
	 */
	public class Items {

		/** target_content_id */
		public int target_content_id;

		/** タイトル */
		public String title;

	}

}
