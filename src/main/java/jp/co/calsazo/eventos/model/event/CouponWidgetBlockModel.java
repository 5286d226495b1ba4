/*
 * Widget block for coupons that keeps its coupon widget entity; after WidgetBlockModel handles the
 * shared fields, the constructor sets the block type to Coupon.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;

/**
 * クーポンウィジェットブロックモデルクラス
 */
public class CouponWidgetBlockModel extends WidgetBlockModel {
	public CouponWidgetEntity widgetEntity;

	public CouponWidgetBlockModel(int contentId, int priority, String title, String subTitle, CouponWidgetEntity widgetEntity) {
		super(contentId, priority, title, subTitle);
		type = ContentBlockModel.Type.Coupon;
		this.widgetEntity = widgetEntity;
	}
}
