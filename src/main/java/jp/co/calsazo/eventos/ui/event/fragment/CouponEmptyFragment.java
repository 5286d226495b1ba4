/*
 * Uses the base empty screen for coupons. After the base setup it replaces the message with the
 * no-coupon text and sets the title from the content id.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.View;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.base.fragment.UnknownFragment;

/**
 * クーポンなし画面
 */
public class CouponEmptyFragment extends UnknownFragment {
    /** TAG */
    private static String TAG = "CouponEmptyFragment";

    /**
     * Instantiates a new details fragment.
     * @param contentId total conentId
     * @return fragment
     */
    public static CouponEmptyFragment newInstance(int contentId) {
        CouponEmptyFragment fragment = new CouponEmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when "content_id" is absent.
        contentId = this.getArguments().getInt("content_id");
    }

    @Override
    protected void initView(View view) {
        // The base setup runs first, then the message text is replaced, so this text is the one
        // shown.
        super.initView(view);
        // メッセージを変更する
        message.setText(R.string.no_coupon_available);
        // タイトルを変更する
        attachEventContentInfoTitle(contentId);
    }

    @Override
    protected int getModuleId() {
        // Same module id 17 as the other coupon screens.
        return 17;
    }
}
