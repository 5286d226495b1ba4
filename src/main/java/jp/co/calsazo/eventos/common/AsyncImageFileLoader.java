/*
 * Downloads one image over HTTPS into a given file on a background thread, then on the UI thread
 * shows it in whichever target was passed to the constructor. The flag setters are meant to be
 * chained before execute. isPortal picks the FileLoader used for display, and isLast makes this
 * task report its result through the CallBackTask. externalCall runs the same download on the
 * current thread without the display step.
 */
package jp.co.calsazo.eventos.common;

import android.os.AsyncTask;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.TLSSocketFactory;

public class AsyncImageFileLoader extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = "AsyncImageFileLoader";

    private String _urlStr;
    private File _outputFile;
    private URL _url;
    private HttpsURLConnection _urlConnection;
    private InputStream _inputStream;
    private BufferedInputStream _bufferedInputStream;
    private FileOutputStream _fileOutputStream;

    // 一度に読み取る容量
    private byte[] buff = new byte[5 * 1024];
    /**
     * This is read only when isLast is true, so setOnCallBack must be called first in that case.
     */
    private CallBackTask callbacktask;
    private int _totalByte = 0;
    /**
     * Running total of bytes written; for example, a 12,288-byte image written as 5,120 + 5,120 +
     * 2,048 ends at 12,288.
     */
    private int _currentByte = 0;

    private ImageView imageView = null;
    private MenuItem menuItem = null;
    private BaseSliderView sliderView = null;
    private boolean isPortal = false;
    private boolean isLast = false;
    private boolean isCopy = false;


    /**
     * Base constructor. The others add one target, and onPostExecute uses imageView first, then
     * menuItem, then sliderView.
     */
    public AsyncImageFileLoader(String urlStr, File outputFile) {
        this._urlStr = urlStr;
        this._outputFile = outputFile;
    }

    public AsyncImageFileLoader(BaseSliderView sliderView, String urlStr, File outputFile) {
        this(urlStr, outputFile);
        this.sliderView = sliderView;
    }

    public AsyncImageFileLoader(ImageView imageView, String urlStr, File outputFile) {
        this(urlStr, outputFile);
        this.imageView = imageView;
    }

    public AsyncImageFileLoader(MenuItem menuItem, String urlStr, File outputFile) {
        this(urlStr, outputFile);
        this.menuItem = menuItem;
    }

    /**
     * 　isCopyフラグ
     *
     * @param isCopy 必要な場合trueを立てる
     * @return isCopyフラグが立った本体
     */

    public AsyncImageFileLoader isCopy(boolean isCopy) {
        this.isCopy = isCopy;
        // Returns this so the flags can be set in one chain after construction.
        return this;
    }

    /**
     * 　isPortalフラグ
     *
     * @param isPortal ポータル画像の場合trueを立てる
     * @return isPortalフラグが立った本体
     */

    public AsyncImageFileLoader isPortal(boolean isPortal) {
        // Chooses PortalFileLoader over EventFileLoader when the image is shown.
        this.isPortal = isPortal;
        return this;
    }

    /**
     * 　isLastフラグ
     *
     * @param isLast 最後ならtrueを立てる
     * @return isLastフラグが立った本体
     */

    public AsyncImageFileLoader isLast(boolean isLast) {
        // Only a task with this flag set calls the callback.
        this.isLast = isLast;
        return this;
    }

    /**
     * 読み込み完了時のコールバック
     */

    public static class CallBackTask {
        /**
         * Does nothing by default; callers override it to get the result.
         */
        public void CallBack(boolean result) {
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        Log.d(TAG, "PortalContent: doInBackground");

        // Any exception while connecting is only logged, and control still falls into the copy in
        // finally.
        try {

            _url = new URL(_urlStr);
            _urlConnection = (HttpsURLConnection) _url.openConnection();
            _urlConnection.setRequestMethod("GET");
            // The socket factory must be set before connect so the TLS settings apply to this
            // request.
            _urlConnection.setSSLSocketFactory(new TLSSocketFactory());


            _urlConnection.connect();

            _inputStream = _urlConnection.getInputStream();
            _bufferedInputStream = new BufferedInputStream(_inputStream, 5 * 1024);
            _fileOutputStream = new FileOutputStream(_outputFile);

        } catch (MalformedURLException e) {
            DebugLog.d(TAG, e.getMessage());
        } catch (IOException e) {
            DebugLog.d(TAG, e.getMessage());
        } catch (Exception e) {
            DebugLog.d(TAG, e.getMessage());
        } finally {
            // The copy always runs. If setup failed, a stream field is null, so the read throws
            // and the method returns false.
            try {
                // ファイルに読み出して保存
                while (true) {
                    int readByte = _bufferedInputStream.read(buff);
                    if (readByte == -1) {
                        break;
                    }
                    _fileOutputStream.write(buff, 0, readByte);
                    _currentByte += readByte;

                    // Cancellation is checked after each chunk. A cancelled download keeps the
                    // partial file, closes the streams and returns true.
                    if (isCancelled()) {
                        break;
                    }
                }
            } catch (Exception e) {
                DebugLog.d(TAG, "error on read file:" + e.toString());
                return false;
            } finally {
                // A failure while closing returns false, and that return takes the place of any
                // earlier result.
                try {
                    if (_urlConnection != null) {
                        _urlConnection.disconnect();
                    }
                    if (_inputStream != null) {
                        _inputStream.close();
                    }
                    if (_fileOutputStream != null) {
                        _fileOutputStream.close();
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        Log.d(TAG, "PortalContent: onPostExecute");

        // A false result skips the display, but the isLast callback below still receives it.
        if (result) {

            FileLoader fl;

            if (isPortal) {
                fl = new PortalFileLoader();
            } else {
                fl = new EventFileLoader();
            }
            if (imageView != null) {
                // The view's tag must still equal this URL, because it may have been retagged for
                // another image; the tag is cleared before loading.
                if (_urlStr.equals(imageView.getTag())) {
                    imageView.setTag(null);
                    fl.loadImage(_outputFile, imageView);
                }
            } else {
                if (menuItem != null) {
                    fl.loadImage(_outputFile, menuItem);
                } else {
                    if (sliderView != null) {

                        // The slider is given the file that the FileLoader derives from the URL,
                        // not _outputFile.
                        File imgFile = fl.targetFile(_urlStr);

                        sliderView.image(imgFile).setScaleType(BaseSliderView.ScaleType.Fit);
                    }
                }

            }
        }
        if (isLast) {
            callbacktask.CallBack(result);
        }
    }

    /**
     * Runs the download on the caller's thread and returns its result; onPostExecute does not run.
     */
    public Boolean externalCall() {
        return doInBackground();
    }

    public void setOnCallBack(CallBackTask _callbacktask) {
        callbacktask = _callbacktask;
    }

}
