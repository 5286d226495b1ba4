/*
 * Module model for coupons: a background given as start and end colour strings, and Contents
 * entries that each pair a coupon ID and a used flag with Items holding its name, order,
 * descriptions, usage images and display settings. The display period is a flag plus start and end
 * dates kept as unparsed strings. Both constructors fix the module ID to the coupon module.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;
import jp.co.calsazo.eventos.common.module.Module;

/**
 * クーポンモデルクラス
 */
public class CouponModel extends ModuleModel {

	/** TAG */
	private static final String TAG = "CouponModel";

	/** contents_id */
	public int content_id;

	/** 背景色(開始) */
	public String backColorStart;

	/** 背景色(終了) */
	public String backColorEnd;

	/** コンテンツリスト */
	public List<CouponModel.Contents> contents;

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public CouponModel() {
		super(Module.MODULE_ID_COUPON);
	}

	/**
	 * コンストラクタ(モジュールタイプ固定)
	 */
	public CouponModel(int contentId) {
		super(Module.MODULE_ID_COUPON, contentId);
	}

	/**
	 * コンテンツクラス
	 */
	public class Contents {

		/** クーポンID */
		public int coupon_id;

		/** 使用済みチェックボックス */
		public boolean is_used;

		/** items */
		public CouponModel.Items items;

	}

	/**
	 * アイテムクラス
	 */
	public class Items {

		/** クーポン名 */
		public String coupon_name;

		/** 表示順 */
		public int priority;

		/** 説明 */
		public String description;

		/** 使用説明画像（使用前） */
		public String before_use_image;

		/** 使用説明画像（使用後） */
		public String after_use_image;

		/** 詳細説明 */
		public String detail_description;

		/** クーポンの表示期間を設定するかチェックボックス */
		public boolean visible_period;

		/** クーポン表示開始日 */
		public String visible_start_date;

		/** クーポン表示終了日 */
		public String visible_end_date;

		/** クーポンを表示するかチェックボックス */
		public boolean is_visible;

	}

}
