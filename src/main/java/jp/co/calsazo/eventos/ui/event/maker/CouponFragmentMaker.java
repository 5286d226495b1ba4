/*
 * Picks the fragment for a coupon content by how many coupons the stored model holds. None gives
 * the empty screen, exactly one opens that coupon's detail, and two or more show the list; for
 * example, three coupons lead to the list fragment.
 */
package jp.co.calsazo.eventos.ui.event.maker;

import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.model.event.CouponModel;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.fragment.CouponDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.CouponEmptyFragment;
import jp.co.calsazo.eventos.ui.event.fragment.CouponListFragment;

public class CouponFragmentMaker {

    public ContentsBaseFragment make(int contentId){
        CouponModel model = new CouponWorker().getByContentId(contentId);
        // A null model, a null list or an empty list all lead to the empty fragment.
        if (model == null || model.contents == null || model.contents.size() == 0){
            return CouponEmptyFragment.newInstance(contentId);
        }

        if (model.contents.size() == 1){
            return CouponDetailFragment.newInstance(contentId, model.contents.get(0).coupon_id);
        }

        return CouponListFragment.newInstance(contentId);
    }
}
