/*
 * Shows one time-schedule entry: its title, a favorite toggle in the title bar, and its HTML body
 * in a WebView. onCreate reads contentId and scheduleId from the arguments set by newInstance.
 * onCreateView configures the WebView, attaches the favorite view, loads the model from
 * ScheduleWorker, then calls initView, which needs that model. Links that PageInfo recognises as
 * deep links are opened as modal pages instead of loading in the WebView. Each resume posts a
 * view-history insert for this entry.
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
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.db.event.worker.ViewHistoryWorker;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

import xyz.hanks.library.bang.SmallBangView;

/**
 * タイムスケジュール詳細画面
 */
public class ScheduleDetailFragment extends ContentsBaseFragment
{
    /**
     * Bundle key for the schedule id; newInstance and onCreate both use it.
     */
    public static final String ARGS_KEY_SCHEDULE_ID = "ARGS_KEY_SCHEDULE_ID";

    private SmallBangView favoriteCheck;

    private WebView webView;

    private ScheduleDetailModel model;

    private int scheduleId;

    public static ScheduleDetailFragment newInstance(SchedulePageInfo pageInfo) {
        ScheduleDetailFragment fragment = new ScheduleDetailFragment();

        Bundle args = new Bundle();
        args.putInt("content_id", pageInfo.contentId);
        args.putInt(ARGS_KEY_SCHEDULE_ID, pageInfo.scheduleId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null)
        {
            // Uses the same "content_id" key that newInstance writes.
            contentId = args.getInt("content_id");
            scheduleId = args.getInt(ARGS_KEY_SCHEDULE_ID);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        View content = inflater.inflate(R.layout.content_schedule_detail, null);
        contentsArea.addView(content);

        webView = content.findViewById(R.id.detail_webview);
        webView.setWebViewClient(new ScheduleDetailWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true); // JavaScriptを許可する
        // Passing true also clears the disk cache, so the HTML is not served from an earlier load.
        webView.clearCache(true); // キャッシュをクリアする
        // Together with the wide viewport below, the page is zoomed out to fit its full width on
        // screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true); // このビューに表示するWebViewでズームメカニズムを有効/無効にします。

        View checkView = inflater.inflate(R.layout.view_title_bar_favorite_check, null);
        // Kept as a field because initView and its click listener read and toggle it.
        favoriteCheck = (SmallBangView) checkView.findViewById(R.id.favorite_check);
        getTitleBar().addRightItem(checkView);

        // Must run before initView, which reads model.title, model.isFavorite and model.outputHtml
        // and so needs a non-null model.
        loadData();

        initView(layout);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 表示履歴を追加
        new Handler().post(new UpdateViewHistoryHandler(contentId, scheduleId));
    }

    @Override
    protected int getModuleId() {
        // タイムスケジュールモジュール
        return 9;
    }

    /**
     * The view argument is not used; the method works on the fields set up in onCreateView.
     */
    protected void initView(View view) {
        // タイトル
        getTitleBar().setTitle(model.title);

        // お気に入り
        favoriteCheck.setSelected(model.isFavorite);
        favoriteCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is flipped first, so the isSelected() reads below see the new
                // state sent to UpdateFavoriteHandler.
                favoriteCheck.setSelected(!favoriteCheck.isSelected());

                // お気に入り更新
                new Handler().post(new UpdateFavoriteHandler(
                        Module.MODULE_ID_SCHEDULE, contentId, scheduleId, model.title, favoriteCheck.isSelected()));

                // お気に入り
                if (favoriteCheck.isSelected()) favoriteCheck.likeAnimation();
            }
        });

        // outputHtmlにHTMLデータが格納されている
        if(model.outputHtml != null) {
            // The XML declaration is prepended to the stored HTML before loading.
            final String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
            final String mime = "text/html; charset=utf-8";
            // A null base URL means relative links in the HTML are not resolved against any site,
            // and the history URL is also null.
            webView.loadDataWithBaseURL(null, head + model.outputHtml, mime, "utf-8", null);
        }
    }

    private void loadData()
    {
        ScheduleWorker scheduleWorker = new ScheduleWorker();
        model = scheduleWorker.getContentsByScheduleId(contentId, scheduleId);
    }

    public class ScheduleDetailWebViewClient extends WebViewClient
    {
        /**
         * Returning true stops the WebView from loading the URL; other URLs go to the default
         * handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(PageInfo.isDeepLinkUrl(url))
            {
                openDeepLink(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = null;
            // WebResourceRequest.getUrl exists only from Lollipop, so on older versions url stays
            // null when passed to isDeepLinkUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                url = request.getUrl().toString();

            if(PageInfo.isDeepLinkUrl(url))
            {
                openDeepLink(url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        private void openDeepLink(String url)
        {
            // fromDeepLinkUrl can yield null; then nothing is opened, although the WebView load
            // was still cancelled by returning true.
            PageInfo pageInfo = PageInfo.fromDeepLinkUrl(url);
            if(pageInfo != null)
                pageChange(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
        }
    }

    /**
     * 表示履歴ﾊﾝﾄﾞﾗ
     */
    private class UpdateViewHistoryHandler implements Runnable {
        /**
         * These copy the ids at post time, shadowing the fragment's fields with the same names.
         */
        private int contentId;
        private int scheduleId;

        UpdateViewHistoryHandler(int contentId, int scheduleId) {
            this.contentId = contentId;
            this.scheduleId = scheduleId;
        }
        @Override
        public void run() {
            new ViewHistoryWorker().insert(Module.MODULE_ID_SCHEDULE, contentId, scheduleId);
        }
    }
}
