/*
 * Describes a navigation target, either a web URL or a screen inside a content module, and builds
 * such targets from URLs. getUrlInstance accepts only network URLs, tries fromDeepLinkUrl first
 * and falls back to a plain web target. fromDeepLinkUrl checks the URL's module code against the
 * module stored in the database for the content id, then asks modulePageInfo for a module-specific
 * subclass. Ids left unset hold INT_UNDEFINE.
 */
package jp.co.calsazo.eventos.page.event;

import java.io.Serializable;
import java.util.regex.Pattern;

import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.event.worker.ContentModulesWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;

public class PageInfo  implements Serializable {

    /**
     * Sentinel for unset id fields; the subclasses use it for their own ids too.
     */
    public static final int INT_UNDEFINE = -1;

    public TargetType targetType = TargetType.Unknown;
    public UrlOpenType urlOpenType = UrlOpenType.Unknown;
    public String url = null;
    public int moduleId = INT_UNDEFINE;
    public int contentId = INT_UNDEFINE;
    public String key = null;

    public boolean isShare = false;
    public boolean isSourceDigest = false;

    /**
     * Web target: isGeneralWeb true means the in-app general web display, false means an external
     * browser, per the enum comments.
     */
    public PageInfo(boolean isGeneralWeb, String url) {
        this.targetType = TargetType.Web;
        this.urlOpenType = isGeneralWeb ? UrlOpenType.GeneralWeb : UrlOpenType.Browser;
        this.url = url;
    }

    /**
     * Module target without a content id, so contentId stays INT_UNDEFINE; every subclass
     * constructor goes through this one.
     */
    public PageInfo(int moduleId) {
        this.targetType = TargetType.Contents;
        this.moduleId = moduleId;
    }

    public PageInfo(int moduleId, int contentId) {
        this.targetType = TargetType.Contents;
        this.moduleId = moduleId;
        this.contentId = contentId;
    }

    public PageInfo(int moduleId, String key) {
        this.targetType = TargetType.Contents;
        this.moduleId = moduleId;
        this.key = key;
    }

    public enum UrlOpenType {
        Unknown,
        GeneralWeb,     //一般的なweb表示
        Browser         //ブラウザを使う
    }
    public enum TargetType {
        Unknown,
        Web,            //urlを開く
        Contents        //各コンテンツ
    }

    //----------------------------------------------------------------------------------------------
    //UrlからPageInfo取得

    public static PageInfo getUrlInstance(boolean isGeneralWeb, String url) {
        // A non-network URL yields null, so callers must handle a null result.
        if (!StringUtil.isNetworkUrl(url)) {
            return null;
        }
        PageInfo info = fromDeepLinkUrl(url);
        return info != null ? info : new PageInfo(isGeneralWeb, url);
    }

    public static boolean isDeepLinkUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("https://deeplink-host.example/uri/");
    }

    public static PageInfo fromDeepLinkUrl(String url) {
        if (url == null) {
            return null;
        }
        PageInfo info = null;
        // Stripping the prefix and comparing the result with the input tests for a deep link; if
        // nothing was removed, info stays null.
        String wk = url.replace("https://deeplink-host.example/uri/","");
        if (!url.equals(wk)) {
            // Segment 0 is the module code, 3 the content id and 4 an optional item id; segments 1
            // and 2 are not read. String.split drops trailing empty parts, so a trailing slash
            // after the content id still gives four segments.
            String[] paramStrings = wk.split("/");
            if (paramStrings.length > 3) {
                //モジュール
                Module.Type type = Module.Type.getByCode(paramStrings[0]);
                if (type != null && (Pattern.compile("^[0-9]*$").matcher(paramStrings[3])).find()) {
                    ContentModulesWorker worker = new ContentModulesWorker();
                    // The content must exist and belong to the module named in the URL; otherwise
                    // the result is null.
                    ContentModulesEntity entity = worker.getByContentId(Integer.valueOf(paramStrings[3]));
                    if (entity != null && entity.module_id == type.getId()) {
                        // Example: "<code>/a/b/12/34" splits into five parts with a numeric part
                        // 4, giving modulePageInfo(id, 12, 34). "<code>/a/b/12" has four parts,
                        // skips this block and falls through to a plain PageInfo for content 12.
                        if (paramStrings.length > 4) {
                            if ((Pattern.compile("^[0-9]*$").matcher(paramStrings[4])).find()) {
                                info = modulePageInfo(type.getId(), Integer.valueOf(paramStrings[3]), Integer.valueOf(paramStrings[4]));
                            } else {
                                info = modulePageInfo(type.getId(), Integer.valueOf(paramStrings[3]));
                            }
                        }
                        if (info == null) {
                            info = new PageInfo(type.getId(), Integer.valueOf(paramStrings[3]));
                        }
                    }
                }
            }
        }
        return info;
    }

    public static PageInfo modulePageInfo(int moduleId, int contentId) {
        return new PageInfo(moduleId, contentId);
    }
    /**
     * Maps the module id to its subclass's detail page for itemId; a module not listed gets a
     * content-level PageInfo, and itemId is dropped.
     */
    public static PageInfo modulePageInfo(int moduleId, int contentId, int itemId) {
        PageInfo info;
        switch (moduleId) {
            case Module.MODULE_ID_BOOTH:     //出展者
                BoothDetailModel boothModel = new BoothDetailModel();
                boothModel.contentId = contentId;
                boothModel.boothId = itemId;
                info = new BoothPageInfo(boothModel);
                break;
            case Module.MODULE_ID_SCHEDULE:     //スケジュール
                ScheduleDetailModel scheduleModel = new ScheduleDetailModel();
                scheduleModel.contentId = contentId;
                scheduleModel.scheduleId = itemId;
                info = new SchedulePageInfo(scheduleModel);
                break;
            case Module.MODULE_ID_INFORMATION:
                info = new InformationPageInfo(contentId, itemId);
                break;
            case Module.MODULE_ID_COUPON:
                info = new CouponPageInfo(contentId, itemId);
                break;
            case Module.MODULE_ID_UNITED_WEB_LINK:
                info = new UnitedWebLinkPageInfo(contentId, itemId);
                break;
            default:
                info = modulePageInfo(moduleId, contentId);
                break;
        }
        return info;
    }



}
