/*
 * Shows a full-screen loading view that downloads live map tile archives for one content ID and
 * counts the floors that still lack data. onCreateView builds the view and wires the close button,
 * count text and progress bar, then calls download(). download() checks connectivity and starts an
 * AsycTileZipDownloader whose callbacks update the count and the bar. A successful save sets
 * isLoad, goes back and posts LiveMapFragment.Event.OnLoadingFinish. Cancelling, closing or a
 * failed save leads to kill() or a retry dialog.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.tile.AsycTileZipDownloader;

import org.greenrobot.eventbus.EventBus;

/**
 * ライブマップ用データダウンロード
 */
public final class LiveMapLoadingFragment extends ContentsBaseFragment {

    private static String TAG = "LiveMapLoadingFragment";

    /**
     * Read back from the "content_id" argument in onCreate; it is set only through newInstance.
     */
    private int contentId;
    private ProgressBar progressbar;
    private TextView count;
    private ImageView close;

    /**
     * Stays null until download() passes the connectivity check, which is why kill() tests it
     * before cancelling.
     */
    private AsycTileZipDownloader downloader;

    /**
     * 最大ダウンロードカウント
     */
    private int downloadMaxCnt = 0;

    /**
     * ダウンロードカウント
     */
    private int downloadCnt = 0;

    /**
     * 画面遷移が正しくできたかどうか
     */
    private boolean isLoad = false;

    public static LiveMapLoadingFragment newInstance(int contentId) {
        LiveMapLoadingFragment loadingFragment =  new LiveMapLoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        loadingFragment.setArguments(bundle);
        return loadingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment coming from newInstance; without arguments, getArguments()
        // returns null.
        contentId = getArguments().getInt("content_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the screen before a successful save cancels the download and closes the modal
        // activity. Once isLoad is set, the goBack() of the success path is left alone.
        if (!isLoad) {
            kill();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent and added to the base fragment's content area,
        // so the close, count and progressbar views are found later through the base view.
        View loadingView = inflater.inflate(R.layout.content_live_map_loading, null);
        contentsArea.addView(loadingView);

        /* タイトルバー消去 */
        getTitleBar().setVisibility(View.GONE);

        /* 広告画像を非表示 */
        setAdsDisplay(false);

        initView(view);
        // download() must follow initView because it writes to count right away.
        download();

        return view;
    }

    protected void initView(View view) {

        // 下地のダウンロード背景をタップしても反応しない
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming every touch keeps taps on the loading background from reaching the
                // views underneath.
                return true;
            }
        });

        /**
         * ライブマップ読み込み画面を消す
         *
         */
        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kill();
            }
        });

        count = (TextView) view.findViewById(R.id.count);

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressbar.setMax(100);

    }

    /**
     * カウント文字列を返す
     */
    private String getCountString() {
        // Fills the localized count template with the current and maximum counts, e.g. 2 and 4 for
        // the second of four downloads.
        return String.format(
                getContext().getResources().getString(R.string.live_map_downloading_count),
                this.downloadCnt,
                this.downloadMaxCnt);
    }

    /**
     * ファイルをダウンロードするダウンロードする
     */
    private void download() {

        // カウントをセット
        LiveMapWorker liveMapWorker = new LiveMapWorker();
        // The maximum is the number of floors without downloaded data plus one, so three such
        // floors give a maximum of 4.
        this.downloadMaxCnt =  liveMapWorker.getFloorByNonDownloadContentId(contentId).size() + 1;
        // Resetting to zero means a retry from the error dialog starts the counter over.
        this.downloadCnt = 0;
        this.count.setText(this.getCountString());

        // ネットワークの状態を監視
        if (!NetUtils.isConnected(this.getContext())) {
            // When offline, the dialog appears before any downloader exists, and its retry button
            // reruns this whole method.
            this.errorMessageDialog();
            return;
        }

        // Each call, including each retry, builds a fresh downloader and replaces the previous
        // reference.
        this.downloader = new AsycTileZipDownloader(this.getContext(), contentId);

        // ダウンロード終了検知
        this.downloader.setOnCallBack(new AsycTileZipDownloader.CallBackTask() {
            @Override
            public void CallBack(boolean isSaved) {
                super.CallBack(isSaved);

                // isLoad is set before goBack() so that onDestroy does not cancel the download and
                // finish the activity during the transition.
                if (isSaved) {
                    // 画面遷移のフラグ
                    isLoad = true;
                    // ファイル保存が正常に終了
                    goBack();
                    EventBus.getDefault().post(new LiveMapFragment.Event.OnLoadingFinish());
                } else {

                    // A cancelled task closes the screen quietly, and any other unsaved result
                    // offers a retry.
                    if (downloader.isCancelled()) {
                        // タスクがキャンセルされたので画面を閉じる
                        kill();
                    } else if (!isSaved) {
                        // ファイルの保存ができなかった
                        errorMessageDialog();
                    }
                }
            }
        });

        // ダウンロード状況を反映する
        this.downloader.setOnCallBack(new AsycTileZipDownloader.CallBackProgressTask() {
            @Override
            public void CallBack(int cnt, int progress) {
                super.CallBack(cnt, progress);
                downloadCnt = cnt;
                count.setText(getCountString());
                progressbar.setProgress(progress);
            }
        });

        this.downloader.execute();
    }

    /**
     * ダウンロードを中止して画面を閉じる
     */
    public void kill() {
        // The downloader is null if the device was offline on every attempt.
        if (this.downloader != null) {
            this.downloader.cancel(true);
        }

        // Only an EventModalActivity host is finished; in any other host, kill() only cancels the
        // download.
        if (this.getActivity() != null && this.getActivity() instanceof EventModalActivity) {
            this.getActivity().finish();
        }
    }

    /**
     * エラーを通知する
     */
    public void errorMessageDialog() {
        // The dialog cannot be cancelled, so the user must choose retry, which reruns download()
        // and recounts the floors, or cancel, which calls kill().
        new AlertDialog
                .Builder(this.getContext())
                .setTitle(R.string.common_data_acquisition_failed)
                .setMessage(R.string.common_connection_error_message)
                .setCancelable(false)
                .setPositiveButton(
                        R.string.common_retry,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 再起動する
                                download();
                            }
                        })
                .setNegativeButton(
                        R.string.common_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 画面を閉じる
                                kill();
                            }
                        }
                )
                .show();
    }

    @Override
    protected int getModuleId() {
        return 46; // モジュールID
    }
}
