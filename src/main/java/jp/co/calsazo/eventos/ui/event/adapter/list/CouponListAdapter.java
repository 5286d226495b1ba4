/*
 * Shows coupon rows in an AdapterView. setData stores the list and refreshes the view. getView
 * reuses row views through a holder kept in each view's tag. It picks one image path from the
 * coupon's before-use and after-use images, and sends row clicks as the coupon id to an optional
 * listener. The theme is supplied by the caller rather than taken from the context.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.event.worker.UserCouponWorker;
import jp.co.calsazo.eventos.model.event.CouponModel;

public class CouponListAdapter extends BaseAdapter {
    public interface CouponListClickListener {
        void onClickCoupon(int coupon_id);
    }


    /**
     * Null until setData is called, and getCount reports 0 until then.
     */
    private List<CouponModel.Contents> items;
    private LayoutInflater inflater;
    private EventFileLoader fileLoader;

    private ThemeColor themeColor;
    private CouponListClickListener listener = null;


    public CouponListAdapter(Context context , ThemeColor themeColor) {
        inflater = LayoutInflater.from(context);
        fileLoader = new EventFileLoader();
        this.themeColor = themeColor;
    }

    public void setCouponListClickListener(CouponListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * There is no bounds or null check, so only positions below getCount are valid.
     */
    @Override
    public CouponModel.Contents getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public void setData(List<CouponModel.Contents> coupons) {
        this.items = coupons;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CouponModel.Contents coupon = getItem(position);
        UserCouponWorker userCouponWorker = new UserCouponWorker();
        userCouponWorker.getById(coupon.coupon_id);
        ViewHolder viewHolder;
        View crntView;
        // New rows are inflated and cache their child views in the tag. Recycled rows read the
        // holder back, so the tag of any row view passed in must hold a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            crntView = inflater.inflate(R.layout.row_coupon, parent, false);
            viewHolder.image = (ImageView) crntView.findViewById(R.id.row_coupon_image);
            viewHolder.description = (TextView) crntView.findViewById(R.id.row_coupon_description);
            crntView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            crntView = convertView;
        }

        String filePath = "";
        // When both images are non-empty, the used state chooses between them: used gives
        // after_use_image, unused gives before_use_image. Otherwise before_use_image is taken if
        // it is non-null, and after_use_image only if the path is still empty. For example, before
        // "" with after "b.png" gives "b.png".
        if(coupon.items.before_use_image != null && !coupon.items.before_use_image.isEmpty()
            && coupon.items.after_use_image != null && !coupon.items.after_use_image.isEmpty()) {
            if(coupon.is_used) {
                filePath = coupon.items.after_use_image;
            } else {
                filePath = coupon.items.before_use_image;
            }
        } else {
            if(coupon.items.before_use_image != null) {
                filePath = coupon.items.before_use_image;
            }
            if(filePath.isEmpty() && coupon.items.after_use_image != null) {
                filePath = coupon.items.after_use_image;
            }
        }

        // Visibility is set on every bind, so a recycled row that had an image is hidden again
        // when this coupon has no path.
        if(!filePath.isEmpty()) {
            viewHolder.image.setVisibility(View.VISIBLE);
            fileLoader.loadServiceImage(filePath, viewHolder.image);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }
        viewHolder.description.setText(coupon.items.description);
        viewHolder.description.setTextColor(this.themeColor.background.text);
        // The listener field is read at click time, so a listener set after binding still receives
        // the click.
        crntView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onClickCoupon(coupon.coupon_id);
                }
            }
        });
        return crntView;
    }

    private class ViewHolder {
        ImageView image;
        TextView description;
    }
}
