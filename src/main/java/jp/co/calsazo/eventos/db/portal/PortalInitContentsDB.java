/*
 * Copies a portal's downloaded content JSON into a freshly named portal database, with all writes
 * inside one transaction. The constructor reads the old and current database names from
 * preferences and opens the current database. contentsJson then sends each top-level key it knows
 * to a private parser. Each parser turns its JSON into entities and passes them to a worker for
 * that table, while adding titles and image URLs to two shared creators that are written out at
 * the end. On success the previous database is dropped when its name differs; on an exception the
 * new database is deleted and the preference is pointed back at the old name.
 */
package jp.co.calsazo.eventos.db.portal;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.deserializer.DateLongDeserializer;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.renew.RenewPortalEvents;
import jp.co.calsazo.eventos.common.util.PasscodeUtil;
import jp.co.calsazo.eventos.db.base.EventosDatabase;
import jp.co.calsazo.eventos.db.base.ImageEntitiesCreator;
import jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.base.entity.GeneralWebEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;
import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;
import jp.co.calsazo.eventos.db.base.entity.ThemeColorEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;
import jp.co.calsazo.eventos.db.event.ContentsInfoEntitiesCreator;
import jp.co.calsazo.eventos.db.event.entity.AdvertiseEntity;
import jp.co.calsazo.eventos.db.event.entity.GaldeliaEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothSearchEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryRefEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponEntity;
import jp.co.calsazo.eventos.db.event.entity.DivisionEntity;
import jp.co.calsazo.eventos.db.event.entity.DivisionRefEntity;
import jp.co.calsazo.eventos.db.event.entity.FavoriteContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.LinkEntity;
import jp.co.calsazo.eventos.db.event.entity.MapLinkBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.MapLinkContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.NumberedTicketEntity;
import jp.co.calsazo.eventos.db.event.entity.PlaceEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireEntity;
import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleSearchEntity;
import jp.co.calsazo.eventos.db.event.entity.SnsEntity;
import jp.co.calsazo.eventos.db.event.entity.StaffAnnouncementEntity;
import jp.co.calsazo.eventos.db.event.worker.AdvertiseWorker;
import jp.co.calsazo.eventos.db.event.worker.GaldeliaWorker;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.CategoryWorker;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.db.event.worker.DivisionWorker;
import jp.co.calsazo.eventos.db.event.worker.FavoriteContentsWorker;
import jp.co.calsazo.eventos.db.event.worker.GeneralWebWorker;
import jp.co.calsazo.eventos.db.event.worker.LinkWorker;
import jp.co.calsazo.eventos.db.event.worker.MapLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.NumberedTicketWorker;
import jp.co.calsazo.eventos.db.event.worker.PlaceWorker;
import jp.co.calsazo.eventos.db.event.worker.QuestionnaireWorker;
import jp.co.calsazo.eventos.db.event.worker.ReportRssWorker;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.db.event.worker.SnsWorker;
import jp.co.calsazo.eventos.db.event.worker.StaffAnnouncementWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalDigestEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryWidgetEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchWidgetEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuChildListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupWidgetEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalTabEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalQuatarenPushWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalChatWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentModulesWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentUpdatedAtWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentsInfoWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalDigestWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventBrowsingHistoryWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventSearchWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalImageWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalInformationWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalMenuWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalPasscodeWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalPickupWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalTabWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalThemeColorWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalUnitedWebLinkWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebLinkWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebPageWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWorker;
import jp.co.calsazo.eventos.model.event.AdvertiseModel;
import jp.co.calsazo.eventos.model.event.BoothContentsItemModel;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.eventos.model.event.ScheduleContentsItemModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance can run contentsJson more than once, because each run clears the shared creators.
 * The database and names are fixed when the instance is built.
 */
public class PortalInitContentsDB {
    /**
     * Log tag used by every DebugLog call here, including the start and end timing lines each
     * parser writes.
     */
    protected static String TAG = "PortalInitContentsDB";
    /**
     * Default Gson with no naming strategy or custom deserializers. Parsers that build their own
     * Gson still use this one for base, list and widget objects; only content arrays go through
     * the local instance.
     */
    protected Gson gson = new Gson();
    protected GsonBuilder builder = new GsonBuilder();
    /**
     * Key under which every module entry carries its portal content id. Several parsers use the
     * same string as a literal instead of this field.
     */
    private final String contentIdKey = "portal_content_id";
    /**
     * Collects a title and a widget title per content id while the tab and menu JSON is walked.
     * contentsJson writes it through PortalContentsInfoWorker after all parsers have run, so any
     * title added later would be lost.
     */
    private ContentsInfoEntitiesCreator contentInfoEntityCreator;
    /**
     * Shared sink for every image URL found in any module. It is flushed once, through
     * PortalImageWorker, near the end of contentsJson, so each parser must run before that flush.
     */
    private ImageEntitiesCreator imageEntityCreator;
    /**
     * Database opened for currentDBName. contentsJson begins a transaction on it before any parser
     * runs and ends it in a finally block.
     */
    protected PortalDatabase db;
    /**
     * Name read from preferences when the instance is built. After a successful run this database
     * is deleted if the name differs from currentDBName. A failed run writes it back as the
     * current name.
     */
    private String oldDBName;
    /**
     * Name of the database being filled. It is deleted on failure and compared with oldDBName on
     * success.
     */
    private String currentDBName;
    /**
     * Timestamp passed in by the caller. It is stored through PortalContentUpdatedAtWorker only
     * when the run switches to a new database name.
     */
    private String currentTime;
    private int eventId;

    /**
     * Both names are read from EVPreference exactly once, using the application instance as
     * context. The current name must therefore already be in preferences before construction;
     * later preference changes do not redirect this instance.
     */
    public PortalInitContentsDB(String currentTime) {
        DebugLog.d(TAG, "initDB Constructor");
        this.oldDBName = EVPreference.getPortalOldDatabaseName(ApplicationController.getInstance());
        this.currentDBName = EVPreference.getPortalCurrentDatabaseName(ApplicationController.getInstance());
        this.currentTime = currentTime;
        // The current database is opened here, not in contentsJson. Every transaction call made
        // later acts on this handle.
        this.db = EventosDatabase.getPortalDatabase(this.currentDBName);
    }

