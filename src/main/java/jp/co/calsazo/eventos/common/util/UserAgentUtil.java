/*
 * Builds the app's user agent once per process and stores it in the http.agent system property,
 * which get then reads. create starts from a WebView's default user agent string. After a "|" it
 * appends the device, OS name and release, app version, default locale and the app's configured
 * language code, separated by "/".
 */
package jp.co.calsazo.eventos.common.util;

import android.os.Build;
import android.webkit.WebView;

import java.util.Locale;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.EVLanguage;

public class UserAgentUtil {
    private static final String TAG = UserAgentUtil.class.getSimpleName();
    private static boolean isCreate = false;

    /**
     * ユーザーエージェント情報の取得
     * @return
     */
    public static String get(){
        // After the first create, later calls only read the property, so changes to the locale or
        // the app language show up only if create is called again.
        if( !isCreate ) create();

        return System.getProperty("http.agent");
    }

    /**
     * ユーザーエージェント情報の作成
     */
    public static void create(){
        DebugLog.d(TAG,"Create");
        WebView web = new WebView(ApplicationController.getInstance());
        String ua = web.getSettings().getUserAgentString();
        // The resulting shape is <WebView UA>|<device>/Android/<release>/1.4.0/<locale such as
        // ja_JP>/<language code>.
        System.setProperty("http.agent",
                new StringBuilder(ua).append("|").
                        //機種
                        append(android.os.Build.DEVICE).append("/").
                        //OS名とバージョン
                        append("Android").append("/").append(Build.VERSION.RELEASE).append("/").
                        // アプリバージョン
                        append("1.4.0").append("/").
                        // デフォルトの言語コード
                        append(Locale.getDefault()).append("/").

                        // アプリで設定された言語コード
                        append(EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance()).code).

                        toString());

        //再作成を抑制
        isCreate = true;
    }
}
