/*
 * Imports one event's downloaded content JSON into the contents database on a background thread,
 * inside a single transaction. doInBackground walks the top-level keys in a fixed order and hands
 * each present section to a matching private parser. Each parser turns its section into entity
 * objects, with Gson or by hand, and passes them to per-table worker classes. Image URLs and
 * content titles found along the way are gathered in two shared creators and written once at the
 * end. On success the superseded database is deleted; on any exception the new one is deleted and
 * the stored current name rolled back, and the boolean outcome reaches an optional CallBackTask on
 * the main thread.
 */
package jp.co.calsazo.eventos.db.event;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.deserializer.DateLongDeserializer;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.renew.RenewTweetMarquee;
import jp.co.calsazo.eventos.common.util.DateUtils;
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
import jp.co.calsazo.eventos.db.event.entity.AdvertiseEntity;
import jp.co.calsazo.eventos.db.event.entity.GaldeliaEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothSearchEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetCategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryRefEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponEntity;
import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.DigestEntity;
import jp.co.calsazo.eventos.db.event.entity.DivisionEntity;
import jp.co.calsazo.eventos.db.event.entity.DivisionRefEntity;
import jp.co.calsazo.eventos.db.event.entity.FavoriteContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.LinkEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapDrawerLayoutEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.MapLinkBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.MapLinkContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.MenuChildListEntity;
import jp.co.calsazo.eventos.db.event.entity.MenuListEntity;
import jp.co.calsazo.eventos.db.event.entity.NumberedTicketEntity;
import jp.co.calsazo.eventos.db.event.entity.PlaceEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleSearchEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetCategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.SnsEntity;
import jp.co.calsazo.eventos.db.event.entity.SnsWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.StaffAnnouncementEntity;
import jp.co.calsazo.eventos.db.event.entity.TabEntity;
import jp.co.calsazo.eventos.db.event.worker.AdvertiseWorker;
import jp.co.calsazo.eventos.db.event.worker.QuatarenPushWorker;
import jp.co.calsazo.eventos.db.event.worker.GaldeliaWorker;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.CategoryWorker;
import jp.co.calsazo.eventos.db.event.worker.ChatWorker;
import jp.co.calsazo.eventos.db.event.worker.ContentModulesWorker;
import jp.co.calsazo.eventos.db.event.worker.ContentUpdatedAtWorker;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.db.event.worker.DigestWorker;
import jp.co.calsazo.eventos.db.event.worker.DivisionWorker;
import jp.co.calsazo.eventos.db.event.worker.FavoriteContentsWorker;
import jp.co.calsazo.eventos.db.event.worker.GeneralWebWorker;
import jp.co.calsazo.eventos.db.event.worker.ImageWorker;
import jp.co.calsazo.eventos.db.event.worker.InformationWorker;
import jp.co.calsazo.eventos.db.event.worker.LinkWorker;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.db.event.worker.MapLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.MenuWorker;
import jp.co.calsazo.eventos.db.event.worker.NumberedTicketWorker;
import jp.co.calsazo.eventos.db.event.worker.PasscodeWorker;
import jp.co.calsazo.eventos.db.event.worker.PlaceWorker;
import jp.co.calsazo.eventos.db.event.worker.QuestionnaireWorker;
import jp.co.calsazo.eventos.db.event.worker.ReportRssWorker;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.db.event.worker.SnsWorker;
import jp.co.calsazo.eventos.db.event.worker.StaffAnnouncementWorker;
import jp.co.calsazo.eventos.db.event.worker.TabWorker;
import jp.co.calsazo.eventos.db.event.worker.ThemeColorWorker;
import jp.co.calsazo.eventos.db.event.worker.UnitedWebLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.WebLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.WebPageWorker;
import jp.co.calsazo.eventos.model.event.AdvertiseModel;
import jp.co.calsazo.eventos.model.event.BoothContentsItemModel;
import jp.co.calsazo.eventos.model.event.DigestModel;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.eventos.model.event.ScheduleContentsItemModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no parameters and reports no progress. The Boolean result is true only when every section
 * parsed and the transaction was marked successful. Android runs an AsyncTask instance at most
 * once, so each import needs a new instance built with its own payload and update time.
 */
public class EventAsyncInitContentsDB extends AsyncTask<Void, Void, Boolean> {
    protected static String TAG = "EventAsyncInitContentsDB";

    /**
     * Opened for the current-database name read in the constructor. doInBackground begins, marks
     * and ends one transaction on it around the whole import.
     */
    protected ContentsDatabase db;
    /**
     * Default-configured Gson used by most parsers. Several methods declare a local variable also
     * named gson that holds a differently built instance, so inside them gson and this.gson can be
     * different objects. Check which one each call uses before moving code between methods.
     */
    protected Gson gson = new Gson();

    /**
     * Captured at construction. It is used only to name the database to delete: the old one after
     * success or the current one after failure.
     */
    private int eventId;
    /**
     * Name of the previously active database. An empty string means there is none, and the
     * old-database cleanup after success is then skipped.
     */
    private String oldDBName;
    private String currentDBName;
    /**
     * Passed unchanged to ContentUpdatedAtWorker as the stored update stamp. This happens only
     * after every section has been written and the cancel check has passed.
     */
    private String currentTime;
    /**
     * Root of the payload. Its top-level keys decide which sections doInBackground imports, and
     * ContentModulesJson scans the same object again afterwards. Parsers that call put on elements
     * taken straight from it (link, general web, staff announcement, coupon, map link, favorite)
     * change this object, because org.json getters return the stored objects, not copies.
     */
    private JSONObject jsonObject;
    /**
     * Only the parsers that work on a copied JSONObject read content_id through this field. The
     * rest spell the same literal inline, so renaming the key means touching both forms.
     */
    private final String contentIdKey = "content_id";

    /**
     * Gathers titles for content ids from the tab and menu sections during one run. Nothing
     * reaches the database until doInBackground flushes it after the last section, so a failure
     * anywhere earlier writes none of it.
     */
    private ContentsInfoEntitiesCreator contentInfoEntityCreator;
    /**
     * Gathers image URLs from many sections during one run. Like the title creator, it is flushed
     * once, after all sections, and never on the failure path.
     */
    private ImageEntitiesCreator imageEntityCreator;

    /**
     * Reads the event id and both database names from preferences here, not when the task runs. A
     * preference change made between construction and execute is therefore not seen. The database
     * handle is fetched at this point for whatever current name the preference holds.
     */
    public EventAsyncInitContentsDB(String currentTime,JSONObject jsonObject) {
        DebugLog.d(TAG,"initDB Constructor");

				eventId = TrayPreference.getCurrentEventId(ApplicationController.getInstance());
        oldDBName = EVPreference.getOldDatabaseName(ApplicationController.getInstance());
        currentDBName = EVPreference.getCurrentDatabaseName(ApplicationController.getInstance());
        DebugLog.d(TAG,"oldDBName:" + oldDBName);
        DebugLog.d(TAG,"currentDBName:" + currentDBName);
				this.currentTime = currentTime;
        this.jsonObject = jsonObject;
        db = EventosDatabase.getContentsDatabase(currentDBName);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Returns true only when every step inside the try block finished. Any exception skips all
        // remaining sections, deletes the current database and restores the old name in
        // preferences. This includes a JSONException from a required key missing in any one
        // section.
        DebugLog.d(TAG, "DB UpdateStart:" + String.valueOf(System.currentTimeMillis()));
        // An existing creator is emptied and a missing one is created. Either way a run never
        // starts with titles or URLs left over from an earlier use.
        if (contentInfoEntityCreator != null) {
            contentInfoEntityCreator.clear();
        } else {
            contentInfoEntityCreator = new ContentsInfoEntitiesCreator();
        }

        if (imageEntityCreator != null) {
            imageEntityCreator.clear();
        } else {
            imageEntityCreator = new ImageEntitiesCreator();
        }
        // One transaction covers every section, the image and title flush, and the update stamp,
        // so the marking below decides their outcome together. The finally block ends it on both
        // the success and failure paths.
        db.beginTransaction();

        boolean result = false;
        try {
            // Sections run in this fixed order, and each runs only when its key exists. A key that
            // is present with the wrong JSON type makes getJSONArray or getJSONObject throw, and
            // the whole import then fails. theme_color is the one section read as an object rather
            // than an array.
            if (jsonObject.has("tab")) TabJson(jsonObject.getJSONArray("tab"));
            if (jsonObject.has("menu")) MenuJson(jsonObject.getJSONArray("menu"));
            if (jsonObject.has("digest")) DigestJson(jsonObject.getJSONArray("digest"));
            if (jsonObject.has("booth")) BoothJson(jsonObject.getJSONArray("booth"));
            if (jsonObject.has("schedule")) ScheduleJson(jsonObject.getJSONArray("schedule"));
            if (jsonObject.has("questionnaire")) QuestionnaireJson(jsonObject.getJSONArray("questionnaire"));
            if (jsonObject.has("link")) LinkJson(jsonObject.getJSONArray("link"));
            if (jsonObject.has("sns")) SnsJson(jsonObject.getJSONArray("sns"));
            if (jsonObject.has("advertisement")) AdsJson(jsonObject.getJSONArray("advertisement"));
            if (jsonObject.has("general_web")) GeneralWebJson(jsonObject.getJSONArray("general_web"));
            if (jsonObject.has("division")) DivisionJson(jsonObject.getJSONArray("division"));
            if (jsonObject.has("category")) CategoryJson(jsonObject.getJSONArray("category"));
            if (jsonObject.has("place")) PlaceJson(jsonObject.getJSONArray("place"));
            if (jsonObject.has("theme_color")) ThemeColorJson(jsonObject.getJSONObject("theme_color"));
            if (jsonObject.has("staff_announcement")) StaffAnnouncementJson(jsonObject.getJSONArray("staff_announcement"));
            if (jsonObject.has("coupon")) CouponJson(jsonObject.getJSONArray("coupon"));
            if (jsonObject.has("map_link")) MapLinkJson(jsonObject.getJSONArray("map_link"));
            if (jsonObject.has("favorite")) FavoriteContentsJson(jsonObject.getJSONArray("favorite"));
            if (jsonObject.has("numbered_ticket")) NumberedTicketJson(jsonObject.getJSONArray("numbered_ticket"));
            // The quataren section is skipped entirely in portal apps, even when the key is
            // present in the payload.
            if (!ApplicationController.getInstance().isPortalApps() && jsonObject.has("quataren")) QuatarenPush(jsonObject.getJSONArray("quataren"));
            if (jsonObject.has("galdelia")) Galdelia(jsonObject.getJSONArray("galdelia"));
            if(jsonObject.has("report_rss")) ReportRssJson(jsonObject.getJSONArray("report_rss"));
            if(jsonObject.has("web_link")) WebLinkJson(jsonObject.getJSONArray("web_link"));
            if(jsonObject.has("united_web_link")) UnitedWebLinkJson(jsonObject.getJSONArray("united_web_link"));
            if(jsonObject.has("web_page")) WebPageJson(jsonObject.getJSONArray("web_page"));
            if(jsonObject.has("information")) InformationJson(jsonObject.getJSONArray("information"));
            if (jsonObject.has("chat")) ChatJson(jsonObject.getJSONArray("chat"));
            if (jsonObject.has("live_map")) LiveMapJson(jsonObject.getJSONArray("live_map"));
            // Passcode settings are imported only when all of these hold: passcode_value exists,
            // use_passcode_lock exists and reads as true, and a passcode array is present. In
            // every other case no passcode row is written, and the passcode_value string is never
            // read.
            if(jsonObject.has("passcode_value") && (jsonObject.has("use_passcode_lock") && jsonObject.getBoolean("use_passcode_lock")) ){
                String passcode = jsonObject.getString("passcode_value");
                if(jsonObject.has("passcode")) PassCodeJson(passcode,jsonObject.getJSONArray("passcode"));
            }

            // Writes a single log line and changes no data.
            TestData();

            // Module
            ContentModulesJson(jsonObject);

            // ContentModulesJson has just run on the whole root object. Only after that are the
            // image URLs and titles collected by every earlier section written, each list in one
            // insert.
            new ImageWorker().insert(imageEntityCreator.getEntities());
            new ContentsInfoWorker().insert(contentInfoEntityCreator.getEntities());

            // Cancellation is checked once, after all content writes and before the update stamp.
            // A cancelled run then goes through the catch path: the current database is deleted
            // and the old name restored, just as for a parse error.
            if (isCancelled()) throw new Exception("isCancelled");

						// The content update time is recorded only once the data it describes has
						// been written in full. A failed or cancelled run never stamps a time.
						new ContentUpdatedAtWorker().insert(currentTime);

            DebugLog.d(TAG,"Old DB:" + oldDBName);
            DebugLog.d(TAG,"Current DB:" + currentDBName);
            // The previous database is deleted only when a name was stored and it differs from the
            // one just filled. If both names were equal, deleting would remove the freshly
            // imported data. An empty old name means a first import with nothing to clean up.
            if (!oldDBName.equals("") && !oldDBName.equals(currentDBName)) {
                DebugLog.d(TAG,"EventRoot Delete Old DB Without Update Every");
                EventosDatabase.deleteContentsDatabase(eventId,oldDBName);
            }
            // Reached only when nothing above threw. result becomes true in step with the
            // transaction mark, so the callback's value matches what the transaction was told.
            db.setTransactionSuccessful();
            result = true;
					} catch (Exception e) {
            DebugLog.d(TAG,"Delete Current DB with Catch Error");
            // Failure path. The partly written current database is removed, and the preference is
            // pointed back at oldDBName so later reads use the previous data. When oldDBName is
            // empty, the empty name is what gets stored.
            EventosDatabase.deleteContentsDatabase(eventId,currentDBName);
            EVPreference.putCurrentDatabaseName(ApplicationController.getInstance(),oldDBName);
            DebugLog.e(TAG, "Exception:" + e.getMessage());
        } finally {
            DebugLog.d(TAG,"endTransaction");
            // Runs after both the success and the failure path, so the transaction opened above is
            // always ended.
            db.endTransaction();
        }
        DebugLog.d(TAG, "DB UpdateEnd  :" + String.valueOf(System.currentTimeMillis()));
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result){
        // AsyncTask calls this on the main thread with doInBackground's return value. When no
        // callback has been registered, the result is only logged.
        DebugLog.d(TAG,"onPostExecute:" + result);
        if(callbacktask!=null){
            callbacktask.CallBack(result);
        }
    }