    /**
     * Returns true only when every parser, both creator flushes and the database switch completed
     * and the transaction was marked successful. Any exception makes it return false after the
     * cleanup in the catch block.
     */
    public boolean contentsJson(JSONObject json) {
        boolean success = false;
        DebugLog.d(TAG, "DB UpdateStart:" + String.valueOf(System.currentTimeMillis()));

        // The creators are created on the first call and cleared on later calls. Without the
        // clear, titles and image URLs from an earlier run would be written again into this
        // database.
        if (this.contentInfoEntityCreator != null) {
            this.contentInfoEntityCreator.clear();
        } else {
            this.contentInfoEntityCreator = new ContentsInfoEntitiesCreator();
        }
        if (this.imageEntityCreator != null) {
            this.imageEntityCreator.clear();
        } else {
            this.imageEntityCreator = new ImageEntitiesCreator();
        }

        // The transaction is opened before any parsing. endTransaction in the finally block
        // commits only if setTransactionSuccessful was reached; otherwise every insert made in
        // between is rolled back.
        this.db.beginTransaction();
        try {
            Log.d(TAG, "TEST");
            // Each top-level key is optional, and a missing key just skips that table. A key that
            // is present but whose value is not an array makes getJSONArray throw, and that aborts
            // the whole update.
            if (json.has("portal_tab")) {
                JSONArray tabsJson = json.getJSONArray("portal_tab");
                TabJson(tabsJson);
            }
            if (json.has("portal_menu")) {
                JSONArray menuJson = json.getJSONArray("portal_menu");
                MenuJson(menuJson);
            }
            if (json.has("portal_digest")) {
                JSONArray digestJson = json.getJSONArray("portal_digest");
                DigestJson(digestJson);
            }
            // Unlike the array keys, theme_color is also skipped when it is JSON null, because
            // getJSONObject would throw on it.
            if (json.has("theme_color") && !json.isNull("theme_color")) {
                JSONObject themeColorJson = json.getJSONObject("theme_color");
                ThemeColorJson(themeColorJson);
            }
            // The quataren push settings are stored only by QuatarenPush, which skips entries
            // without a usable app id.
            if (json.has("portal_quataren")) {
                JSONArray quatarenPushJson = json.getJSONArray("portal_quataren");
                QuatarenPush(quatarenPushJson);
            }
            if (json.has("portal_web_link")) {
                JSONArray webLinkJson = json.getJSONArray("portal_web_link");
                WebLinkJson(webLinkJson);
            }
            // United web links have their own parser and Gson naming rule, separate from plain web
            // links.
            if (json.has("portal_united_web_link")) {
                JSONArray unitedWebLinkJson = json.getJSONArray("portal_united_web_link");
                UnitedWebLinkJson(unitedWebLinkJson);
            }
            if (json.has("portal_web_page")) {
                JSONArray webPageJson = json.getJSONArray("portal_web_page");
                WebPageJson(webPageJson);
            }
            // Pickup and information entries both use parsers that build a Gson with date and
            // boolean deserializers.
            if (json.has("portal_pickup")) {
                JSONArray pickupJson = json.getJSONArray("portal_pickup");
                PickupJson(pickupJson);
            }
            if (json.has("portal_information")) {
                JSONArray informationJson = json.getJSONArray("portal_information");
                InformationJson(informationJson);
            }
            if (json.has("portal_chat")) {
                JSONArray chatJson = json.getJSONArray("portal_chat");
                ChatJson(chatJson);
            }
            if (json.has("portal_event_search")) {
                JSONArray eventSearchJson = json.getJSONArray("portal_event_search");
                EventSerachJson(eventSearchJson);
            }
            // Browsing history is stored the same way as event search: list and widget rows keyed
            // by content id.
            if (json.has("portal_event_browsing_history")) {
                JSONArray eventBrowsingHistoryJson = json.getJSONArray("portal_event_browsing_history");
                EventBrowsingHistoryJson(eventBrowsingHistoryJson);
            }
            // The passcode is stored only when passcode_value is present and use_passcode_lock is
            // present and true. org.json getBoolean also accepts the strings "true" and "false". A
            // portal_passcode array is needed as well; without it nothing is written even when the
            // lock is on.
            if (json.has("passcode_value") && json.has("use_passcode_lock") && json.getBoolean("use_passcode_lock") == true) {
                String passcodeValue = json.getString("passcode_value");
                if (json.has("portal_passcode")) {
                    JSONArray passcodeJson = json.getJSONArray("portal_passcode");
                    PassCodeJson(passcodeValue, passcodeJson);
                }
            }
            // Both image keys may be absent or JSON null. Each parser only queues the image URL in
            // the shared creator.
            if (json.has("event_loading_image") && !json.isNull("event_loading_image")) {
                JSONObject eventLoadingJson = json.getJSONObject("event_loading_image");
                EventLoadingImageJson(eventLoadingJson);
            }
            if (json.has("portal_logo") && !json.isNull("portal_logo")) {
                JSONObject logoJson = json.getJSONObject("portal_logo");
                LogoImageJson(logoJson);
            }

            // Called between the module parsers and the content-module pass. It only writes a
            // debug line.
            TestData();

            // Takes the whole root object rather than one array, because it scans every module
            // type key plus the nested tab and menu lists to build content-to-module rows.
            ContentModulesJson(json);

            // The two flushes come after all parsers on purpose, since every parser above may
            // still add image URLs or titles.
            new PortalImageWorker().insert(imageEntityCreator.getEntities());
            new PortalContentsInfoWorker().insert(contentInfoEntityCreator.getEntities());

            // When a new database name is in use, the update time is recorded and the previous
            // database is deleted. This is still inside the try, so a failure here rolls back the
            // transaction and goes through the same cleanup.
            if (!this.oldDBName.equals(this.currentDBName)) {
                new PortalContentUpdatedAtWorker().insert(currentTime);
                EventosDatabase.deletePortalContentsDatabase(this.oldDBName);
            }

            // The transaction is marked successful before the renew call, but it is only committed
            // when endTransaction runs in the finally block, after renew has returned.
            this.db.setTransactionSuccessful();
            new RenewPortalEvents().timeClear().renew();

            success = true;
        } catch (Exception e) {
            EventosDatabase.deletePortalContentsDatabase(this.currentDBName);
            EVPreference.putPortalCurrentDatabaseName(ApplicationController.getInstance(),oldDBName);
            DebugLog.e(TAG, "Exception:" + e.getMessage());
            DebugLog.d(TAG, "Evenos New DB 削除:" + this.currentDBName);
            ApplicationController.getInstance().notifyToBugsnag(e);
        } finally {
            // Runs on both paths. On the failure path it runs after the new database was already
            // deleted in the catch block.
            this.db.endTransaction();
        }
        DebugLog.d(TAG, "DB UpdateEnd  :" + String.valueOf(System.currentTimeMillis()));
        return success;
    }

    /**
     * Writes one debug line and does nothing else.
     */
    private void TestData() {
        DebugLog.d(TAG, "TestData");
    }

    /**
     * PortalWorker builds a PortalEntity from the JSON through addEventLoadImage, and get returns
     * it. Only the nested file URL is used, and it is queued for the image table when both the
     * image and its file are non-null.
     */
    private void EventLoadingImageJson(JSONObject json) throws JSONException {
        PortalWorker worker = new PortalWorker();
        worker.addEventLoadImage(json);
        PortalEntity entity = worker.get();
        if (entity.event_loading_image != null && entity.event_loading_image.file != null){
            this.imageEntityCreator.addImageUrl(entity.event_loading_image.file);
        }
    }

    /**
     * Only the nested "image" object is handed to PortalWorker. An absent or JSON-null image does
     * nothing, and the logo's other fields are not read here.
     */
    private void LogoImageJson(JSONObject json) throws JSONException {
        if (json.has("image") && !json.isNull("image")) {
            JSONObject imageJson = json.getJSONObject("image");

            PortalWorker worker = new PortalWorker();
            worker.addLogoImage(imageJson);
            PortalEntity entity = worker.get();
            if (entity.logo_image != null && entity.logo_image.file != null){
                this.imageEntityCreator.addImageUrl(entity.logo_image.file);
            }
        }
    }

