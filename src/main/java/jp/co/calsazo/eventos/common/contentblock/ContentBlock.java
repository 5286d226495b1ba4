/*
 * Builds ContentBlockModel instances for event screens and the event portal from stored menu
 * entries and digest (always-shown widget) settings. Menu entries carry a JSON string, which
 * getMenuListJsonModel parses with Gson. Digest entries arrive already parsed as DigestJsonModel.
 * In both cases a visibility flag and the module id pick the block type in a switch. For most
 * digest types a worker query must first confirm the content has data, and null is returned
 * otherwise. Each builder that reaches the end of its switch returns the value it just stored in
 * the static field model, which all calls share.
 */
package jp.co.calsazo.eventos.common.contentblock;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.MenuListEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.SnsWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.db.event.worker.InformationWorker;
import jp.co.calsazo.eventos.db.event.worker.LinkWorker;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.db.event.worker.MenuWorker;
import jp.co.calsazo.eventos.db.event.worker.NumberedTicketWorker;
import jp.co.calsazo.eventos.db.event.worker.QuestionnaireWorker;
import jp.co.calsazo.eventos.db.event.worker.ReportRssWorker;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.db.event.worker.SnsWorker;
import jp.co.calsazo.eventos.db.event.worker.StaffAnnouncementWorker;
import jp.co.calsazo.eventos.db.event.worker.TweetMarqueeWorker;
import jp.co.calsazo.eventos.db.event.worker.UnitedWebLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.WebLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.WebPageWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuListEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalInformationWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalUnitedWebLinkWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebLinkWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebPageWorker;
import jp.co.calsazo.eventos.model.BannerBlockModel;
import jp.co.calsazo.eventos.model.LinkModel;
import jp.co.calsazo.eventos.model.event.BoothWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.CommonWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.CouponWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.InformationWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.LiveMapWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.MarqueeBlockModel;
import jp.co.calsazo.eventos.model.event.MenuBlockModel;
import jp.co.calsazo.eventos.model.event.QuestionnaireWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ReportRssWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ScheduleWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.SnsWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.StaffAnnouncementModel;
import jp.co.calsazo.eventos.model.event.TweetMarqueeBlockModel;
import jp.co.calsazo.eventos.model.event.TweetMarqueeModel;
import jp.co.calsazo.eventos.model.event.UnitedWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.WebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.WebPageBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalEventBrowsingHistoryBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalEventDirectAccessWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalEventSearchWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalInformationWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalMenuBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalPickUpEventBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalUnitedWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalWebPageBlockModel;
import jp.co.calsazo.eventos.page.event.SnsPageInfo;

/**
 * コンテンツブロック
 */
public class ContentBlock {
    private static final String TAG = "ContentBlock";

    /** コンテンツ機能リスト コンテンツ */
    public class MenuListJsonModel {
        /**
         * Mirrors the JSON of one menu entry. settings must be present, because both menu builders
         * read settings.is_visible without a null check, so JSON without a "settings" object ends
         * in a NullPointerException there rather than a null result.
         */
        public Settings settings;
        /**
         * Module id, matched against Module or PortalModule type ids. Event builders use
         * content_id and portal builders use portal_content_id.
         */
        public int id;
        public int content_id;
        public int portal_content_id;

        public class Settings {
            /**
             * Read only by the banner and marquee cases, which iterate it without a null check, so
             * those module types need an items array in the JSON.
             */
            public List<Item> items;
            /**
             * Parsed through BooleanDeserializer, which getMenuListJsonModel registers for
             * primitive boolean.
             */
            public boolean is_visible;
            public String title;
            public String menu_icon_url;

            public class Item {
                public String uri;
                public String image_uri;
                public String text;
                public String top_image_url;
                /**
                 * Width and height are held as strings and turned into ints with Integer.parseInt
                 * in the banner cases, so a null or non-numeric value throws NumberFormatException
                 * out of the builder.
                 */
                public String top_image_width;
                public String top_image_height;
                /**
                 * Passed through unchanged to MarqueeBlockModel.MarqueeItem together with uri and
                 * is_visible.
                 */
                public boolean inside_link;
                public boolean is_visible;
            }
        }
    }

