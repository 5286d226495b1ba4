package jp.co.calsazo.eventos.page.event;

public class CouponPageInfo extends PageInfo {

    public CouponPageType couponPageType = CouponPageType.List;
    public int couponId = INT_UNDEFINE;

    public CouponPageInfo() {
        super(17);
    }

    public CouponPageInfo(CouponPageType type) {
        super(17);
        this.couponPageType = type;
    }

    public CouponPageInfo(int contentId, int couponId) {
        super(17);
        this.couponPageType = CouponPageType.Detail;
        this.couponId = couponId;
        this.contentId = contentId;
    }

    public enum CouponPageType {
        List,       //一覧
        Detail,     //詳細
    }
}
