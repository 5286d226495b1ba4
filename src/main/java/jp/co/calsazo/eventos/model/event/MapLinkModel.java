/*
 * Module model for map links. Base holds a division display flag and the division IDs to show, and
 * it is created at construction, so a new model has a non-null base. Each Contents entry's Items
 * gives a title, the initial map centre as latitude and longitude, zoom, bearing and its own
 * division IDs, and both constructors fix the module ID to the map link module.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;
import jp.co.calsazo.eventos.common.module.Module;

/**
 * マップリンクモデルクラス
 */
public class MapLinkModel extends ModuleModel {

	/** TAG */
	private static final String TAG = "MapLinkModel";

	/** base */
	public MapLinkModel.Base base = new MapLinkModel.Base();

	/** contents_id */
	public int content_id;

	/** コンテンツ */
	public List<MapLinkModel.Contents> contents;

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public MapLinkModel() {
		super(Module.MODULE_ID_MAP_LINK);
	}

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public MapLinkModel(int contentId) {
		super(Module.MODULE_ID_MAP_LINK, contentId);
	}

	/**
	 * ベース定義
	 */
	public class Base {

		/** 区分表示フラグ */
		public boolean division = false;

		/** 表示対象区分IDリスト */
		public int[] division_ids;

	}

	/**
	 * コンテンツ定義
	 */
	public class Contents {

		/** map_link_contents_id */
		public int map_link_contents_id;

		/** items */
		public MapLinkModel.Items items;

	}

	/**
	 * アイテム定義
	 */
	public class Items {

		/** タイトル */
		public String title;

		/** 初期表示中心座標緯度 */
		public float latitude;

		/** 初期表示中心座標経度 */
		public float longitude;

		/** 初期表示ズームレベル */
		public float zoom;

		/** 初期表示角度 */
		public float bearing;

		/** 対象区分IDリスト */
		public int[] division_ids;

	}
}
