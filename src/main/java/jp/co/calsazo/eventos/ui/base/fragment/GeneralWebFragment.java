/*
 * Shows a web page in a WebView inside the content area, either loading a URL from the arguments
 * or rendering an HTML body from a GeneralWebModel found by content id. The factory methods fill
 * the arguments Bundle. onCreate reads it back into fields, and onCreateView inflates the layout,
 * adds an optional share button to the title bar, then calls initView to configure the WebView and
 * start loading. The two inner clients share the progress view, pageLoadError and historyBtnCtl
 * with the fragment: each page start clears the error flag, main-frame errors set it, and page
 * finish shows or hides the error view. Tapped mail, phone, map and deep-link URLs go to other
 * apps or screens, and other links are loaded with the app request header.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import java.util.HashMap;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.util.UrlUtil;
import jp.co.calsazo.eventos.common.util.UserAgentUtil;
import jp.co.calsazo.eventos.db.event.worker.GeneralWebWorker;
import jp.co.calsazo.eventos.model.GeneralWebModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class GeneralWebFragment extends ContentsBaseFragment {
    /**
     * Argument keys. newInstance never writes ARGS_KEY_TITLE or ARGS_KEY_IS_FIXED_TITLE, so
     * onCreate reads them as null and false unless the arguments were set another way. The content
     * id uses the literal key "content_id".
     */
    public static final String ARGS_KEY_IS_URL = "ARGS_KEY_IS_URL";
    public static final String ARGS_KEY_URL = "ARGS_KEY_URL";
    public static final String ARGS_KEY_TITLE = "ARGS_KEY_TITLE";
    public static final String ARGS_KEY_MODEL = "ARGS_KEY_MODEL";
    public static final String ARGS_KEY_IS_SHARE = "ARGS_KEY_IS_SHARE";
    public static final String ARGS_KEY_IS_FIXED_TITLE = "ARGS_KEY_IS_FIXED_TITLE";

    public static final String TAG = GeneralWebFragment.class.getSimpleName();

    /**
     * Taken from the arguments when present, otherwise loaded by GeneralWebWorker from the content
     * id. It stays null in URL mode.
     */
    protected GeneralWebModel model;
    protected String url;
    protected String title = null;
    /**
     * Copied from the hosting BaseActivity and false for any other host. It picks which share
     * title-bar layout is inflated.
     */
    protected boolean isPortal;
    /**
     * When true, page titles reported by GeneralWebChromeClient do not replace the title bar text.
     */
    protected boolean isFixedTitle = false;
    protected boolean isUrl;
    protected boolean isShare;
    protected RelativeLayout progress;
    /**
     * Set only by main-frame load errors and cleared at every page start. It is read at page
     * finish, by the delayed hide task and by title updates.
     */
    private boolean pageLoadError = false;
    protected HistoryButtonController historyBtnCtl;
    protected MenuItem menuItem;
    protected TextView pageTitle;
    /**
     * Becomes true the first time the WebView can go back. From then on, any touch on the WebView
     * shows the history buttons again after the delayed hide.
     */
    protected boolean is_visible = false;
    private View errorView = null;

    /**
     * URL mode. The content id -1 is never stored because newInstance writes it only in content
     * mode.
     */
    public static GeneralWebFragment newUrlInstance(String url, boolean isShare) {
        return newInstance(true, url, isShare, -1, null);
    }

    /**
     * Content mode, where sharing is always off.
     */
    public static GeneralWebFragment newContentInstance(int contentId) {
        return newInstance(false, null, false, contentId, null);
    }

    /**
     * Writes only the keys for the chosen mode: no content id in URL mode, and no URL in content
     * mode, where isShare is forced to false. The model is stored only when non-null, so
     * getSerializable in onCreate returns null otherwise.
     */
    protected static GeneralWebFragment newInstance(boolean isUrl, String url, boolean isShare, int contentId, GeneralWebModel model) {
        GeneralWebFragment generalWebFragment = new GeneralWebFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_KEY_IS_URL, isUrl);
        if (isUrl) {
            args.putString(ARGS_KEY_URL, url);
            args.putBoolean(ARGS_KEY_IS_SHARE, isShare);
        } else {
            args.putInt("content_id", contentId);
            args.putBoolean(ARGS_KEY_IS_SHARE, false);
        }
        if (model != null) {
            args.putSerializable(ARGS_KEY_MODEL, model);
        }
        generalWebFragment.setArguments(args);
        return generalWebFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced directly, so the fragment must be created with arguments,
        // as the factory methods do.
        Bundle args = getArguments();
        isUrl = args.getBoolean(ARGS_KEY_IS_URL, false);
        isShare = args.getBoolean(ARGS_KEY_IS_SHARE, false);
        if (getActivity() instanceof BaseActivity) {
            isPortal = ((BaseActivity) getActivity()).isPortal;
        } else {
            isPortal = false;
        }

        title = args.getString(ARGS_KEY_TITLE, null);
        model = (GeneralWebModel) args.getSerializable(ARGS_KEY_MODEL);
        isFixedTitle = args.getBoolean(ARGS_KEY_IS_FIXED_TITLE, false);

        if (isUrl) {
            url = args.getString(ARGS_KEY_URL);
        } else {
            // A model passed in the arguments takes priority. The database lookup runs only
            // without one, and a missing id reads as 0.
            if (model == null) {
                int id = args.getInt("content_id");

                if (isPortal) {
                    model = new GeneralWebWorker().getById(id);
                } else {
                    model = new GeneralWebWorker().getById(id);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view holds contentsArea and the error view. The page layout goes into
        // contentsArea, while errorView is looked up from the whole root.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.content_general_web, null);
        progress = v.findViewById(R.id.progress);
        contentsArea.addView(v);
        errorView = root.findViewById(R.id.errorView);

        // Only URL mode can reach this, because content mode stores isShare as false. The icon is
        // tinted with the theme's header text colour.
        if (isShare) {
            View shareView;
            if (isPortal) {
                shareView = inflater.inflate(R.layout.view_portal_title_bar_share, null);
            } else {
                shareView = inflater.inflate(R.layout.view_title_bar_share, null);
            }

            ImageButton shareIcon = shareView.findViewById(R.id.share_icon);
            shareIcon.setColorFilter(getThemeColor().header.text);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });

            getTitleBar().addRightItem(shareView);
        }

        // initView gets the root, so the webview, arrow_base and retryButton ids are searched in
        // the whole view tree.
        initView(root);

        return root;
    }

    /**
     * 共有機能
     */
    protected void share() {
        // Shares the url field as plain text through a chooser with an empty title. That field is
        // the URL the fragment was opened with, not the page shown after later navigation.
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity());
        builder.setChooserTitle("");
        builder.setText(url);
        builder.setType("text/plain");
        builder.startChooser();

    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    protected void initView(View v) {
        final WebView webView = v.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Drops the WebView cache, including disk files, before the first load.
        webView.clearCache(true);
        // Wide viewport together with overview mode zooms pages out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUserAgentString(UserAgentUtil.get());

        // The view client is set in both modes. The Chrome client is set only in URL mode, so
        // title and progress callbacks apply only there.
        webView.setWebViewClient(new GeneralWebViewClient());
        if (isUrl) {
            webView.setWebChromeClient(new GeneralWebChromeClient());
            webView.loadUrl(url, getRequestHeaders());
        } else {
            if (model != null) {
                // A title from the arguments wins over the model's contentTitle.
                if (title == null) {
                    title = model.contentTitle;
                }

                if (model.htmlBody != null) {
                    Log.d(TAG, model.htmlBody);
                    // With a null base URL the HTML is rendered with an XML declaration prepended.
                    // When htmlBody is null nothing is loaded.
                    webView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + model.htmlBody, "text/html; charset=utf-8", "utf-8", null);
                }
            }
        }

        // In URL mode with no title set, the title arrives later through onReceivedTitle.
        if (title != null) {
            getTitleBar().setTitle(title);
        }

        // Returning webView.onTouchEvent keeps scrolling and taps working while the listener
        // re-shows the history bar. historyBtnCtl is assigned below, before any touch can be
        // delivered.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (is_visible) {
                    historyBtnCtl.setVisible(true);
                }
                return webView.onTouchEvent(event);
            }
        });

        // initView runs on the main thread, so WebView callbacks that call updateHistoryButton run
        // only after this assignment.
        historyBtnCtl = new HistoryButtonController(v.findViewById(R.id.arrow_base), new HistoryButtonListener() {
            @Override
            public void onClickHistoryBack() {
                webView.goBack();
            }

            @Override
            public void onClickHistoryNext() {
                webView.goForward();
            }
        });
        // Hides the bar and disables both buttons until updateHistoryButton finds history.
        historyBtnCtl.init();

        ((Button) v.findViewById(R.id.retryButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload retries the current page, and onPageStarted clears the error flag for the
                // new attempt.
                webView.reload();
            }
        });
    }

    protected interface HistoryButtonListener {
        public void onClickHistoryBack();

        public void onClickHistoryNext();
    }

    /**
     * Wraps the back and next buttons inside the arrow_base layout. Each method checks for null,
     * so without that layout the controller does nothing.
     */
    protected class HistoryButtonController {
        RelativeLayout base;
        ImageButton backBtn;
        ImageButton nextBtn;
        HistoryButtonListener listener;

        /**
         * One listener serves both buttons and tells them apart by view identity.
         */
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        public HistoryButtonController(RelativeLayout base, HistoryButtonListener listener) {
            // With a null base, every field stays null and later calls are no-ops.
            if (base != null) {
                this.base = base;
                backBtn = base.findViewById(R.id.to_back);
                nextBtn = base.findViewById(R.id.to_next);
                this.listener = listener;

                backBtn.setOnClickListener(btnClickListener);
                nextBtn.setOnClickListener(btnClickListener);
            }
        }

        public void init() {
            setVisible(false);
            setBackEnabled(false);
            setNextEnabled(false);
        }

        public void setVisible(boolean visible) {
            if (base != null) {
                // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
                int visibility = visible ? View.VISIBLE : View.GONE;
                base.setVisibility(visibility);
            }
        }

        public void setBackEnabled(boolean enabled) {
            if (backBtn != null) {
                backBtn.setEnabled(enabled);
            }
        }

        public void setNextEnabled(boolean enabled) {
            if (nextBtn != null) {
                nextBtn.setEnabled(enabled);
            }
        }
    }

    public class GeneralWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Shows the spinner and clears the error flag, so a failure on an earlier page does
            // not carry over.
            progress.setVisibility(View.VISIBLE);
            updateHistoryButton(view);
            pageLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // INVISIBLE keeps the spinner's layout space.
            progress.setVisibility(View.INVISIBLE);
            updateHistoryButton(view);

            // Runs after every finished load and adds 20px of bottom padding to the page body
            // through JavaScript.
            view.loadUrl("javascript:(function(){ document.body.style.paddingBottom = '20px'})();");

            // The flag is read when the task runs, 3000 ms later. For example, a failed load shows
            // the error view at once below, and the task leaves it visible. After a successful
            // retry, the next finish schedules a hide.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    historyBtnCtl.setVisible(false);

                    if (pageLoadError == false) {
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

            // Subresource failures such as images are ignored. Only the page itself counts as an
            // error.
            if (request.isForMainFrame()) {
                pageLoadError = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView the URL was handled elsewhere. The fallback branch calls
            // loadUrl itself so the app header goes with in-page navigation.
            boolean result = false;

            if (UrlUtil.isMailAddress(url)) {
                openMailer(url);
                result = true;
            } else if (UrlUtil.isPhoneNumber(url)) {
                callPhone(url);
                result = true;
            } else if (UrlUtil.isGoogleMap(url) && openGoogleMap(url)) {
                result = true;
            } else if (PageInfo.isDeepLinkUrl(url)) {
                openDeepLink(url);
                result = true;
            } else {
                view.loadUrl(url, getRequestHeaders());
            }

            return result;
        }

        /**
         * Request-based variant that runs the same checks in the same order as the string version.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = null;
            boolean requestResult = false;

            // WebResourceRequest.getUrl exists from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                url = request.getUrl().toString();
            }

            if (UrlUtil.isMailAddress(url)) {
                openMailer(url);
                requestResult = true;
            } else if (UrlUtil.isPhoneNumber(url)) {
                callPhone(url);
                requestResult = true;
            } else if (UrlUtil.isGoogleMap(url) && openGoogleMap(url)) {
                requestResult = true;
            } else if (PageInfo.isDeepLinkUrl(url)) {
                openDeepLink(url);
                requestResult = true;
            } else {
                view.loadUrl(url, getRequestHeaders());
            }

            return requestResult;
        }

        private void openDeepLink(String url) {
            // A URL that does not parse to a PageInfo opens nothing, yet the caller still reports
            // it as handled.
            PageInfo info = PageInfo.fromDeepLinkUrl(url);
            if (info != null) {
                pageChange(info, ViewInfo.SHOW_TYPE_MODAL);
            }
        }

        /**
         * メーラーを開く
         */
        private void openMailer(String url) {
            // If no app handles the SENDTO intent, the exception is only logged.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                startActivity(mail);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, e);
            }
        }

        /**
         * 電話発信
         */
        private void callPhone(String url) {
            // ACTION_VIEW with the tel URI opens the dialer with the number filled in; it does not
            // place the call.
            Intent tel = new Intent();
            tel.setAction(Intent.ACTION_VIEW);
            tel.setData(Uri.parse(url));
            startActivity(tel);
        }

        /**
         * google map で開く
         */
        private boolean openGoogleMap(String url) {
            // Tries the Maps app first, then its Play Store listing. It returns false when neither
            // resolves, so the caller can fall back.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.google.android.apps.maps");
            // resolveActivity checks that an app can take the intent before startActivity is
            // called.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
                return true;
            } else {
                // redirect to store
                Intent moveIntent = new Intent(Intent.ACTION_VIEW);
                moveIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
                moveIntent.setPackage("com.android.vending");
                if (moveIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(moveIntent);
                    return true;
                }
            }

            return false;
        }
    }

    public class GeneralWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Reads view.getTitle instead of the argument. It skips the update when the title is
            // fixed or the main page failed, so an error page's title is not shown.
            if (!isFixedTitle && !pageLoadError) {
                getTitleBar().setTitle(view.getTitle());
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress updates refresh the buttons while a load is still running.
            updateHistoryButton(view);
        }
    }

    /**
     * Only ever shows the bar and never hides it. If neither direction is possible, the state is
     * left as it is. Example: after A then B, back is on and next is off; after going back to A,
     * next is on and back is off.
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

    protected Map<String, String> getRequestHeaders() {
        // A new map on each call, holding one header whose value comes from
        // EVPreference.getFirebaseId with the application instance.
        Map<String, String> headers = new HashMap<>();
        headers.put("eventos-app-id", EVPreference.getFirebaseId(ApplicationController.getInstance()));

        return headers;
    }

    @Override
    protected int getModuleId() {
        return 25;
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }
}