    /** コンテンツ機能リスト 常時表示 (ウィジェット) */
    public class DigestJsonModel {
        /**
         * Same layout idea as MenuListJsonModel, but with digest fields. It is not parsed in this
         * file, and the digest builders receive an instance that has already been built and
         * dereference settings without a null check.
         */
        public Settings settings;
        public int id;
        public int content_id;
        public int portal_content_id;

        public class Settings {
            /**
             * When false, both digest builders return null before the module id is even looked up.
             */
            public boolean is_digest_visible;
            /**
             * digest_name and digest_icon_url become the title and icon of almost every digest
             * widget block, in place of title and menu_icon_url.
             */
            public String digest_name;
            public String digest_icon_url;
            public String title;
            public List<Item> items;
            public String feed_url;
            public String hash_tag;
            /**
             * Boxed Integer values that stay null when absent. They are handed as they are to
             * CommonWidgetBlockModel for the staff announcement, numbered ticket and link widgets.
             */
            public Integer widget_image_width;
            public Integer widget_image_height;
            public String widget_image_url;
            public String widget_description;

            public class Item {
                public String uri;
                public String image_uri;
                public String text;
                public String top_image_url;
                public String top_image_width;
                public String top_image_height;
                public boolean inside_link;
                public boolean is_visible;
            }
        }
    }

    private static Handler mHandler;

    /**
     * Written by every builder and then returned. Because it is static, its value is whatever the
     * most recent builder stored; getPortalModelMenu and getModelMenu do not reset it first.
     */
    private static ContentBlockModel model;

    /**
     * イベントポータルのコンテンツ機能リスト コンテンツを取得。
     *
     * @param item コンテンツ
     * @return コンテンツブロック
     */
    public static ContentBlockModel getPortalModelMenu(PortalMenuListEntity item) {
        // The chain of null checks makes a missing entity, unparsable JSON or a hidden entry all
        // yield null.
        if (item == null ) { return null; }
        MenuListJsonModel jsonModel = getMenuListJsonModel(item.content);
        if (jsonModel == null) { return null; }
        // 非表示時コンテンツがnullを返す。
        if (!jsonModel.settings.is_visible) { return null; }

        // getById is used to turn the id into a type; an id with no matching portal type gives a
        // null block.
        PortalModule.Type type = PortalModule.Type.getById(jsonModel.id);
        if (type == null) { return null; }
        // Only a default branch exists, so every recognised portal id becomes a
        // PortalMenuBlockModel keyed by portal_content_id.
        switch (type) {
            default:
                model = new PortalMenuBlockModel(jsonModel.id, jsonModel.portal_content_id, jsonModel.settings.title, jsonModel.settings.menu_icon_url);
                break;
        }
        return model;
    }

    /**
     * A new Gson is built on each call. Any exception during parsing, such as malformed JSON, is
     * printed and turned into null, so callers only have to check for null. As Gson defines, null
     * or empty content also yields null.
     */
    public static MenuListJsonModel getMenuListJsonModel(String content) {
        MenuListJsonModel jsonModel = null;
        try {
            // The anonymous TypeToken subclass captures MenuListJsonModel as the target type for
            // fromJson.
            Type menuListJsonModelType = new TypeToken<MenuListJsonModel>(){}.getType();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Registered for primitive boolean only, which covers is_visible and inside_link.
            // Other field types use Gson's default handling.
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = gsonBuilder.create();
            jsonModel = gson.fromJson(content, menuListJsonModelType);
        } catch (Exception e) {
            e.printStackTrace();
            jsonModel = null;
        }
        return jsonModel;
    }