    private void TestData() {
        DebugLog.d(TAG, "TestData");
    }

    private void ChatJson(JSONArray contentsArray) throws JSONException {
        // For each chat content, parses its data_source object into a ChatDataSourceEntity tagged
        // with the content's id and inserts it. An entry whose data_source is missing or JSON null
        // writes nothing. An entry without content_id throws and aborts the import.
        DebugLog.d(TAG, "ChatJsonStart:" + String.valueOf(System.currentTimeMillis()));
				Type type = null;
        ChatWorker chatWorker = new ChatWorker();
				for (int i = 0; i < contentsArray.length(); i++) {
					// The element is re-parsed from its string form into a separate JSONObject.
					// The reads below therefore work on a copy and leave the root payload as it
					// was. WebLinkJson, UnitedWebLinkJson, WebPageJson, InformationJson and
					// LiveMapJson use the same step.
					JSONObject contentObject = new JSONObject(contentsArray.getJSONObject(i).toString());
					int contentId = contentObject.getInt(contentIdKey);

          // data_source
          if (contentObject.has("data_source") && !contentObject.isNull("data_source")) {
              String dataSourceContent = contentObject.getJSONObject("data_source").toString();
              type = new TypeToken<ChatDataSourceEntity>(){}.getType();
              ChatDataSourceEntity chatDataSourceEntity = gson.fromJson(dataSourceContent, type);
              chatDataSourceEntity.content_id = contentId;
              chatWorker.insertDataSource(chatDataSourceEntity);
          }
				}
        DebugLog.d(TAG, "ChatJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * webLinkGson<br/>
     * Gsonオブジェクト取得
     * @return Gson Gson
     */
    private Gson WebLinkGson() {
        // Built with no options, so it deserializes the same way as the shared field. WebLinkJson
        // uses it only for the web_link_contents list.
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    /**
     * WebLink Json取得
     * @param contentsArray JSON
     * @throws JSONException JSONExceptION
     */
    private void WebLinkJson(JSONArray contentsArray) throws JSONException {
        // Each web_link content can carry a base, a widget and a web_link_contents list, and each
        // part is handled on its own. Each entity receives the parent content_id just before it is
        // inserted. base and widget go through the shared field, while the list goes through the
        // local instance from WebLinkGson.
        DebugLog.d(TAG, "WebLinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = null;
        WebLinkWorker webLinkWorker = new WebLinkWorker();
        Gson gson = WebLinkGson();

        for (int i = 0; i < contentsArray.length(); i++) {
            JSONObject contentObject = new JSONObject(contentsArray.getJSONObject(i).toString());
            int contentId = contentObject.getInt(contentIdKey);

            // base
            if (contentObject.has("base") && !contentObject.isNull("base")) {
                String webLinkBaseContentStr = contentObject.getJSONObject("base").toString();
                type = new TypeToken<WebLinkBaseEntity>(){}.getType();
                WebLinkBaseEntity webLinkBaseEntity = this.gson.fromJson(webLinkBaseContentStr, type);
                webLinkBaseEntity.content_id = contentId;
                webLinkWorker.insertBase(webLinkBaseEntity);
            }

            // widget
            if (contentObject.has("widget") && !contentObject.isNull("widget")) {
                String webLinkWidgetStr = contentObject.getJSONObject("widget").toString();
                type = new TypeToken<WebLinkWidgetEntity>(){}.getType();
                WebLinkWidgetEntity webLinkWidgetEntity = this.gson.fromJson(webLinkWidgetStr, type);
                webLinkWidgetEntity.content_id = contentId;
                webLinkWorker.insertWidget(webLinkWidgetEntity);
            }

            // 一覧
            if (contentObject.has("web_link_contents") && !contentObject.isNull("web_link_contents")) {
                // The value is read with get and turned into a string, so it must be a JSON array
                // for the List type to deserialize. Each element is then inserted with its own
                // worker call rather than in a batch.
                String webLinkContentsStr =  contentObject.get("web_link_contents").toString();
                type = new TypeToken<List<WebLinkEntity>>(){}.getType();
                List<WebLinkEntity> webLinkbaseEntityList =  gson.fromJson(webLinkContentsStr, type);
                for (WebLinkEntity webLinkEntity: webLinkbaseEntityList) {
                    webLinkEntity.content_id = contentId;
                    // Each list element must arrive with an items object, because items is read
                    // directly right after the insert. banner_image and its file are optional, and
                    // only decide whether an image URL is queued.
                    webLinkWorker.insert(webLinkEntity);
                    //画像
                    if(webLinkEntity.items.banner_image != null && webLinkEntity.items.banner_image.file != null) {
                        imageEntityCreator.addImageUrl(webLinkEntity.items.banner_image.file);
                    }
                }

            }
        }
        DebugLog.d(TAG, "WebLinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * UnitedWebLinkGson<br/>
     * Gsonオブジェクト取得
     * @return Gson Gson
     */
    private Gson UnitedWebLinkGson() {
        // Built with no options, matching the shared field. UnitedWebLinkJson uses it only for the
        // united_web_link_contents list.
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    /**
     * UnitedWebLink Json取得
     * @param contentsArray JSON
     * @throws JSONException JSONExceptION
     */
    private void UnitedWebLinkJson(JSONArray contentsArray) throws JSONException {
        // Merges a content's base and list objects into one UnitedWebLinkBaseEntity. The widget
        // and the united_web_link_contents list are then inserted the same way as in WebLinkJson,
        // each tagged with the parent content_id.
        DebugLog.d(TAG, "UnitedWebLinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = null;
        UnitedWebLinkWorker webLinkWorker = new UnitedWebLinkWorker();
        Gson gson = UnitedWebLinkGson();
        for (int i = 0; i < contentsArray.length(); i++) {
            JSONObject contentObject = new JSONObject(contentsArray.getJSONObject(i).toString());
            int contentId = contentObject.getInt(contentIdKey);

            // base
            UnitedWebLinkBaseEntity.Base base = null;
            if (contentObject.has("base") && !contentObject.isNull("base")) {
                String webLinkBaseContentStr = contentObject.getJSONObject("base").toString();
                type = new TypeToken<UnitedWebLinkBaseEntity.Base>(){}.getType();
                base = this.gson.fromJson(webLinkBaseContentStr, type);
            }

            // list
            UnitedWebLinkBaseEntity.List list = null;
            if (contentObject.has("list") && !contentObject.isNull("list")) {
                String webLinkBaseContentStr = contentObject.getJSONObject("list").toString();
                type = new TypeToken<UnitedWebLinkBaseEntity.List>(){}.getType();
                list = this.gson.fromJson(webLinkBaseContentStr, type);
            }

            // The merged row is written when at least one part exists, and the missing part is
            // left null. Example: base present and list absent inserts one row whose list is null.
            // Both absent inserts nothing for this content.
            if (base != null || list != null) {
                UnitedWebLinkBaseEntity unitedWebLinkEntity = new UnitedWebLinkBaseEntity();
                unitedWebLinkEntity.content_id = contentId;
                unitedWebLinkEntity.base = base;
                unitedWebLinkEntity.list = list;
                webLinkWorker.insertBase(unitedWebLinkEntity);
            }

            // widget
            if (contentObject.has("widget") && !contentObject.isNull("widget")) {
                String webLinkWidgetStr = contentObject.getJSONObject("widget").toString();
                type = new TypeToken<UnitedWebLinkWidgetEntity>(){}.getType();
                UnitedWebLinkWidgetEntity unitedWebLinkWidgetEntity = this.gson.fromJson(webLinkWidgetStr, type);
                unitedWebLinkWidgetEntity.content_id = contentId;
                webLinkWorker.insertWidget(unitedWebLinkWidgetEntity);
            }

            // 一覧
            if (contentObject.has("united_web_link_contents") && !contentObject.isNull("united_web_link_contents")) {
                String getWordContentStr = contentObject.get("united_web_link_contents").toString();
                // The contents string is parsed into a JSONArray here as well. A value that is not
                // a JSON array therefore fails with JSONException before Gson reads it.
                JSONArray webLinkContentsArray = new JSONArray(getWordContentStr);
                type = new TypeToken<List<UnitedWebLinkEntity>>(){}.getType();
                List<UnitedWebLinkEntity> unitedWebLinkbaseEntityList =  gson.fromJson(getWordContentStr, type);
                for (UnitedWebLinkEntity unitedWebLinkEntity: unitedWebLinkbaseEntityList) {
                    unitedWebLinkEntity.content_id = contentId;
                    // Each element must have an items object, which the image check below reads
                    // directly. Elements are inserted one by one with the parent content_id.
                    webLinkWorker.insert(unitedWebLinkEntity);
                    // 画像
                    if (unitedWebLinkEntity.items.banner_image != null && unitedWebLinkEntity.items.banner_image.file != null) {
                        imageEntityCreator.addImageUrl(unitedWebLinkEntity.items.banner_image.file);
                    }
                }

            }
        }
        DebugLog.d(TAG, "UnitedWebLinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }
    /**
     * WebPage Json取得
     * @param contentsArray JSON
     * @throws JSONException JSONExceptION
     */
    private void WebPageJson(JSONArray contentsArray) throws JSONException {
        // For each content, inserts the widget, then copies the content-level output_html onto
        // every page in web_page_contents before inserting it. Each page's image file, when
        // present, is queued for the image table.
        DebugLog.d(TAG, "WebPageJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = null;
        WebPageWorker worker = new WebPageWorker();

        for (int i = 0; i < contentsArray.length(); i++) {
            JSONObject contentObject = new JSONObject(contentsArray.getJSONObject(i).toString());
            int contentId = contentObject.getInt(contentIdKey);

            // widget
            if (contentObject.has("widget") && !contentObject.isNull("widget")) {
                String contentStr = contentObject.getJSONObject("widget").toString();
                type = new TypeToken<WebPageWidgetEntity>(){}.getType();
                WebPageWidgetEntity widgetEntity = this.gson.fromJson(contentStr, type);
                widgetEntity.content_id = contentId;
                worker.insertWidget(widgetEntity);
            }
            // output_html
            String output_html = "";
            // Defaults to the empty string when the key is missing or JSON null. Any other JSON
            // type is stored in its toString form.
            if (contentObject.has("output_html") && !contentObject.isNull("output_html")) {
                output_html = contentObject.get("output_html").toString();
            }

            // 一覧
            if (contentObject.has("web_page_contents") && !contentObject.isNull("web_page_contents")) {
                String getWordContentStr = contentObject.get("web_page_contents").toString();
                JSONArray webLinkContentsArray = new JSONArray(getWordContentStr);
                type = new TypeToken<List<WebPageEntity>>(){}.getType();
                List<WebPageEntity> unitedWebLinkbaseEntityList =  gson.fromJson(getWordContentStr, type);
                for (WebPageEntity webPageEntity: unitedWebLinkbaseEntityList) {
                    webPageEntity.content_id = contentId;
                    // Every page of one content receives the same output_html, because the payload
                    // holds it once per content while the table holds it on each page row.
                    webPageEntity.output_html = output_html;
                    worker.insert(webPageEntity);
                    // 画像
                    if (webPageEntity.image != null && webPageEntity.image.file != null)
                        imageEntityCreator.addImageUrl(webPageEntity.image.file);
                }

            }
        }
        DebugLog.d(TAG, "WebPageJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }



    /**
     * informaitionGson<br/>
     * Gsonオブジェクト取得
     * @return Gson Gson
     */
    private Gson InformationGson() {
        // Adds the project's DateLongDeserializer for boxed Long and BooleanDeserializer for
        // primitive boolean. In InformationJson only the information_contents list is read through
        // this instance; list and widget use the shared field.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Long.class, new DateLongDeserializer());
        builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        return builder.create();
    }
    /**
     * Information Json取得
     * @param contentsArray JSON
     * @throws JSONException JSONExceptION
     */
    private void InformationJson(JSONArray contentsArray) throws JSONException {
        // Per content, writes an optional base row built from the list object and an optional
        // widget row. It then inserts every information item with a computed display_date and
        // queues each item's main image.
        DebugLog.d(TAG, "InformationJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = null;
        InformationWorker worker = new InformationWorker();
        Gson gson = InformationGson();

        for (int i = 0; i < contentsArray.length(); i++) {
            JSONObject contentObject = new JSONObject(contentsArray.getJSONObject(i).toString());
            int contentId = contentObject.getInt(contentIdKey);

            // list
            InformationBaseEntity.List list = null;
            if (contentObject.has("list") && !contentObject.isNull("list")) {
                String baseContentStr = contentObject.getJSONObject("list").toString();
                type = new TypeToken<InformationBaseEntity.List>(){}.getType();
                list = this.gson.fromJson(baseContentStr, type);
            }

            // A base row is written only when list exists. InformationBaseEntity is filled with
            // content_id and list, and any other fields keep their defaults.
            if (list != null) {
                InformationBaseEntity baseEntity = new InformationBaseEntity();
                baseEntity.content_id = contentId;
                baseEntity.list = list;
                worker.insertBase(baseEntity);
            }

            // widget
            if (contentObject.has("widget") && !contentObject.isNull("widget")) {
                String contentStr = contentObject.getJSONObject("widget").toString();
                type = new TypeToken<InformationWidgetEntity>(){}.getType();
                InformationWidgetEntity widgetEntity = this.gson.fromJson(contentStr, type);
                widgetEntity.content_id = contentId;
                worker.insertWidget(widgetEntity);
            }

            // 一覧
            if (contentObject.has("information_contents") && !contentObject.isNull("information_contents")) {
                String getWordContentStr = contentObject.get("information_contents").toString();
                JSONArray contentsArray2 = new JSONArray(getWordContentStr);
                type = new TypeToken<List<InformationEntity>>(){}.getType();
                List<InformationEntity> InformationEntityList =  gson.fromJson(getWordContentStr, type);
                for (InformationEntity informationEntity : InformationEntityList) {
                    informationEntity.content_id = contentId;
                    // public_period（公開時間を設定する）が false の場合は、並び順のため強制的に、登録日を上書きする
                    if(informationEntity.public_period){
                        // Example: public_period true with public_start set takes public_start.
                        // public_period true with public_start null falls back to created_at.
                        // public_period false always takes created_at, whatever public_start
                        // holds.
                        informationEntity.display_date = (informationEntity.public_start != null)?informationEntity.public_start:informationEntity.created_at ;
                    }else{
                        informationEntity.display_date = informationEntity.created_at ;
                    }
										// Inserted one item at a time, after display_date is set.
										// The image URL is queued only when main_image and its
										// file are both present.
										worker.insert(informationEntity);
                    // 画像
                    if (informationEntity.main_image != null && informationEntity.main_image.file != null)
                        imageEntityCreator.addImageUrl(informationEntity.main_image.file);
                }

            }
        }
        DebugLog.d(TAG, "InformationJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void PassCodeJson(String passcode,JSONArray contentsArray) throws JSONException {
        // Reads only the first element of the passcode array and its setting object, and ignores
        // the rest. An empty array writes nothing. The stored passcode_value is replaced by the
        // result of PasscodeUtil.getSha256 on the root passcode_value, whatever the setting held.
        // Up to three image files are queued.
        DebugLog.d(TAG, "PassCodeJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type;
        PasscodeWorker passcodeWorker = new PasscodeWorker();
        if (contentsArray.length() > 0) {
            JSONObject contentObject = new JSONObject(contentsArray.getJSONObject(0).toString());
						if (contentObject.has("setting")) {
							String passcodeContentStr = contentObject.getJSONObject("setting").toString();
							type = new TypeToken<PasscodeEntity>() {}.getType();
							PasscodeEntity passcodeEntity = gson.fromJson(passcodeContentStr, type);
							passcodeEntity.passcode_value = PasscodeUtil.getSha256(passcode);
							passcodeWorker.insert(passcodeEntity);

							// 画像
							if (passcodeEntity.main_image != null && passcodeEntity.main_image.file != null)
								imageEntityCreator.addImageUrl(passcodeEntity.main_image.file);

							if (passcodeEntity.background_image != null && passcodeEntity.background_image.file != null)
								imageEntityCreator.addImageUrl(passcodeEntity.background_image.file);

							if (passcodeEntity.banner_image != null && passcodeEntity.banner_image.file != null)
								imageEntityCreator.addImageUrl(passcodeEntity.banner_image.file);
						}
					// Returns as soon as the first element is handled, whether or not it had a
					// setting. The end log line below is therefore written only for an empty
					// array.
					return;
        }
        DebugLog.d(TAG, "PassCodeJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }
    private void TabJson(JSONArray contentsArray) throws JSONException {
        // Stores each tab content's tab_contents array as a raw JSON string in one TabEntity, then
        // scans its entries for titles and icons. Every element of the tab array must have
        // content_id and a tab_contents array, or the import aborts.
        DebugLog.d(TAG,"TabJsonStart:" + String.valueOf(System.currentTimeMillis()));
        TabWorker tabWorker = new TabWorker();
        for( int i = 0; i < contentsArray.length(); i++){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            JSONArray tabObject = contentObject.getJSONArray("tab_contents");
            TabEntity tabEntity = new TabEntity();
            tabEntity.content_id = contentObject.getInt("content_id");
            tabEntity.content = tabObject.toString();
            // Taken from the position in the top-level tab array: the first tab object gets 0, the
            // second 1, and so on.
            tabEntity.list_order = i;
            tabWorker.insert(tabEntity);
            for(int j = 0;j < tabObject.length();j++){
                JSONObject tabContent = tabObject.getJSONObject(j);
                if(tabContent.has("settings")){
                    JSONObject tabSetting = tabContent.getJSONObject("settings");
                    // Titles are keyed by the entry's own content_id, that is the content the tab
                    // opens, not by the tab container's id. Entries without it add no title or
                    // widget title.
                    if(tabContent.has("content_id")) {
                        int content_id = tabContent.getInt("content_id");
                        if(tabSetting.has("tab_name")){
                            String tabName;
                            // A name that is present but JSON null is recorded as an empty string
                            // rather than skipped. The key's existence alone decides whether a
                            // title entry is made.
                            if(tabSetting.isNull("tab_name")){
                                tabName = "";
                            }else{
                                tabName = tabSetting.getString("tab_name");
                            }
                            contentInfoEntityCreator.addTitle(content_id, tabName);
                        }
                        if (tabSetting.has("digest_name")) {
                            String digestName;
                            if(tabSetting.isNull("digest_name")){
                                digestName = "";
                            }else{
                                digestName = tabSetting.getString("digest_name");
                            }
                            contentInfoEntityCreator.addWidgetTitle(content_id, digestName);
                        }
                    }

                    // The icon URL is queued whenever settings has one, even for entries that lack
                    // content_id.
                    if (tabSetting.has("tab_icon_url")){
                        imageEntityCreator.addImageUrl(tabSetting.getString("tab_icon_url"));
                    }
                }
            }
        }
        DebugLog.d(TAG, "TabJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void MenuJson(JSONArray contentsArray) throws JSONException {
        // Collects every list and child_list entry from all menu contents into two lists, and
        // inserts each list in one batch after the loop. Nothing from this section is written
        // until the whole section has parsed. Titles and icon URLs go to the shared creators as in
        // TabJson.
        DebugLog.d(TAG,"MenuJsonStart:" + String.valueOf(System.currentTimeMillis()));
        List<MenuListEntity> listList = new ArrayList<>();
        List<MenuChildListEntity> listChildList = new ArrayList<>();
        for( int i = 0; i < contentsArray.length(); i++){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            if(contentObject.has("menu_contents")){
                JSONObject menuObject = contentObject.getJSONObject("menu_contents");
                if(menuObject.has("list")){
                    JSONArray listArray = menuObject.getJSONArray("list");
										for( int j = 0; j < listArray.length(); j++ ){
											JSONObject listObject = listArray.getJSONObject(j);
											MenuListEntity listEntity = new MenuListEntity();
											listEntity.content_id = content_id;
											// Restarts at 0 for each menu's list, so it orders
											// entries only within one content.
											listEntity.list_order = j;
											listEntity.content = listObject.toString();
											listList.add(listEntity);
											if(listObject.has("settings")) {
                                                JSONObject listobj = listObject.getJSONObject("settings");
                                                // As in TabJson, titles are keyed by the target
                                                // entry's content_id, and a null title or
                                                // digest_name is recorded as an empty string.
                                                if(listObject.has("content_id")) {
                                                    int target_content_id = listObject.getInt("content_id");

                                                    if(listobj.has("title")){
                                                        String title;
                                                        if(listobj.isNull("title")){
                                                            title = "";
                                                        }else{
                                                            title = listobj.getString("title");
                                                        }
                                                        contentInfoEntityCreator.addTitle(target_content_id, title);
                                                    }

													if(listobj.has("digest_name")){
                                                        String digestName;
                                                        if(listobj.isNull("digest_name")){
                                                            digestName = "";
                                                        }else{
                                                            digestName = listobj.getString("digest_name");
                                                        }
                                                        contentInfoEntityCreator.addWidgetTitle(target_content_id, digestName);
                                                    }
                                                }

												// The menu icon URL is queued whenever settings has
												// one, whether or not the entry has content_id.
												if(listobj.has("menu_icon_url")){
													imageEntityCreator.addImageUrl(listobj.getString("menu_icon_url"));
												}

												// Whenever settings is present, code is required,
												// because getString throws when it is missing. For
												// banner entries, each element of items has its
												// top_image_url queued, and missing or null URLs are
												// skipped.
												if(listObject.getString("code").equals("banner") && listobj.has("items")){
													JSONArray banners = listobj.getJSONArray("items");
													for(int k=0; k<banners.length();k++){
														JSONObject banner = banners.getJSONObject(k);
														if(banner.has("top_image_url") && !banner.isNull("top_image_url"))
															imageEntityCreator.addImageUrl(banner.getString("top_image_url"));
													}
												}
                                            }
									  }
                }
                if(menuObject.has("child_list")){
                    JSONArray listArray = menuObject.getJSONArray("child_list");
										for( int j = 0; j < listArray.length(); j++ ){
												JSONObject listObject = listArray.getJSONObject(j);
												MenuChildListEntity listEntity = new MenuChildListEntity();
												listEntity.content_id = content_id;
												// Required on every child entry; if it is missing,
												// getInt throws and the import aborts. list_order
												// restarts at 0 for each menu's child_list.
												listEntity.parent_id = listObject.getInt("parent_id");
												listEntity.list_order = j;
												listEntity.content = listObject.toString();
												listChildList.add(listEntity);
                                                if(listObject.has("settings")) {
                                                    JSONObject listobj = listObject.getJSONObject("settings");
                                                    // A child entry records a title only when both title
                                                    // and content_id exist. The title is taken with
                                                    // getString as it stands, and no widget title is
                                                    // recorded for child entries.
                                                    if (listobj.has("title") && listObject.has("content_id")) {
                                                        int target_content_id = listObject.getInt("content_id");
                                                        contentInfoEntityCreator.addTitle(target_content_id, listobj.getString("title"));
                                                    }
												if(listobj.has("menu_icon_url")){
													imageEntityCreator.addImageUrl(listobj.getString("menu_icon_url"));
												}

												if(listObject.getString("code").equals("banner") && listobj.has("items")){
													JSONArray banners = listobj.getJSONArray("items");
													for(int k=0; k<banners.length();k++){
														JSONObject banner = banners.getJSONObject(k);
														if(banner.has("top_image_url") && !banner.isNull("top_image_url"))
														imageEntityCreator.addImageUrl(banner.getString("top_image_url"));
													}
												}
                                                }
									  }
                }
            }
        }
        MenuWorker menuWorker = new MenuWorker();
        // Empty lists are skipped, so the worker never receives a zero-length batch.
        if(listList.size() > 0) {
            menuWorker.insertList(listList.toArray(new MenuListEntity[0]));
        }
        if(listChildList.size() > 0) {
            menuWorker.insertChildList(listChildList.toArray(new MenuChildListEntity[0]));
        }
        DebugLog.d(TAG, "MenuJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void DigestJson(JSONArray contentsArray) throws JSONException {
        // Stores each content's digest_contents array as a raw JSON string, one DigestEntity per
        // content, and inserts them all in one batch. Contents without the key are skipped.
        // getTweetMarqueeModel later reads digest data back through DigestWorker.getById.
        DebugLog.d(TAG,"DigestJsonStart:" + String.valueOf(System.currentTimeMillis()));

        List<DigestEntity> listEntities = new ArrayList<>();
        for(int i = 0;i < contentsArray.length(); i++){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            if(contentObject.has("digest_contents")) {
                JSONArray listArray = contentObject.getJSONArray("digest_contents");
                DigestEntity digestEntity = new DigestEntity();
                digestEntity.content_id = content_id;
                digestEntity.content = listArray.toString();
                listEntities.add(digestEntity);
            }
        }

        if(listEntities.size() > 0) {
            DigestWorker digestWorker = new DigestWorker();
            digestWorker.insert(listEntities.toArray(new DigestEntity[0]));
        }
        DebugLog.d(TAG,"DigestJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }
    private void BoothJson(JSONArray contentsArray) throws JSONException {
        // Per booth content: base and search objects are stored as raw JSON strings, and widget
        // goes through Gson together with its category ids. booth_contents becomes booth rows plus
        // category and division reference rows.
        DebugLog.d(TAG,"BoothJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = null;
        BoothWorker boothWorker = new BoothWorker();
        for(int i = 0;i < contentsArray.length(); i++){
            // The three lists are recreated for each content object, so each content's booths and
            // references are inserted in their own batches.
            List<BoothContentsEntity> listContentsEntity = new ArrayList<>();
            List<CategoryRefEntity> listCategoryEntity = new ArrayList<>();
            List<DivisionRefEntity> listDivisionEntity = new ArrayList<>();
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            if(contentObject.has("base")) {
                JSONObject baseObject = contentObject.getJSONObject("base");
                BoothBaseEntity baseEntity = new BoothBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.content = baseObject.toString();
                boothWorker.insertBase(baseEntity);
            }
            if(contentObject.has("search")) {
                JSONObject searchObject = contentObject.getJSONObject("search");
                BoothSearchEntity searchEntity = new BoothSearchEntity();
                searchEntity.content_id = content_id;
                searchEntity.content = searchObject.toString();
                boothWorker.insertSearch(searchEntity);
            }
            if(contentObject.has("widget")) {
                JSONObject widgetObject = contentObject.getJSONObject("widget");
                type = new TypeToken<BoothWidgetEntity>(){}.getType();
                BoothWidgetEntity widgetEntity =  gson.fromJson(widgetObject.toString(), type);
                widgetEntity.content_id = content_id;
                boothWorker.insertWidget(widgetEntity);

                // category_ids
                if (widgetObject.has("category_ids") && widgetObject.get("category_ids") instanceof JSONArray) {
                    // category_ids is used only when it is a real JSON array; null or any other
                    // type is skipped without error. Each id becomes one widget-category row for
                    // this content, and all of them are inserted together.
                    JSONArray categoryIdsArray = widgetObject.getJSONArray("category_ids");
                    List<BoothWidgetCategoryEntity> boothWidgetCategoryEntities = new ArrayList<>();
                    for (int j = 0; j < categoryIdsArray.length(); j++) {
                        int categoryId = categoryIdsArray.getInt(j);
                        BoothWidgetCategoryEntity widgetCategoryEntity = new BoothWidgetCategoryEntity();
                        widgetCategoryEntity.content_id = content_id;
                        widgetCategoryEntity.category_id = categoryId;
                        boothWidgetCategoryEntities.add(widgetCategoryEntity);
                    }
                    boothWorker.insertWidgetCategory(boothWidgetCategoryEntities.toArray(new BoothWidgetCategoryEntity[0]));
                }
            }
            if(contentObject.has("booth_contents")) {
                JSONArray booths = contentObject.getJSONArray("booth_contents");
                for( int j = 0; j < booths.length(); j++ ){
                    JSONObject boothObject = booths.getJSONObject(j);
                    // Each booth requires booth_id, output_html and an items array, and a missing
                    // one throws. The items array is parsed into a BoothContentsItemModel whose
                    // fields fill the row.
                    int booth_id = boothObject.getInt("booth_id");
                    String output_html = boothObject.getString("output_html");
                    BoothContentsItemModel booth = BoothContentsItemModel.fromJson(boothObject.getJSONArray("items"));
                    BoothContentsEntity contentEntity = new BoothContentsEntity();
                    contentEntity.content_id = content_id;
                    contentEntity.booth_id = booth_id;
                    contentEntity.title = booth.title;
                    contentEntity.title_kana = booth.phonetic;
                    contentEntity.keyword = booth.keyword;
                    contentEntity.output_html = output_html;
                    contentEntity.visible_start_date = booth.visibleStartDate;
                    contentEntity.visible_end_date = booth.visibleEndDate;
                    contentEntity.image_url = booth.imageUrl;
                    contentEntity.pickup = booth.pickup;
                    contentEntity.pickup_priority = booth.pickupPriority;
                    if(boothObject.has("updated_at")){
                        // updated_at is optional. When present, its string is converted by
                        // DateUtils.getTime; otherwise the entity keeps its default value.
                        contentEntity.updated_at = DateUtils.getTime(boothObject.getString("updated_at"));
                    }

                    listContentsEntity.add(contentEntity);

                    if(booth.categoryIds != null) {
                        // Example: booth 12 in content 40 with categoryIds {3, 5} yields two
                        // CategoryRefEntity rows with content_id 40, detail_id 12 and category_id
                        // 3 and 5. ScheduleJson fills the same entity type with schedule ids as
                        // detail_id.
                        for (int categoryId : booth.categoryIds) {
                            CategoryRefEntity refEntity = new CategoryRefEntity();
                            refEntity.content_id = content_id;
                            refEntity.detail_id = booth_id;
                            refEntity.category_id = categoryId;
                            listCategoryEntity.add(refEntity);
                        }
                    }

                    if(booth.divisionIds != null) {
                        for (int divisionId : booth.divisionIds) {
                            DivisionRefEntity refEntity = new DivisionRefEntity();
                            refEntity.content_id = content_id;
                            refEntity.detail_id = booth_id;
                            refEntity.division_id = divisionId;
                            listDivisionEntity.add(refEntity);
                        }
                    }
                }

                // These inserts sit inside the booth_contents branch, so a content without that
                // key writes no booth rows and no references.
                if(listContentsEntity.size() > 0) {
                    boothWorker.insertContents(listContentsEntity.toArray(new BoothContentsEntity[0]));
                }

                if(listCategoryEntity.size() > 0) {
                    CategoryWorker categoryWorker = new CategoryWorker();
                    categoryWorker.insertRef(listCategoryEntity.toArray(new CategoryRefEntity[0]));
                }
                if(listDivisionEntity.size() > 0) {
                    DivisionWorker divisionWorker = new DivisionWorker();
                    divisionWorker.insertRef(listDivisionEntity.toArray(new DivisionRefEntity[0]));
                }
            }

        }
        DebugLog.d(TAG, "BoothJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void ScheduleJson(JSONArray contentsArray)  throws JSONException{
        // Mirrors BoothJson for schedules. It adds start and end dates and a single place id per
        // schedule, and writes its references to the same category and division reference
        // entities.
        DebugLog.d(TAG,"ScheduleJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = null;
        ScheduleWorker scheduleWorker = new ScheduleWorker();
        for(int i = 0;i < contentsArray.length(); i++){
            List<ScheduleContentsEntity> listEntity = new ArrayList<>();
            List<CategoryRefEntity> listCategoryEntity = new ArrayList<>();
            List<DivisionRefEntity> listDivisionEntity = new ArrayList<>();
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            if(contentObject.has("base")) {
                JSONObject baseObject = contentObject.getJSONObject("base");
                ScheduleBaseEntity baseEntity = new ScheduleBaseEntity();
                baseEntity.content_id = content_id;
                baseEntity.content = baseObject.toString();
                scheduleWorker.insertBase(baseEntity);
            }
            if(contentObject.has("search")) {
                JSONObject searchObject = contentObject.getJSONObject("search");
                ScheduleSearchEntity searchEntity = new ScheduleSearchEntity();
                searchEntity.content_id = content_id;
                searchEntity.content = searchObject.toString();
                scheduleWorker.insertSearch(searchEntity);
            }
            if(contentObject.has("widget")) {
                JSONObject widgetObject = contentObject.getJSONObject("widget");
                type = new TypeToken<ScheduleWidgetEntity>(){}.getType();
                ScheduleWidgetEntity widgetEntity =  gson.fromJson(widgetObject.toString(), type);
                widgetEntity.content_id = content_id;
                scheduleWorker.insertWidget(widgetEntity);

                // category_ids
                if (widgetObject.has("category_ids") && widgetObject.get("category_ids") instanceof JSONArray) {
                    JSONArray categoryIdsArray = widgetObject.getJSONArray("category_ids");
                    List<ScheduleWidgetCategoryEntity> scheduleWidgetCategoryEntities = new ArrayList<>();
                    for (int j = 0; j < categoryIdsArray.length(); j++) {
                        int categoryId = categoryIdsArray.getInt(j);
                        ScheduleWidgetCategoryEntity widgetCategoryEntity = new ScheduleWidgetCategoryEntity();
                        widgetCategoryEntity.content_id = content_id;
                        widgetCategoryEntity.category_id = categoryId;
                        scheduleWidgetCategoryEntities.add(widgetCategoryEntity);
                    }
                    scheduleWorker.insertWidgetCategory(scheduleWidgetCategoryEntities.toArray(new ScheduleWidgetCategoryEntity[0]));
                }
            }
            if(contentObject.has("schedule_contents")) {
                JSONArray schedules = contentObject.getJSONArray("schedule_contents");
                for (int j = 0; j < schedules.length(); j++) {
                    JSONObject scheObject = schedules.getJSONObject(j);
                    int schedule_id = scheObject.getInt("schedule_id");
                    String output_html = scheObject.getString("output_html");
                    ScheduleContentsItemModel sche =  ScheduleContentsItemModel.fromJson(scheObject.getJSONArray("items"));
                    ScheduleContentsEntity scheduleEntity = new ScheduleContentsEntity();
                    scheduleEntity.content_id = content_id;
                    scheduleEntity.schedule_id = schedule_id;
                    scheduleEntity.title = sche.title;
                    scheduleEntity.title_kana = sche.phonetic;
                    scheduleEntity.keyword = sche.keyword;
                    scheduleEntity.start_date = sche.startDate;
                    scheduleEntity.end_date = sche.endDate;
                    scheduleEntity.visible_start_date = sche.visibleStartDate;
                    scheduleEntity.visible_end_date = sche.visibleEndDate;
                    scheduleEntity.output_html = output_html;
                    scheduleEntity.image_url = sche.imageUrl;
                    scheduleEntity.pickup = sche.pickup;
                    scheduleEntity.pickup_priority = sche.pickupPriority;
                    if(scheObject.has("updated_at")){
                        scheduleEntity.updated_at = DateUtils.getTime(scheObject.getString("updated_at"));
                    }

                    // Only the first place id is kept, and with none place_id becomes -1. Example:
                    // placeIds {8, 9} stores 8; a null or empty array stores -1.
                    if(sche.placeIds != null && sche.placeIds.length > 0){
                        scheduleEntity.place_id = sche.placeIds[0];
                    }else {
                        scheduleEntity.place_id = -1;
                    }
                    listEntity.add(scheduleEntity);

                    if(sche.categoryIds != null) {
                        for (int categoryId : sche.categoryIds) {
                            CategoryRefEntity refEntity = new CategoryRefEntity();
                            refEntity.content_id = content_id;
                            refEntity.detail_id = schedule_id;
                            refEntity.category_id = categoryId;
                            listCategoryEntity.add(refEntity);
                        }
                    }

                    if(sche.divisionIds != null) {
                        for (int divisionId : sche.divisionIds) {
                            DivisionRefEntity refEntity = new DivisionRefEntity();
                            refEntity.content_id = content_id;
                            refEntity.detail_id = schedule_id;
                            refEntity.division_id = divisionId;
                            listDivisionEntity.add(refEntity);
                        }
                    }
                }

                if (listEntity.size() > 0) {
                    scheduleWorker.insertContents(listEntity.toArray(new ScheduleContentsEntity[0]));
                }
                if(listCategoryEntity.size() >0) {
                    CategoryWorker categoryWorker = new CategoryWorker();
                    categoryWorker.insertRef(listCategoryEntity.toArray(new CategoryRefEntity[0]));
                }
                if(listDivisionEntity.size() >0) {
                    DivisionWorker divisionWorker = new DivisionWorker();
                    divisionWorker.insertRef(listDivisionEntity.toArray(new DivisionRefEntity[0]));
                }
            }
        }
        DebugLog.d(TAG,"ScheduleJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void LinkJson(JSONArray contentsArray)  throws JSONException{
        // The parent content_id is put into each link_contents object before Gson deserializes the
        // array, so the entities come out already tagged. Each content's links are inserted as one
        // batch, and every content must have link_contents.
        DebugLog.d(TAG,"LinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = new TypeToken<ArrayList<LinkEntity>>(){}.getType();
        for( int i = 0; i < contentsArray.length(); i++ ){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            JSONArray linkArray = contentObject.getJSONArray("link_contents");
            for(int j = 0; j < linkArray.length(); j ++){
                JSONObject linkObject = linkArray.getJSONObject(j);
                // put writes into the root payload itself, because getJSONObject returns the
                // stored object, not a copy.
                linkObject.put("content_id",content_id);
            }
            insertLink(((List<LinkEntity>) gson.fromJson(linkArray.toString(), type)).toArray(new LinkEntity[0]));
        }
        DebugLog.d(TAG,"LinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void QuestionnaireJson(JSONArray contentsArray)  throws JSONException{
        // Deserializes the whole questionnaire array into entities first, then walks it by index.
        // Each entity's content_id, widget and questionnaire_contents are read from contentsArray
        // at the same index, so the two must stay aligned.
        DebugLog.d(TAG,"QuestionnaireJsonStart:" + String.valueOf(System.currentTimeMillis()));

        Type type= new TypeToken<ArrayList<QuestionnaireEntity>>(){
        }.getType();
        List<QuestionnaireEntity> questionnaire = gson.fromJson(contentsArray.toString(), type);
        QuestionnaireWorker questionnaireWorker = new QuestionnaireWorker();
        for (int i = 0; i < questionnaire.size(); i++){
            QuestionnaireEntity entity = questionnaire.get(i);
            int contentId = contentsArray.getJSONObject(i).getInt("content_id");

            // widget
            if(contentsArray.getJSONObject(i).has("widget")){
                JSONObject widgetObject = contentsArray.getJSONObject(i).getJSONObject("widget");
                Type widgetType= new TypeToken<QuestionnaireWidgetEntity>(){}.getType();
                QuestionnaireWidgetEntity widgetEntity =  gson.fromJson(widgetObject.toString(), widgetType);
                widgetEntity.content_id = contentId;
                questionnaireWorker.insertWidget(widgetEntity);
            }

            // questionnaire_contents is required for every element, and its raw string becomes the
            // entity's contents.
            JSONArray contents = contentsArray.getJSONObject(i).getJSONArray("questionnaire_contents");
            entity.content_id = contentId;
            entity.contents = contents.toString();
            QuestionnaireWorker contentsWorker = new QuestionnaireWorker();
            // The stored contents string is parsed back into QuestionnaireModel items here, only
            // so that each item's base.end_image can be queued. The parsed list itself is not
            // stored.
            List<QuestionnaireModel.Contents> questionnairecontents = contentsWorker.deserializeContents(entity.contents);
            for(QuestionnaireModel.Contents contentItem: questionnairecontents){
                if (contentItem.base.end_image != null) {
                    imageEntityCreator.addImageUrl(contentItem.base.end_image);
                }
            }
            insertQuestionnaire(entity);
        }
        DebugLog.d(TAG,"QuestionnaireJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void GeneralWebJson(JSONArray contentsArray) throws JSONException {
        // Uses only the first element of each general_web_contents array, and an empty array
        // contributes nothing. content_id is put into that element before Gson reads it, so the
        // entity carries it. All entities are inserted in one batch after the loop.
        DebugLog.d(TAG,"GeneralWebJsonStart:" + String.valueOf(System.currentTimeMillis()));

        Type type = new TypeToken<GeneralWebEntity>(){}.getType();
        List<GeneralWebEntity> listEntity = new ArrayList<>();
        for( int i = 0; i < contentsArray.length(); i++ ){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            if(contentObject != null && contentObject.has("general_web_contents")){
                JSONArray generalWebsObject = contentObject.getJSONArray("general_web_contents");
                if(generalWebsObject.length() > 0){
                    JSONObject generalWebObject = generalWebsObject.getJSONObject(0);
                    generalWebObject.put("content_id",content_id);
                    listEntity.add(gson.fromJson(generalWebObject.toString(), type));
                }
            }
        }
        if(listEntity.size() > 0){
						insertGeneralWeb(listEntity.toArray(new GeneralWebEntity[0]));
				}
        DebugLog.d(TAG, "GeneralWebJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void DivisionJson(JSONArray contentsArray) throws JSONException  {
        // Deserializes each division_contents array as it stands and inserts it per content. No
        // content_id is added, so the entities hold only what the payload itself carries.
        DebugLog.d(TAG, "DivisionJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for(int i = 0; i < contentsArray.length(); i++) {
            JSONObject contentObject = contentsArray.getJSONObject(i);
            if (contentObject != null && contentObject.has("division_contents")) {
                JSONArray divisionArray = contentObject.getJSONArray("division_contents");
                Type type = new TypeToken<ArrayList<DivisionEntity>>() {
                }.getType();
                insertDivision(((List<DivisionEntity>) gson.fromJson(divisionArray.toString(), type)).toArray(new DivisionEntity[0]));
            }
        }
        DebugLog.d(TAG,"DivisionJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void CategoryJson(JSONArray contentsArray) throws JSONException  {
        // Like DivisionJson: each category_contents array is deserialized unchanged, with no
        // content_id added, and inserted per content.
        DebugLog.d(TAG, "CategoryJsonStart:"  + String.valueOf(System.currentTimeMillis()));
        for( int i = 0; i < contentsArray.length(); i++){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            if(contentObject != null && contentObject.has("category_contents")){
                JSONArray cateArray = contentObject.getJSONArray("category_contents");
                Type type =  new TypeToken<ArrayList<CategoryEntity>>(){}.getType();
                List<CategoryEntity> categoryEntities = gson.fromJson(cateArray.toString(),type);
                CategoryWorker categoryWorker = new CategoryWorker();
                categoryWorker.insert(categoryEntities.toArray(new CategoryEntity[0]));
            }
        }
        DebugLog.d(TAG,"CategoryJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void PlaceJson(JSONArray contentsArray) throws JSONException  {
        // Unlike DivisionJson and CategoryJson, this sets each parsed PlaceEntity's content_id
        // from the parent after deserialization. content_id is read before the place_contents
        // check, so it is required on every element.
        DebugLog.d(TAG,"PlaceJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for( int i = 0; i < contentsArray.length(); i++){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentsArray.getJSONObject(i).getInt("content_id");
            if(contentObject != null && contentObject.has("place_contents")){
                JSONArray cateArray = contentObject.getJSONArray("place_contents");
                Type type =  new TypeToken<ArrayList<PlaceEntity>>(){}.getType();
                List<PlaceEntity> placeEntities = gson.fromJson(cateArray.toString(),type);
                for(PlaceEntity genre: placeEntities) {
                    genre.content_id = content_id;
                }
                PlaceWorker placeWorker = new PlaceWorker();
                placeWorker.insert(placeEntities.toArray(new PlaceEntity[0]));
            }
        }
        DebugLog.d(TAG,"PlaceJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void SnsJson(JSONArray contentsArray)  throws JSONException{
        // Deserializes the whole array into entities, then walks it by index against
        // contentsArray, as QuestionnaireJson does. Each entity gets the fixed title SNS, the
        // parent content_id and the raw sns_contents string, which is required. An optional widget
        // row is added, and the content is registered with the SNS module.
        DebugLog.d(TAG,"SnsJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = new TypeToken<ArrayList<SnsEntity>>(){
        }.getType();
        List<SnsEntity> sns = gson.fromJson(contentsArray.toString(), type);
        SnsWorker snsWorker = new SnsWorker();
        for(int i = 0; i < sns.size(); i++){
            SnsEntity entity = sns.get(i);
            int content_id = contentsArray.getJSONObject(i).getInt("content_id");
            JSONArray snsarray = contentsArray.getJSONObject(i).getJSONArray("sns_contents");
            entity.title = "SNS";
            entity.content_id = content_id;
            entity.contents = snsarray.toString();
            insertSns(entity);
            // widget
            if(contentsArray.getJSONObject(i).has("widget")){
                JSONObject widgetObject = contentsArray.getJSONObject(i).getJSONObject("widget");
                Type widgetType = new TypeToken<SnsWidgetEntity>(){}.getType();
                SnsWidgetEntity widgetEntity = gson.fromJson(widgetObject.toString(), widgetType);
                widgetEntity.content_id = content_id;
                snsWorker.insertWidget(widgetEntity);
            }

            // insertContentModules writes nothing when a module row already exists for this
            // content id, so the first registration for an id wins.
            insertContentModules(content_id, Module.MODULE_ID_SNS);
        }
        DebugLog.d(TAG,"SnsJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void AdsJson(JSONArray contentsArray) throws JSONException {
        // Deserializes every advertisement content, then fills each entity's fixed title, its raw
        // advertisement_contents string, and the enable and display_seconds settings from base.
        // Each ad item's image is queued before the entity is inserted.
        DebugLog.d(TAG, "AdsJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = new TypeToken<ArrayList<AdvertiseEntity>>(){}.getType();
        List<AdvertiseEntity> adsentity = gson.fromJson(contentsArray.toString(), type);
        for(int i = 0; i < adsentity.size(); i++){
            AdvertiseEntity entity = adsentity.get(i);
            JSONArray adsarray = contentsArray.getJSONObject(i).getJSONArray("advertisement_contents");
            entity.title = "広告";
            entity.contents = adsarray.toString();
            // base
            if(contentsArray.getJSONObject(i).has("base")) {
                // Defaults are enable true and display_seconds 10 whenever the value, or the whole
                // base, is absent. Example: base {enable: false} gives enable false with 10
                // seconds; no base gives true and 10.
                if (contentsArray.getJSONObject(i).getJSONObject("base").has("enable")) {
                    entity.enable = contentsArray.getJSONObject(i).getJSONObject("base").getBoolean("enable");
                } else {
                    entity.enable = true;
                }
                if (contentsArray.getJSONObject(i).getJSONObject("base").has("display_seconds")) {
                    entity.display_seconds = contentsArray.getJSONObject(i).getJSONObject("base").getInt("display_seconds");
                }else{
                    entity.display_seconds = 10;
                }
            } else {
								entity.enable = true;
								entity.display_seconds = 10;
						}

            AdvertiseWorker advertiseWorker = new AdvertiseWorker();
            // The raw contents string is parsed back into AdvertiseModel items only to queue each
            // item's image. Every item must have an items object.
            List<AdvertiseModel.Contents> items = advertiseWorker.deserializeContents(entity.contents);
            for(AdvertiseModel.Contents item: items){
                imageEntityCreator.addImageUrl(item.items.image);
            }
            insertAdvertise(entity);
        }
        DebugLog.d(TAG,"AdsJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void ThemeColorJson(JSONObject contentsObject) throws JSONException{
        // Stores the items object as one raw JSON string in a single ThemeColorEntity with no
        // content id. Without items, nothing is written.
        DebugLog.d(TAG,"ThemeColorJsonStart:" + String.valueOf(System.currentTimeMillis()));
        if(contentsObject.has("items"))
        {
            ThemeColorEntity entity = new ThemeColorEntity();
            entity.items = contentsObject.getJSONObject("items").toString();
            ThemeColorWorker themeColorWorker = new ThemeColorWorker();
            themeColorWorker.insert(entity);
        }

        DebugLog.d(TAG,"ThemeColorJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void StaffAnnouncementJson(JSONArray contentsArray) throws JSONException{
        // For each content, puts content_id into every announcement object and queues its
        // icon_url, then deserializes the edited array. staff_announcement_contents is required on
        // every element.
        DebugLog.d(TAG,"StaffAnnouncementJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = new TypeToken<ArrayList<StaffAnnouncementEntity>>(){
        }.getType();
        for( int i = 0; i < contentsArray.length(); i++ ){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            JSONArray staffansArray = contentObject.getJSONArray("staff_announcement_contents");
            for( int j = 0; j < staffansArray.length(); j ++ ){
                JSONObject staffansObject = staffansArray.getJSONObject(j);
                staffansObject.put("content_id",content_id);
                if(staffansObject.has("items")){
                    JSONObject itemsObject = staffansObject.getJSONObject("items");
                    if(itemsObject.has("icon_url")){
                        String icon_url = itemsObject.getString("icon_url");
                        imageEntityCreator.addImageUrl(icon_url);
                    }
                }
            }
            List<StaffAnnouncementEntity> staff = gson.fromJson(staffansArray.toString(), type);
            // The module row is registered before the announcements are inserted. For a content id
            // that already has a module row, nothing is added.
            insertContentModules(content_id, Module.MODULE_ID_STAFF_ANNOUNCEMENT);
            insertStaffAnnouncement(staff.toArray(new StaffAnnouncementEntity[0]));
        }
        DebugLog.d(TAG,"StaffAnnouncementJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void CouponJson(JSONArray contentsArray) throws JSONException{
        // For each coupon content, inserts an optional widget row, then makes two passes over
        // coupon_contents before Gson reads it. The first pass finds the highest priority, and the
        // second fills in gaps.
        DebugLog.d(TAG,"CouponJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = new TypeToken<ArrayList<CouponEntity>>(){
        }.getType();
        CouponWorker couponWorker = new CouponWorker();
        for( int i = 0; i < contentsArray.length(); i++ ){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int contentId = contentObject.getInt("content_id");
            // widget
            if(contentsArray.getJSONObject(i).has("widget")){
                JSONObject widgetObject = contentsArray.getJSONObject(i).getJSONObject("widget");
                Type widgetType= new TypeToken<CouponWidgetEntity>(){}.getType();
                CouponWidgetEntity widgetEntity =  gson.fromJson(widgetObject.toString(), widgetType);
                widgetEntity.content_id = contentId;
                couponWorker.insertWidget(widgetEntity);
            }
            JSONArray couponArray = contentObject.getJSONArray("coupon_contents");
            // Pass one starts at 0, puts content_id into each coupon, queues both use images, and
            // raises priority to the highest explicit value it finds.
            long priority = 0;
            for( int j = 0; j < couponArray.length(); j ++ ){
                JSONObject couponObject = couponArray.getJSONObject(j);
                couponObject.put("content_id",contentId);
                if(couponObject.has("items")){
                    JSONObject couitObject = couponObject.getJSONObject("items");
                    if(couitObject.has("after_use_image")){
                        String image = couitObject.getString("after_use_image");
                        imageEntityCreator.addImageUrl(image);
                    }
                    if(couitObject.has("before_use_image")){
                        String image = couitObject.getString("before_use_image");
                        imageEntityCreator.addImageUrl(image);
                    }
                    // Once non-empty, a priority must be something getLong accepts; otherwise
                    // JSONException aborts the import.
                    if(couitObject.has("priority") && !couitObject.isNull("priority") && !couitObject.getString("priority").isEmpty() && couitObject.getLong("priority") > priority ){
                        priority = couitObject.getLong("priority");
                    }
                }
            }
            // Pass two gives coupons without a usable priority one more than the highest found,
            // and defaults visible_period to true. Example: priorities 3, 7 and one missing give
            // the missing coupon 8; if none has a priority, each gets 1.
            for( int j = 0; j < couponArray.length(); j ++ ){
                JSONObject couponObject = couponArray.getJSONObject(j);
                if(couponObject.has("items")){
                    JSONObject couitObject = couponObject.getJSONObject("items");
                    if (!couitObject.has("priority") || couitObject.isNull("priority") || couitObject.getString("priority").isEmpty())
                        couitObject.put("priority", priority+1);

                    if(!couitObject.has("visible_period") ){
                        couitObject.put("visible_period",true);
                    }
                }
            }
            // Gson reads the array only after both passes have edited it in place, so content_id
            // and the filled-in defaults reach the entities.
            insertCoupon(gson.<List<CouponEntity>>fromJson(couponArray.toString(), type).toArray(new CouponEntity[0]));
        }
        DebugLog.d(TAG,"CouponJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void MapLinkJson(JSONArray contentsArray) throws JSONException{
        // For each map link content, stores base as a raw string, adds ids to each
        // map_link_contents element, and gathers its division ids as references. map_link_contents
        // is required on every element.
        DebugLog.d(TAG,"MapLinkJsonStart:" + String.valueOf(System.currentTimeMillis()));
        List<DivisionRefEntity> listDivisionRef = new ArrayList<>();
        Type type = new TypeToken<ArrayList<MapLinkContentsEntity>>(){
        }.getType();
        for(int i = 0; i < contentsArray.length(); i++){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int contentId = contentObject.getInt("content_id");

            if(contentObject.has("base")){
                JSONObject objectBase = contentObject.getJSONObject("base");
                MapLinkBaseEntity entityBase = new MapLinkBaseEntity();
                entityBase.content_id = contentId;
                entityBase.content = objectBase.toString();
                insertMapLinkBase(entityBase);
            }

            JSONArray mapObject = contentObject.getJSONArray("map_link_contents");
            for( int j = 0; j < mapObject.length(); j ++ ){
                JSONObject mapObj = mapObject.getJSONObject(j);
                mapObj.put("content_id",contentId);
                // map_link_id is required on every element. It is copied to map_link_contents_id
                // and also becomes detail_id in the division references below.
                mapObj.put("map_link_contents_id",mapObj.getInt("map_link_id"));
                if(mapObj.has("items")) {
                    JSONObject itObject = mapObj.getJSONObject("items");
                    if (itObject.has("division_ids") && mapObj.has("map_link_id")) {
                        JSONArray diviIdsArrays = itObject.getJSONArray("division_ids");
                        for (int k = 0; k < diviIdsArrays.length(); k++) {
                            DivisionRefEntity en = new DivisionRefEntity();
                            en.content_id = contentId;
                            en.detail_id = mapObj.getInt("map_link_id");
                            en.division_id = diviIdsArrays.getInt(k);
                            listDivisionRef.add(en);
                        }
                    }
                }
            }
            insertMapLinkContents(gson.<List<MapLinkContentsEntity>>fromJson(mapObject.toString(), type).toArray(new MapLinkContentsEntity[0]));
        }
        // Division references from all map link contents are inserted together once, after every
        // content has been processed.
        if(listDivisionRef.size() > 0){
            insertDivisionRef(listDivisionRef.toArray(new DivisionRefEntity[0]));
        }
        DebugLog.d(TAG,"MapLinkJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void FavoriteContentsJson(JSONArray contentsArray) throws JSONException{
        // Puts content_id and favorite_contents_id into each favorite_contents object, the latter
        // copied from the required favorite_id, then deserializes the array and inserts it per
        // content.
        DebugLog.d(TAG,"FavoriteContentsJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = new TypeToken<ArrayList<FavoriteContentsEntity>>(){
        }.getType();
        for(int i = 0; i < contentsArray.length(); i++){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int contentId = contentObject.getInt("content_id");
            JSONArray favoriteArray = contentObject.getJSONArray("favorite_contents");
            for( int j = 0; j < favoriteArray.length(); j ++ ){
                JSONObject fvoObject = favoriteArray.getJSONObject(j);
                fvoObject.put("content_id",contentId);
                fvoObject.put("favorite_contents_id",fvoObject.getInt("favorite_id"));
                if(fvoObject.has("items")){
                    JSONObject itObject = fvoObject.getJSONObject("items");
                    // The favorited item's own content_id is copied into target_content_id inside
                    // items, and the outer content_id stays the parent content. When items exists,
                    // it must contain content_id, or get throws.
                    itObject.put("target_content_id",itObject.get("content_id"));
                    fvoObject.put("items",itObject);
                }
            }
            insertFavoriteContents(gson.<List<FavoriteContentsEntity>>fromJson(favoriteArray.toString(), type).toArray(new FavoriteContentsEntity[0]));
        }
        DebugLog.d(TAG,"FavoriteContentsJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void NumberedTicketJson(JSONArray contentsArray) throws JSONException{
        // Writes one row per content whose numbered_ticket_contents object has a url. Missing keys
        // are skipped without error.
        DebugLog.d(TAG,"NumberedTicketJsonStart:" + String.valueOf(System.currentTimeMillis()));
        for( int i = 0; i < contentsArray.length(); i++ ){
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int content_id = contentObject.getInt("content_id");
            if(contentObject.has("numbered_ticket_contents")) {
                JSONObject numberObject = contentObject.getJSONObject("numbered_ticket_contents");
                if (numberObject.has("url")) {
                    String urlString = numberObject.getString("url");
                    NumberedTicketEntity entity = new NumberedTicketEntity();
                    NumberedTicketWorker numberedTicketWorker = new NumberedTicketWorker();
                    entity.content_id = content_id;
                    entity.url = urlString;
                    numberedTicketWorker.insert(entity);
                }
            }
        }
        DebugLog.d(TAG,"NumberedTicketJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void QuatarenPush(JSONArray contentsArray) throws JSONException{
        // Writes an app id row for each content whose base is a JSON object with a non-empty
        // android_app_id. A base that is null or of another type, or an empty id, writes nothing.
        DebugLog.d(TAG, "QuatarenPushStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < contentsArray.length(); i++) {
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int contentId = contentObject.getInt("content_id");

            // base 登録
            if (contentObject.has("base") && contentObject.get("base") instanceof JSONObject) {
                JSONObject baseObject = contentObject.getJSONObject("base");
                if (baseObject.has("android_app_id")) {
                    String appId = baseObject.getString("android_app_id");
                    if (appId != null && !appId.isEmpty()) {
                        QuatarenPushEntity quatarenPushEntity = new QuatarenPushEntity();
                        QuatarenPushWorker worker = new QuatarenPushWorker();
                        quatarenPushEntity.content_id = contentId;
                        quatarenPushEntity.app_id = appId;
                        worker.insert(quatarenPushEntity);
                    }
                }
            }
        }
        DebugLog.d(TAG, "QuatarenPushEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void Galdelia(JSONArray contentsArray) throws JSONException{
        // Writes a row only when base is a JSON object and both activation_key and secret_key are
        // present and non-empty. Otherwise the content is skipped.
        DebugLog.d(TAG, "GaldeliaStart:" + String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < contentsArray.length(); i++) {
            JSONObject contentObject = contentsArray.getJSONObject(i);
            int contentId = contentObject.getInt("content_id");
            // base 登録
            if (contentObject.has("base") && contentObject.get("base") instanceof JSONObject) {
                JSONObject baseObject = contentObject.getJSONObject("base");
                if (baseObject.has("activation_key") && baseObject.has("secret_key")) {
                    String activationKey = baseObject.optString("activation_key", "");
                    String secretKey = baseObject.optString("secret_key", "");
                    if (!activationKey.isEmpty() && !secretKey.isEmpty()) {
                        GaldeliaEntity galdeliaEntity = new GaldeliaEntity();
                        GaldeliaWorker worker = new GaldeliaWorker();
                        galdeliaEntity.content_id = contentId;
                        galdeliaEntity.activation_key = activationKey;
                        galdeliaEntity.secret_key = secretKey;
                        worker.insert(galdeliaEntity);
                    }
                }
            }
        }
        DebugLog.d(TAG, "GaldeliaEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private void ReportRssJson(JSONArray contentsArray) throws JSONException{
        // Writes one ReportRssEntity per content. Each report_rss_contents element with items
        // overwrites url, so the stored url comes from the last such element. A missing or null
        // url sets it to empty, and a content with no items elements keeps the url the new entity
        // started with.
        DebugLog.d(TAG, "ReportRssJsonStart:" + String.valueOf(System.currentTimeMillis()));
        Type type = new TypeToken<ArrayList<ReportRssEntity>>() {}.getType();
        for (int i = 0; i < contentsArray.length(); i++) {
            ReportRssEntity entity = new ReportRssEntity();
            JSONObject contentObject = contentsArray.getJSONObject(i);

            // content_id
            int contentId = contentObject.getInt("content_id");
            entity.content_id = contentId;

            // report_rss
            JSONArray reportArray = contentObject.getJSONArray("report_rss_contents");
            for( int j = 0; j < reportArray.length(); j ++ ){
                JSONObject objReport = reportArray.getJSONObject(j);
                if(objReport.has("items")) {
                    JSONObject itemObject = objReport.getJSONObject("items");
                    if (itemObject.has("url") && itemObject.isNull("url") == false) {
                        entity.url = itemObject.getString("url");
                    } else {
                        entity.url = "";
                    }
                }
            }

            insertReportRss(entity);
        }
        DebugLog.d(TAG, "ReportRssJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    private Gson LiveMapSpotGson() {
        // Adds BooleanDeserializer for primitive boolean and nothing else. LiveMapJson reads spots
        // through this instance.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        return builder.create();
    }

    private Gson LiveMapFloorGson() {
    		// Same configuration as LiveMapSpotGson. LiveMapJson reads floors through this one.
    		GsonBuilder builder = new GsonBuilder();
    		builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
    		return builder.create();
    }

		private void LiveMapJson(JSONArray contentsArray) throws JSONException{
				// For each live map content, writes an optional widget and base, then drawer
				// layouts, venues, floors, spots, purposes and guides, each tagged with the parent
				// content_id. Image files of venues, purposes and guides are queued.
				DebugLog.d(TAG, "LiveMapJson:" + String.valueOf(System.currentTimeMillis()));
				Type type = null;
				LiveMapWorker liveMapWorker = new LiveMapWorker();
				Gson gson = LiveMapSpotGson();
				Gson gson2 = LiveMapFloorGson();

				for (int i = 0; i < contentsArray.length(); i++) {
					JSONObject contentObject = new JSONObject(contentsArray.getJSONObject(i).toString());
					int contentId = contentObject.getInt(contentIdKey);

					// widget
					if (contentObject.has("widget") && !contentObject.isNull("widget")) {
						String widgetContent = contentObject.getJSONObject("widget").toString();
						type = new TypeToken<LiveMapWidgetEntity>(){}.getType();
						LiveMapWidgetEntity widgetEntity = this.gson.fromJson(widgetContent, type);
						widgetEntity.content_id = contentId;
						liveMapWorker.insertWidget(widgetEntity);
					}

					// base
					if (contentObject.has("base") && !contentObject.isNull("base")) {
						String baseContent = contentObject.getJSONObject("base").toString();
						type = new TypeToken<LiveMapBaseEntity>(){}.getType();
						LiveMapBaseEntity baseEntity = this.gson.fromJson(baseContent, type);
						baseEntity.content_id = contentId;
						liveMapWorker.insertBase(baseEntity);
					}

					// drawer_layout
					if (contentObject.has("drawer") && !contentObject.isNull("drawer")) {
						JSONObject drawerObject = contentObject.getJSONObject("drawer");
						if (drawerObject.has("layout") && !drawerObject.isNull("layout")) {
							String drawerLayoutContent = drawerObject.get("layout").toString();
							type = new TypeToken<List<LiveMapDrawerLayoutEntity>>(){}.getType();
							List<LiveMapDrawerLayoutEntity> drawerLayoutList = this.gson.fromJson(drawerLayoutContent, type);
							int priority = 0;
							for (LiveMapDrawerLayoutEntity drawerLayoutEntity: drawerLayoutList){
								drawerLayoutEntity.content_id = contentId;
								// Follows array order within one content: the first layout gets 0,
								// the next 1, and so on.
								drawerLayoutEntity.priority = priority++;
							}
							liveMapWorker.insertDrowerLayout(drawerLayoutList.toArray(new LiveMapDrawerLayoutEntity[0]));
						}
					}

					// venue
					if (contentObject.has("live_map_venue_contents") && !contentObject.isNull("live_map_venue_contents")) {
						String webLinkContentsStr =  contentObject.get("live_map_venue_contents").toString();
						type = new TypeToken<List<LiveMapVenueEntity>>(){}.getType();
						List<LiveMapVenueEntity> liveMapVenueEntities =  this.gson.fromJson(webLinkContentsStr, type);
						for (LiveMapVenueEntity liveMapVenueEntity: liveMapVenueEntities) {
							liveMapVenueEntity.content_id = contentId;
							// 画像
							if(liveMapVenueEntity.image != null && liveMapVenueEntity.image.file != null) {
								imageEntityCreator.addImageUrl(liveMapVenueEntity.image.file);
							}
						}
						liveMapWorker.insertVenue(liveMapVenueEntities.toArray(new LiveMapVenueEntity[0]));
					}

					// floor
					if (contentObject.has("live_map_floor_contents") && !contentObject.isNull("live_map_floor_contents")) {
						String webLinkContentsStr =  contentObject.get("live_map_floor_contents").toString();
						type = new TypeToken<List<LiveMapFloorEntity>>(){}.getType();
						// Floors go through gson2 and spots through the local gson, both with the
						// boolean deserializer. Widget, base, drawer, venue, purpose and guide use
						// the shared default field.
						List<LiveMapFloorEntity> liveMapFloorEntities =  gson2.fromJson(webLinkContentsStr, type);
						for (LiveMapFloorEntity liveMapVFloorEntity: liveMapFloorEntities) {
							liveMapVFloorEntity.content_id = contentId;
						}
						liveMapWorker.insertFloor(liveMapFloorEntities.toArray(new LiveMapFloorEntity[0]));
					}

					// spot
					if (contentObject.has("live_map_spot_contents") && !contentObject.isNull("live_map_spot_contents")) {
						String webLinkContentsStr =  contentObject.get("live_map_spot_contents").toString();
						type = new TypeToken<List<LiveMapSpotEntity>>(){}.getType();
						List<LiveMapSpotEntity> liveMapSpotEntities =  gson.fromJson(webLinkContentsStr, type);
						for (LiveMapSpotEntity liveMapSpotEntity: liveMapSpotEntities) {
							liveMapSpotEntity.content_id = contentId;
						}
						liveMapWorker.insertSpot(liveMapSpotEntities.toArray(new LiveMapSpotEntity[0]));
					}

					// purpose
					if (contentObject.has("live_map_purpose_contents") && !contentObject.isNull("live_map_purpose_contents")) {
						String webLinkContentsStr =  contentObject.get("live_map_purpose_contents").toString();
						type = new TypeToken<List<LiveMapPurposeEntity>>(){}.getType();
						List<LiveMapPurposeEntity> liveMapPurposeEntities =  this.gson.fromJson(webLinkContentsStr, type);
						for (LiveMapPurposeEntity liveMapPurposeEntity: liveMapPurposeEntities) {
							liveMapPurposeEntity.content_id = contentId;
							// 画像
							if(liveMapPurposeEntity.image != null && liveMapPurposeEntity.image.file != null) {
								imageEntityCreator.addImageUrl(liveMapPurposeEntity.image.file);
							}
						}
						liveMapWorker.insertPurpose(liveMapPurposeEntities.toArray(new LiveMapPurposeEntity[0]));
					}

					// guide
					if (contentObject.has("live_map_guide_contents") && !contentObject.isNull("live_map_guide_contents")) {
						String webLinkContentsStr =  contentObject.get("live_map_guide_contents").toString();
						type = new TypeToken<List<LiveMapGuideEntity>>(){}.getType();
						List<LiveMapGuideEntity> liveMapGuideEntities =  this.gson.fromJson(webLinkContentsStr, type);
						for (LiveMapGuideEntity liveMapGuideEntity: liveMapGuideEntities) {
							liveMapGuideEntity.content_id = contentId;
							// 画像
							if(liveMapGuideEntity.image != null && liveMapGuideEntity.image.file != null) {
								imageEntityCreator.addImageUrl(liveMapGuideEntity.image.file);
							}
						}
						liveMapWorker.insertGuide(liveMapGuideEntities.toArray(new LiveMapGuideEntity[0]));
					}
				}
				DebugLog.d(TAG, "LiveMapJson  :" + String.valueOf(System.currentTimeMillis()));
		}

		private void ContentModulesJson(JSONObject contentsObject) throws JSONException {
    		// Builds content-to-module rows from three sources, all in the root object: top-level
    		// module keys, tab entries, and menu entries. Every row is inserted in one call at the
    		// end.
    		DebugLog.d(TAG, "ContentModulesJsonStart:" + String.valueOf(System.currentTimeMillis()));
    		List<ContentModulesEntity> contentModulesListEntity = new ArrayList<>();
				// First source: every Module.Type whose code matches a top-level key. Each object
				// in that array with content_id yields a row for that module type, and any such
				// key must hold an array of objects or the call throws.
				Module.Type[] allCases = Module.Type.values();
				for (Module.Type moduleType : allCases) {
					String key = moduleType.getCode();
					if (contentsObject.has(key)) {
						JSONArray allModuleIds = contentsObject.getJSONArray(key);
						for( int j = 0; j < allModuleIds.length(); j++ ){
							JSONObject allModuleObject = allModuleIds.getJSONObject(j);
							if (allModuleObject.has("content_id")) {
								ContentModulesEntity listEntity = new ContentModulesEntity();
								listEntity.content_id = allModuleObject.getInt("content_id");
								listEntity.module_id = moduleType.getId();
								contentModulesListEntity.add(listEntity);
							}
						}
					}
				}

				// Second source: tab entries whose code maps to a known module through
				// Module.moduleIdByCode. Codes that return MODULE_ID_UNKNOWN are skipped.
				if (contentsObject.has("tab")) {
					JSONArray tabJsonArray = contentsObject.getJSONArray("tab");
					for (int i = 0; i < tabJsonArray.length(); i++) {
						JSONObject contentObject = tabJsonArray.getJSONObject(i);
						if (contentObject.has("tab_contents")) {
							JSONArray tabContentsArray = contentObject.getJSONArray("tab_contents");
							for (int j = 0; j < tabContentsArray.length(); j++) {
								JSONObject tabContentsObject = tabContentsArray.getJSONObject(j);
								if (tabContentsObject.has("code") && tabContentsObject.has("content_id")) {
									// タブのcodeと対象のcontent_idがあれば追加
									String moduleCode = tabContentsObject.getString("code");
									int id = Module.moduleIdByCode(moduleCode);
									if (id != Module.MODULE_ID_UNKNOWN) {
										ContentModulesEntity listEntity = new ContentModulesEntity();
										listEntity.content_id = tabContentsObject.getInt("content_id");
										listEntity.module_id = id;
										contentModulesListEntity.add(listEntity);
									}
								}
							}
						}
					}
				}


				// Third source: entries in each menu's list and child_list, matched by code in the
				// same way as tab entries.
				if (contentsObject.has("menu")) {
					JSONArray menuJsonArray = contentsObject.getJSONArray("menu");
					for (int i = 0; i < menuJsonArray.length(); i++) {
						JSONObject contentObject = menuJsonArray.getJSONObject(i);
						if (contentObject.has("menu_contents")) {
							if (contentObject.getJSONObject("menu_contents").has("list")) {
								JSONArray menuContentsArray = contentObject.getJSONObject("menu_contents").getJSONArray("list");
								for (int j = 0; j < menuContentsArray.length(); j++) {
									JSONObject tabContentsObject = menuContentsArray.getJSONObject(j);
									if (tabContentsObject.has("code") && tabContentsObject.has("content_id")) {
										// メニューのcodeと対象のcontent_idがあれば追加
										String moduleCode = tabContentsObject.getString("code");
										int id = Module.moduleIdByCode(moduleCode);
										if (id != Module.MODULE_ID_UNKNOWN) {
											ContentModulesEntity listEntity = new ContentModulesEntity();
											listEntity.content_id = tabContentsObject.getInt("content_id");
											listEntity.module_id = id;
											contentModulesListEntity.add(listEntity);
										}
									}
								}
							}

							if (contentObject.getJSONObject("menu_contents").has("child_list")) {
								JSONArray menuContentsArray = contentObject.getJSONObject("menu_contents").getJSONArray("child_list");
								for (int j = 0; j < menuContentsArray.length(); j++) {
									JSONObject tabContentsObject = menuContentsArray.getJSONObject(j);
									if (tabContentsObject.has("code") && tabContentsObject.has("content_id")) {
										// メニューのcodeと対象のcontent_idがあれば追加
										String moduleCode = tabContentsObject.getString("code");
										int id = Module.moduleIdByCode(moduleCode);
										if (id != Module.MODULE_ID_UNKNOWN) {
											ContentModulesEntity listEntity = new ContentModulesEntity();
											listEntity.content_id = tabContentsObject.getInt("content_id");
											listEntity.module_id = id;
											contentModulesListEntity.add(listEntity);
										}
									}
								}
							}
						}
					}
				}

				// All rows go in one insert call, even when the list is empty. No duplicate check
				// is made here, so a content id reached through several sources yields one entity
				// per source.
				ContentModulesWorker worker = new ContentModulesWorker();
				worker.insert(contentModulesListEntity.toArray(new ContentModulesEntity[0]));

				DebugLog.d(TAG, "ContentModulesJsonEnd  :" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Inserts a module row only when getByContentId finds none for this content id. The module of
     * an existing row is not compared.
     */
    private void insertContentModules(int content_id,int module_id) {
        ContentModulesWorker worker = new ContentModulesWorker();
        if (worker.getByContentId(content_id) == null) {
            ContentModulesEntity listEntity = new ContentModulesEntity();
            listEntity.content_id = content_id;
            listEntity.module_id = module_id;
            worker.insert(listEntity);
        }
    }

    /**
     * This and the helpers below create a new worker on each call and pass the entities to it
     * unchanged.
     */
    private void insertLink(LinkEntity... link){
        new LinkWorker().insert(link);
    }

    private void insertQuestionnaire(QuestionnaireEntity questionnaire){
        new QuestionnaireWorker().insert(questionnaire);
    }

    private void insertSns(SnsEntity sns){
        new SnsWorker().insert(sns);
    }

    private void insertAdvertise(AdvertiseEntity advertise){
        new AdvertiseWorker().insert(advertise);
    }

    private void insertGeneralWeb(GeneralWebEntity... generalweb){
        new GeneralWebWorker().insert(generalweb);
    }

    private void insertDivision(DivisionEntity... division){
        new DivisionWorker().insert(division);
    }

    private void insertDivisionRef(DivisionRefEntity... divisionRef){
        new DivisionWorker().insertRef(divisionRef);
    }

    private void insertStaffAnnouncement(StaffAnnouncementEntity... staffAnnouncementEntities){
        new StaffAnnouncementWorker().insert(staffAnnouncementEntities);
    }

    private void insertCoupon(CouponEntity... coupon){
        new CouponWorker().insert(coupon);
    }

    private void insertMapLinkContents(MapLinkContentsEntity... mapLinkEntities){new MapLinkWorker().insert(mapLinkEntities);}

    private void insertMapLinkBase(MapLinkBaseEntity... mapLinkBaseEntity){new MapLinkWorker().insertBase(mapLinkBaseEntity);}

    private void insertFavoriteContents(FavoriteContentsEntity... favoriteContentsEntities){new FavoriteContentsWorker().insert(favoriteContentsEntities);}

    private
		void insertReportRss(ReportRssEntity reportRssEntity){new ReportRssWorker().insert(reportRssEntity);}


		/**
		 * Static, and independent of any task instance. Reads marquee items back from the database
		 * and passes each to RenewTweetMarquee.renew in list order; returns at once when there are
		 * none.
		 */
		public static void updateTweetMarquee(){
			List<DigestModel.Content> models = getTweetMarqueeModel();
			if(models.size() == 0)return;
			for(int i = 0; i < models.size(); i++) {
				RenewTweetMarquee.renew(models.get(i));
			}
		}

		/**
		 * Collects every content registered with the digest module, loads its DigestModel, and
		 * keeps each content entry whose id equals MODULE_ID_TWEET_MARQUEE. Contents without a
		 * model or without entries are skipped. The result is never null, only possibly empty.
		 */
		public static List<DigestModel.Content> getTweetMarqueeModel(){
			List<DigestModel.Content> models = new ArrayList<>();

			ContentModulesWorker contentModulesWorker = new ContentModulesWorker();
			DigestWorker digestWorker = new DigestWorker();
			List<ContentModulesEntity> digestList = contentModulesWorker.getByModuleId(Module.MODULE_ID_DIGEST);
			for(int i = 0; i < digestList.size(); i++){
				DigestModel model = digestWorker.getById(digestList.get(i).content_id);
				if (model == null || model.content == null) continue;
				for(int j = 0; j < model.content.size(); j++){
					if(model.content.get(j).id == Module.MODULE_ID_TWEET_MARQUEE){
						models.add(model.content.get(j));
					}
				}
			}

			return models;
		}

    /**
     * Set through setOnCallBack; null means no one is notified.
     */
    private CallBackTask callbacktask;

    /**
     * A concrete class with a no-op CallBack. Callers subclass it and override CallBack to receive
     * the import result.
     */
    public static class CallBackTask{
        public void CallBack(boolean result){}
    }

    /**
     * onPostExecute reads the field when the task finishes, so a callback registered after that is
     * never called.
     */
    public void setOnCallBack(CallBackTask _cb){
        callbacktask=_cb;
    }

}
