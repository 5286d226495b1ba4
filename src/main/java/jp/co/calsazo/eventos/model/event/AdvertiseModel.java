package jp.co.calsazo.eventos.model.event;

import java.util.List;
import jp.co.calsazo.eventos.common.module.Module;

/**
 * 広告モデルクラス
 */
public class AdvertiseModel extends ModuleModel {

	/** TAG */
	private static final String TAG = "AdvertiseModel";

	/** base */
	public AdvertiseModel.Base base;

	/** コンテンツID */
	public int content_id;

	/** コンテンツ */
	public List<AdvertiseModel.Contents> contents;

	/** 表示秒数 */
	public int display_seconds;

	/** 表示有効化 */
	public boolean enable;

	/** タイトル */
	public String title;

	/**
	 * コンストラクタ (モジュールタイプ固定)
	 */
	public AdvertiseModel() {
		// The module id is fixed to MODULE_ID_ADVERTISEMENT. display_seconds and enable exist both
		// here and in base, and this class does not keep them in step.
		super(Module.MODULE_ID_ADVERTISEMENT);
	}

	/**
	 * コンストラクタ (モジュールタイプ固定)
	 */
	public AdvertiseModel(int contentId) {
		// Uses the same fixed module id and passes an explicit content id to ModuleModel.
		super(Module.MODULE_ID_ADVERTISEMENT, contentId);
	}

	/**
	 * baseデータ
	 */
	public class Base {

		/** 表示秒数 */
		public int display_seconds;

		/** enable */
		public boolean enable;

	}

	/**
	 * コンテンツ
	 */
	public class Contents {

		/** 広告ID */
		public int advertisement_id;

		/** items */
		public AdvertiseModel.Items items;

	}

	/**
	 * itemsデータ
	 */
	public class Items {

		/** 広告名 */
		public String advertisement_name;

		/** 画像パス */
		public String image;

		/** 表示設定 */
		public boolean is_visibled;

		/** URL */
		public String url;

		/** 公開日設定 */
		public boolean public_period;

		/** 公開日開始 */
		public String public_start;

		/** 公開日終了 */
		public String public_end;

		/** 内部リンク */
		public boolean inside_link;

	}

}
