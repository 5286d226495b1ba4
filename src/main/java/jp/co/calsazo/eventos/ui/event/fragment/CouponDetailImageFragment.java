/*
 * Shows one image whose URL is passed to newInstance and kept in the fragment arguments. onCreate
 * reads the URL back, and onCreateView inflates a single-image layout and loads the URL into its
 * ImageView through EventFileLoader.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;

/**
 * クーポン画像表示Fragment
 */
public class CouponDetailImageFragment extends BaseFragment {
    /** 画像URL定数 */
    private static final String IMAGE_URL_ID = "IMAGE_URL_ID";
    /** 一覧表示件数 */
    private static final int RESULT_ROW_MAX = 5;
    /** ImageView */
    private ImageView imageView;
    /** URL */
    private String url;

    /**
     * Instantiates a new Coupon details image fragment.
     *
     * @param url the url
     * @return the coupon details image fragment
     */
    public static CouponDetailImageFragment newInstance(String url) {
        CouponDetailImageFragment fragment = new CouponDetailImageFragment();
        final Bundle args = new Bundle();
        // The URL is stored in the arguments so onCreate can read it back.
        args.putString(IMAGE_URL_ID, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // A missing key gives the empty string, and onCreateView then skips loading.
            url = args.getString(IMAGE_URL_ID, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root and returned as the fragment's whole view.
        View view = inflater.inflate(R.layout.block_coupon_item, null);
        imageView = view.findViewById(R.id.pager_coupon_image);

        // 画像セット
        if (!url.isEmpty()) {
            // Loading is skipped for an empty URL, which leaves the ImageView unset.
            new EventFileLoader().loadServiceImage(url, imageView);
        }
        return view;
    }
}
