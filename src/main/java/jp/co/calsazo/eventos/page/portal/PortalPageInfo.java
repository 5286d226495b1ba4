/*
 * Describes one portal page to open. It is either a web URL, shown in an in-app WebView or in an
 * external browser, or a content module given by a module id plus a content id or a key.
 * getUrlInstance first tries to read a network URL as a deep link through fromDeepLinkUrl and
 * otherwise falls back to a web target. Deep-link parsing checks the module code, the numeric
 * content id and the locally stored content-module record, then passes any numeric detail segment
 * to modulePageInfo.
 */
package jp.co.calsazo.eventos.page.portal;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.event.worker.ContentModulesWorker;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class PortalPageInfo extends PageInfo {

    /**
     * Means an id has not been set; it is the default for the module, content and detail ids.
     */
    public static final int INT_UNDEFINE = -1;
    private static final String TAG = PortalPageInfo.class.getSimpleName();


    /**
     * ページタイプ
     * WEBの場合は、targetTypeのWebにして url からロードするように
     * それ以外は、targetTypeのContentsの場合で、適切な moduleIdを指定する
     */
    public TargetType targetType = TargetType.Unknown;

    public enum TargetType {
        Unknown,         // 未指定
        Web,             //　URL
        Contents;        // コンテンツ（ moduleId を指定する事）
    }

    /**
     * URLをアプリ内（WebView）で開くか、ブラウザで開くか
     */
    public enum UrlOpenType {
        Unknown,         // 未指定
        GeneralWeb,    // アプリ内のWebViewに表示する
        Browser
    }

    public UrlOpenType urlOpenType = UrlOpenType.Unknown;

    public String url = null;

    public int moduleId = INT_UNDEFINE;

    public int contentId = INT_UNDEFINE;

    public String key = null;

    public boolean isShare = false ;
    public boolean isSourceDigest = false;

    /**
     * Web-target form: isGeneral true maps to GeneralWeb (in-app WebView), and false maps to
     * Browser.
     */
    public PortalPageInfo(boolean isGeneral, String url) {
        super(isGeneral, url);
        this.targetType = TargetType.Web;
        this.urlOpenType = isGeneral ? UrlOpenType.GeneralWeb : UrlOpenType.Browser;
        this.url = url;
    }

    /**
     * Returns null for any URL that is not a network URL, so callers must handle null; a URL that
     * parses as a valid deep link gives that content page instead of a web page.
     */
    static public PortalPageInfo getUrlInstance(boolean isGeneral, String url) {

         if (!StringUtil.isNetworkUrl(url)) {
            // ネットワークURL以外は扱わない
             return null;
        }

        PortalPageInfo info = PortalPageInfo.fromDeepLinkUrl(url);
        if ( info != null) {
            return info;
        }
        return new PortalPageInfo(isGeneral,url);
    }

    public PortalPageInfo (int module_id) {
        super(module_id);
        this.targetType = TargetType.Contents;
        moduleId = module_id;
    }

    public PortalPageInfo (int module_id,int contentId) {
        super(module_id,contentId);
        this.targetType = TargetType.Contents;
        moduleId = module_id;
        this.contentId = contentId;
    }

    public PortalPageInfo (int module_id, String key) {
        super(module_id,key);
        this.targetType = TargetType.Contents;
        this.moduleId = module_id;
        this.key = key;
    }


    static public boolean isDeepLinkUrl(String url) {
        if (url == null ) {
            return false;
        }
        return url.startsWith("https://backstage.app.example/uri/");
    }

    static public PortalPageInfo fromDeepLinkUrl(String url) {

        if ( url == null ) {
            return null;
        }

        // DEEPLINKベースの部分を削除する
        String path = url.replace("https://backstage.app.example/uri/","");
        // replace leaves the string unchanged only when the prefix occurs nowhere in it.
        if (url.equals(path)) {
            // 指定のURIから始まらないのは　DEEPLINKじゃない
            return null;
        }


        String[] sp_path = path.split("/");
        // After the prefix, index 0 is the module code and index 3 the content id, so at least
        // four segments are needed; e.g. code/a/b/42 splits into four parts and passes, while
        // code/a/b gives three and is rejected.
        if ( sp_path.length <= 3){
            // 要素が足りない場合はDEEPLINKとして扱わない
            return null;
        }

        PortalModule.Type type = PortalModule.Type.getByCode(sp_path[0]);
        if (type == null) {
            return null;
        }

        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(sp_path[3]);
        if (!matcher.find()) {
            return null;
        }

        ContentModulesWorker worker = new ContentModulesWorker();

        ContentModulesEntity entity = worker.getByContentId(Integer.valueOf(sp_path[3]));
        // The content id is looked up in the local content-module table and must belong to the
        // module the path names; a mismatch is treated the same as a missing record.
        if (entity == null || entity.module_id != type.getId() ) {
            // 存在しないデータか、　つながっているモジュールと異なっているデータは受け付けない
            return null;
        }

        PortalPageInfo pageInfo = null;

        // The isEmpty check is needed because the digits-only pattern also matches an empty
        // string.
        if (sp_path.length > 4 && !sp_path[4].isEmpty() && pattern.matcher(sp_path[4]).find()) {
            // コンテンツID以降がある場合　その中の対応を処理する
            pageInfo = modulePageInfo(type.getId(),Integer.valueOf(sp_path[3]),Integer.valueOf(sp_path[4]));
        }

        if ( pageInfo == null) {
            // コンテンツ以降の処理がない場合にはコンテンツだけ表示する
            pageInfo = new PortalPageInfo(type.getId(),Integer.valueOf(sp_path[3]));
        }
        return pageInfo;
    }

    public static PortalPageInfo modulePageInfo(int moduleId, int contentId) {
        Log.d(TAG ,"contentId:" + contentId + " detailId:" + contentId);
        return new PortalPageInfo(moduleId, contentId);
    }

    /**
     * Only the information module turns the detail id into a detail page; every other module drops
     * detailId and gets a plain content page for the content id.
     */
    public static PortalPageInfo modulePageInfo(int moduleId, int contentId, int detailId) {

        if ( moduleId != PortalModule.MODULE_ID_PORTAL_INFORMATION ) {
            return modulePageInfo(moduleId,contentId);
        }
        Log.d(TAG ,"contentId:" + contentId + " detailId:" + detailId);
        return new PortalInformationPageInfo(contentId, detailId);
    }

}
