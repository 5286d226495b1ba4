/*
 * Shows a web page inside a WebView, taking the page address and an ads flag from the fragment
 * arguments. newInstance packs both values into a Bundle, and onCreate copies them into sns_url
 * and adsDisplay. onCreateView then loads the page and, when the flag is set, gives the layout a
 * bottom margin the size of ads_banner_height.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public class SnsTabFragment extends ContentsBaseFragment {

    private static String TAG = "SnsTabFragment";
    private static final String ARGS_KEY_SNS_URL = "ARGS_KEY_SNS_URL";
    private static final String ARGS_KEY_ADS_DISPLAY = "ARGS_KEY_ADS_DISPLAY";
    private String sns_url;
    private boolean adsDisplay;

    public SnsTabFragment() {
        super();
    }

    public static SnsTabFragment newInstance(String sns_url,boolean adsDisplay) {
        SnsTabFragment fragment = new SnsTabFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_SNS_URL, sns_url);
        args.putBoolean(ARGS_KEY_ADS_DISPLAY, adsDisplay);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            // When there are no arguments at all, both fields keep their defaults of null and
            // false; the "" default only applies when the key itself is absent.
            sns_url = args.getString(ARGS_KEY_SNS_URL, "");
            adsDisplay = args.getBoolean(ARGS_KEY_ADS_DISPLAY,false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.content_sns_tab_webview, container, false);

        WebView webView = root.findViewById(R.id.sns_tab_webview);
        // A plain WebViewClient makes link taps load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(sns_url);

        webView.getSettings().setJavaScriptEnabled(true);

        // Passing true also deletes the disk cache files, not only the in-memory cache.
        webView.clearCache(true);

        if (this.adsDisplay) {
            // The margins are read from the WebView's layout params and only the bottom one is
            // replaced; the resulting params are then set on the root view.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, getResources().getDimensionPixelSize(R.dimen.ads_banner_height));
            root.setLayoutParams(params);
        }
        return root;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected int getModuleId() {
        return 16;
    }
}
