/*
 * Wraps a WebView in a layout with a progress indicator, an error panel with a retry button, and
 * back/forward arrow buttons. Pages come in through setUrl, which sends an extra header, or
 * setHtml. The WebViewClient shows the progress view when a page starts and hides it when it
 * finishes. If a main-frame error was recorded during that load, it also shows the error panel. On
 * each page start, finish and progress tick, the arrows are enabled from the WebView's history;
 * they appear on touch and hide three seconds after each page finishes. Mail, phone, map and
 * deep-link URLs are handed to intents or to the hosting BaseActivity instead of loading in the
 * view.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.util.UrlUtil;
import jp.co.calsazo.eventos.common.util.UserAgentUtil;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class GeneralWebView extends RelativeLayout {
    /**
     * Made visible in onPageStarted and INVISIBLE, not GONE, in onPageFinished.
     */
    private RelativeLayout progress;
    private WebView webView;
    private HistoryButtonController historyBtnCtl;
    /**
     * Shown right after a finished load that had a main-frame error. It is hidden by the delayed
     * task three seconds after a load finishes without one.
     */
    private View errorView = null;
    /**
     * Cleared in onPageStarted, set by onReceivedError for main-frame requests, and read in
     * onPageFinished and its delayed task.
     */
    private boolean pageLoadError = false;
    /**
     * Becomes true the first time updateHistoryButton sees back history and is never cleared here.
     * From then on, every touch shows the arrows again.
     */
    protected boolean is_visible = false;

    public GeneralWebView(Context context) {
        super(context);
        init();
    }

    public GeneralWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GeneralWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated before any findViewById below, or each lookup returns null.
        inflate(getContext(), R.layout.content_general_web, this);

        progress = findViewById(R.id.progress);
        errorView = findViewById(R.id.errorView);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true); // JavaScriptを有効にする
        // Passing true also removes the disk cache, so each instance starts without cached files.
        webView.clearCache(true); // WebViewが保持しているキャッシュを削除する
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true); // ピンチインアウト有効
        webView.getSettings().setUserAgentString(UserAgentUtil.get());
        webView.setWebViewClient(new GeneralWebViewClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (is_visible) {
                    historyBtnCtl.setVisible(true);
                }

                // The WebView's own result is returned so scrolling and zooming keep working while
                // the arrows are shown.
                return webView.onTouchEvent(motionEvent);
            }
        });

        RelativeLayout arrowBase = findViewById(R.id.arrow_base);
        // Wires the arrows straight to the WebView's history; the controller enables and disables
        // them, and the WebView does the navigation.
        historyBtnCtl = new HistoryButtonController(arrowBase, new HistoryButtonListener() {
            @Override
            public void onClickHistoryBack() {
                webView.goBack();
            }

            @Override
            public void onClickHistoryNext() {
                webView.goForward();
            }
        });
        // Starts hidden with both arrows disabled until the first page callback calls
        // updateHistoryButton.
        historyBtnCtl.init();


        Button button = findViewById(R.id.retryButton);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // reload fires onPageStarted, which clears the error flag. The panel then stays up
                // until the delayed task after a successful finish hides it.
                webView.reload();
            }
        });
    }

    public void setUrl(String url) {
        // The chrome client is installed here, not in init, so progress ticks refresh the arrows
        // only once setUrl has been called.
        webView.setWebChromeClient(new GeneralWebChromeClient());
        Map<String, String> headers = new HashMap<String, String>();
        // The header goes only with this loadUrl call; its value is whatever
        // EVPreference.getFirebaseId returns for the application context.
        headers.put("eventos-app-id", EVPreference.getFirebaseId(ApplicationController.getInstance()));
        webView.loadUrl(url, headers);
    }

    public void setHtml(String html) {
        // XML宣言を先頭に付けてUTF-8として読み込む
        String str = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + html;
        // With a null base URL, relative links and resources in the HTML have no page address to
        // resolve against.
        webView.loadDataWithBaseURL(null, str, "text/html; charset=utf-8", "utf-8", null);

    }

    /**
     * When base is null, every field stays null and each setter does nothing.
     */
    private class HistoryButtonController {
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared listener picks the action by comparing the clicked view with the two
                // buttons by identity.
                if (v == backBtn) {
                    if (listener != null) {
                        listener.onClickHistoryBack();
                    }
                } else if (v == nextBtn) {
                    if (listener != null) {
                        listener.onClickHistoryNext();
                    }
                }
            }
        };

        RelativeLayout base;
        ImageButton backBtn;
        ImageButton nextBtn;
        HistoryButtonListener listener;

        public HistoryButtonController(RelativeLayout base, HistoryButtonListener listener) {
            if (base != null) {
                this.base = base;
                this.backBtn = base.findViewById(R.id.to_back);
                this.nextBtn = base.findViewById(R.id.to_next);
                this.listener = listener;

                this.backBtn.setOnClickListener(btnClickListener);
                this.nextBtn.setOnClickListener(btnClickListener);
            }
        }

        public void init() {
            setVisible(false);
            setBackEnabled(false);
            setNextEnabled(false);
        }

        public void setVisible(boolean visible) {
            if (base != null) {
                int vis = visible ? View.VISIBLE : View.GONE;
                base.setVisibility(vis);
            }
        }

        public void setBackEnabled(boolean enable) {
            if (backBtn != null) {
                backBtn.setEnabled(enable);
            }
        }

        public void setNextEnabled(boolean enable) {
            if (nextBtn != null) {
                nextBtn.setEnabled(enable);
            }
        }
    }

    private interface HistoryButtonListener {
        void onClickHistoryBack();

        void onClickHistoryNext();
    }

    private void showErrorView() {
        errorView.setVisibility(VISIBLE);
    }

    private void hideErrorView() {
        errorView.setVisibility(GONE);
    }

    /**
     * Example: going back from page 2 to page 1 gives canGoBack false and canGoForward true, so
     * only next is enabled. With no history in either direction nothing changes, and the arrows
     * keep their earlier state.
     */
    private void updateHistoryButton(WebView view) {
        if (view.canGoBack()) {
            is_visible = true;
            historyBtnCtl.setVisible(true);
            historyBtnCtl.setBackEnabled(true);
            historyBtnCtl.setNextEnabled(view.canGoForward());
        } else if (view.canGoForward()) {
            historyBtnCtl.setVisible(true);
            historyBtnCtl.setNextEnabled(true);
            historyBtnCtl.setBackEnabled(view.canGoBack());
        }
    }

    public class GeneralWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress.setVisibility(VISIBLE);
            // The history is read before the error flag is reset; the flag is only used later in
            // onPageFinished.
            updateHistoryButton(view);
            pageLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress.setVisibility(INVISIBLE);
            updateHistoryButton(view);
            // Adds 20px of bottom padding to the page body after every load.
            view.loadUrl("javascript:(function(){ document.body.style.paddingBottom = '20px'})();");

            // The delayed task reads pageLoadError when it runs, three seconds later. If a new
            // load starts or fails in between, that load decides whether the panel is hidden.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    historyBtnCtl.setVisible(false);
                    if (!pageLoadError) {
                        hideErrorView();
                    }
                }
            }, 3000);

            if (pageLoadError) {
                showErrorView();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Failures of subresources such as images do not set the flag, so only a failed main
            // document shows the error panel.
            if (request.isForMainFrame()) {
                pageLoadError = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order: mail, phone, map, deep link. A map URL counts as handled only
            // when openGoogleMap started an activity; otherwise the next checks run and the
            // WebView may load it itself.
            if (UrlUtil.isMailAddress(url)) {
                openMailer(url);
                return true;
            } else if (UrlUtil.isPhoneNumber(url)) {
                callPhone(url);
                return true;
            } else if (UrlUtil.isGoogleMap(url) && openGoogleMap(url)) {
                return true;
            } else if (PageInfo.isDeepLinkUrl(url)) {
                openDeepLink(url);
                return true;
            }
            // Any URL not diverted above gets the default handling, which lets the WebView
            // navigate to it.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Routes the URL exactly as the String overload does.
            String url = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                url = request.getUrl().toString();
            }
            if (UrlUtil.isMailAddress(url)) {
                openMailer(url);
                return true;
            } else if (UrlUtil.isPhoneNumber(url)) {
                callPhone(url);
                return true;
            } else if (UrlUtil.isGoogleMap(url) && openGoogleMap(url)) {
                return true;
            } else if (PageInfo.isDeepLinkUrl(url)) {
                openDeepLink(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        // DeepLinkを開く
        private void openDeepLink(String url) {
            // The URL is consumed even when it does not parse to a PageInfo or the context is not
            // a BaseActivity, so nothing opens in that case.
            PageInfo pageInfo = PageInfo.fromDeepLinkUrl(url);
            if (pageInfo != null && getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).pageChange(pageInfo, null, ViewInfo.SHOW_TYPE_ADD_VIEW);
            }
        }

        // メーラーを開く
        private void openMailer(String url) {
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                GeneralWebView.this.getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                // メーラーが無い場合は何もしない
            }
        }

        // 電話コールする
        private void callPhone(String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // ACTION_VIEW passes the URI to whichever app handles it, without a try/catch.
            intent.setData(Uri.parse(url));
            GeneralWebView.this.getContext().startActivity(intent);
        }

        // GoogleMapを開く
        private boolean openGoogleMap(String url) {
            // Returns whether an activity was started. With false, shouldOverrideUrlLoading falls
            // through to its later checks.
            Uri gmmIntentUri = Uri.parse(url);
            //まずはマップアプリでのインテント起動を試みる
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricting the intent to one package makes resolveActivity return null when that
            // maps app is not installed.
            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(GeneralWebView.this.getContext().getPackageManager()) != null) {
                //マップアプリでのインテント起動に成功したらアプリを起動
                GeneralWebView.this.getContext().startActivity(mapIntent);
                return true;
            } else {
                //マップアプリがインストールされていない時
                //playstoreでのマップアプリの詳細に遷移。
                Intent goToPlayStoreIntent = new Intent(Intent.ACTION_VIEW);
                goToPlayStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
                // The store fallback is likewise limited to one package and is used only if it
                // resolves.
                goToPlayStoreIntent.setPackage("com.android.vending");
                if (goToPlayStoreIntent.resolveActivity(GeneralWebView.this.getContext().getPackageManager()) != null) {
                    GeneralWebView.this.getContext().startActivity(goToPlayStoreIntent);
                    return true;
                }
            }
            return false;
        }

    }

    public class GeneralWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Refreshing on every progress tick keeps the arrows in step with history during a
            // load, not just at its start and end.
            updateHistoryButton(view);
        }


    }

}
