/*
 * Shows one coupon, loaded from the local database by coupon id, as a swipeable image pager with
 * description text below it. Swiping to the second page opens a confirmation dialog. Yes posts a
 * usage record and marks the coupon used in the database. No or cancel turns scrolling back on and
 * returns to the first page. The dialog listeners depend on the fields viewPager, coupon,
 * contentId and couponId. onCreate must have read the arguments before onCreateView runs initView,
 * which fills those fields and, for an unused coupon, posts a view-history record.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.PostUserCouponHistoryApi;
import jp.co.calsazo.eventos.api.event.PostUserViewCouponHistoryApi;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.db.event.worker.UserCouponWorker;
import jp.co.calsazo.eventos.model.event.CouponModel;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.pager.CouponDetailPagerAdapter;
import jp.co.calsazo.eventos.ui.event.dialog.IDTSimpleDialog;
import jp.co.calsazo.eventos.ui.event.view.CouponViewPager;

/**
 * クーポン詳細Fragment
 */
public class CouponDetailFragment extends ContentsBaseFragment {
    /**
     * Tag for the debug logs written by the dialog listeners.
     */
    private static final String TAG = "CouponDetailFragment";
    /** クーポンIDの引数キー */
    public static final String ARGS_KEY_COUPON_ID = "ARGS_KEY_COUPON_ID";
    /** クーポンViewPager */
    CouponViewPager viewPager;
    /** SliderLayout */
    public SliderLayout slider;
    /** URLs */
    List<String> urls;
    /** モデル */
    private CouponModel model;
    /** ファイルローダ */
    private EventFileLoader fileLoader;
    /** The Coupon id. */
    private int couponId;
    /** The Coupon. */
    private CouponModel.Contents coupon;

    /**
     * Instantiates a new Coupon details fragment.
     * @param contentId the content id
     * @param couponId  the coupon id
     * @return the coupon details fragment
     */
    public static CouponDetailFragment newInstance(int contentId, int couponId) {
        // The content id goes under "content_id" and the coupon id under ARGS_KEY_COUPON_ID;
        // onCreate reads back both keys.
        CouponDetailFragment fragment = new CouponDetailFragment();
        final Bundle args = new Bundle();
        args.putInt("content_id", contentId);
        args.putInt(ARGS_KEY_COUPON_ID, couponId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // contentId is not declared in this class, so this sets the inherited field; both ids
            // become -1 when their key is missing.
            this.contentId = args.getInt("content_id", -1);
            this.couponId = args.getInt(ARGS_KEY_COUPON_ID, -1);
        }
        fileLoader = new EventFileLoader();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout v is returned, and the coupon layout is added into its contentsArea, so
        // initView(v) can find the coupon views by id.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.content_coupon_detail, null);
        view.setBackgroundColor(getThemeColor().background.base);
        contentsArea.addView(view);
        initView(v);
        return v;
    }

    protected void initView(View view) {
        // DB Fetch
        model = new CouponWorker().getById(couponId);
        getTitleBar().setTitle(model.contentTitle);

        // With no contents, initView stops here: coupon, viewPager and the text views stay unset,
        // and no view history is sent.
        if ((model.contents.size() <= 0)) {
            return;
        }
        // Only the first content entry is shown.
        coupon = model.contents.get(0);
        viewPager = view.findViewById(R.id.content_coupon_detail_view_pager);
        String imageUrl = "";
        // URL設定
        urls = new ArrayList<>();
        // When both images are non-empty, an unused coupon gets two pages [before, after], so
        // swiping to page 1 shows the after image. A used coupon gets only [after], a single page,
        // so onPageSelected(1) cannot fire.
        if (null != coupon.items.before_use_image
                && !coupon.items.before_use_image.isEmpty()
                && null != coupon.items.after_use_image
                && !coupon.items.after_use_image.isEmpty()
            ) {
            // 使用前画像が存在かつ使用後画像も存在する場合はどちらのURLもセット
            if (!coupon.is_used) {
                urls.add(coupon.items.before_use_image);
            }
            urls.add(coupon.items.after_use_image);
        } else {
            // 使用前画像か使用後画像のあるほうのURLをセット、無ければ非表示に
            if (null != coupon.items.before_use_image) {
                // The before image is preferred. An empty before string still falls through to the
                // after image, because the next check tests imageUrl.isEmpty(); for example
                // before="" and after="a" gives "a".
                imageUrl = coupon.items.before_use_image;
            }
            if (imageUrl.isEmpty() && null != coupon.items.after_use_image) {
                imageUrl = coupon.items.after_use_image;
            }
            if (!imageUrl.isEmpty()) {
                urls.add(imageUrl);
            } else {
                // With neither image, the pager is hidden and no adapter is set.
                viewPager.setVisibility(View.GONE);
            }
        }

        // ViewPagerセット
        if (urls.size() > 0) {
            // The adapter and page listener are attached only when there is at least one URL.
            CouponDetailPagerAdapter adapter = new CouponDetailPagerAdapter(getChildFragmentManager(), urls);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new OnPageChangeListener());
        }

