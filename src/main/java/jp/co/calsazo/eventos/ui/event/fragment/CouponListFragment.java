/*
 * Lists the coupons of one content in a ListView and opens a coupon's detail page when it is
 * tapped. initView builds the adapter without data; onResume, which runs after onCreateView,
 * reloads the coupons from the database and hands them to the adapter. Because of this, the list
 * is refreshed each time the screen comes back, for example after a coupon was used on the detail
 * page.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.model.event.CouponModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.CouponPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.CouponListAdapter;

/**
 * クーポン一覧Fragment
 */
public class CouponListFragment extends ContentsBaseFragment {
    /**
     * The Contentid.
     */
    private int contentId;
    /**
     * The List.
     */
    private ListView list;
    /**
     * The Adapter.
     */
    private CouponListAdapter adapter;
    /**
     * The Model.
     */
    private CouponModel model;

    /**
     * Instantiates a new Coupon list fragment.
     * @param contentId the content id
     * @return the coupon list fragment
     */
    public static CouponListFragment newInstance(int contentId) {
        // "content_id" is the key onCreate reads.
        CouponListFragment fragment = new CouponListFragment();
        final Bundle args = new Bundle();
        args.putInt("content_id", contentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Stores the id in this class's own contentId field, which the methods below read.
        this.contentId = args.getInt("content_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.content_coupon_list, null);
        // Uses the themeColor field from the base class.
        view.setBackgroundColor(themeColor.background.base);
        contentsArea.addView(view);
        initView(v);
        return v;
    }

    protected void initView(View view) {
        // This result is not passed to the adapter; onResume loads the list again and supplies it.
        model = new CouponWorker().getByContentId(contentId);
        // タイトルを変更する
        attachEventContentInfoTitle(contentId);

        list = view.findViewById(R.id.coupon_list);
        adapter = new CouponListAdapter(getContext(), getThemeColor());
        adapter.setCouponListClickListener(new CouponListAdapter.CouponListClickListener() {
            @Override
            public void onClickCoupon(int couponId) {
                // A tapped coupon opens as a CouponPageInfo built from this content id and the
                // coupon id, with the plain view show type.
                CouponPageInfo info = new CouponPageInfo(contentId,couponId);
                pageChange(info, ViewInfo.SHOW_TYPE_VIEW);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initView has run; every later resume reloads from the database
        // so changes made elsewhere appear.
        if (this.adapter != null) {
            model = new CouponWorker().getByContentId(contentId);
            adapter.setData(model.contents);
        }
    }

    @Override
    protected int getModuleId() {
        // Module id 17, matching the coupon detail and empty screens.
        return 17;
    }
}
