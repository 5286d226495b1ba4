/*
 * Plain holder for one coupon's texts, before and after image URLs, and used state.
 */
package jp.co.calsazo.eventos.model.event;

public class CouponDetailModel {
	public int couponId;
	public String couponName;
	public String description;
	public String howTo;
	public String beforeImageUrl;
	public String afterImageUrl;

	public boolean isUsed;
}
