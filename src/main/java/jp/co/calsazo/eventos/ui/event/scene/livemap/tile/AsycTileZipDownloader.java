/*
 * Downloads and unpacks map tile archives for each floor of a live-map content, then fetches
 * venue, purpose and guide images, and reports progress and a final result through two optional
 * callbacks. doInBackground walks the floors in order. For each floor it either skips a missing
 * archive, reuses an archive already in the cache, or fetches one with download(); it then wipes
 * the floor directory, refills it with expansion(), and stores a download record. Progress goes
 * out as a pair (step number, percent within step): downloading fills 0–50 and unpacking fills
 * 50–100, and the shared finish and percent fields carry these values between methods.
 * otherDownload() then runs as one final step, and any failure stops the run and sends false to
 * the completion callback.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.tile;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.AsyncImageFileLoader;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.TLSSocketFactory;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorDownloadEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;

public class AsycTileZipDownloader extends AsyncTask<Void, Integer, Boolean> {


    private final static String TAG = AsycTileZipDownloader.class.getSimpleName();
    private Context context;
    private int eventId;
    private String langCode;
    /**
     * The live-map content whose floors and images are processed; every database query in this
     * class is scoped by it.
     */
    private int contentId;
    private TileFileLoader tileFileLoader;
    /**
     * Step counter sent as the first progress value: it is incremented once per floor and once
     * more for otherDownload, so the first floor is step 1.
     */
    private int finish = 0;
    /**
     * Percent within the current step, reset to 0 at the start of each step and sent as the second
     * progress value.
     */
    private int percent = 0;
    /**
     * Share of a floor's step given to downloading; unpacking adds its own share on top, up to
     * TOTAL_PERCENT.
     */
    private final int DOWNLOAD_PERCENT = 50;
    private final int TOTAL_PERCENT = 100;

    private CallBackTask callbackTask;

    /**
     * Receives the task's final result on the UI thread; the default implementation does nothing,
     * so a caller subclasses it and overrides CallBack.
     */
    public static class CallBackTask {
        public void CallBack(boolean fileDownload) {
        }
    }

    private CallBackProgressTask callBackProgressTask;

    /**
     * Receives (step number, percent within step) on the UI thread; the default implementation
     * does nothing.
     */
    public static class CallBackProgressTask {
        public void CallBack(int proc, int totalProc) {
        }
    }

    /**
     * Event id and language are read from app-wide settings once, here, so tile paths stay fixed
     * for this task even if the current event or language changes while it runs.
     */
    public AsycTileZipDownloader(Context context, int content_id) {
        this.context = context;
        contentId = content_id;
        eventId = TrayPreference.getCurrentEventId(ApplicationController.getInstance());
        langCode = EVLanguage.getPrivateLanguageCode(ApplicationController.getInstance());
        tileFileLoader = new TileFileLoader(eventId, langCode);
    }

    /**
     * バックグランドにプログレスバー表示
     *
     * @param values
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Every publishProgress call in this class passes exactly two values, so values[0] is the
        // step number and values[1] the percent.
        if (callBackProgressTask != null) {
            callBackProgressTask.CallBack(values[0], values[1]);
        }
    }

    /**
     * バックグランドにキャンセル
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        LiveMapWorker worker = new LiveMapWorker();
        // Floors come from the worker for this content; each one handled successfully is recorded
        // below with its image_updated_at.
        List<LiveMapFloorEntity> liveMapFloorEntities = worker.getFloorByNonDownloadContentId(contentId);
        for (LiveMapFloorEntity tmpFloorEntity : liveMapFloorEntities) {
            this.finish++;
            this.percent = 0;
            // A floor without an archive jumps straight to 100% and still gets a download record.
            if (tmpFloorEntity.image_zip == null) {
                this.percent = TOTAL_PERCENT;
                publishProgress(this.finish, this.percent);
            } else {
                try {
                    // zipダウンロード
                    if (tileFileLoader.getZipFile(tmpFloorEntity.image_zip).exists()) {
                        this.percent = DOWNLOAD_PERCENT;
                        publishProgress(this.finish, this.percent);
                    } else {
                        this.download(tmpFloorEntity.live_map_floor_id, tmpFloorEntity.image_zip);
                    }

                    // zip展開
                    // フロアフォルダがあったら削除
                    File iamgeDir = tileFileLoader.getFloorDir(tmpFloorEntity.live_map_floor_id);
                    // The old floor directory is deleted so tiles from an earlier archive don't
                    // remain; expansion() calls getFloorDir again, which recreates it empty.
                    if (iamgeDir.exists()) {
                        tileFileLoader.recursiveDeleteFile(iamgeDir);
                    }
                    this.expansion(tmpFloorEntity.live_map_floor_id, tmpFloorEntity.image_zip);
                } catch (Exception ex) {

                    // Any exception from downloading, deleting or unpacking ends the whole run
                    // with false; floors recorded before this point keep their records, and later
                    // floors are not attempted.
                    return false;
                }
            }

            // ダウンロード済み保持ＤＢに履歴追加
            LiveMapFloorDownloadEntity liveMapFloorDownloadEntity = new LiveMapFloorDownloadEntity();
            liveMapFloorDownloadEntity.live_map_floor_id = tmpFloorEntity.live_map_floor_id;
            liveMapFloorDownloadEntity.image_updated_at = tmpFloorEntity.image_updated_at;
            // The record is written for floors with and without an archive alike.
            new LiveMapWorker().insertFloorDownload(liveMapFloorDownloadEntity);

        }

        // 他の画像をダウン
        boolean resultDownload = this.otherDownload();
        // Image download failure fails the whole task even though all floors succeeded.
        if (!resultDownload) {
            return false;
        }

        return true;
    }

    // 画像のダウンロード
    protected boolean otherDownload() {
        // Runs as one extra progress step after the floors. Venue, purpose and guide images are
        // fetched in that order, each only when its target file is missing, so a rerun skips what
        // is already cached.
        this.finish++;
        this.percent = 0;

        // 結果
        Boolean res = false;
        try {
            publishProgress(this.finish, this.percent);

            LiveMapWorker worker = new LiveMapWorker();

            EventFileLoader eventFileLoader = new EventFileLoader();
            // 会場
            List<LiveMapVenueEntity> venues = worker.getVenueByContentId(this.contentId);
            for (LiveMapVenueEntity venueEntity : venues) {
                // Entries without an image or without a file name are skipped, not treated as
                // failures.
                if (venueEntity.image == null || venueEntity.image.file == null)
                    continue;

                // すでにあるかどうか確認してから
                if (!eventFileLoader.targetFile(venueEntity.image.file).exists()) {
                    // The URL and the cache target both derive from the image's file name; a null
                    // or false result from externalCall fails the step at once.
                    AsyncImageFileLoader loader = new AsyncImageFileLoader(URLBuilder.getServiceImageUrl(venueEntity.image.file), eventFileLoader.targetFile(venueEntity.image.file));
                    res = loader.externalCall();
                    if (res == null || !res)
                        return false;
                }
            }
            // 50% is posted after venues. Purposes post nothing, and percent is set to 50 before
            // guides without being posted, so the next visible update is 100 at the end.
            publishProgress(this.finish, DOWNLOAD_PERCENT);

            // 目的
            List<LiveMapPurposeEntity> purposes = worker.getPurposeByContentId(this.contentId);
            for (LiveMapPurposeEntity purposeEntity : purposes) {
                if (purposeEntity.image == null || purposeEntity.image.file == null)
                    continue;
                // すでにあるかどうか確認してから
                if (!eventFileLoader.targetFile(purposeEntity.image.file).exists()) {
                    AsyncImageFileLoader loader = new AsyncImageFileLoader(URLBuilder.getServiceImageUrl(purposeEntity.image.file), eventFileLoader.targetFile(purposeEntity.image.file));
                    res = loader.externalCall();
                    if (res == null || !res)
                        return false;
                }
            }

            this.percent = DOWNLOAD_PERCENT;
            // ガイド
            List<LiveMapGuideEntity> guides = worker.getGuideByContentId(this.contentId);
            for (LiveMapGuideEntity guideEntity : guides) {
                if (guideEntity.image == null || guideEntity.image.file == null)
                    continue;
                // すでにあるかどうか確認してから
                if (!eventFileLoader.targetFile(guideEntity.image.file).exists()) {
                    AsyncImageFileLoader loader = new AsyncImageFileLoader(URLBuilder.getServiceImageUrl(guideEntity.image.file), eventFileLoader.targetFile(guideEntity.image.file));
                    res = loader.externalCall();
                    if (res == null || !res)
                        return false;
                }
            }


            this.percent = TOTAL_PERCENT;
            publishProgress(this.finish, this.percent);

            return true;
        } catch (Exception ex) {
            // Exceptions from the queries or the loaders also turn into false, so this method
            // never throws.
            return false;
        }
    }

    /**
     * Streams the archive at zipPath into the cache file named by its last path segment and maps
     * progress onto 0–50. The base URL comes from the system property eventos.livemap.cdn.url,
     * with a fallback default, and zipPath is appended to it as is. It throws on network loss or
     * cancellation. On any failure the partial file is deleted before rethrowing, because
     * doInBackground treats an existing archive file as already downloaded.
     */
    protected void download(int floorId, String zipPath) throws Exception {
        URL url = null;
        HttpsURLConnection urlConnection = null;
        InputStream in = null;
        FileOutputStream outputStream = null;
        try {
            // 5 KB read buffer, matching the BufferedInputStream size below.
            byte data[] = new byte[1024 * 5];

            url = new URL(System.getProperty("eventos.livemap.cdn.url", "https://cdn.example") + zipPath);
            urlConnection = (HttpsURLConnection ) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // tlsの対応
            urlConnection.setSSLSocketFactory(new TLSSocketFactory());

            urlConnection.connect();

            // file lengthは-1だった。
            int total = urlConnection.getContentLength();
            // プログレスバー表示
            in = urlConnection.getInputStream();
            BufferedInputStream inputStream = new BufferedInputStream(in, 1024 * 5);
            outputStream = new FileOutputStream(tileFileLoader.getZipFile(zipPath));
            int count;
            int read = 0;
            int oldPercent = 0;
            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);

                read += count;
                // 表示を実行
                this.percent = (int) Math.round(((double) read / (double) total) * DOWNLOAD_PERCENT);

                // Percent is round(read / total * 50); e.g. 2,000,000 bytes read of 8,000,000
                // gives round(0.25 * 50) = 13. An update is posted only when the rounded value
                // changes, and values above 50 are clamped first.
                if (oldPercent != this.percent) {
                    if (this.percent > DOWNLOAD_PERCENT)
                        this.percent = DOWNLOAD_PERCENT;
                    publishProgress(this.finish, this.percent);
                    oldPercent = this.percent;
                }

                // ネットワーク接続がなくなった
                if (!NetUtils.isConnected(context)) {
                    // Connectivity is checked after every buffer written; losing it aborts with an
                    // exception, which triggers the partial-file cleanup.
                    throw new Exception();
                }

                // 中断の場合
                if (isCancelled()) {
                    // Cancellation is checked after every buffer in the same way.
                    throw new Exception();
                }
            }
        } catch (Exception ex) {
            // zipファイルを削除
            if(tileFileLoader.getZipFile(zipPath).exists()){
                // The partial archive is removed so the next run downloads it again instead of
                // reusing it.
                tileFileLoader.getZipFile(zipPath).delete();
            }
            // Rethrown so doInBackground returns false for the whole run.
            throw ex;
        } finally {
            // The output file, connection and input stream are released in finally, whether the
            // download succeeded or failed.
            if (outputStream != null) outputStream.close();
            if (urlConnection != null) urlConnection.disconnect();
            if (in != null) in.close();
        }
    }

    /**
     * Unpacks the cached archive into the floor directory: directory entries go to
     * createFloorUnderPath and file entries are written at paths checked by resolveEntryFile.
     * Progress is mapped onto 50–100.
     */
    protected void expansion(int floorId, String zipPath) throws Exception {
        FileInputStream fis = new FileInputStream(tileFileLoader.getZipFile(zipPath));
        // Bytes available on the freshly opened archive stream serve as the denominator for
        // unpacking progress.
        int fileSize = fis.available();
        // zipを大きさを取得
        ZipInputStream zis = new ZipInputStream(fis);
        ZipEntry ze;
        int count;
        byte[] buffer = new byte[1024];

        File floorDir = tileFileLoader.getFloorDir(floorId);

        int read = 0;
        int oldPercent = 0;
        while ((ze = zis.getNextEntry()) != null) {
            // フォルダはつくる
            File entryFile = resolveEntryFile(floorDir, ze.getName());
            // Every entry name is resolved and checked before use, so an entry that points outside
            // floorDir throws before anything is created for it.
            if (ze.isDirectory()) {
                // Directory entries create each missing level of their path under floorDir.
                tileFileLoader.createFloorUnderPath(floorDir, ze.getName());
                continue;
            }

            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(entryFile));
            while ((count = zis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                read += count;
            }

            // E.g. fileSize 1000 with 400 unpacked bytes so far gives round(0.4 * 50) + 50 = 70.
            percent = (int) Math.round(((double) read / (double) fileSize) * DOWNLOAD_PERCENT) + DOWNLOAD_PERCENT;
            if (oldPercent != percent) {
                // read counts unpacked bytes while fileSize comes from the archive stream, so the
                // ratio can pass 1; the clamp keeps percent at most TOTAL_PERCENT.
                if (percent > TOTAL_PERCENT)
                    percent = TOTAL_PERCENT;
                publishProgress(finish, percent);
                oldPercent = percent;
            }

            // 中断の場合
            if (isCancelled()) {
                // Cancellation is checked once per file entry, after it has been written.
                throw new Exception();
            }

            // closeEntry finishes the current entry before the next getNextEntry call.
            zis.closeEntry();
            outputStream.close();
        }

        zis.close();
    }

    /**
     * Canonical paths resolve ".." and similar segments, so the check compares the real location
     * of the entry against the floor directory.
     */
    private File resolveEntryFile(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // E.g. with base /c/3, an entry named "../x.png" canonicalises to /c/x.png and throws.
        // Adding the separator to the prefix stops a sibling such as /c/30/a.png from passing as
        // being inside /c/3.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid zip entry: " + entryName);
        }
        return target;
    }

    /**
     * 処理終了のリスナー
     * @param aBoolean
     */
    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Runs on the UI thread with doInBackground's result; the callback is optional.
        if (this.callbackTask != null) {
            this.callbackTask.CallBack(aBoolean);
        }
    }

    /**
     * Two overloads share one name, and the argument type decides which listener field is set.
     */
    public void setOnCallBack(CallBackTask _listener) {
        this.callbackTask = _listener;
    }

    public void setOnCallBack(CallBackProgressTask cBProgressTask) {
        this.callBackProgressTask = cBProgressTask;
    }
}
