/*
 * Reads and writes coupon rows in the contents database and builds CouponModel results for
 * display. Each read path loads CouponEntity rows and passes them through setIsUsed. That method
 * marks each coupon as used or not from the matching user-coupon record in the user database. The
 * marked list is then round-tripped through Gson JSON to turn it into the model's contents element
 * type. getWidgetContents cuts the list to the widget's display limit before marking and returns
 * entities rather than a model. All access goes through contentsDb, userDb and gson inherited from
 * BaseWorker.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.CouponEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.UserCouponEntity;
import jp.co.calsazo.eventos.model.LinkModel;
import jp.co.calsazo.eventos.model.event.CouponModel;

public class CouponWorker extends BaseWorker {

    private static final String TAG = "CouponWorker";

    public void insert(CouponEntity... coupons) {
        contentsDb.CouponDao().insert(coupons);
    }

    /**
     * Unlike the other getters, this converts to LinkModel.Contents rather than
     * CouponModel.Contents. The JSON round trip copies values by matching field names, so only
     * fields that both shapes share carry over. When the DAO returns null, contents keeps whatever
     * the CouponModel constructor set.
     */
    public CouponModel getAll() {
        CouponModel couponModel = new CouponModel();
        List<CouponEntity> coupons = contentsDb.CouponDao().getAll();
        if (coupons != null) {
            List<CouponEntity> listCoupon = setIsUsed(coupons);
            String couponStr = gson.toJson(listCoupon);
            Type listType = new TypeToken<List<LinkModel.Contents>>() {}.getType();
            couponModel.contents = gson.fromJson(couponStr, listType);
        }
        return couponModel;
    }

    public CouponModel getByContentId(int content_id) {
        CouponModel couponModel = new CouponModel(content_id);
        // The title is looked up before and independently of the coupon query, so a content with
        // no coupons still gets its title.
        couponModel.contentTitle = contentsDb.ContentsInfoDao().getTitleById(content_id);
        List<CouponEntity> coupons = contentsDb.CouponDao().getByContentId(content_id);
        if (coupons != null) {
            List<CouponEntity> listCoupon = setIsUsed(coupons);
            String couponStr = gson.toJson(listCoupon);
            Type listType = new TypeToken<List<CouponModel.Contents>>() {}.getType();
            couponModel.contents = gson.fromJson(couponStr, listType);
        }
        return couponModel;
    }

    /**
     * True exactly when the DAO finds a coupon row for this id; the row itself is discarded.
     */
    public boolean isContentById(int detail_id) {
        CouponEntity coupon = contentsDb.CouponDao().getById(detail_id);
        return coupon != null;
    }

    /**
     * The title comes from the coupon's own name rather than from contents info. The single coupon
     * is wrapped in a one-element list so the same setIsUsed and list conversion apply, so
     * contents holds at most one element.
     */
    public CouponModel getById(int detail_id) {
        CouponModel couponModel = new CouponModel();
        CouponEntity coupon = contentsDb.CouponDao().getById(detail_id);
        if (coupon != null) {
            couponModel.contentTitle = coupon.items.coupon_name;
            List<CouponEntity> listCoupon = new ArrayList<>();
            listCoupon.add(coupon);

            listCoupon = setIsUsed(listCoupon);

            String couponStr = gson.toJson(listCoupon);
            Type listType = new TypeToken<List<CouponModel.Contents>>() {}.getType();
            couponModel.contents = gson.fromJson(couponStr, listType);
        }
        return couponModel;
    }

    /**
     * Mutates the given entities in place and returns the same list, issuing one user-database
     * query per element. A coupon counts as used only when a user-coupon row exists for its
     * coupon_id and that row's used_count is above zero. A missing row or a used_count of 0 gives
     * false.
     */
    protected List<CouponEntity> setIsUsed(List<CouponEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            UserCouponEntity couponEntity = userDb.UserCouponDao().getById(list.get(i).coupon_id);
            if (couponEntity == null) {
                list.get(i).is_used = false;
            } else {
                if (couponEntity.used_count > 0) {
                    list.get(i).is_used = true;
                } else {
                    list.get(i).is_used = false;
                }
            }
        }
        return list;
    }

    public void insertWidget(CouponWidgetEntity... widget) {
        contentsDb.CouponWidgetDao().insert(widget);
    }

    public CouponWidgetEntity getWidgetByContentId(int content_id) {
        return contentsDb.CouponWidgetDao().getByContentId(content_id);
    }

    public int getCountByContentId(int content_id) {
        return contentsDb.CouponDao().getCountByContentId(content_id);
    }

    /**
     * Returns at most number_of_display coupons, in the order the DAO gives them. For example, a
     * limit of 3 with 5 rows gives the first 3, and a limit of 5 with 2 rows gives both. A missing
     * widget, a limit of zero or below, or no rows each give a new empty list.
     */
    public List<CouponEntity> getWidgetContents(int content_id) {
        CouponWidgetEntity widget = getWidgetByContentId(content_id);
        if (widget == null || widget.number_of_display <= 0) {
            return new ArrayList<CouponEntity>();
        }

        List<CouponEntity> results = contentsDb.CouponDao().getByContentId(content_id);
        if (results == null || results.size() == 0) {
            return new ArrayList<CouponEntity>();
        }

        // subList is a view backed by results, so setIsUsed marks the same entity objects the DAO
        // returned.
        List<CouponEntity> list = results.subList(0, widget.number_of_display > results.size()
                ? results.size() : widget.number_of_display);
        return setIsUsed(list);
    }


}
