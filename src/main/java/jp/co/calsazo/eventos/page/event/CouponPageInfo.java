/*
 * Describes a coupon screen, either the list or one coupon's detail, as a PageInfo bound to the
 * coupon module; the two-int constructor selects Detail, and PageInfo.modulePageInfo uses it for
 * coupon deep links.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class CouponPageInfo extends PageInfo {

    public CouponPageType couponPageType = CouponPageType.List;
    public int couponId = INT_UNDEFINE;

    public CouponPageInfo() {
        super(Module.MODULE_ID_COUPON);
    }

    public CouponPageInfo(CouponPageType type) {
        super(Module.MODULE_ID_COUPON);
        this.couponPageType = type;
    }

    public CouponPageInfo(int contentId, int couponId) {
        super(Module.MODULE_ID_COUPON);
        this.couponPageType = CouponPageType.Detail;
        this.couponId = couponId;
        this.contentId = contentId;
    }

    public enum CouponPageType {
        List,       //一覧
        Detail,     //詳細
    }
}