    /**
     * コンテンツ機能リスト コンテンツを取得。
     *
     * @param item コンテンツ
     * @return コンテンツブロック
     */
    public static ContentBlockModel getModelMenu(MenuListEntity item) {
        // Same entry checks as getPortalModelMenu, but against event module types.
        if (item == null ) { return null; }
        MenuListJsonModel jsonModel = getMenuListJsonModel(item.content);
        if (jsonModel == null) { return null; }
        // 非表示時コンテンツがnullを返す。
        if (!jsonModel.settings.is_visible) { return null; }

        // The type serves only as a validity check. The switch below compares the raw id with
        // Module's id constants.
        Module.Type type = Module.Type.getById(jsonModel.id);
        if (type == null) { return null; }
        switch (jsonModel.id) {
            case Module.MODULE_ID_BANNER:
                BannerBlockModel banner = new BannerBlockModel();
                List<BannerBlockModel.BannerItem> items = new ArrayList<>();
                // Each item becomes a banner item built from its image URL, parsed width and
                // height, and link uri, with flags true and false. Unlike the digest banner, an
                // empty items list still returns a banner with no items.
                for (int i = 0; i < jsonModel.settings.items.size(); i++) {
                    items.add(new BannerBlockModel.BannerItem(jsonModel.settings.items.get(i).top_image_url
                            ,Integer.parseInt(jsonModel.settings.items.get(i).top_image_width)
                            ,Integer.parseInt(jsonModel.settings.items.get(i).top_image_height)
                            ,jsonModel.settings.items.get(i).uri, true, false));
                }
                banner.items = items;
                model = banner;
                break;
            case Module.MODULE_ID_MENU_GROUP:
                MenuWorker menuWorker = new MenuWorker();
                // The menu group block is loaded by MenuWorker from the entity's own content_id
                // and the content_id inside the JSON.
                model = menuWorker.getMenuGroupBlock(item.content_id, jsonModel.content_id, jsonModel.settings.title);
                break;
            case Module.MODULE_ID_MARQUEE:
                MarqueeBlockModel marquee = new MarqueeBlockModel();
                List<MarqueeBlockModel.MarqueeItem> resultList = new ArrayList<>();
                for (int i = 0; i < jsonModel.settings.items.size(); i++) {
                    // An item is kept only when it is visible and has non-empty text. For example,
                    // items visible "A", hidden "B" and visible "" give a list holding only "A".
                    if (jsonModel.settings.items.get(i).is_visible
                            && jsonModel.settings.items.get(i).text != null
                            && jsonModel.settings.items.get(i).text.length() != 0) {
                        resultList.add(new MarqueeBlockModel.MarqueeItem(
                                jsonModel.settings.items.get(i).text
                                , jsonModel.settings.items.get(i).uri
                                , jsonModel.settings.items.get(i).inside_link
                                , jsonModel.settings.items.get(i).is_visible));
                    }
                }
                marquee.contentId = jsonModel.content_id;
                marquee.items = resultList;
                // The list may be empty here and the marquee is still returned. is_digest false
                // marks it as a menu marquee.
                marquee.is_digest = false;
                model = marquee;
                break;
            case Module.MODULE_ID_TWEET_MARQUEE:
                // ツイートマーキーコンテンツの設定を取得
                int tweetContentId = jsonModel.content_id;
                TweetMarqueeBlockModel tweetMarquee = new TweetMarqueeBlockModel();
                tweetMarquee.contentId = tweetContentId;
                tweetMarquee.iconUrl = jsonModel.settings.menu_icon_url;

                List<TweetMarqueeBlockModel.TweetMarqueeItem> resultJsonModel = new ArrayList<>();
                // The tweet marquee settings are loaded from storage by content id. If nothing is
                // found, no block is returned.
                TweetMarqueeModel tweetMarqueeModel = new TweetMarqueeWorker().getById(tweetContentId);
                if (tweetMarqueeModel == null) {
                    return null;
                }
                // The search URL is built from the hash tag before the tag is checked below.
                String searchUrl = StringUtil.tweetMarqueeSearchUrl(tweetMarqueeModel.hash_tag);

                // A missing or empty hash tag makes the whole block null.
                if(tweetMarqueeModel.hash_tag == null || tweetMarqueeModel.hash_tag.isEmpty()){
                    return null;
                }

                if (tweetMarqueeModel != null) {
                    // When data is null the block is still returned, with an empty item list.
                    if (tweetMarqueeModel.data != null) {
                        // Each tweet description is paired with the same hash tag search URL and
                        // the flag true. For example, three stored tweets give three items that
                        // all link to one search.
                        for (int i = 0; i < tweetMarqueeModel.data.items.size(); i++) {
                            String text = tweetMarqueeModel.data.items.get(i).description;
                            // 各ツイートに検索URLを設定する
                            resultJsonModel.add(new TweetMarqueeBlockModel.TweetMarqueeItem(text, searchUrl, true));
                        }
                    }

                    tweetMarquee.items = resultJsonModel;

                    model = tweetMarquee;
                }
                break;
            default:
                // Every other recognised event module id becomes a plain MenuBlockModel carrying
                // its title and menu icon.
                model = new MenuBlockModel(jsonModel.id, jsonModel.content_id, jsonModel.settings.title, jsonModel.settings.menu_icon_url);
                break;
        }
        return model;
    }