    /**
     * Each element is re-parsed from its string form into a separate JSONObject before use. getInt
     * throws when portal_content_id is missing, and that aborts the whole update.
     */
    private void ChatJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "ChatJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalChatWorker insertWorker = new PortalChatWorker();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            int content_id = jsonObject.getInt(contentIdKey);
            ChatDataSourceEntity dataSourceEntity;
            // Only the data_source object is stored. The content id is set after Gson runs because
            // the nested object does not carry it; an element without a data_source writes no row.
            if (jsonObject.has("data_source") && !jsonObject.isNull("data_source")) {
                dataSourceEntity = gson.fromJson(jsonObject.getJSONObject("data_source").toString(), new TypeToken<ChatDataSourceEntity>() {
                }.getType());
                dataSourceEntity.content_id = content_id;
                insertWorker.insertDataSource(dataSourceEntity);
            }
        }
        DebugLog.d(TAG, "ChatJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The list and widget parts of an entry are optional on their own. Each parsed part gets the
     * entry's content id, and an entry with neither part writes nothing.
     */
    private void EventSerachJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "EventSerachJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalEventSearchWorker insertWorker = new PortalEventSearchWorker();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            int content_id = jsonObject.getInt(contentIdKey);
            PortalEventSearchListEntity listEntity;
            PortalEventSearchWidgetEntity widgetEntity;
            if (jsonObject.has("list") && !jsonObject.isNull("list")) {
                listEntity = gson.fromJson(jsonObject.getJSONObject("list").toString(), new TypeToken<PortalEventSearchListEntity>() {
                }.getType());
                listEntity.content_id = content_id;
                insertWorker.insertList(listEntity);
            }
            if (jsonObject.has("widget") && !jsonObject.isNull("widget")) {
                widgetEntity = gson.fromJson(jsonObject.getJSONObject("widget").toString(), new TypeToken<PortalEventSearchWidgetEntity>() {
                }.getType());
                widgetEntity.content_id = content_id;
                insertWorker.insertWidget(widgetEntity);
            }
        }
        DebugLog.d(TAG, "EventSerachJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Same shape as the event search parser: the list and widget objects are parsed with the
     * default Gson and stamped with the entry's content id.
     */
    private void EventBrowsingHistoryJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "EventBrowsingHistoryJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalEventBrowsingHistoryWorker insertWorker = new PortalEventBrowsingHistoryWorker();
        for (int i = 0; i < json.length(); i++) {

            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            int content_id = jsonObject.getInt(contentIdKey);
            PortalEventBrowsingHistoryListEntity listEntity;
            PortalEventBrowsingHistoryWidgetEntity widgetEntity;
            if (jsonObject.has("list") && !jsonObject.isNull("list")) {
                listEntity = gson.fromJson(jsonObject.getJSONObject("list").toString(), new TypeToken<PortalEventBrowsingHistoryListEntity>() {
                }.getType());
                listEntity.content_id = content_id;
                insertWorker.insertList(listEntity);
            }
            if (jsonObject.has("widget") && !jsonObject.isNull("widget")) {
                widgetEntity = gson.fromJson(jsonObject.getJSONObject("widget").toString(), new TypeToken<PortalEventBrowsingHistoryWidgetEntity>() {
                }.getType());
                widgetEntity.content_id = content_id;
                insertWorker.insertWidget(widgetEntity);
            }
        }
        DebugLog.d(TAG, "EventBrowsingHistoryJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Only the first element of the array is read; any further elements are ignored. An empty
     * array skips everything and only writes the end log line.
     */
    private void PassCodeJson(String passcodeValue, JSONArray json) throws JSONException {
        DebugLog.d(TAG, "PassCodeJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalPasscodeWorker insertWorker = new PortalPasscodeWorker();
        PasscodeEntity passcodeEntity;
        if (json.length() > 0) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(0).toString());
            if (jsonObject.has("setting")) {
                passcodeEntity = gson.fromJson(jsonObject.getJSONObject("setting").toString(), new TypeToken<PasscodeEntity>() {
                }.getType());
                // The plain value from the root JSON is replaced by the result of
                // PasscodeUtil.getSha256 before the insert, so only that derived string reaches
                // the database.
                passcodeEntity.passcode_value = PasscodeUtil.getSha256(passcodeValue);
                insertWorker.insert(passcodeEntity);
                // The three setting images are checked on their own, and each non-null file URL is
                // queued for the image table.
                if (passcodeEntity.main_image != null && passcodeEntity.main_image.file != null){
                    this.imageEntityCreator.addImageUrl(passcodeEntity.main_image.file);
                }
                if (passcodeEntity.background_image != null && passcodeEntity.background_image.file != null){
                    this.imageEntityCreator.addImageUrl(passcodeEntity.background_image.file);
                }
                if (passcodeEntity.banner_image != null && passcodeEntity.banner_image.file != null){
                    this.imageEntityCreator.addImageUrl(passcodeEntity.banner_image.file);
                }
            }
            // Returns right after the first element is handled, so the end timing line is logged
            // only when the array is empty.
            return;
        }
        DebugLog.d(TAG, "PassCodeJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Builds a Gson whose only change is the JSON key for the field web_link_id. For example, a
     * field named web_link_id is read from the key portal_web_link_id, while a field named title
     * still reads title.
     */
    private Gson WebLinkGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field f) {
                String name = FieldNamingPolicy.IDENTITY.translateName(f);
                if (name.equals("web_link_id")) {
                    return "portal_" + name;
                }
                return name;
            }
        });

        return gsonBuilder.create();
    }

    /**
     * The base and widget objects are parsed with the class-wide Gson. Only the
     * portal_web_link_contents list uses the renaming Gson, so only WebLinkEntity fields get the
     * portal_ prefix mapping.
     */
    private void WebLinkJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "WebLinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalWebLinkWorker insertWorker = new PortalWebLinkWorker();
        Gson gson = WebLinkGson();

        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            // The entry's content id is copied onto every row built from this entry, because none
            // of the nested objects carry it.
            int content_id = jsonObject.getInt(contentIdKey);
            WebLinkBaseEntity baseEntity;
            WebLinkWidgetEntity widgetEntity;
            if (jsonObject.has("base") && !jsonObject.isNull("base")) {
                baseEntity = this.gson.fromJson(jsonObject.getJSONObject("base").toString(), new TypeToken<WebLinkBaseEntity>() {
                }.getType());
                baseEntity.content_id = content_id;
                insertWorker.insertBase(baseEntity);
            }
            if (jsonObject.has("widget") && !jsonObject.isNull("widget")) {
                widgetEntity = this.gson.fromJson(jsonObject.getJSONObject("widget").toString(), new TypeToken<WebLinkWidgetEntity>() {
                }.getType());
                widgetEntity.content_id = content_id;
                insertWorker.insertWidget(widgetEntity);
            }
            // Every content is stamped with the module's content id before insert. Its items
            // object is read without a null check, so each content is expected to include items.
            if (jsonObject.has("portal_web_link_contents") && !jsonObject.isNull("portal_web_link_contents")) {
                List<WebLinkEntity> contents = gson.fromJson(jsonObject.get("portal_web_link_contents").toString(), new TypeToken<List<WebLinkEntity>>() {
                }.getType());
                for (WebLinkEntity content : contents) {
                    content.content_id = content_id;
                    insertWorker.insert(content);
                    if (content.items.banner_image != null && content.items.banner_image.file != null){
                        this.imageEntityCreator.addImageUrl(content.items.banner_image.file);
                    }
                }
            }
        }
        DebugLog.d(TAG, "WebLinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Same renaming approach as WebLinkGson, but for united_web_link_id. For example, the JSON key
     * portal_united_web_link_id fills the field united_web_link_id.
     */
    private Gson UnitedWebLinkGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field f) {
                String name = FieldNamingPolicy.IDENTITY.translateName(f);
                if (name.equals("united_web_link_id")) {
                    return "portal_" + name;
                }
                return name;
            }
        });

        return gsonBuilder.create();
    }

    /**
     * The base and list objects are parsed separately and merged into one UnitedWebLinkBaseEntity.
     * A row is written when at least one of them exists, and the missing half stays null.
     */
    private void UnitedWebLinkJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "UnitedWebLinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalUnitedWebLinkWorker insertWorker = new PortalUnitedWebLinkWorker();
        Gson gson = UnitedWebLinkGson();

        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            int content_id = jsonObject.getInt(contentIdKey);
            UnitedWebLinkBaseEntity.Base base;
            UnitedWebLinkBaseEntity.List list;
            UnitedWebLinkWidgetEntity widgetEntity;
            if (jsonObject.has("base") && !jsonObject.isNull("base")) {
                base = this.gson.fromJson(jsonObject.getJSONObject("base").toString(), new TypeToken<UnitedWebLinkBaseEntity.Base>() {
                }.getType());
            } else {
                base = null;
            }
            if (jsonObject.has("list") && !jsonObject.isNull("list")) {
                list = this.gson.fromJson(jsonObject.getJSONObject("list").toString(), new TypeToken<UnitedWebLinkBaseEntity.List>() {
                }.getType());
            } else {
                list = null;
            }
            // Example: an entry with a list but no base writes one base row with base null and
            // list set. An entry with neither writes no base row.
            if (base != null || list != null) {
                UnitedWebLinkBaseEntity baseEntity = new UnitedWebLinkBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.base = base;
                baseEntity.list = list;
                insertWorker.insertBase(baseEntity);
            }
            if (jsonObject.has("widget") && !jsonObject.isNull("widget")) {
                widgetEntity = this.gson.fromJson(jsonObject.getJSONObject("widget").toString(), new TypeToken<UnitedWebLinkWidgetEntity>() {
                }.getType());
                widgetEntity.content_id = content_id;
                insertWorker.insertWidget(widgetEntity);
            }
            // The contents go through the renaming Gson, are stamped with the entry's content id,
            // and each banner image file is queued. As with plain web links, items is expected on
            // every content.
            if (jsonObject.has("portal_united_web_link_contents") && !jsonObject.isNull("portal_united_web_link_contents")) {
                String jsonStr = jsonObject.get("portal_united_web_link_contents").toString();
                // throws if the contents are not a JSON array
                new JSONArray(jsonStr);
                List<UnitedWebLinkEntity> contents = gson.fromJson(jsonStr, new TypeToken<List<UnitedWebLinkEntity>>() {
                }.getType());
                for (UnitedWebLinkEntity content : contents) {
                    content.content_id = content_id;
                    insertWorker.insert(content);

                    if (content.items.banner_image != null && content.items.banner_image.file != null){
                        this.imageEntityCreator.addImageUrl(content.items.banner_image.file);
                    }
                }
            }
        }
        DebugLog.d(TAG, "UnitedWebLinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Widgets are stored as they are. The page contents each take the entry's output_html, so one
     * HTML string is copied onto every content row of that entry.
     */
    private void WebPageJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "WebPageJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalWebPageWorker insertWorker = new PortalWebPageWorker();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            int content_id = jsonObject.getInt(contentIdKey);
            WebPageWidgetEntity widgetEntity;
            if (jsonObject.has("widget") && !jsonObject.isNull("widget")) {
                widgetEntity = gson.fromJson(jsonObject.getJSONObject("widget").toString(), new TypeToken<WebPageWidgetEntity>() {
                }.getType());
                widgetEntity.content_id = content_id;
                insertWorker.insertWidget(widgetEntity);
            }
            String output_html;
            // A missing or JSON-null output_html becomes an empty string. A non-string value is
            // stored as its JSON text.
            if (jsonObject.has("output_html") && !jsonObject.isNull("output_html")) {
                output_html = jsonObject.get("output_html").toString();
            } else {
                output_html = "";
            }
            if (jsonObject.has("portal_web_page_contents") && !jsonObject.isNull("portal_web_page_contents")) {
                String jsonStr = jsonObject.get("portal_web_page_contents").toString();
                // throws if the contents are not a JSON array
                new JSONArray(jsonStr);
                List<WebPageEntity> contents = gson.fromJson(jsonStr, new TypeToken<List<WebPageEntity>>() {
                }.getType());
                // Each content's image file, when present, is queued for the image table after the
                // row is inserted.
                for (WebPageEntity content : contents) {
                    content.content_id = content_id;
                    content.output_html = output_html;
                    insertWorker.insert(content);
                    if (content.image != null && content.image.file != null){
                        this.imageEntityCreator.addImageUrl(content.image.file);
                    }
                }
            }
        }
        DebugLog.d(TAG, "WebPageJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Registers DateLongDeserializer for boxed Long fields and BooleanDeserializer for primitive
     * boolean fields. This Gson is used only for pickup content arrays, not for the list or
     * widget.
     */
    private Gson PickupGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Long.class, new DateLongDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());

        return gsonBuilder.create();
    }

    /**
     * The list object becomes a PortalPickupBaseEntity header row, the widget object becomes its
     * own row, and each pickup content becomes a row. Every row carries the entry's content id.
     */
    private void PickupJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "PickupJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalPickupWorker insertWorker = new PortalPickupWorker();
        Gson gson = PickupGson();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            int content_id = jsonObject.getInt(contentIdKey);
            PortalPickupBaseEntity.List list;
            PortalPickupWidgetEntity widgetEntity;
            if (jsonObject.has("list") && !jsonObject.isNull("list")) {
                list = this.gson.fromJson(jsonObject.getJSONObject("list").toString(), new TypeToken<PortalPickupBaseEntity.List>() {
                }.getType());
            } else {
                list = null;
            }
            if (list != null) {
                // header
                PortalPickupBaseEntity baseEntity = new PortalPickupBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.list = list;
                insertWorker.insertBase(baseEntity);
            }
            if (jsonObject.has("widget") && !jsonObject.isNull("widget")) {
                widgetEntity = this.gson.fromJson(jsonObject.getJSONObject("widget").toString(), new TypeToken<PortalPickupWidgetEntity>() {
                }.getType());
                widgetEntity.content_id = content_id;
                insertWorker.insertWidget(widgetEntity);
            }
            if (jsonObject.has("portal_pickup_contents") && !jsonObject.isNull("portal_pickup_contents")) {
                String jsonStr = jsonObject.get("portal_pickup_contents").toString();
                // throws if the contents are not a JSON array
                new JSONArray(jsonStr);
                List<PortalPickupEntity> contents = gson.fromJson(jsonStr, new TypeToken<List<PortalPickupEntity>>() {
                }.getType());
                for (PortalPickupEntity content : contents) {
                    // Start and end dates are kept only when public_period is exactly 1. For
                    // example, a content with public_period 0 and both dates set is stored with
                    // public_start and public_end null, so no period is kept for it.
                    if(content.public_period != 1){
                        content.public_start = null;
                        content.public_end = null;
                    }
                    content.content_id = content_id;
                    insertWorker.insert(content);
                }
            }

        }
        DebugLog.d(TAG, "PickupJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Combines the information_id to portal_information_id key mapping with the same Long and
     * boolean deserializers used for pickups. Only portal_information_contents is parsed with it.
     */
    private Gson InformationGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field f) {
                String name = FieldNamingPolicy.IDENTITY.translateName(f);
                if (name.equals("information_id")) {
                    return "portal_" + name;
                }
                return name;
            }
        });
        gsonBuilder.registerTypeAdapter(Long.class, new DateLongDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());

        return gsonBuilder.create();
    }

    /**
     * Writes a header row from list, a widget row, and one row per information content. Each row
     * carries the entry's content id, and each content's main image file is queued.
     */
    private void InformationJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "InformationJsonStart:" + String.valueOf(System.currentTimeMillis()));
        PortalInformationWorker insertWorker = new PortalInformationWorker();
        Gson gson = InformationGson();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = new JSONObject(json.getJSONObject(i).toString());
            int content_id = jsonObject.getInt(contentIdKey);
            InformationBaseEntity.List list;
            InformationWidgetEntity widgetEntity;
            if (jsonObject.has("list") && !jsonObject.isNull("list")) {
                list = this.gson.fromJson(jsonObject.getJSONObject("list").toString(), new TypeToken<InformationBaseEntity.List>() {
                }.getType());
            } else {
                list = null;
            }
            if (list != null) {
                // header
                InformationBaseEntity baseEntity = new InformationBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.list = list;
                insertWorker.insertBase(baseEntity);

            }
            if (jsonObject.has("widget") && !jsonObject.isNull("widget")) {
                widgetEntity = this.gson.fromJson(jsonObject.getJSONObject("widget").toString(), new TypeToken<InformationWidgetEntity>() {
                }.getType());
                widgetEntity.content_id = content_id;

                insertWorker.insertWidget(widgetEntity);
            }
            if (jsonObject.has("portal_information_contents") && !jsonObject.isNull("portal_information_contents")) {
                String jsonStr = jsonObject.get("portal_information_contents").toString();
                // throws if the contents are not a JSON array
                new JSONArray(jsonStr);
                List<InformationEntity> contents = gson.fromJson(jsonStr, new TypeToken<List<InformationEntity>>() {
                }.getType());
                for (InformationEntity content : contents) {
                    content.content_id = content_id;
                    // display_date is chosen before insert. With a publication period it is
                    // public_start, or created_at when public_start is null; without a period it
                    // is always created_at. Example: public_period true and public_start null
                    // gives display_date equal to created_at.
                    if(content.public_period == true){
                        content.display_date = (content.public_start != null) ? content.public_start : content.created_at;
                    }else{
                        content.display_date = content.created_at;
                    }
                    insertWorker.insert(content);

                    if (content.main_image != null && content.main_image.file != null){
                        this.imageEntityCreator.addImageUrl(content.main_image.file);
                    }
                }
            }

        }
        DebugLog.d(TAG, "InformationJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Each tab entry that has portal_tab_contents becomes one PortalTabEntity. That entity holds
     * the contents array as raw JSON text, with list_order set to the entry's position in
     * portal_tab. A new worker is created per tab, and portal_content_id is required only for tabs
     * that have contents.
     */
    private void TabJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "TabJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            if (jsonObject.has("portal_tab_contents")) {
                JSONArray contents = jsonObject.getJSONArray("portal_tab_contents");
                PortalTabEntity entity = new PortalTabEntity();
                entity.content_id = jsonObject.getInt("portal_content_id");
                entity.content = contents.toString();
                entity.list_order = i;
                new PortalTabWorker().insert(entity);
                // The contents are walked a second time to collect metadata. Their titles are kept
                // in the shared creator, not in the tab row.
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject content = contents.getJSONObject(j);
                    if (content.has("settings")) {
                        JSONObject settings = content.getJSONObject("settings");

                        // A title is recorded only for a content that has its own
                        // portal_content_id. A JSON-null tab_name or digest_name is stored as an
                        // empty string rather than skipped.
                        if (content.has("portal_content_id")) {
                            int contentId = content.getInt("portal_content_id");
                            if (settings.has("tab_name")) {
                                String title = settings.isNull("tab_name")?"":settings.getString("tab_name");
                                this.contentInfoEntityCreator.addTitle(contentId, title);
                            }
                            if (settings.has("digest_name")) {
                                String widgetTitle = settings.isNull("digest_name")?"":settings.getString("digest_name");
                                this.contentInfoEntityCreator.addWidgetTitle(contentId, widgetTitle);
                            }
                        }

                        // A tab icon URL is queued even when the content has no content id,
                        // because the icon check sits outside the content id check.
                        if (settings.has("tab_icon_url")) {
                            String iconUrl = settings.getString("tab_icon_url");
                            this.imageEntityCreator.addImageUrl(iconUrl);
                        }
                    }
                }
            }
        }
        DebugLog.d(TAG, "TabJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * All menu rows are collected first and inserted in at most two batches after the loop.
     * list_order is the item's position inside its own list or child_list, so it starts again at 0
     * for every menu entry and for each of the two lists.
     */
    private void MenuJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "MenuJsonStart:" + String.valueOf(System.currentTimeMillis()));
        List<PortalMenuListEntity> insertLists = new ArrayList<>();
        List<PortalMenuChildListEntity> insertChills = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            // The entry's content id is read before checking for portal_menu_contents, so every
            // menu entry must carry it even if it has no contents.
            int content_id = jsonObject.getInt("portal_content_id");
            if (jsonObject.has("portal_menu_contents")) {
                JSONObject contents = jsonObject.getJSONObject("portal_menu_contents");
                if (contents.has("list")) {
                    JSONArray list = contents.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject listContents = list.getJSONObject(j);
                        PortalMenuListEntity entity = new PortalMenuListEntity();
                        entity.content_id = content_id;
                        entity.list_order = j;
                        // Each list item is stored whole as JSON text. Its settings are read only
                        // to pull out titles and image URLs for the shared creators.
                        entity.content = listContents.toString();
                        insertLists.add(entity);
                        if (listContents.has("settings")) {
                            JSONObject settings = listContents.getJSONObject("settings");

                            if (listContents.has("portal_content_id")) {
                                int contentId = listContents.getInt("portal_content_id");
                                if (settings.has("title")) {
                                    String title = settings.isNull("title")?"":settings.getString("title");
                                    this.contentInfoEntityCreator.addTitle(contentId, title);
                                }
                                if (settings.has("digest_name")) {
                                    String widgetTitle = settings.isNull("digest_name")?"":settings.getString("digest_name");
                                    this.contentInfoEntityCreator.addWidgetTitle(contentId, widgetTitle);
                                }
                            }

                            if (settings.has("menu_icon_url")) {
                                String iconUrl = settings.getString("menu_icon_url");
                                this.imageEntityCreator.addImageUrl(iconUrl);
                            }
                            // For items whose code is banner, the top_image_url of every settings
                            // item is queued. getString throws when an item with settings has no
                            // code, which aborts the update.
                            if (listContents.getString("code").equals("banner") && settings.has("items")) {
                                JSONArray settingsItems = settings.getJSONArray("items");
                                for (int k = 0; k < settingsItems.length(); k++){
                                    JSONObject settingItem = settingsItems.getJSONObject(k);
                                    if(settingItem.has("top_image_url") && !settingItem.isNull("top_image_url")){
                                        String iconUrl = settingItem.getString("top_image_url");
                                        this.imageEntityCreator.addImageUrl(iconUrl);
                                    }
                                }
                            }
                        }
                    }
                }
                if (contents.has("child_list")) {
                    JSONArray child_list = contents.getJSONArray("child_list");
                    for (int j = 0; j < child_list.length(); j++) {
                        JSONObject listContents = child_list.getJSONObject(j);
                        PortalMenuChildListEntity entity = new PortalMenuChildListEntity();
                        entity.content_id = content_id;
                        // Child items must carry parent_id, which getInt requires. It ties them to
                        // a parent menu item, while content_id remains the outer menu entry's id.
                        entity.parent_id = listContents.getInt("parent_id");
                        entity.list_order = j;
                        entity.content = listContents.toString();
                        insertChills.add(entity);
                        if (listContents.has("settings")) {
                            JSONObject settings = listContents.getJSONObject("settings");

                            // Child items record only a title, not a widget title, and the title
                            // is read with getString with no null-to-empty handling.
                            if (settings.has("title") && listContents.has("portal_content_id")) {
                                int contentId = listContents.getInt("portal_content_id");
                                this.contentInfoEntityCreator.addTitle(contentId, settings.getString("title"));
                            }
                            if (settings.has("menu_icon_url")) {
                                String iconUrl = settings.getString("menu_icon_url");
                                this.imageEntityCreator.addImageUrl(iconUrl);
                            }
                            if(listContents.getString("code").equals("banner") && settings.has("items")){
                                JSONArray settingsItems = settings.getJSONArray("items");
                                for (int k = 0; k < settingsItems.length(); k++){
                                    JSONObject settingItem = settingsItems.getJSONObject(k);
                                    if(settingItem.has("top_image_url") && !settingItem.isNull("top_image_url")){
                                        String iconUrl = settingItem.getString("top_image_url");
                                        this.imageEntityCreator.addImageUrl(iconUrl);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Empty lists are skipped, so a menu with no list or child_list items calls no insert.
        PortalMenuWorker insertWorker = new PortalMenuWorker();
        if (insertLists.size() > 0) {
            insertWorker.insertList(insertLists.toArray(new PortalMenuListEntity[0]));
        }
        if (insertChills.size() > 0) {
            insertWorker.insertChildList(insertChills.toArray(new PortalMenuChildListEntity[0]));
        }
        DebugLog.d(TAG, "MenuJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Each digest entry with contents becomes one row holding the contents array as raw JSON text.
     * All rows are inserted in one batch, or not at all when none qualify.
     */
    private void DigestJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "DigestJsonStart:" + String.valueOf(System.currentTimeMillis()));
        List<PortalDigestEntity> insertList = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            if (jsonObject.has("portal_digest_contents")) {
                JSONArray contents = jsonObject.getJSONArray("portal_digest_contents");
                PortalDigestEntity entity = new PortalDigestEntity();
                entity.content_id = content_id;
                entity.content = contents.toString();
                insertList.add(entity);
            }
        }
        if (insertList.size() > 0) {
            PortalDigestWorker insertWorker = new PortalDigestWorker();
            insertWorker.insert(insertList.toArray(new PortalDigestEntity[0]));
        }
        DebugLog.d(TAG, "DigestJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Base and search objects are stored as raw JSON text. Each booth content is turned into a
     * BoothContentsItemModel from its items array. The three row lists start empty for each module
     * entry and are flushed at the end of that entry.
     */
    private void BoothJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "BoothJsonStart:" + String.valueOf(System.currentTimeMillis()));
        BoothWorker insertWorker = new BoothWorker();
        for (int i = 0; i < json.length(); i++) {
            List<BoothContentsEntity> insertContents = new ArrayList<>();
            List<CategoryRefEntity> insertCategories = new ArrayList<>();
            List<DivisionRefEntity> insertDivisions = new ArrayList<>();
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            if (jsonObject.has("base")) {
                JSONObject data = jsonObject.getJSONObject("base");
                BoothBaseEntity baseEntity = new BoothBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.content = data.toString();
                insertWorker.insertBase(baseEntity);
            }
            if (jsonObject.has("search")) {
                JSONObject data = jsonObject.getJSONObject("search");
                BoothSearchEntity searchEntity = new BoothSearchEntity();
                searchEntity.content_id = content_id;
                searchEntity.content = data.toString();
                insertWorker.insertSearch(searchEntity);
            }
            if (jsonObject.has("booth_contents")) {
                JSONArray contents = jsonObject.getJSONArray("booth_contents");
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject content = contents.getJSONObject(j);
                    // booth_id, output_html and items are all required here. A missing one throws
                    // and fails the whole update.
                    int booth_id = content.getInt("booth_id");
                    String output_html = content.getString("output_html");
                    BoothContentsItemModel items = BoothContentsItemModel.fromJson(content.getJSONArray("items"));
                    BoothContentsEntity contentsEntity = new BoothContentsEntity();
                    contentsEntity.content_id = content_id;
                    contentsEntity.booth_id = booth_id;
                    contentsEntity.title = items.title;
                    contentsEntity.title_kana = items.phonetic;
                    contentsEntity.keyword = items.keyword;
                    contentsEntity.output_html = output_html;
                    contentsEntity.visible_start_date = items.visibleStartDate;
                    contentsEntity.visible_end_date = items.visibleEndDate;
                    insertContents.add(contentsEntity);
                    // A reference row is added for every category and division id, using the booth
                    // id as detail_id. Example: booth 5 with categoryIds {1, 2} gives rows
                    // (content, 5, 1) and (content, 5, 2).
                    if (items.categoryIds != null) {
                        for (int category_id : items.categoryIds) {
                            CategoryRefEntity categoryEntity = new CategoryRefEntity();
                            categoryEntity.content_id = content_id;
                            categoryEntity.detail_id = booth_id;
                            categoryEntity.category_id = category_id;
                            insertCategories.add(categoryEntity);
                        }
                    }
                    if (items.divisionIds != null) {
                        for (int division_id : items.divisionIds) {
                            DivisionRefEntity divisionEntity = new DivisionRefEntity();
                            divisionEntity.content_id = content_id;
                            divisionEntity.detail_id = booth_id;
                            divisionEntity.division_id = division_id;
                            insertDivisions.add(divisionEntity);
                        }
                    }
                }
            }
            // Contents, category references and division references are inserted in separate
            // batches, and each batch is skipped when empty.
            if (insertContents.size() > 0) {
                insertWorker.insertContents(insertContents.toArray(new BoothContentsEntity[0]));
            }
            if (insertCategories.size() > 0) {
                new CategoryWorker().insertRef(insertCategories.toArray(new CategoryRefEntity[0]));
            }
            if (insertDivisions.size() > 0) {
                new DivisionWorker().insertRef(insertDivisions.toArray(new DivisionRefEntity[0]));
            }
        }
        DebugLog.d(TAG, "BoothJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Mirrors BoothJson for schedules. It also copies start and end dates and reduces the place
     * list to a single place_id.
     */
    private void ScheduleJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "ScheduleJsonStart:" + String.valueOf(System.currentTimeMillis()));
        ScheduleWorker insertWorker = new ScheduleWorker();
        for (int i = 0; i < json.length(); i++) {
            List<ScheduleContentsEntity> insertContents = new ArrayList<>();
            List<CategoryRefEntity> insertCategories = new ArrayList<>();
            List<DivisionRefEntity> insertDivisions = new ArrayList<>();
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            if (jsonObject.has("base")) {
                JSONObject data = jsonObject.getJSONObject("base");
                ScheduleBaseEntity baseEntity = new ScheduleBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.content = data.toString();
                insertWorker.insertBase(baseEntity);
            }
            if (jsonObject.has("search")) {
                JSONObject data = jsonObject.getJSONObject("search");
                ScheduleSearchEntity searchEntity = new ScheduleSearchEntity();
                searchEntity.content_id = content_id;
                searchEntity.content = data.toString();
                insertWorker.insertSearch(searchEntity);
            }
            if (jsonObject.has("schedule_contents")) {
                JSONArray contents = jsonObject.getJSONArray("schedule_contents");
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject content = contents.getJSONObject(j);
                    int schedule_id = content.getInt("schedule_id");
                    String output_html = content.getString("output_html");
                    ScheduleContentsItemModel items = ScheduleContentsItemModel.fromJson(content.getJSONArray("items"));
                    ScheduleContentsEntity contentsEntity = new ScheduleContentsEntity();
                    contentsEntity.content_id = content_id;
                    contentsEntity.schedule_id = schedule_id;
                    contentsEntity.title = items.title;
                    contentsEntity.title_kana = items.phonetic;
                    contentsEntity.keyword = items.keyword;
                    contentsEntity.start_date = items.startDate;
                    contentsEntity.end_date = items.endDate;
                    contentsEntity.visible_start_date = items.visibleStartDate;
                    contentsEntity.visible_end_date = items.visibleEndDate;
                    contentsEntity.output_html = output_html;
                    // Only the first place id is kept. A missing or empty placeIds array stores
                    // -1. Example: placeIds {7, 9} stores 7.
                    if (items.placeIds != null && items.placeIds.length > 0) {
                        contentsEntity.place_id = items.placeIds[0];
                    } else {
                        contentsEntity.place_id = -1;
                    }
                    insertContents.add(contentsEntity);
                    // The reference rows use schedule_id as detail_id, the same way booths use
                    // booth_id.
                    if (items.categoryIds != null) {
                        for (int category_id : items.categoryIds) {
                            CategoryRefEntity categoryRefEntity = new CategoryRefEntity();
                            categoryRefEntity.content_id = content_id;
                            categoryRefEntity.detail_id = schedule_id;
                            categoryRefEntity.category_id = category_id;
                            insertCategories.add(categoryRefEntity);
                        }
                    }
                    if (items.divisionIds != null) {
                        for (int division_id : items.divisionIds) {
                            DivisionRefEntity divisionEntity = new DivisionRefEntity();
                            divisionEntity.content_id = content_id;
                            divisionEntity.detail_id = schedule_id;
                            divisionEntity.division_id = division_id;
                            insertDivisions.add(divisionEntity);
                        }
                    }
                }
            }
            if (insertContents.size() > 0) {
                insertWorker.insertContents(insertContents.toArray(new ScheduleContentsEntity[0]));
            }
            if (insertCategories.size() > 0) {
                new CategoryWorker().insertRef(insertCategories.toArray(new CategoryRefEntity[0]));
            }
            if (insertDivisions.size() > 0) {
                new DivisionWorker().insertRef(insertDivisions.toArray(new DivisionRefEntity[0]));
            }
        }
        DebugLog.d(TAG, "ScheduleJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * portal_content_id is written into each content object before Gson runs, so the id is part of
     * the JSON that is mapped onto LinkEntity. The link_contents array is required on every entry.
     */
    private void LinkJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "LinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type listType = new TypeToken<ArrayList<LinkEntity>>() {
        }.getType();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            JSONArray contents = jsonObject.getJSONArray("link_contents");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject content = contents.getJSONObject(j);
                content.put("portal_content_id", content_id);
            }
            // All links of one entry are inserted in a single batch through a new LinkWorker.
            List<LinkEntity> entities = gson.fromJson(contents.toString(), listType);
            insertLink(entities.toArray(new LinkEntity[0]));
        }
        DebugLog.d(TAG, "LinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The whole array is parsed into entities first. Element i of the JSON then supplies the
     * content id and contents for entity i, which relies on Gson keeping the array order.
     */
    private void QuestionnaireJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "QuestionnaireJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type listType = new TypeToken<ArrayList<QuestionnaireEntity>>() {
        }.getType();
        List<QuestionnaireEntity> entities = gson.fromJson(json.toString(), listType);
        for (int i = 0; i < entities.size(); i++) {
            QuestionnaireEntity questionnaireEntity = entities.get(i);
            int content_id = json.getJSONObject(i).getInt("portal_content_id");
            JSONArray contents = json.getJSONObject(i).getJSONArray("questionnaire_contents");
            questionnaireEntity.content_id = content_id;
            questionnaireEntity.contents = contents.toString();

            // The stored contents string is parsed back through QuestionnaireWorker so that every
            // non-null end_image of each content's base can be queued for the image table.
            for (QuestionnaireModel.Contents questionnaireEntityContent : new QuestionnaireWorker().deserializeContents(questionnaireEntity.contents)) {
                if (questionnaireEntityContent.base.end_image != null) {
                    this.imageEntityCreator.addImageUrl(questionnaireEntityContent.base.end_image);
                }
            }

            insertQuestionnaire(questionnaireEntity);
        }
        DebugLog.d(TAG, "QuestionnaireJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Only the first element of each general_web_contents array is used. The module's content id
     * is written into that element before it is mapped to GeneralWebEntity, and all entries are
     * inserted in one batch.
     */
    private void GeneralWebJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "GeneralWebJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type basicType = new TypeToken<GeneralWebEntity>() {
        }.getType();
        List<GeneralWebEntity> generalWebEntities = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            int content_id = json.getJSONObject(i).getInt("portal_content_id");
            JSONObject contentsJson = json.getJSONObject(i);
            if (contentsJson != null && contentsJson.has("general_web_contents")) {
                JSONArray generalWebContents = contentsJson.getJSONArray("general_web_contents");
                if (generalWebContents.length() > 0) {
                    JSONObject generalWebContent = generalWebContents.getJSONObject(0);
                    generalWebContent.put("portal_content_id", content_id);
                    generalWebEntities.add(gson.fromJson(generalWebContent.toString(), basicType));
                }
            }
        }
        if (generalWebEntities.size() > 0) {
            insertGeneralWeb(generalWebEntities.toArray(new GeneralWebEntity[0]));
        }
        DebugLog.d(TAG, "GeneralWebJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Division contents are mapped as they are, with no content id added. Each entry's list is
     * inserted in its own batch.
     */
    private void DivisionJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "DivisionJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            if (jsonObject != null && jsonObject.has("division_contents")) {
                JSONArray contents = jsonObject.getJSONArray("division_contents");
                Type listType = new TypeToken<ArrayList<DivisionEntity>>() {
                }.getType();
                List<DivisionEntity> entities = gson.fromJson(contents.toString(), listType);
                insertDivision(entities.toArray(new DivisionEntity[0]));
            }
        }
        DebugLog.d(TAG, "DivisionJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Same pattern as DivisionJson for categories: category_contents is mapped directly and
     * inserted once per entry.
     */
    private void CategoryJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "CategoryJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            if (jsonObject != null && jsonObject.has("category_contents")) {
                JSONArray contents = jsonObject.getJSONArray("category_contents");
                Type listType = new TypeToken<ArrayList<CategoryEntity>>() {
                }.getType();
                List<CategoryEntity> entities = gson.fromJson(contents.toString(), listType);
                new CategoryWorker().insert(entities.toArray(new CategoryEntity[0]));
            }
        }
        DebugLog.d(TAG, "CategoryJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Same pattern for places: place_contents is mapped directly and inserted once per entry.
     */
    private void PlaceJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "PlaceJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            if (jsonObject != null && jsonObject.has("place_contents")) {
                JSONArray contents = jsonObject.getJSONArray("place_contents");
                Type listType = new TypeToken<ArrayList<PlaceEntity>>() {
                }.getType();
                List<PlaceEntity> entities = gson.fromJson(contents.toString(), listType);
                new PlaceWorker().insert(entities.toArray(new PlaceEntity[0]));
            }
        }
        DebugLog.d(TAG, "PlaceJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The whole array is mapped to SnsEntity first, then element i supplies the content id and raw
     * sns_contents text for entity i. The title is fixed to "SNS".
     */
    private void SnsJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "SnsJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type basicType = new TypeToken<ArrayList<SnsEntity>>() {
        }.getType();
        List<SnsEntity> snslist = gson.fromJson(json.toString(), basicType);
        for (int i = 0; i < snslist.size(); i++) {
            SnsEntity sns = snslist.get(i);
            int content_id = json.getJSONObject(i).getInt("portal_content_id");
            JSONArray contents = json.getJSONObject(i).getJSONArray("sns_contents");
            sns.title = "SNS";
            sns.content_id = content_id;
            sns.contents = contents.toString();
            insertSns(sns);

            // Links the content to module id 16 only when no content-module row exists yet for
            // this content id.
            insertContentModules(content_id, 16);
        }
        DebugLog.d(TAG, "SnsJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The whole array is mapped to AdvertiseEntity. Element i then supplies the raw
     * advertisement_contents and the display settings for entity i, and the title is set to a
     * fixed string.
     */
    private void AdsJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "AdsJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type basicType = new TypeToken<ArrayList<AdvertiseEntity>>() {
        }.getType();
        List<AdvertiseEntity> ads = gson.fromJson(json.toString(), basicType);
        for (int i = 0; i < ads.size(); i++) {
            AdvertiseEntity ad = ads.get(i);
            JSONArray contents = json.getJSONObject(i).getJSONArray("advertisement_contents");
            ad.title = "広告";
            ad.contents = contents.toString();
            // Defaults apply key by key. A missing base, or a base without enable or
            // display_seconds, gives enable true and display_seconds 10. Example: base {"enable":
            // false} gives enable false and 10 seconds.
            if(json.getJSONObject(i).has("base")){
                if(json.getJSONObject(i).getJSONObject("base").has("enable")){
                    ad.enable = json.getJSONObject(i).getJSONObject("base").getBoolean("enable");
                }else{
                    ad.enable = true;
                }
                if(json.getJSONObject(i).getJSONObject("base").has("display_seconds")){
                    ad.display_seconds = json.getJSONObject(i).getJSONObject("base").getInt("display_seconds");
                }else{
                    ad.display_seconds = 10;
                }
            }else{
                ad.enable = true;
                ad.display_seconds = 10;
            }

            // The stored contents are parsed back through AdvertiseWorker, and each content's
            // items.image is queued for the image table.
            for (AdvertiseModel.Contents adEntityContent : new AdvertiseWorker().deserializeContents(ad.contents)) {
                this.imageEntityCreator.addImageUrl(adEntityContent.items.image);
            }
            insertAdvertise(ad);
        }
        DebugLog.d(TAG, "AdsJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Only the items object is kept, stored as JSON text in a ThemeColorEntity. A theme without
     * items writes nothing.
     */
    private void ThemeColorJson(JSONObject json) throws JSONException {
        DebugLog.d(TAG, "ThemeColorJsonStart:" + String.valueOf(System.currentTimeMillis()));
        if (json.has("items")) {
            ThemeColorEntity themeColor = new ThemeColorEntity();

            JSONObject items = json.getJSONObject("items");
            themeColor.items = items.toString();

            PortalThemeColorWorker worker = new PortalThemeColorWorker();
            worker.insert(themeColor);
        }
        DebugLog.d(TAG, "ThemeColorJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The module's content id is written into every announcement before Gson runs, and each
     * items.icon_url is queued. The module link with id 34 is written before the announcements of
     * that entry.
     */
    private void StaffAnnouncementJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "StaffAnnouncementJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type basicType = new TypeToken<ArrayList<StaffAnnouncementEntity>>() {
        }.getType();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            JSONArray contents = jsonObject.getJSONArray("staff_announcement_contents");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject staffAnnouncement = contents.getJSONObject(j);
                staffAnnouncement.put("portal_content_id", content_id);
                if(staffAnnouncement.has("items")){
                    JSONObject items = staffAnnouncement.getJSONObject("items");
                    if(items.has("icon_url")){
                        String icon_url = items.getString("icon_url");
                        imageEntityCreator.addImageUrl(icon_url);
                    }
                }
            }
            List<StaffAnnouncementEntity> staffEntities = gson.fromJson(contents.toString(), basicType);
            insertContentModules(content_id, 34);
            insertStaffAnnouncement(staffEntities.toArray(new StaffAnnouncementEntity[0]));
        }
        DebugLog.d(TAG, "StaffAnnouncementJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Coupons get their priority filled in two passes over the same array. The first pass finds
     * the highest numeric priority; the second gives every coupon without a usable priority that
     * maximum plus one.
     */
    private void CouponJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "CouponJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type basicType = new TypeToken<ArrayList<CouponEntity>>() {
        }.getType();
        for (int i = 0; i < json.length(); i++) {
            JSONObject contentJson = json.getJSONObject(i);
            int content_id = contentJson.getInt("portal_content_id");
            JSONArray contents = contentJson.getJSONArray("coupon_contents");
            // The maximum starts at 0, so negative priorities never lower it. A non-numeric
            // priority string makes getLong throw.
            long maxPriority = 0;
            for (int j = 0; j < contents.length(); j++) {
                JSONObject coupon = contents.getJSONObject(j);
                coupon.put("portal_content_id", content_id);
                if(coupon.has("items")){
                    JSONObject items = coupon.getJSONObject("items");
                    if(items.has("after_use_image")){
                        String after_use_image = items.getString("after_use_image");
                        imageEntityCreator.addImageUrl(after_use_image);
                    }
                    if(items.has("before_use_image")){
                        String before_use_image = items.getString("before_use_image");
                        imageEntityCreator.addImageUrl(before_use_image);
                    }
                    if (items.has("priority") && !items.isNull("priority") && !items.getString("priority").isEmpty()) {
                        if (items.getLong("priority") > maxPriority) {
                            maxPriority = items.getLong("priority");
                        }
                    }
                }
            }
            // Example: priorities 3, 7 and one missing gives the missing coupon 8. If every
            // priority is missing, each coupon gets 1. The value is written into the JSON, so Gson
            // picks it up.
            for (int j = 0; j < contents.length(); j++) {
                JSONObject coupon = contents.getJSONObject(j);
                if(coupon.has("items")){
                    JSONObject items = coupon.getJSONObject("items");
                    if (!items.has("priority") || items.isNull("priority") || items.getString("priority").isEmpty()) {
                        items.put("priority", maxPriority + 1);
                    }
                }
            }
            List<CouponEntity> entities = gson.fromJson(contents.toString(), basicType);
            insertCoupon(entities.toArray(new CouponEntity[0]));
        }
        DebugLog.d(TAG, "CouponJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Division references from all map link entries are collected in one list and inserted once
     * after the loop. Base rows and contents are inserted per entry.
     */
    private void MapLinkJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "MapLinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        List<DivisionRefEntity> insertReferences = new ArrayList<>();
        Type basicType = new TypeToken<ArrayList<MapLinkContentsEntity>>() {
        }.getType();
        for (int i = 0; i < json.length(); i++) {
            JSONObject contentJson = json.getJSONObject(i);
            int content_id = contentJson.getInt("portal_content_id");
            if (contentJson.has("base")) {
                JSONObject data = contentJson.getJSONObject("base");
                MapLinkBaseEntity baseEntity = new MapLinkBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.content = data.toString();
                insertMapLinkBase(baseEntity);
            }
            JSONArray contents = contentJson.getJSONArray("map_link_contents");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject mapLink = contents.getJSONObject(j);
                mapLink.put("portal_content_id", content_id);
                // map_link_id is read here with no check, so every map link must carry it. Its
                // value is also copied to map_link_contents_id before mapping.
                mapLink.put("map_link_contents_id", mapLink.getInt("map_link_id"));
                if(mapLink.has("items")){
                    JSONObject items = mapLink.getJSONObject("items");
                    // Each division id in items gives one reference row, with the map link id as
                    // detail_id.
                    if (items.has("division_ids") && mapLink.has("map_link_id")) {
                        JSONArray division_ids = items.getJSONArray("division_ids");
                        for (int k = 0; k < division_ids.length(); k++){
                            DivisionRefEntity divisionRef = new DivisionRefEntity();
                            divisionRef.content_id = content_id;
                            divisionRef.detail_id = mapLink.getInt("map_link_id");
                            divisionRef.division_id = division_ids.getInt(k);
                            insertReferences.add(divisionRef);
                        }
                    }
                }
            }
            List<MapLinkContentsEntity> entities = gson.fromJson(contents.toString(), basicType);
            insertMapLinkContents(entities.toArray(new MapLinkContentsEntity[0]));
        }
        if (insertReferences.size() > 0) {
            insertDivisionRef(insertReferences.toArray(new DivisionRefEntity[0]));
        }
        DebugLog.d(TAG, "MapLinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Each favorite gets the module's content id and a favorite_contents_id copied from
     * favorite_id before Gson maps it.
     */
    private void FavoriteContentsJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "FavoriteContentsJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type basicType = new TypeToken<ArrayList<FavoriteContentsEntity>>() {
        }.getType();
        for (int i = 0; i < json.length(); i++) {
            JSONObject contentJson = json.getJSONObject(i);
            int content_id = contentJson.getInt("portal_content_id");
            JSONArray contents = contentJson.getJSONArray("favorite_contents");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject mapLink = contents.getJSONObject(j);
                mapLink.put("portal_content_id", content_id);
                mapLink.put("favorite_contents_id", mapLink.getInt("favorite_id"));
                if(mapLink.has("items")){
                    JSONObject items = mapLink.getJSONObject("items");
                    // The items' own portal_content_id is copied to target_content_id. This keeps
                    // the id a favorite points at, since the outer portal_content_id now holds the
                    // module's id. items must contain portal_content_id, or get throws.
                    items.put("target_content_id", items.get("portal_content_id"));
                    mapLink.put("items", items);
                }

            }
            List<FavoriteContentsEntity> entities = gson.fromJson(contents.toString(), basicType);
            insertFavoriteContents(entities.toArray(new FavoriteContentsEntity[0]));
        }
        DebugLog.d(TAG, "FavoriteContentsJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * An entry is stored only when numbered_ticket_contents is an object with a url. The row holds
     * just the content id and that url.
     */
    private void NumberedTicketJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "NumberedTicketJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            if (jsonObject.has("numbered_ticket_contents")) {
                JSONObject contents = jsonObject.getJSONObject("numbered_ticket_contents");
                if (contents.has("url")) {
                    String url = contents.getString("url");
                    NumberedTicketEntity entity = new NumberedTicketEntity();
                    NumberedTicketWorker insertWorker = new NumberedTicketWorker();
                    entity.content_id = content_id;
                    entity.url = url;
                    insertWorker.insert(entity);
                }
            }
        }
        DebugLog.d(TAG, "NumberedTicketJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Skips entries whose base is absent or is not a JSON object, including JSON null. A row is
     * written only for a non-empty android_app_id.
     */
    private void QuatarenPush(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "QuatarenPushStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            if (jsonObject.has("base") && jsonObject.get("base") instanceof JSONObject) {
                JSONObject base = jsonObject.getJSONObject("base");
                if (base.has("android_app_id")) {
                    String app_id = base.getString("android_app_id");
                    if (app_id != null && !app_id.isEmpty()) {
                        QuatarenPushEntity entity = new QuatarenPushEntity();
                        PortalQuatarenPushWorker insertWorker = new PortalQuatarenPushWorker();
                        entity.content_id = content_id;
                        entity.app_id = app_id;
                        insertWorker.insert(entity);
                    }
                }
            }
        }
        DebugLog.d(TAG, "QuatarenPushEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Both keys must be present and non-empty after optString, which turns a missing or null value
     * into the given default. Only then is one row with both keys written per entry.
     */
    private void Galdelia(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "GaldeliaStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            int content_id = jsonObject.getInt("portal_content_id");
            if (jsonObject.has("base") && jsonObject.get("base") instanceof JSONObject) {
                JSONObject base = jsonObject.getJSONObject("base");
                if (base.has("activation_key") && base.has("secret_key")) {
                    String activation_key = base.optString("activation_key", "");
                    String secret_key = base.optString("secret_key", "");
                    if (!activation_key.isEmpty() && !secret_key.isEmpty()) {
                        GaldeliaEntity entity = new GaldeliaEntity();
                        GaldeliaWorker insertWorker = new GaldeliaWorker();
                        entity.content_id = content_id;
                        entity.activation_key = activation_key;
                        entity.secret_key = secret_key;
                        insertWorker.insert(entity);
                    }
                }
            }
        }
        DebugLog.d(TAG, "GaldeliaEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * One row is written per entry even when no content has items. When several contents have
     * items, the url of the last one overwrites the earlier ones, so only that url is stored.
     */
    private void ReportRssJson(JSONArray json) throws JSONException {
        DebugLog.d(TAG, "ReportRssJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type basicType = new TypeToken<ArrayList<ReportRssEntity>>() {
        }.getType();
        for (int i = 0; i < json.length(); i++) {
            ReportRssEntity insertData = new ReportRssEntity();
            JSONObject jsonObject = json.getJSONObject(i);
            insertData.content_id = jsonObject.getInt("portal_content_id");
            JSONArray contents = jsonObject.getJSONArray("report_rss_contents");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject item = contents.getJSONObject(j);
                if (item.has("items")) {
                    JSONObject items = item.getJSONObject("items");
                    insertData.url = items.getString("url");
                }
            }
            insertReportRss(insertData);
        }
        DebugLog.d(TAG, "ReportRssJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Builds content-to-module rows from three sources: every PortalModule.Type key at the root,
     * the codes of tab contents, and the codes in the menu list and child_list. Entries without a
     * content id, and codes that moduleIdByCode reports as MODULE_ID_UNKNOWN, are skipped.
     */
    private void ContentModulesJson(JSONObject json) throws JSONException {
        DebugLog.d(TAG, "ContentModulesJsonStart:" + String.valueOf(System.currentTimeMillis()));
        List<ContentModulesEntity> insertList = new ArrayList<>();
        for (PortalModule.Type type : PortalModule.Type.values()) {
            // For a type key found at the root, each element with a content id is linked to that
            // type's id. The value must be an array, or getJSONArray throws.
            if (json.has(type.getCode())) {
                JSONArray contents = json.getJSONArray(type.getCode());
                for (int i = 0; i < contents.length(); i++) {
                    JSONObject jsonObject = contents.getJSONObject(i);
                    if (jsonObject.has(contentIdKey)) {
                        ContentModulesEntity entity = new ContentModulesEntity();
                        entity.content_id = jsonObject.getInt(contentIdKey);
                        entity.module_id = type.getId();
                        insertList.add(entity);
                    }
                }
            }
        }
        // The tab and menu lists are scanned again here, separately from TabJson and MenuJson, to
        // map each nested item's code to a module id.
        if (json.has("portal_tab")) {
            JSONArray tabArray = json.getJSONArray("portal_tab");
            for (int i = 0; i < tabArray.length(); i++) {
                JSONObject tabJson = tabArray.getJSONObject(i);

                if (tabJson.has("portal_tab_contents")) {
                    JSONArray tabContentsArray = tabJson.getJSONArray("portal_tab_contents");
                    for (int j = 0; j < tabContentsArray.length(); j++) {
                        JSONObject tabContentsJson = tabContentsArray.getJSONObject(j);
                        if (tabContentsJson.has("code") && tabContentsJson.has(contentIdKey)) {
                            int moduleId = PortalModule.moduleIdByCode(tabContentsJson.getString("code"));
                            if (moduleId != PortalModule.MODULE_ID_UNKNOWN) {
                                ContentModulesEntity entity = new ContentModulesEntity();
                                entity.content_id = tabContentsJson.getInt(contentIdKey);
                                entity.module_id = moduleId;
                                insertList.add(entity);
                            }
                        }
                    }
                }
            }
        }
        if (json.has("portal_menu")) {
            JSONArray menuArray = json.getJSONArray("portal_menu");
            for (int i = 0; i < menuArray.length(); i++) {
                JSONObject menuJson = menuArray.getJSONObject(i);
                if (menuJson.has("portal_menu_contents")) {
                    if (menuJson.getJSONObject("portal_menu_contents").has("list")) {
                        JSONArray menuListArray = menuJson.getJSONObject("portal_menu_contents").getJSONArray("list");
                        for (int j = 0; j < menuListArray.length(); j++) {
                            JSONObject menuJsonContents = menuListArray.getJSONObject(j);
                            if (menuJsonContents.has("code") && menuJsonContents.has(contentIdKey)) {
                                int moduleId = PortalModule.moduleIdByCode(menuJsonContents.getString("code"));
                                if (moduleId != PortalModule.MODULE_ID_UNKNOWN) {
                                    ContentModulesEntity entity = new ContentModulesEntity();
                                    entity.content_id = menuJsonContents.getInt(contentIdKey);
                                    entity.module_id = moduleId;
                                    insertList.add(entity);
                                }
                            }
                        }
                    }
                    if (menuJson.getJSONObject("portal_menu_contents").has("child_list")) {
                        JSONArray menuChildListArray = menuJson.getJSONObject("portal_menu_contents").getJSONArray("child_list");
                        for (int j = 0; j < menuChildListArray.length(); j++) {
                            JSONObject menuJsonContents = menuChildListArray.getJSONObject(j);
                            if (menuJsonContents.has("code") && menuJsonContents.has(contentIdKey)) {
                                int moduleId = PortalModule.moduleIdByCode(menuJsonContents.getString("code"));
                                if (moduleId != PortalModule.MODULE_ID_UNKNOWN) {
                                    ContentModulesEntity entity = new ContentModulesEntity();
                                    entity.content_id = menuJsonContents.getInt(contentIdKey);
                                    entity.module_id = moduleId;
                                    insertList.add(entity);
                                }
                            }
                        }
                    }
                }
            }
        }
        // One batch insert. It is called even when no row was collected, and a content id found in
        // more than one source adds more than one entity to the batch.
        new PortalContentModulesWorker().insert(insertList.toArray(new ContentModulesEntity[0]));
        DebugLog.d(TAG, "ContentModulesJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Looks up any existing content-module row by content id alone. If one exists, nothing is
     * inserted, whatever module id it holds, so a row written earlier for that id is kept.
     */
    private void insertContentModules(int content_id, int module_id) {
        PortalContentModulesWorker selectWorker = new PortalContentModulesWorker();
        if (selectWorker.getByContentId(content_id) != null) {
            return;
        } else {
            ContentModulesEntity entity = new ContentModulesEntity();
            entity.content_id = content_id;
            entity.module_id = module_id;
            selectWorker.insert(entity);
        }
    }

    /**
     * Each insert helper below creates a new worker for its call and passes the entities straight
     * through, varargs included.
     */
    private void insertLink(LinkEntity... entities) {
        new LinkWorker().insert(entities);
    }

    private void insertQuestionnaire(QuestionnaireEntity entity) {
        new QuestionnaireWorker().insert(entity);
    }

    private void insertSns(SnsEntity entity) {
        new SnsWorker().insert(entity);
    }

    private void insertAdvertise(AdvertiseEntity entity) {
        new AdvertiseWorker().insert(entity);
    }

    private void insertGeneralWeb(GeneralWebEntity... entities) {
        new GeneralWebWorker().insert(entities);
    }

    private void insertDivision(DivisionEntity... entities) {
        new DivisionWorker().insert(entities);
    }

    /**
     * Used by MapLinkJson for its collected division references. Booth and schedule references go
     * through DivisionWorker directly.
     */
    private void insertDivisionRef(DivisionRefEntity... entities) {
        new DivisionWorker().insertRef(entities);
    }

    private void insertStaffAnnouncement(StaffAnnouncementEntity... entities) {
        new StaffAnnouncementWorker().insert(entities);
    }

    private void insertCoupon(CouponEntity... entities) {
        new CouponWorker().insert(entities);
    }

    private void insertMapLinkContents(MapLinkContentsEntity... entities) {
        new MapLinkWorker().insert(entities);
    }

    /**
     * Inserts map link base rows, which MapLinkJson writes one per entry that has a base object.
     */
    private void insertMapLinkBase(MapLinkBaseEntity... entities) {
        new MapLinkWorker().insertBase(entities);
    }

    private void insertFavoriteContents(FavoriteContentsEntity... entities) {
        new FavoriteContentsWorker().insert(entities);
    }

    /**
     * Inserts the single row ReportRssJson builds for each entry.
     */
    private void insertReportRss(ReportRssEntity entity) {
        new ReportRssWorker().insert(entity);
    }

}
