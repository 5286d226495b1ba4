/*
 * Shows one booth's detail page. onCreate reads the content and booth ids from the arguments.
 * onCreateView sets up a WebView and a favourite toggle in the title bar, loads the booth model
 * through BoothWorker, and then fills the views from it; the model must be loaded before initView,
 * which reads its title, favourite flag and HTML. Taps on the toggle and each resume post
 * Runnables to a Handler on the current thread, which write the favourite state and a view-history
 * record. Links in the page that PageInfo accepts as deep links open as a modal page instead of
 * loading in the WebView.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.ViewHistoryWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

import xyz.hanks.library.bang.SmallBangView;

public class BoothDetailFragment extends ContentsBaseFragment {
    /**
     * Argument key for the booth id; the content id is stored under the plain "content_id" key and
     * read into the inherited contentId field.
     */
    public static final String ARGS_KEY_BOOTH_ID = "ARGS_KEY_BOOTH_ID";

    private int boothId;

    private BoothDetailModel model;

    private WebView webView;
    private SmallBangView favoriteCheck;


    /**
     * インスタンスを取得する.
     */
    public static BoothDetailFragment newInstance(BoothPageInfo pageInfo) {
        // Both ids go into the arguments so that onCreate can read them back whenever the fragment
        // is created or recreated.
        BoothDetailFragment fragment = new BoothDetailFragment();

        Bundle args = new Bundle();
        args.putInt("content_id", pageInfo.contentId);
        args.putInt(ARGS_KEY_BOOTH_ID, pageInfo.boothId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments both ids keep their current values, which for boothId on a new
        // instance is zero.
        if(bundle != null) {
            contentId = bundle.getInt("content_id");
            boothId = bundle.getInt(ARGS_KEY_BOOTH_ID);
        }
    }

    /**
     * フラグメントを作成
     */
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent and then added to the inherited contentsArea, so the detail
        // layout sits inside the base fragment's view v.
        View contents =inflater.inflate(R.layout.content_booth_detail, null);
        contentsArea.addView(contents);

        webView = contents.findViewById(R.id.detail_webview);
        // WebViewClient設定
        webView.setWebViewClient(new BoothDetailWebViewClient());
        // JavaScriptを有効に設定
        webView.getSettings().setJavaScriptEnabled(true);
        // キャッシュクリア
        webView.clearCache(true);

        //スクリーン初期化
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        //ズームを有効化
        webView.getSettings().setBuiltInZoomControls(true);

        // 右上のお気に入りボタン
        View favoriteContents =inflater.inflate(R.layout.view_title_bar_favorite_check, null);
        favoriteCheck = favoriteContents.findViewById(R.id.favorite_check);
        getTitleBar().addRightItem(favoriteContents);

        // loadData has to run before initView, because initView reads model's fields directly.
        loadData();
        initView(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the history insert until after the current resume work. It still runs on
        // this thread's looper, not on a background thread.
        Handler handler = new Handler();
        handler.post(new UpdateViewHistoryHandler(contentId, boothId));
    }

    /**
     * 画面構成を行います
     */
    protected void initView(View view){

        getTitleBar().setTitle(model.title);

        // お気に入りボタンの初期化
        favoriteCheck.setSelected(model.isFavorite);
        favoriteCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is flipped first, so the posted update and the animation both see
                // the new state; the animation plays only when turning the favourite on.
                favoriteCheck.setSelected(!favoriteCheck.isSelected());
                Handler handler = new Handler();
                handler.post(new UpdateFavoriteHandler(
                    Module.MODULE_ID_BOOTH,
                    contentId,
                    boothId,
                    model.title,
                    favoriteCheck.isSelected()));
                if (favoriteCheck.isSelected()) {
                    favoriteCheck.likeAnimation();
                }
            }
        });

        if ( model.outputHtml != null ) {
            // An XML declaration naming UTF-8 is put in front of the stored HTML, which is loaded
            // with no base URL and no history URL.
            webView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+ model.outputHtml, "text/html; charset=utf-8", "utf-8", null);
        }

    }


    private void loadData(){

        BoothWorker dataClass = new BoothWorker();
        // Reads the booth for the current content and booth ids on the calling thread and returns
        // the model directly.
        model = dataClass.getContentsByBoothId(contentId, boothId);
    }

    /**
     * モジュールIDを取得
     */
    @Override
    protected int getModuleId() {
        return 8;
    }

    /**
     * ウェブビュークライアント
     */
    public class BoothDetailWebViewClient extends WebViewClient {
        // Android API 21 未満はこちらが呼び出される
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the deep-link URL itself; any other
            // URL gets the default WebViewClient handling.
            if (PageInfo.isDeepLinkUrl(url)) {
                openDeepLink(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // Android API 21 以上はこちらが呼び出される
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = null;

            // request.getUrl is only available from API 21, so below that url stays null when it
            // reaches isDeepLinkUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                url = request.getUrl().toString();
            }

            if (PageInfo.isDeepLinkUrl(url)) {
                openDeepLink(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        private void openDeepLink(String url) {
            // When fromDeepLinkUrl returns null no page opens, but the caller has already returned
            // true, so the WebView does not load the link either.
            PageInfo pageInfo = PageInfo.fromDeepLinkUrl(url);
            if (pageInfo != null) {
                pageChange(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
            }
        }

    }

    /**
     * Copies the ids when it is posted, so the insert uses the values current at onResume.
     */
    private class UpdateViewHistoryHandler implements Runnable {
        private int contentId;

        private int boothId ;

        UpdateViewHistoryHandler(int contentId, int boothId) {
            this.contentId = contentId;
            this.boothId = boothId;
        }

        @Override
        public void run() {
            ViewHistoryWorker dataClass = new ViewHistoryWorker();
            // Calls insert once for each resume, under the booth module id, with this content and
            // booth.
            dataClass.insert(Module.MODULE_ID_BOOTH, contentId, boothId);
        }
    }

}