    /**
     * イベントポータルの常時表示 コンテンツを取得。
     *
     * @param item コンテンツ
     * @return コンテンツブロック
     */
    public static ContentBlockModel getPortalModelDigest(DigestJsonModel item) {
        // Digest counterpart of getPortalModelMenu, for portal widgets.
        if (item == null ) { return null; }

        // 非表示時コンテンツがnullを返す。
        if (!item.settings.is_digest_visible) { return null; }

        PortalModule.Type type = PortalModule.Type.getById(item.id);
        if (type == null) { return null; }

        // Reset first so that a recognised id with no case below returns null and not a block left
        // from an earlier call.
        model = null;
        switch (item.id) {
            case PortalModule.MODULE_ID_PORTAL_BANNER:
                BannerBlockModel banner = new BannerBlockModel();
                List<BannerBlockModel.BannerItem> items = new ArrayList<>();
                // Same conversion as the event banner, except that the last flag is true here.
                for (int i = 0; i < item.settings.items.size(); i++) {
                    items.add(new BannerBlockModel.BannerItem(item.settings.items.get(i).top_image_url
                            ,Integer.parseInt(item.settings.items.get(i).top_image_width)
                            ,Integer.parseInt(item.settings.items.get(i).top_image_height)
                            ,item.settings.items.get(i).uri, true, true));
                }
                // A portal banner digest with no items is dropped rather than shown empty.
                if(items.size() == 0){return null;}
                banner.items = items;
                model = banner;

                // Marks the banner to get the extra digest margin view.
                model.isAddDigestMarginView = true;
                break;
            case PortalModule.MODULE_ID_PORTAL_INFORMATION:
                // The widget is shown only if the worker finds at least one record for
                // portal_content_id.
                if(new PortalInformationWorker().getByContentId(item.portal_content_id).size() == 0){return null;}
                model = new PortalInformationWidgetBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case PortalModule.MODULE_ID_PORTAL_UNITED_WEB_LINK:
                // Same rule as the other list checks: an empty result from the worker drops the
                // widget.
                if(new PortalUnitedWebLinkWorker().getByContentId(item.portal_content_id, 1).size() == 0){return null;}
                model = new PortalUnitedWebLinkWidgetBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case PortalModule.MODULE_ID_PORTAL_WEB_LINK:
                if(new PortalWebLinkWorker().getByContentId(item.portal_content_id).size() == 0){return null;}
                model = new PortalWebLinkWidgetBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            // Pickup, event search, browsing history and direct access widgets are built without
            // any data check.
            case PortalModule.MODULE_ID_PORTAL_PICKUP:
                model = new PortalPickUpEventBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case PortalModule.MODULE_ID_PORTAL_WEB_PAGE:
                // A web page is a single record, so its absence is tested with null rather than
                // with a list size.
                if(new PortalWebPageWorker().getByContentId(item.portal_content_id) == null){return null;}
                model = new PortalWebPageBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case PortalModule.MODULE_ID_PORTAL_EVENT_SEARCH:
                model = new PortalEventSearchWidgetBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case PortalModule.MODULE_ID_PORTAL_EVENT_BROWSING_HISTORY:
                model = new PortalEventBrowsingHistoryBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case PortalModule.MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS:
                model = new PortalEventDirectAccessWidgetBlockModel(item.id, item.portal_content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            // Any recognised portal id without a case lands here and gives null.
            default:
                model = null;
                break;
        }
        return model;
    }

    /**
     * 常時表示 コンテンツを取得。
     *
     * @param item コンテンツ
     * @return コンテンツブロック
     */
    public static ContentBlockModel getModelDigest(DigestJsonModel item) {
        // Digest counterpart of getModelMenu. Each case below checks that its content exists and
        // returns null when it does not, so hidden or empty widgets are never built.
        if (item == null ) { return null; }

        // 非表示時コンテンツがnullを返す。
        if (!item.settings.is_digest_visible) { return null; }

        Module.Type type = Module.Type.getById(item.id);
        if (type == null) { return null; }

        // Reset so the default branch and any id without a case return null.
        model = null;
        switch (item.id) {
            case Module.MODULE_ID_BANNER:
                BannerBlockModel banner = new BannerBlockModel();
                List<BannerBlockModel.BannerItem> items = new ArrayList<>();
                for (int i = 0; i < item.settings.items.size(); i++) {
                    items.add(new BannerBlockModel.BannerItem(item.settings.items.get(i).top_image_url
                    ,Integer.parseInt(item.settings.items.get(i).top_image_width)
                    ,Integer.parseInt(item.settings.items.get(i).top_image_height)
                    ,item.settings.items.get(i).uri, true, false));
                }
                // An event banner digest with no items is dropped, unlike the menu banner.
                if(items.size() == 0){return null;}
                banner.items = items;
                model = banner;

                model.isAddDigestMarginView = true;
                break;
            case Module.MODULE_ID_INFORMATION:
                // Information, united web link and web link widgets need a non-empty worker result
                // for content_id.
                if(new InformationWorker().getByContentId(item.content_id).size() == 0){return null;}
                model = new InformationWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case Module.MODULE_ID_UNITED_WEB_LINK:
                if(new UnitedWebLinkWorker().getByContentId(item.content_id, 1).size() == 0){return null;}
                model = new UnitedWebLinkWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case Module.MODULE_ID_WEB_LINK:
                if(new WebLinkWorker().getByContentId(item.content_id).size() == 0){return null;}
                model = new WebLinkWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case Module.MODULE_ID_WEB_PAGE:
                if(new WebPageWorker().getByContentId(item.content_id) == null){return null;}
                model = new WebPageBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case Module.MODULE_ID_REPORT_RSS:

                ReportRssWorker worker = new ReportRssWorker();
                // The report RSS widget requires a stored entity whose url is non-empty.
                ReportRssEntity entity = worker.getEntityById(item.content_id);

                if(entity == null || entity.url == null || entity.url.isEmpty()){
                    return null;
                }
                model = new ReportRssWidgetBlockModel(item.id, item.content_id
                        , item.settings.digest_name, item.settings.digest_icon_url);
                break;
            case Module.MODULE_ID_LIVE_MAP:
                // The loaded live map widget entity is passed into the block model along with the
                // title and icon.
                LiveMapWidgetEntity liveMapWidgetEntity = new LiveMapWorker().getWidgetByContentId(item.content_id);
                if (liveMapWidgetEntity == null) {return null;}
                model = new LiveMapWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url, liveMapWidgetEntity);
                break;
            case Module.MODULE_ID_SCHEDULE:
                ScheduleWidgetEntity schedule = new ScheduleWorker().getWidgetByContentId(item.content_id);
                // A schedule whose display type resolves to Unknown is treated like a missing one.
                if(schedule == null || schedule.getDisplayType() == ScheduleWidgetEntity.displayType.Unknown) {return null;}
                model = new ScheduleWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url, schedule);
                break;
            case Module.MODULE_ID_SNS:
                // The SNS widget needs two lookups, each with its own SnsWorker: first at least
                // one page in the widget contents, then the widget entity itself.
                List<SnsPageInfo> pageInfoList = new SnsWorker().getWidgetContents(item.content_id);

                if(pageInfoList == null || pageInfoList.size() == 0){return null;}

                SnsWidgetEntity snsWidgetEntity = new SnsWorker().getWidgetByContentId(item.content_id);

                if(snsWidgetEntity == null) {return null;}

                model = new SnsWidgetBlockModel(item.id, item.content_id
                        , item.settings.digest_name, item.settings.digest_icon_url
                        , snsWidgetEntity);
                break;

            case Module.MODULE_ID_BOOTH:
                BoothWidgetEntity boothWidgetEntity = new BoothWorker().getWidgetByContentId(item.content_id);
                // Booth follows the same rule as schedule: missing entity or Unknown display type
                // gives null.
                if(boothWidgetEntity == null || boothWidgetEntity.getDisplayType() == BoothWidgetEntity.displayType.Unknown) { return null;}
                model = new BoothWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url, boothWidgetEntity);
                break;
            case Module.MODULE_ID_COUPON:
                // A coupon widget needs at least one coupon in the widget contents as well as a
                // widget entity with a known display type.
                List<CouponEntity> couponList = new CouponWorker().getWidgetContents(item.content_id);
                if(couponList == null || couponList.size() == 0) {return null;}
                CouponWidgetEntity couponWidgetEntity = new CouponWorker().getWidgetByContentId(item.content_id);
                if(couponWidgetEntity == null || couponWidgetEntity.getDisplayType() == CouponWidgetEntity.displayType.Unknown) { return null;}
                model = new CouponWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url, couponWidgetEntity);
                break;
            case Module.MODULE_ID_MARQUEE:
                MarqueeBlockModel marquee = new MarqueeBlockModel();
                List<MarqueeBlockModel.MarqueeItem> resultList = new ArrayList<>();
                // Same visibility and non-empty-text filter as the menu marquee.
                for (int i = 0; i < item.settings.items.size(); i++) {
                    if (item.settings.items.get(i).is_visible
                            && item.settings.items.get(i).text != null
                            && item.settings.items.get(i).text.length() != 0) {
                        resultList.add(new MarqueeBlockModel.MarqueeItem(
                                item.settings.items.get(i).text
                                , item.settings.items.get(i).uri
                                , item.settings.items.get(i).inside_link
                                , item.settings.items.get(i).is_visible));
                    }
                }

                // Unlike the menu marquee, a digest marquee with no remaining items is dropped.
                if(resultList.size() == 0 ){ return null; }
                marquee.contentId = item.content_id;
                marquee.items = resultList;
                // is_digest true distinguishes this marquee from the menu variant built in
                // getModelMenu.
                marquee.is_digest = true;
                model = marquee;

                model.isAddDigestMarginView = true;
                break;
            case Module.MODULE_ID_STAFF_ANNOUNCEMENT:
                StaffAnnouncementWorker announcementWorker = new StaffAnnouncementWorker();
                // Staff announcement, numbered ticket and link widgets all produce a
                // CommonWidgetBlockModel from the widget description, image URL and image size in
                // the settings.
                StaffAnnouncementModel staffAnnouncementModel = announcementWorker.getByContentId(item.content_id);
                if (staffAnnouncementModel == null || staffAnnouncementModel.contents == null ||staffAnnouncementModel.contents.size() == 0) {
                    return null;
                }
                model = new CommonWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url,
                        item.settings.widget_description,item.settings.widget_image_url,
                        item.settings.widget_image_width,item.settings.widget_image_height);
                break;
            case Module.MODULE_ID_NUMBERED_TICKET:
                NumberedTicketWorker numberedTicketWorker = new NumberedTicketWorker();
                // Only the presence of the numbered ticket record is checked, not its contents.
                if(numberedTicketWorker.getByContentId(item.content_id) == null) {return null;}
                model = new CommonWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url,
                        item.settings.widget_description,item.settings.widget_image_url,
                        item.settings.widget_image_width,item.settings.widget_image_height);
                break;
            case Module.MODULE_ID_LINK:
                LinkWorker linkWorker = new LinkWorker();
                // The link widget needs a LinkModel with at least one entry in contents.
                LinkModel linkModel = linkWorker.getLinkById(item.content_id);
                if (linkModel == null || linkModel.contents == null || linkModel.contents.size() == 0) {
                    return null;
                }
                model = new CommonWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url,
                        item.settings.widget_description,item.settings.widget_image_url,
                        item.settings.widget_image_width,item.settings.widget_image_height);
                break;
            case Module.MODULE_ID_QUESTIONNAIRE:
                QuestionnaireWorker questionnaireWorker = new QuestionnaireWorker();
                // Questionnaire contents are checked only for null, not for size, before the
                // widget entity and its display type are checked.
                if(questionnaireWorker.getWidgetContents(item.content_id) == null){return null;}
                QuestionnaireWidgetEntity questionnaireWidgetEntity = questionnaireWorker.getWidgetByContentId(item.content_id);
                if(questionnaireWidgetEntity == null || questionnaireWidgetEntity.getDisplayType() == QuestionnaireWidgetEntity.displayType.Unknown) { return null;}
                model = new QuestionnaireWidgetBlockModel(item.id, item.content_id, item.settings.digest_name, item.settings.digest_icon_url, questionnaireWidgetEntity);
                break;
            case Module.MODULE_ID_TWEET_MARQUEE:
                // ツイートマーキーコンテンツの設定を取得
                int tweetContentId = item.content_id;
                TweetMarqueeBlockModel tweetMarquee = new TweetMarqueeBlockModel();
                tweetMarquee.contentId = tweetContentId;
                // The icon comes from digest_icon_url, whereas the menu variant uses
                // menu_icon_url.
                tweetMarquee.iconUrl = item.settings.digest_icon_url;
                List<TweetMarqueeBlockModel.TweetMarqueeItem> resultJsonModel = new ArrayList<>();
                TweetMarqueeModel tweetMarqueeModel = new TweetMarqueeWorker().getById(tweetContentId);
                if (tweetMarqueeModel == null) {
                    return null;
                }
                // Same flow as the menu tweet marquee: load the settings by content id, build the
                // search URL, then drop the block when the hash tag is missing or empty.
                String searchUrl = StringUtil.tweetMarqueeSearchUrl(tweetMarqueeModel.hash_tag);

                if(tweetMarqueeModel.hash_tag == null || tweetMarqueeModel.hash_tag.isEmpty()){
                    return null;
                }
                if (tweetMarqueeModel != null) {
                    if (tweetMarqueeModel.data != null) {
                        for (int i = 0; i < tweetMarqueeModel.data.items.size(); i++) {
                            String text = tweetMarqueeModel.data.items.get(i).description;
                            // 各ツイートに検索URLを設定する
                            resultJsonModel.add(new TweetMarqueeBlockModel.TweetMarqueeItem(text, searchUrl, true));
                        }
                    }

                    // As in the menu variant, a null data object still yields a block, with no
                    // items.
                    tweetMarquee.items = resultJsonModel;
                    model = tweetMarquee;

                    // Digest tweet marquees, like digest banners and marquees, get the extra
                    // margin view.
                    model.isAddDigestMarginView = true;
                }
                break;
            default:
                // Recognised event ids without a digest case, such as the menu group, produce no
                // widget.
                model = null;
                break;
        }
        return model;
    }
}
