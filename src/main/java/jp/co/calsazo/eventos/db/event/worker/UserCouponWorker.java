/*
 * Tracks how often each coupon has been used, keeping the rows in the user database rather than
 * the contents database; useCoupon either inserts a first row or bumps the existing one.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.UserCouponEntity;

public class UserCouponWorker extends BaseWorker {

	public UserCouponWorker() {
		super();
	}

    //クーポンの登録
    public void insert(final UserCouponEntity... e) {
        userDb.UserCouponDao().insert(e);
    }

    //全クーポンの取得
    public List<UserCouponEntity> getAll() {
        return userDb.UserCouponDao().getAll();
    }
    //id でクーポンの取得
    public UserCouponEntity getById(int couponId) {
        return userDb.UserCouponDao().getById(couponId);
    }

    //指定クーポン使用回数を１増やす
    public void useCoupon(int couponId) {

        UserCouponEntity couponEntity = getById(couponId);

        // No row yet means this is the first use, so the new row starts at used_count 1 and the
        // DAO update runs only for coupons already recorded.
        if(couponEntity == null) {
            couponEntity = new UserCouponEntity();
            couponEntity.used_count = 1;
            couponEntity.coupon_id = couponId;

            insert(couponEntity);

            return;
        }

        userDb.UserCouponDao().updateUsedCount(couponId);
    }



	
}