        TextView description = view.findViewById(R.id.content_coupon_detail_description);
        description.setText(coupon.items.description);
        description.setTextColor(getThemeColor().background.text);

        TextView detailDescription = view.findViewById(R.id.content_coupon_detail_detail_description);
        detailDescription.setText(coupon.items.detail_description);
        detailDescription.setTextColor(getThemeColor().background.text);

        View line = view.findViewById(R.id.content_coupon_detail_line);
        // The divider is hidden when the detail text is null or empty, and coloured with the theme
        // divider otherwise.
        if (null == coupon.items.detail_description
                || coupon.items.detail_description.isEmpty()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            line.setBackgroundColor(getThemeColor().divider);
        }

        // 使用済みの場合は閲覧履歴APIを送信しない
        if (!coupon.is_used) {
            // 閲覧履歴
            PostUserViewCouponHistoryApi couponHistoryApi = new PostUserViewCouponHistoryApi(contentId, couponId);
            // Runs on every initView call for an unused coupon, so each view creation posts one
            // more view record.
            couponHistoryApi.send();
        }
    }

    @Override
    protected int getModuleId() {
        // Module id 17, the same value returned by CouponListFragment and CouponEmptyFragment.
        return 17;
    }

    /**
     * ページチェンジリスナ
     */
    protected class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 does nothing, so returning to the first page never reopens the dialog.
            // Position 1 asks for consumption confirmation.
            switch (position) {
                case 0:
                    break;

                case 1:
                    // 消費確認アラート
                    IDTSimpleDialog alertDialog = new IDTSimpleDialog();
                    // The coupon name is filled into the format string from resources.
                    String message = String.format(
                            getResources().getString(R.string.coupon_consume_alert_message)
                            , coupon.items.coupon_name);
                    alertDialog.setUpDialog(getResources().getString(R.string.coupon_consume_alert_title)
                            , message
                            , getResources().getString(R.string.common_yes), new OnOkClickListener()
                            , getResources().getString(R.string.common_no), new OnNgClickListener()
                            , new OnCancelListener());
                    // Scrolling is switched off while the dialog is up. No and cancel switch it
                    // back on; Yes leaves it off, so the pager stays on the after-use page.
                    viewPager.setIsScroll(false);
                    // Shown with the fragment manager under the tag "coupon_dialog".
                    alertDialog.show(getFragmentManager(), "coupon_dialog");
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * OKクリックリスナ
     */
    protected class OnOkClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DebugLog.d(TAG, "OK");
            // Scrolling stays off after confirming. The consume API is sent first, then the local
            // record is marked used, so a later read from the database sees the coupon as used.
            viewPager.setIsScroll(false);
            // 消費APIを送信
            PostUserCouponHistoryApi couponHistoryApi = new PostUserCouponHistoryApi(contentId, couponId);
            couponHistoryApi.send();

            // ステータス更新
            new UserCouponWorker().useCoupon(couponId);
        }
    }

    /**
     * NGクリックリスナ
     */
    protected class OnNgClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DebugLog.d(TAG, "NG");
            // Turns scrolling back on and returns to page 0; onPageSelected(0) does nothing, so
            // the dialog does not reopen.
            viewPager.setIsScroll(true);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * キャンセルリスナ
     */
    protected class OnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            DebugLog.d(TAG, "CANCEL");
            // Dismissing the dialog is handled the same way as No: scrolling on, back to the first
            // page.
            viewPager.setIsScroll(true);
            viewPager.setCurrentItem(0);
        }
    }
}
