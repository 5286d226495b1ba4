/*
 * Sets up and manages the on-device SQLite store behind ContentsDatabase through Room's runtime.
 * createOpenHelper gives Room an open helper whose delegate creates every table and index, drops
 * them when an upgrade falls back to a rebuild, and checks after migrations that each table's real
 * shape matches the expected one. createInvalidationTracker names the same tables so observers can
 * learn of changes, and clearAllTables empties them in one transaction before compacting the file.
 * Each DAO accessor builds one implementation bound to this database on first use and caches it in
 * a volatile field. Table names, column types, nullability, key order and index names are spelled
 * out separately in the create, validate, drop, clear and tracker lists, so a schema change has to
 * touch all of them.
 */
package jp.co.calsazo.eventos.db.event;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import jp.co.calsazo.eventos.db.base.dao.QuatarenPushDao;
import jp.co.calsazo.eventos.db.base.dao.QuatarenPushDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ChatDataSourceDao;
import jp.co.calsazo.eventos.db.base.dao.ChatDataSourceDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ContentModulesDao;
import jp.co.calsazo.eventos.db.base.dao.ContentModulesDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ContentUpdatedAtDao;
import jp.co.calsazo.eventos.db.base.dao.ContentUpdatedAtDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ContentsInfoDao;
import jp.co.calsazo.eventos.db.base.dao.ContentsInfoDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ForceUpdateDao;
import jp.co.calsazo.eventos.db.base.dao.ForceUpdateDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ImageDao;
import jp.co.calsazo.eventos.db.base.dao.ImageDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.InformationBaseDao;
import jp.co.calsazo.eventos.db.base.dao.InformationBaseDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.InformationDao;
import jp.co.calsazo.eventos.db.base.dao.InformationDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.InformationWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.InformationWidgetDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.PasscodeDao;
import jp.co.calsazo.eventos.db.base.dao.PasscodeDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ThemeColorDao;
import jp.co.calsazo.eventos.db.base.dao.ThemeColorDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkBaseDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkWidgetDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkBaseDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkWidgetDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebPageDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebPageWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageWidgetDao_ContentsDatabase_Impl;
import jp.co.calsazo.eventos.db.event.dao.AdvertiseDao;
import jp.co.calsazo.eventos.db.event.dao.AdvertiseDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.GaldeliaDao;
import jp.co.calsazo.eventos.db.event.dao.GaldeliaDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.BoothDao;
import jp.co.calsazo.eventos.db.event.dao.BoothDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.BoothWidgetCategoryDao;
import jp.co.calsazo.eventos.db.event.dao.BoothWidgetCategoryDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.BoothWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.BoothWidgetDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.CategoryDao;
import jp.co.calsazo.eventos.db.event.dao.CategoryDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.CouponDao;
import jp.co.calsazo.eventos.db.event.dao.CouponDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.CouponWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.CouponWidgetDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.DigestDao;
import jp.co.calsazo.eventos.db.event.dao.DigestDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.DivisionDao;
import jp.co.calsazo.eventos.db.event.dao.DivisionDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.EventDao;
import jp.co.calsazo.eventos.db.event.dao.EventDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.FavoriteContentsDao;
import jp.co.calsazo.eventos.db.event.dao.FavoriteContentsDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.GeneralWebDao;
import jp.co.calsazo.eventos.db.event.dao.GeneralWebDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.LinkDao;
import jp.co.calsazo.eventos.db.event.dao.LinkDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.LiveMapDao;
import jp.co.calsazo.eventos.db.event.dao.LiveMapDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.MapLinkDao;
import jp.co.calsazo.eventos.db.event.dao.MapLinkDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.MenuDao;
import jp.co.calsazo.eventos.db.event.dao.MenuDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.NumberedTicketDao;
import jp.co.calsazo.eventos.db.event.dao.NumberedTicketDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.PlaceDao;
import jp.co.calsazo.eventos.db.event.dao.PlaceDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireWidgetDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.ReportRssDao;
import jp.co.calsazo.eventos.db.event.dao.ReportRssDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.ScheduleDao;
import jp.co.calsazo.eventos.db.event.dao.ScheduleDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.ScheduleWidgetCategoryDao;
import jp.co.calsazo.eventos.db.event.dao.ScheduleWidgetCategoryDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.ScheduleWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.ScheduleWidgetDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.SnsDao;
import jp.co.calsazo.eventos.db.event.dao.SnsDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.SnsWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.SnsWidgetDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.StaffAnnouncementDao;
import jp.co.calsazo.eventos.db.event.dao.StaffAnnouncementDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.TabDao;
import jp.co.calsazo.eventos.db.event.dao.TabDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.TweetMarqueeDao;
import jp.co.calsazo.eventos.db.event.dao.TweetMarqueeDao_Impl;

/**
 * Concrete subclass of ContentsDatabase that supplies Room with the schema, the invalidation
 * tracker, table clearing and the DAO instances; the annotation silences every warning for the
 * whole class.
 */
@SuppressWarnings("ALL")
public final class ContentsDatabase_Impl extends ContentsDatabase {
  /**
   * Cached DAO instances, one for each accessor at the end of the class. Each starts null and is
   * set at most once, inside a block synchronized on this database. volatile lets a thread that
   * reads the field on the unlocked fast path see a fully built instance, not a half-constructed
   * one.
   */
  private volatile ContentUpdatedAtDao _contentUpdatedAtDao;

  private volatile EventDao _eventDao;

  private volatile ContentsInfoDao _contentsInfoDao;

  private volatile TabDao _tabDao;

  private volatile MenuDao _menuDao;

  private volatile DigestDao _digestDao;

  private volatile ImageDao _imageDao;

  private volatile BoothDao _boothDao;

  private volatile ScheduleDao _scheduleDao;

  private volatile LinkDao _linkDao;

  private volatile SnsDao _snsDao;

  private volatile TweetMarqueeDao _tweetMarqueeDao;

  private volatile QuestionnaireDao _questionnaireDao;

  private volatile AdvertiseDao _advertiseDao;

  private volatile GeneralWebDao _generalWebDao;

  private volatile DivisionDao _divisionDao;

  private volatile CategoryDao _categoryDao;

  private volatile PlaceDao _placeDao;

  private volatile ThemeColorDao _themeColorDao;

  private volatile StaffAnnouncementDao _staffAnnouncementDao;

  private volatile CouponDao _couponDao;

  private volatile MapLinkDao _mapLinkDao;

  private volatile FavoriteContentsDao _favoriteContentsDao;

  private volatile ContentModulesDao _contentModulesDao;

  private volatile NumberedTicketDao _numberedTicketDao;

  /**
   * Like every other cached DAO, this one is never reset, not even by clearAllTables, which
   * removes rows but leaves the DAO objects in place.
   */
  private volatile QuatarenPushDao _quatarenPushDao;

  private volatile GaldeliaDao _galdeliaDao;

  private volatile ReportRssDao _reportRssDao;

  private volatile ForceUpdateDao _forceUpdateDao;

  private volatile PasscodeDao _passcodeDao;

  private volatile InformationDao _informationDao;

  private volatile InformationBaseDao _informationBaseDao;

  private volatile InformationWidgetDao _informationWidgetDao;

  private volatile WebLinkDao _webLinkDao;

  private volatile WebLinkBaseDao _webLinkBaseDao;

  private volatile WebLinkWidgetDao _webLinkWidgetDao;

  private volatile UnitedWebLinkDao _unitedWebLinkDao;

  private volatile UnitedWebLinkBaseDao _unitedWebLinkBaseDao;

  private volatile UnitedWebLinkWidgetDao _unitedWebLinkWidgetDao;

  private volatile WebPageDao _webPageDao;

  private volatile WebPageWidgetDao _webPageWidgetDao;

  /**
   * The DAO types imported from the base dao package are built from classes ending in
   * _ContentsDatabase_Impl; those from the event dao package use classes ending in plain _Impl.
   * The caching pattern is the same for both.
   */
  private volatile ChatDataSourceDao _chatDataSourceDao;

  private volatile BoothWidgetDao _boothWidgetDao;

  private volatile ScheduleWidgetDao _scheduleWidgetDao;

  private volatile SnsWidgetDao _snsWidgetDao;

  private volatile QuestionnaireWidgetDao _questionnaireWidgetDao;

  private volatile CouponWidgetDao _couponWidgetDao;

  private volatile BoothWidgetCategoryDao _boothWidgetCategoryDao;

  private volatile ScheduleWidgetCategoryDao _scheduleWidgetCategoryDao;

  private volatile LiveMapDao _liveMapDao;

  /**
   * Called by Room while the database is being built. The helper it returns opens the file only
   * when a readable or writable database is first requested. At that point the RoomOpenHelper
   * callback decides whether to create, migrate or just open the file, and then checks the stored
   * identity hash.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper wraps the delegate below with schema version 57, followed by an identity hash
    // and a legacy hash as the last two arguments. On open it reads room_master_table and throws
    // if the stored value matches neither hash, so the first trailing string must stay equal to
    // the one inserted at the end of createAllTables. On a version change it runs the configured
    // migrations and then validateMigration. If no migration path fits and destructive fallback is
    // allowed, it calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(57) {
      // Runs on a brand-new file and after a destructive drop, executing each statement in the
      // order written. No table declares a foreign key, so the order between tables does not
      // matter. Every CREATE TABLE has IF NOT EXISTS, so a table that already exists is left as is
      // even if its columns differ; validateMigration is what catches that kind of drift after a
      // migration.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The single TEXT column is also the whole primary key, so each distinct string is one
        // row. A second insert of the same string conflicts with the key, and the result then
        // depends on the conflict strategy of the DAO that writes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_updated_at` (`content_updated_at` TEXT NOT NULL, PRIMARY KEY(`content_updated_at`))");
        // pk_id uses AUTOINCREMENT, so SQLite assigns ids above the largest one ever used in this
        // table, tracked in sqlite_sequence. For example, after rows 1 to 3 are deleted the next
        // insert still gets 4, not 1. code is required; name may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` INTEGER NOT NULL)");
        // content_id is a plain INTEGER key with no AUTOINCREMENT, so the writer supplies it. Both
        // title columns are optional text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contents_info` (`content_id` INTEGER NOT NULL, `title` TEXT, `widget_title` TEXT, PRIMARY KEY(`content_id`))");
        // The key is content_id alone, so list_order does not make a row unique. Two tabs with the
        // same content_id and different list_order values collide on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab` (`content_id` INTEGER NOT NULL, `content` TEXT, `list_order` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Composite key (content_id, list_order): one content_id can appear once per list
        // position. For example, (7,0) and (7,1) can coexist, but a second (7,0) conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_list` (`content_id` INTEGER NOT NULL, `content` TEXT, `list_order` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `list_order`))");
        // Uses the same composite key as menu_list. parent_id is required but is not part of the
        // key, so rows under different parents still collide when they share content_id and
        // list_order, e.g. (7,0) under parent 1 and (7,0) under parent 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_child_list` (`content_id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `content` TEXT, `list_order` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `list_order`))");
        // At most one optional content text per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `digest` (`content_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`content_id`))");
        // Keyed by the NOT NULL text image_uri, so looking up by uri uses the key's own index.
        // filename may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`image_uri` TEXT NOT NULL, `filename` TEXT, PRIMARY KEY(`image_uri`))");
        // booth_base and booth_search below have the same two-column shape, one optional text per
        // content_id, and validateMigration checks them the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booth_base` (`content_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`content_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booth_search` (`content_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`content_id`))");
        // Composite key (content_id, booth_id). The visibility window, updated_at, pickup and
        // pickup_priority are all NOT NULL INTEGER, so every insert must supply them. The key's
        // implicit index starts with content_id, so it cannot serve a lookup by booth_id alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booth_contents` (`content_id` INTEGER NOT NULL, `booth_id` INTEGER NOT NULL, `title` TEXT, `title_kana` TEXT, `keyword` TEXT, `visible_start_date` INTEGER NOT NULL, `visible_end_date` INTEGER NOT NULL, `output_html` TEXT, `image_url` TEXT, `updated_at` INTEGER NOT NULL, `pickup_priority` INTEGER NOT NULL, `pickup` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `booth_id`))");
        // Separate non-unique index so that queries filtering only on booth_id can avoid a full
        // table scan. Its name and column must match the index that validateMigration expects for
        // booth_contents.
        _db.execSQL("CREATE  INDEX `index_booth_contents_booth_id` ON `booth_contents` (`booth_id`)");
        // Same shape as booth_base: one optional text blob keyed by content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_base` (`content_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`content_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_search` (`content_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`content_id`))");
        // Follows the booth_contents pattern, with schedule_id as the second key column and
        // start_date, end_date and place_id added as required INTEGER columns. place_id matches
        // the place table only by value; there is no FOREIGN KEY clause, so SQLite does not check
        // that the place exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_contents` (`content_id` INTEGER NOT NULL, `schedule_id` INTEGER NOT NULL, `title` TEXT, `title_kana` TEXT, `keyword` TEXT, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `visible_start_date` INTEGER NOT NULL, `visible_end_date` INTEGER NOT NULL, `output_html` TEXT, `place_id` INTEGER NOT NULL, `image_url` TEXT, `updated_at` INTEGER NOT NULL, `pickup_priority` INTEGER NOT NULL, `pickup` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `schedule_id`))");
        // Lets lookups by schedule_id alone use an index, because schedule_id is only the second
        // column of the composite key.
        _db.execSQL("CREATE  INDEX `index_schedule_contents_schedule_id` ON `schedule_contents` (`schedule_id`)");
        // The AUTOINCREMENT surrogate pk_id lets several rows share content_id and link_id;
        // nothing here makes that pair unique. priority is required, while inside_link is an
        // INTEGER that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `link` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `link_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `uri` TEXT, `text` TEXT, `inside_link` INTEGER)");
        // One row per content_id with optional title and contents text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sns` (`content_id` INTEGER NOT NULL, `title` TEXT, `contents` TEXT, PRIMARY KEY(`content_id`))");
        // quantity is the only required column besides the key; hash_tag, feed_url, status and
        // data may all be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tweet_marquee` (`content_id` INTEGER NOT NULL, `hash_tag` TEXT, `feed_url` TEXT, `quantity` INTEGER NOT NULL, `status` TEXT, `data` TEXT, PRIMARY KEY(`content_id`))");
        // The text column here is named contents, plural, unlike the content column in digest;
        // queries must use the exact name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaire` (`content_id` INTEGER NOT NULL, `contents` TEXT, PRIMARY KEY(`content_id`))");
        // enable and display_seconds are NOT NULL INTEGER, so a row without them is rejected;
        // title and contents are optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `advertise` (`content_id` INTEGER NOT NULL, `title` TEXT, `enable` INTEGER NOT NULL, `display_seconds` INTEGER NOT NULL, `contents` TEXT, PRIMARY KEY(`content_id`))");
        // Surrogate-keyed, so any number of rows may share a content_id and general_web_id pair;
        // body is optional text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `general_web` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `general_web_id` INTEGER NOT NULL, `body` TEXT)");
        // Lookup table keyed by division_id with a required priority. division_ref below links
        // rows to divisions by id value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `division` (`division_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`division_id`))");
        // Three-column key in the order detail_id, division_id, content_id. The key's implicit
        // index therefore serves lookups by detail_id, or by detail_id plus division_id. The same
        // detail and division pair may repeat only under a different content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `division_ref` (`content_id` INTEGER NOT NULL, `detail_id` INTEGER NOT NULL, `division_id` INTEGER NOT NULL, PRIMARY KEY(`detail_id`, `division_id`, `content_id`))");
        // Because division_id is only the second key column, finding every row for one division
        // needs this extra index.
        _db.execSQL("CREATE  INDEX `index_division_ref_division_id` ON `division_ref` (`division_id`)");
        // Same layout as division: a required priority and an optional name, keyed by category_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`category_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`category_id`))");
        // Mirrors division_ref: key order detail_id, category_id, content_id. No foreign key ties
        // it to category.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_ref` (`content_id` INTEGER NOT NULL, `detail_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`detail_id`, `category_id`, `content_id`))");
        // Adds the category_id lookup that the composite key cannot provide, since category_id is
        // not its leading column.
        _db.execSQL("CREATE  INDEX `index_category_ref_category_id` ON `category_ref` (`category_id`)");
        // Keyed by place_id alone; content_id is only a required plain column. One row exists per
        // place_id no matter which content it belongs to.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `place` (`place_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `output_html` TEXT, `name` TEXT, PRIMARY KEY(`place_id`))");
        // The whole items text is the key. A changed items string therefore adds a new row rather
        // than updating the old one, unless the writer removes the old row first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme_color` (`items` TEXT NOT NULL, PRIMARY KEY(`items`))");
        // Surrogate-keyed. Apart from content_id and staff_announcement_id, which are required,
        // every column is optional text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `staff_announcement` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `staff_announcement_id` INTEGER NOT NULL, `icon_url` TEXT, `title` TEXT, `phonetic` TEXT, `web_view_url` TEXT)");
        // Almost every column is nullable, including priority and is_visible. visible_start_date
        // and visible_end_date are TEXT here, whereas booth_contents and schedule_contents store
        // their dates as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `coupon_id` INTEGER NOT NULL, `priority` INTEGER, `is_visible` INTEGER, `coupon_name` TEXT, `description` TEXT, `detail_description` TEXT, `after_use_image` TEXT, `before_use_image` TEXT, `visible_start_date` TEXT, `visible_end_date` TEXT, `visible_period` INTEGER)");
        // Same one-text-per-content_id shape as booth_base and schedule_base.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_link_base` (`content_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`content_id`))");
        // Coordinates, zoom and bearing are optional REAL values; is_visible and priority are
        // required INTEGER. The surrogate key allows duplicate map_link_contents_id values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_link_contents` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `map_link_contents_id` INTEGER NOT NULL, `is_visible` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `zoom` REAL, `title` TEXT, `bearing` REAL, `latitude` REAL, `longitude` REAL)");
        // target_content_id is a nullable INTEGER, so a row may point at no content;
        // favorite_contents_id is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_contents` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `favorite_contents_id` INTEGER NOT NULL, `target_content_id` INTEGER, `title` TEXT)");
        // Because content_id is the key, each content maps to exactly one module_id, and that
        // module_id is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_modules` (`content_id` INTEGER NOT NULL, `module_id` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Surrogate-keyed row holding an optional url for a content_id; several rows may share one
        // content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `numbered_ticket` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `url` TEXT)");
        // Surrogate-keyed row with an optional app_id text for a content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quataren_push_cooperation` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `app_id` TEXT)");
        // Surrogate-keyed, with two optional text columns, activation_key and secret_key, for a
        // content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `galdelia_cooperation` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `activation_key` TEXT, `secret_key` TEXT)");
        // Keyed by content_id, with optional url and xml text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_rss` (`content_id` INTEGER NOT NULL, `url` TEXT, `xml` TEXT, PRIMARY KEY(`content_id`))");
        // android_version_id is required; the store url and message may be NULL. The table has no
        // content_id column at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `force_update` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `android_version_id` INTEGER NOT NULL, `android_store_url` TEXT, `message` TEXT)");
        // The widest table. Three image groups, background, main and banner, each spread over
        // file, width, height, mime and size columns, all nullable. logged_in_once, banner_visible
        // and banner_link_dialog_visible are the required INTEGER flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `passcode` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `logged_in_once` INTEGER NOT NULL, `placeholder` TEXT, `description` TEXT, `banner_visible` INTEGER NOT NULL, `banner_link_url` TEXT, `banner_link_dialog_visible` INTEGER NOT NULL, `banner_link_dialog_message` TEXT, `passcode_value` TEXT, `background_image_file` TEXT, `background_image_width` INTEGER, `background_image_height` INTEGER, `background_image_mime` TEXT, `background_image_size` INTEGER, `main_image_file` TEXT, `main_image_width` INTEGER, `main_image_height` INTEGER, `main_image_mime` TEXT, `main_image_size` INTEGER, `banner_image_file` TEXT, `banner_image_width` INTEGER, `banner_image_height` INTEGER, `banner_image_mime` TEXT, `banner_image_size` INTEGER)");
        // Keyed by information_id rather than content_id. public_period is required, while
        // public_start, public_end, created_at and display_date may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information` (`information_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `output_html` TEXT, `public_start` INTEGER, `public_end` INTEGER, `public_period` INTEGER NOT NULL, `created_at` INTEGER, `display_date` INTEGER, `main_image_file` TEXT, `main_image_width` INTEGER, `main_image_height` INTEGER, `main_image_mime` TEXT, `main_image_size` INTEGER, PRIMARY KEY(`information_id`))");
        // Index for fetching every information row of one content_id, since content_id is not part
        // of the key.
        _db.execSQL("CREATE  INDEX `index_information_content_id` ON `information` (`content_id`)");
        // Settings row for one content_id; all three settings columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information_base` (`content_id` INTEGER NOT NULL, `list_title` TEXT, `list_thumbnail_visible` INTEGER, `list_date_visible` INTEGER, PRIMARY KEY(`content_id`))");
        // Every display setting is a required INTEGER, so an insert must supply number_of_display
        // and all four visibility flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information_widget` (`content_id` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, `title_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, `sentence_visible` INTEGER NOT NULL, `date_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Keyed by web_link_id. external and external_dialog_visible are nullable INTEGERs, and
        // the banner image group is optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_link` (`web_link_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `external` INTEGER, `external_dialog_visible` INTEGER, `external_dialog_message` TEXT, `name` TEXT, `url` TEXT, `description` TEXT, `banner_image_file` TEXT, `banner_image_width` INTEGER, `banner_image_height` INTEGER, `banner_image_mime` TEXT, `banner_image_size` INTEGER, PRIMARY KEY(`web_link_id`))");
        // Index for listing the web links of one content_id, which is not part of the key.
        _db.execSQL("CREATE  INDEX `index_web_link_content_id` ON `web_link` (`content_id`)");
        // A single required share_enable flag per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_link_base` (`content_id` INTEGER NOT NULL, `share_enable` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Four required visibility flags per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_link_widget` (`content_id` INTEGER NOT NULL, `banner_visible` INTEGER NOT NULL, `name_visible` INTEGER NOT NULL, `description_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Same columns as web_link plus priority and visible, both nullable, and keyed by
        // united_web_link_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `united_web_link` (`united_web_link_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `priority` INTEGER, `visible` INTEGER, `external` INTEGER, `external_dialog_visible` INTEGER, `external_dialog_message` TEXT, `name` TEXT, `url` TEXT, `description` TEXT, `banner_image_file` TEXT, `banner_image_width` INTEGER, `banner_image_height` INTEGER, `banner_image_mime` TEXT, `banner_image_size` INTEGER, PRIMARY KEY(`united_web_link_id`))");
        // Index on content_id for listing the links of one content.
        _db.execSQL("CREATE  INDEX `index_united_web_link_content_id` ON `united_web_link` (`content_id`)");
        // Unlike web_link_base, the share flag here is named base_share_enable and may be NULL,
        // and list settings are added.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `united_web_link_base` (`content_id` INTEGER NOT NULL, `base_share_enable` INTEGER, `list_title` TEXT, `list_description_visible` INTEGER, `list_banner_visible` INTEGER, PRIMARY KEY(`content_id`))");
        // Like web_link_widget, plus a required number_of_display.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `united_web_link_widget` (`content_id` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, `name_visible` INTEGER NOT NULL, `description_visible` INTEGER NOT NULL, `banner_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Keyed by content_id, with optional body, title, output_html and one optional image
        // group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_page` (`content_id` INTEGER NOT NULL, `body` TEXT, `title` TEXT, `output_html` TEXT, `image_file` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_mime` TEXT, `image_size` INTEGER, PRIMARY KEY(`content_id`))");
        // The index name and column must stay in step with the expectation for web_page in
        // validateMigration.
        _db.execSQL("CREATE  INDEX `index_web_page_content_id` ON `web_page` (`content_id`)");
        // Two required visibility flags per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_page_widget` (`content_id` INTEGER NOT NULL, `image_visible` INTEGER NOT NULL, `title_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // The backticks let the column be named key, which is in SQLite's keyword list; any
        // handwritten SQL against this table should quote it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_data_source` (`content_id` INTEGER NOT NULL, `key` TEXT, PRIMARY KEY(`content_id`))");
        // display_type and filter_type are optional text; the visibility flags and
        // number_of_display are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booth_widget` (`content_id` INTEGER NOT NULL, `header_visible` INTEGER NOT NULL, `display_type` TEXT, `filter_type` TEXT, `title_visible` INTEGER NOT NULL, `category_visible` INTEGER NOT NULL, `image_visible` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Like booth_widget but with date_visible and remaining_visible in place of
        // category_visible.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_widget` (`content_id` INTEGER NOT NULL, `header_visible` INTEGER NOT NULL, `display_type` TEXT, `filter_type` TEXT, `title_visible` INTEGER NOT NULL, `image_visible` INTEGER NOT NULL, `date_visible` INTEGER NOT NULL, `remaining_visible` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // The surrogate key lets one content_id list many category_id values, and exact duplicate
        // pairs are also accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booth_widget_category` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL)");
        // Same shape and rules as booth_widget_category.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_widget_category` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL)");
        // Only a required header_visible flag per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sns_widget` (`content_id` INTEGER NOT NULL, `header_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Unlike coupon_widget below, there is no number_of_display column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaire_widget` (`content_id` INTEGER NOT NULL, `header_visible` INTEGER NOT NULL, `display_type` TEXT, `title_visible` INTEGER NOT NULL, `icon_visible` INTEGER NOT NULL, `date_visible` INTEGER NOT NULL, `image_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Same flags as questionnaire_widget plus a required number_of_display.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon_widget` (`content_id` INTEGER NOT NULL, `header_visible` INTEGER NOT NULL, `display_type` TEXT, `title_visible` INTEGER NOT NULL, `icon_visible` INTEGER NOT NULL, `date_visible` INTEGER NOT NULL, `image_visible` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // One settings row per content_id. max_zoom, google_map_flag, spot_name_visible and
        // number_of_spot are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_base` (`content_id` INTEGER NOT NULL, `max_zoom` INTEGER NOT NULL, `booth_name` TEXT, `place_name` TEXT, `google_map_flag` INTEGER NOT NULL, `spot_name_visible` INTEGER NOT NULL, `number_of_spot` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // Surrogate-keyed list of type and value entries, each with a required enable flag and
        // priority.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_drawer_layout` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `type` TEXT, `value` TEXT, `enable` INTEGER NOT NULL, `priority` INTEGER NOT NULL)");
        // Keyed by live_map_floor_id. live_map_venue_id matches a venue only by value, and
        // longitude and latitude are required REAL values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_floor` (`live_map_floor_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `live_map_venue_id` INTEGER NOT NULL, `name` TEXT, `image_zip` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `image_updated_at` TEXT, `level` INTEGER NOT NULL, `is_default` INTEGER NOT NULL, PRIMARY KEY(`live_map_floor_id`))");
        // Index for loading all floors of one content_id.
        _db.execSQL("CREATE  INDEX `index_live_map_floor_content_id` ON `live_map_floor` (`content_id`)");
        // connection_id is a nullable INTEGER that gets its own index below. is_recommend and both
        // coordinates are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_spot` (`live_map_spot_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `live_map_floor_id` INTEGER NOT NULL, `type` TEXT, `connection_id` INTEGER, `name` TEXT, `keyword` TEXT, `is_recommend` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, PRIMARY KEY(`live_map_spot_id`))");
        // Lookup of spots by content_id, which is not part of the key.
        _db.execSQL("CREATE  INDEX `index_live_map_spot_content_id` ON `live_map_spot` (`content_id`)");
        // A second index on the same table, for lookups by connection_id; NULL values are indexed
        // too.
        _db.execSQL("CREATE  INDEX `index_live_map_spot_connection_id` ON `live_map_spot` (`connection_id`)");
        // Keyed by live_map_venue_id, with required zoom, coordinates and rotate, and an optional
        // image group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_venue` (`live_map_venue_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `name` TEXT, `zoom` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `rotate` REAL NOT NULL, `image_file` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_mime` TEXT, `image_size` INTEGER, PRIMARY KEY(`live_map_venue_id`))");
        // Index for listing the venues of one content_id.
        _db.execSQL("CREATE  INDEX `index_live_map_venue_content_id` ON `live_map_venue` (`content_id`)");
        // Keyed by content_id, with a required header_visible flag and an optional image group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_widget` (`content_id` INTEGER NOT NULL, `header_visible` INTEGER NOT NULL, `image_file` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_mime` TEXT, `image_size` INTEGER, PRIMARY KEY(`content_id`))");
        // Keyed by live_map_purpose_id, with optional name, color text and image group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_purpose` (`live_map_purpose_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `name` TEXT, `color` TEXT, `image_file` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_mime` TEXT, `image_size` INTEGER, PRIMARY KEY(`live_map_purpose_id`))");
        // Index for listing the purposes of one content_id.
        _db.execSQL("CREATE  INDEX `index_live_map_purpose_content_id` ON `live_map_purpose` (`content_id`)");
        // Keyed by live_map_guide_id, with an optional name and image group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_guide` (`live_map_guide_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `name` TEXT, `image_file` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_mime` TEXT, `image_size` INTEGER, PRIMARY KEY(`live_map_guide_id`))");
        // Index for listing the guides of one content_id.
        _db.execSQL("CREATE  INDEX `index_live_map_guide_content_id` ON `live_map_guide` (`content_id`)");
        // Bookkeeping table that RoomOpenHelper reads on every open. Unlike the entity tables, it
        // is not validated, dropped, cleared or tracked by any code in this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite a single row each time createAllTables
        // runs instead of adding another. The hash string must match the first hash passed to
        // RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb282cf78e42baa83127b8de9ae91070')");
      }

      // Used only on Room's destructive path, followed by createAllTables. Indexes are dropped
      // together with their tables, so no DROP INDEX is needed. A table added to createAllTables
      // but left out here would survive a rebuild with its old columns, because CREATE TABLE IF
      // NOT EXISTS would then skip it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `content_updated_at`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `contents_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tab`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_list`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_child_list`");
        _db.execSQL("DROP TABLE IF EXISTS `digest`");
        _db.execSQL("DROP TABLE IF EXISTS `images`");
        _db.execSQL("DROP TABLE IF EXISTS `booth_base`");
        _db.execSQL("DROP TABLE IF EXISTS `booth_search`");
        _db.execSQL("DROP TABLE IF EXISTS `booth_contents`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_base`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_search`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_contents`");
        _db.execSQL("DROP TABLE IF EXISTS `link`");
        _db.execSQL("DROP TABLE IF EXISTS `sns`");
        _db.execSQL("DROP TABLE IF EXISTS `tweet_marquee`");
        _db.execSQL("DROP TABLE IF EXISTS `questionnaire`");
        _db.execSQL("DROP TABLE IF EXISTS `advertise`");
        _db.execSQL("DROP TABLE IF EXISTS `general_web`");
        _db.execSQL("DROP TABLE IF EXISTS `division`");
        _db.execSQL("DROP TABLE IF EXISTS `division_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `category_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `place`");
        _db.execSQL("DROP TABLE IF EXISTS `theme_color`");
        _db.execSQL("DROP TABLE IF EXISTS `staff_announcement`");
        _db.execSQL("DROP TABLE IF EXISTS `coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `map_link_base`");
        _db.execSQL("DROP TABLE IF EXISTS `map_link_contents`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_contents`");
        _db.execSQL("DROP TABLE IF EXISTS `content_modules`");
        _db.execSQL("DROP TABLE IF EXISTS `numbered_ticket`");
        _db.execSQL("DROP TABLE IF EXISTS `quataren_push_cooperation`");
        _db.execSQL("DROP TABLE IF EXISTS `galdelia_cooperation`");
        _db.execSQL("DROP TABLE IF EXISTS `report_rss`");
        _db.execSQL("DROP TABLE IF EXISTS `force_update`");
        _db.execSQL("DROP TABLE IF EXISTS `passcode`");
        _db.execSQL("DROP TABLE IF EXISTS `information`");
        _db.execSQL("DROP TABLE IF EXISTS `information_base`");
        _db.execSQL("DROP TABLE IF EXISTS `information_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `web_link`");
        _db.execSQL("DROP TABLE IF EXISTS `web_link_base`");
        _db.execSQL("DROP TABLE IF EXISTS `web_link_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `united_web_link`");
        _db.execSQL("DROP TABLE IF EXISTS `united_web_link_base`");
        _db.execSQL("DROP TABLE IF EXISTS `united_web_link_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `web_page`");
        _db.execSQL("DROP TABLE IF EXISTS `web_page_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_data_source`");
        _db.execSQL("DROP TABLE IF EXISTS `booth_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `booth_widget_category`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_widget_category`");
        _db.execSQL("DROP TABLE IF EXISTS `sns_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `questionnaire_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `coupon_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_base`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_drawer_layout`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_floor`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_spot`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_venue`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_purpose`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_guide`");
      }

      // Runs after createAllTables on a new file. It forwards the event to the callbacks
      // registered when the database was built; mCallbacks is null when none were added, so it is
      // checked first.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection before anything else, so the tracker set-up and callbacks below
        // already see a database that is marked as open.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before any callback can run queries
        // or register observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, in the order they were registered, each receiving the same open
        // connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrations run, so migration SQL does not fire
      // them. None of the tables created above is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Does nothing after migration SQL has run.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations. For each table it builds the expected shape, reads the actual shape
      // from the file, and throws IllegalStateException at the first mismatch, which aborts
      // opening the database. Each block follows the same steps: a column map keyed by name, an
      // empty foreign-key set, the expected indices, then a comparison.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // content_updated_at has a single NOT NULL TEXT column at key position 1. The initial
        // capacity passed to each map is just the column count of that table, e.g. 1 here and 24
        // for passcode; it is a sizing hint, not a limit.
        final HashMap<String, TableInfo.Column> _columnsContentUpdatedAt = new HashMap<String, TableInfo.Column>(1);
        // Column arguments are the name, the declared type, the NOT NULL flag, and the position in
        // the primary key, counted from 1, with 0 meaning the column is not in the key.
        _columnsContentUpdatedAt.put("content_updated_at", new TableInfo.Column("content_updated_at", "TEXT", true, 1));
        // No table here declares a foreign key, so every expected foreign-key set is empty. A
        // migration that added a FOREIGN KEY clause would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentUpdatedAt = new HashSet<TableInfo.ForeignKey>(0);
        // Only tables that have a CREATE INDEX in createAllTables get entries in their index set;
        // this one has none.
        final HashSet<TableInfo.Index> _indicesContentUpdatedAt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentUpdatedAt = new TableInfo("content_updated_at", _columnsContentUpdatedAt, _foreignKeysContentUpdatedAt, _indicesContentUpdatedAt);
        // Reads the table as it now exists in the file. A table a migration forgot to create reads
        // back with no columns, so it never equals the expected info.
        final TableInfo _existingContentUpdatedAt = TableInfo.read(_db, "content_updated_at");
        // Any difference in the column set, types, nullability, key positions, foreign keys or
        // indices ends up here.
        if (! _infoContentUpdatedAt.equals(_existingContentUpdatedAt)) {
          // The message names the entity class and prints both the expected and the found
          // descriptions, so the column that drifted can be found.
          throw new IllegalStateException("Migration didn't properly handle content_updated_at(jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity).\n"
                  + " Expected:\n" + _infoContentUpdatedAt + "\n"
                  + " Found:\n" + _existingContentUpdatedAt);
        }
        // events: pk_id is key position 1, code is required and name is optional. AUTOINCREMENT
        // has no flag in these Column objects, so that keyword is not part of what this check
        // compares.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(3);
        _columnsEvents.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEvents.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (! _infoEvents.equals(_existingEvents)) {
          throw new IllegalStateException("Migration didn't properly handle events(jp.co.calsazo.eventos.db.event.entity.EventEntity).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // contents_info: only content_id is in the key; both title columns are expected to be
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsContentsInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsContentsInfo.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsContentsInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsContentsInfo.put("widget_title", new TableInfo.Column("widget_title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentsInfo = new TableInfo("contents_info", _columnsContentsInfo, _foreignKeysContentsInfo, _indicesContentsInfo);
        final TableInfo _existingContentsInfo = TableInfo.read(_db, "contents_info");
        if (! _infoContentsInfo.equals(_existingContentsInfo)) {
          throw new IllegalStateException("Migration didn't properly handle contents_info(jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity).\n"
                  + " Expected:\n" + _infoContentsInfo + "\n"
                  + " Found:\n" + _existingContentsInfo);
        }
        // tab: list_order is NOT NULL but has key position 0, matching the single-column key in
        // createAllTables. If it were added to the key, this 0 would have to become 2.
        final HashMap<String, TableInfo.Column> _columnsTab = new HashMap<String, TableInfo.Column>(3);
        _columnsTab.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsTab.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTab.put("list_order", new TableInfo.Column("list_order", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTab = new TableInfo("tab", _columnsTab, _foreignKeysTab, _indicesTab);
        final TableInfo _existingTab = TableInfo.read(_db, "tab");
        if (! _infoTab.equals(_existingTab)) {
          throw new IllegalStateException("Migration didn't properly handle tab(jp.co.calsazo.eventos.db.event.entity.TabEntity).\n"
                  + " Expected:\n" + _infoTab + "\n"
                  + " Found:\n" + _existingTab);
        }
        // menu_list: positions 1 and 2 follow the order inside PRIMARY KEY(content_id,
        // list_order).
        final HashMap<String, TableInfo.Column> _columnsMenuList = new HashMap<String, TableInfo.Column>(3);
        _columnsMenuList.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsMenuList.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMenuList.put("list_order", new TableInfo.Column("list_order", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuList = new TableInfo("menu_list", _columnsMenuList, _foreignKeysMenuList, _indicesMenuList);
        final TableInfo _existingMenuList = TableInfo.read(_db, "menu_list");
        if (! _infoMenuList.equals(_existingMenuList)) {
          throw new IllegalStateException("Migration didn't properly handle menu_list(jp.co.calsazo.eventos.db.event.entity.MenuListEntity).\n"
                  + " Expected:\n" + _infoMenuList + "\n"
                  + " Found:\n" + _existingMenuList);
        }
        // menu_child_list: parent_id sits between the key columns in the table but has position 0;
        // list_order stays 2. Positions follow the PRIMARY KEY clause, not the order in which
        // columns are declared.
        final HashMap<String, TableInfo.Column> _columnsMenuChildList = new HashMap<String, TableInfo.Column>(4);
        _columnsMenuChildList.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsMenuChildList.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0));
        _columnsMenuChildList.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMenuChildList.put("list_order", new TableInfo.Column("list_order", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuChildList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuChildList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuChildList = new TableInfo("menu_child_list", _columnsMenuChildList, _foreignKeysMenuChildList, _indicesMenuChildList);
        final TableInfo _existingMenuChildList = TableInfo.read(_db, "menu_child_list");
        if (! _infoMenuChildList.equals(_existingMenuChildList)) {
          throw new IllegalStateException("Migration didn't properly handle menu_child_list(jp.co.calsazo.eventos.db.event.entity.MenuChildListEntity).\n"
                  + " Expected:\n" + _infoMenuChildList + "\n"
                  + " Found:\n" + _existingMenuChildList);
        }
        // digest: the key column plus one nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsDigest = new HashMap<String, TableInfo.Column>(2);
        _columnsDigest.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsDigest.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDigest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDigest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDigest = new TableInfo("digest", _columnsDigest, _foreignKeysDigest, _indicesDigest);
        final TableInfo _existingDigest = TableInfo.read(_db, "digest");
        if (! _infoDigest.equals(_existingDigest)) {
          throw new IllegalStateException("Migration didn't properly handle digest(jp.co.calsazo.eventos.db.event.entity.DigestEntity).\n"
                  + " Expected:\n" + _infoDigest + "\n"
                  + " Found:\n" + _existingDigest);
        }
        // images: the key is a TEXT column, so the expected type is TEXT with NOT NULL set and
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsImages = new HashMap<String, TableInfo.Column>(2);
        _columnsImages.put("image_uri", new TableInfo.Column("image_uri", "TEXT", true, 1));
        _columnsImages.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImages = new TableInfo("images", _columnsImages, _foreignKeysImages, _indicesImages);
        final TableInfo _existingImages = TableInfo.read(_db, "images");
        if (! _infoImages.equals(_existingImages)) {
          throw new IllegalStateException("Migration didn't properly handle images(jp.co.calsazo.eventos.db.base.entity.ImageEntity).\n"
                  + " Expected:\n" + _infoImages + "\n"
                  + " Found:\n" + _existingImages);
        }
        // booth_base: two columns, content_id as the key and nullable content.
        final HashMap<String, TableInfo.Column> _columnsBoothBase = new HashMap<String, TableInfo.Column>(2);
        _columnsBoothBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsBoothBase.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoothBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoothBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoothBase = new TableInfo("booth_base", _columnsBoothBase, _foreignKeysBoothBase, _indicesBoothBase);
        final TableInfo _existingBoothBase = TableInfo.read(_db, "booth_base");
        if (! _infoBoothBase.equals(_existingBoothBase)) {
          throw new IllegalStateException("Migration didn't properly handle booth_base(jp.co.calsazo.eventos.db.event.entity.BoothBaseEntity).\n"
                  + " Expected:\n" + _infoBoothBase + "\n"
                  + " Found:\n" + _existingBoothBase);
        }
        // booth_search: checked with exactly the same column set as booth_base.
        final HashMap<String, TableInfo.Column> _columnsBoothSearch = new HashMap<String, TableInfo.Column>(2);
        _columnsBoothSearch.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsBoothSearch.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoothSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoothSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoothSearch = new TableInfo("booth_search", _columnsBoothSearch, _foreignKeysBoothSearch, _indicesBoothSearch);
        final TableInfo _existingBoothSearch = TableInfo.read(_db, "booth_search");
        if (! _infoBoothSearch.equals(_existingBoothSearch)) {
          throw new IllegalStateException("Migration didn't properly handle booth_search(jp.co.calsazo.eventos.db.event.entity.BoothSearchEntity).\n"
                  + " Expected:\n" + _infoBoothSearch + "\n"
                  + " Found:\n" + _existingBoothSearch);
        }
        // booth_contents: 12 columns, with booth_id at key position 2. The date, pickup and
        // updated_at columns must read back as NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsBoothContents = new HashMap<String, TableInfo.Column>(12);
        _columnsBoothContents.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsBoothContents.put("booth_id", new TableInfo.Column("booth_id", "INTEGER", true, 2));
        _columnsBoothContents.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBoothContents.put("title_kana", new TableInfo.Column("title_kana", "TEXT", false, 0));
        _columnsBoothContents.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsBoothContents.put("visible_start_date", new TableInfo.Column("visible_start_date", "INTEGER", true, 0));
        _columnsBoothContents.put("visible_end_date", new TableInfo.Column("visible_end_date", "INTEGER", true, 0));
        _columnsBoothContents.put("output_html", new TableInfo.Column("output_html", "TEXT", false, 0));
        _columnsBoothContents.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsBoothContents.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsBoothContents.put("pickup_priority", new TableInfo.Column("pickup_priority", "INTEGER", true, 0));
        _columnsBoothContents.put("pickup", new TableInfo.Column("pickup", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoothContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoothContents = new HashSet<TableInfo.Index>(1);
        // The expected index is named, non-unique and covers booth_id only. Renaming it or making
        // it unique in createAllTables without changing this line fails validation.
        _indicesBoothContents.add(new TableInfo.Index("index_booth_contents_booth_id", false, Arrays.asList("booth_id")));
        final TableInfo _infoBoothContents = new TableInfo("booth_contents", _columnsBoothContents, _foreignKeysBoothContents, _indicesBoothContents);
        final TableInfo _existingBoothContents = TableInfo.read(_db, "booth_contents");
        if (! _infoBoothContents.equals(_existingBoothContents)) {
          throw new IllegalStateException("Migration didn't properly handle booth_contents(jp.co.calsazo.eventos.db.event.entity.BoothContentsEntity).\n"
                  + " Expected:\n" + _infoBoothContents + "\n"
                  + " Found:\n" + _existingBoothContents);
        }
        // schedule_base: same two-column expectation as booth_base.
        final HashMap<String, TableInfo.Column> _columnsScheduleBase = new HashMap<String, TableInfo.Column>(2);
        _columnsScheduleBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsScheduleBase.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleBase = new TableInfo("schedule_base", _columnsScheduleBase, _foreignKeysScheduleBase, _indicesScheduleBase);
        final TableInfo _existingScheduleBase = TableInfo.read(_db, "schedule_base");
        if (! _infoScheduleBase.equals(_existingScheduleBase)) {
          throw new IllegalStateException("Migration didn't properly handle schedule_base(jp.co.calsazo.eventos.db.event.entity.ScheduleBaseEntity).\n"
                  + " Expected:\n" + _infoScheduleBase + "\n"
                  + " Found:\n" + _existingScheduleBase);
        }
        // schedule_search: same two-column expectation again.
        final HashMap<String, TableInfo.Column> _columnsScheduleSearch = new HashMap<String, TableInfo.Column>(2);
        _columnsScheduleSearch.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsScheduleSearch.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleSearch = new TableInfo("schedule_search", _columnsScheduleSearch, _foreignKeysScheduleSearch, _indicesScheduleSearch);
        final TableInfo _existingScheduleSearch = TableInfo.read(_db, "schedule_search");
        if (! _infoScheduleSearch.equals(_existingScheduleSearch)) {
          throw new IllegalStateException("Migration didn't properly handle schedule_search(jp.co.calsazo.eventos.db.event.entity.ScheduleSearchEntity).\n"
                  + " Expected:\n" + _infoScheduleSearch + "\n"
                  + " Found:\n" + _existingScheduleSearch);
        }
        // schedule_contents: 15 columns, with schedule_id at key position 2 and place_id required
        // but outside the key.
        final HashMap<String, TableInfo.Column> _columnsScheduleContents = new HashMap<String, TableInfo.Column>(15);
        _columnsScheduleContents.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsScheduleContents.put("schedule_id", new TableInfo.Column("schedule_id", "INTEGER", true, 2));
        _columnsScheduleContents.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsScheduleContents.put("title_kana", new TableInfo.Column("title_kana", "TEXT", false, 0));
        _columnsScheduleContents.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsScheduleContents.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0));
        _columnsScheduleContents.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0));
        _columnsScheduleContents.put("visible_start_date", new TableInfo.Column("visible_start_date", "INTEGER", true, 0));
        _columnsScheduleContents.put("visible_end_date", new TableInfo.Column("visible_end_date", "INTEGER", true, 0));
        _columnsScheduleContents.put("output_html", new TableInfo.Column("output_html", "TEXT", false, 0));
        _columnsScheduleContents.put("place_id", new TableInfo.Column("place_id", "INTEGER", true, 0));
        _columnsScheduleContents.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsScheduleContents.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsScheduleContents.put("pickup_priority", new TableInfo.Column("pickup_priority", "INTEGER", true, 0));
        _columnsScheduleContents.put("pickup", new TableInfo.Column("pickup", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleContents = new HashSet<TableInfo.Index>(1);
        // Index expectation for schedule_id, non-unique, matching the CREATE INDEX for this table.
        _indicesScheduleContents.add(new TableInfo.Index("index_schedule_contents_schedule_id", false, Arrays.asList("schedule_id")));
        final TableInfo _infoScheduleContents = new TableInfo("schedule_contents", _columnsScheduleContents, _foreignKeysScheduleContents, _indicesScheduleContents);
        final TableInfo _existingScheduleContents = TableInfo.read(_db, "schedule_contents");
        if (! _infoScheduleContents.equals(_existingScheduleContents)) {
          throw new IllegalStateException("Migration didn't properly handle schedule_contents(jp.co.calsazo.eventos.db.event.entity.ScheduleContentsEntity).\n"
                  + " Expected:\n" + _infoScheduleContents + "\n"
                  + " Found:\n" + _existingScheduleContents);
        }
        // link: only pk_id is in the key. priority is NOT NULL, while inside_link is an INTEGER
        // that may be NULL.
        final HashMap<String, TableInfo.Column> _columnsLink = new HashMap<String, TableInfo.Column>(7);
        _columnsLink.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsLink.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsLink.put("link_id", new TableInfo.Column("link_id", "INTEGER", true, 0));
        _columnsLink.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsLink.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsLink.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsLink.put("inside_link", new TableInfo.Column("inside_link", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLink = new TableInfo("link", _columnsLink, _foreignKeysLink, _indicesLink);
        final TableInfo _existingLink = TableInfo.read(_db, "link");
        if (! _infoLink.equals(_existingLink)) {
          throw new IllegalStateException("Migration didn't properly handle link(jp.co.calsazo.eventos.db.event.entity.LinkEntity).\n"
                  + " Expected:\n" + _infoLink + "\n"
                  + " Found:\n" + _existingLink);
        }
        // sns: the key plus two nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsSns = new HashMap<String, TableInfo.Column>(3);
        _columnsSns.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsSns.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSns.put("contents", new TableInfo.Column("contents", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSns = new TableInfo("sns", _columnsSns, _foreignKeysSns, _indicesSns);
        final TableInfo _existingSns = TableInfo.read(_db, "sns");
        if (! _infoSns.equals(_existingSns)) {
          throw new IllegalStateException("Migration didn't properly handle sns(jp.co.calsazo.eventos.db.event.entity.SnsEntity).\n"
                  + " Expected:\n" + _infoSns + "\n"
                  + " Found:\n" + _existingSns);
        }
        // tweet_marquee: quantity is the only required non-key column.
        final HashMap<String, TableInfo.Column> _columnsTweetMarquee = new HashMap<String, TableInfo.Column>(6);
        _columnsTweetMarquee.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsTweetMarquee.put("hash_tag", new TableInfo.Column("hash_tag", "TEXT", false, 0));
        _columnsTweetMarquee.put("feed_url", new TableInfo.Column("feed_url", "TEXT", false, 0));
        _columnsTweetMarquee.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        _columnsTweetMarquee.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsTweetMarquee.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTweetMarquee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTweetMarquee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTweetMarquee = new TableInfo("tweet_marquee", _columnsTweetMarquee, _foreignKeysTweetMarquee, _indicesTweetMarquee);
        final TableInfo _existingTweetMarquee = TableInfo.read(_db, "tweet_marquee");
        if (! _infoTweetMarquee.equals(_existingTweetMarquee)) {
          throw new IllegalStateException("Migration didn't properly handle tweet_marquee(jp.co.calsazo.eventos.db.event.entity.TweetMarqueeEntity).\n"
                  + " Expected:\n" + _infoTweetMarquee + "\n"
                  + " Found:\n" + _existingTweetMarquee);
        }
        // questionnaire: the nullable column is contents, plural.
        final HashMap<String, TableInfo.Column> _columnsQuestionnaire = new HashMap<String, TableInfo.Column>(2);
        _columnsQuestionnaire.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsQuestionnaire.put("contents", new TableInfo.Column("contents", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionnaire = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionnaire = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionnaire = new TableInfo("questionnaire", _columnsQuestionnaire, _foreignKeysQuestionnaire, _indicesQuestionnaire);
        final TableInfo _existingQuestionnaire = TableInfo.read(_db, "questionnaire");
        if (! _infoQuestionnaire.equals(_existingQuestionnaire)) {
          throw new IllegalStateException("Migration didn't properly handle questionnaire(jp.co.calsazo.eventos.db.event.entity.QuestionnaireEntity).\n"
                  + " Expected:\n" + _infoQuestionnaire + "\n"
                  + " Found:\n" + _existingQuestionnaire);
        }
        // advertise: enable and display_seconds must read back as NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsAdvertise = new HashMap<String, TableInfo.Column>(5);
        _columnsAdvertise.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsAdvertise.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAdvertise.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0));
        _columnsAdvertise.put("display_seconds", new TableInfo.Column("display_seconds", "INTEGER", true, 0));
        _columnsAdvertise.put("contents", new TableInfo.Column("contents", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvertise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvertise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvertise = new TableInfo("advertise", _columnsAdvertise, _foreignKeysAdvertise, _indicesAdvertise);
        final TableInfo _existingAdvertise = TableInfo.read(_db, "advertise");
        if (! _infoAdvertise.equals(_existingAdvertise)) {
          throw new IllegalStateException("Migration didn't properly handle advertise(jp.co.calsazo.eventos.db.event.entity.AdvertiseEntity).\n"
                  + " Expected:\n" + _infoAdvertise + "\n"
                  + " Found:\n" + _existingAdvertise);
        }
        // general_web: the surrogate pk_id is the key; content_id and general_web_id are required
        // but outside it.
        final HashMap<String, TableInfo.Column> _columnsGeneralWeb = new HashMap<String, TableInfo.Column>(4);
        _columnsGeneralWeb.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsGeneralWeb.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsGeneralWeb.put("general_web_id", new TableInfo.Column("general_web_id", "INTEGER", true, 0));
        _columnsGeneralWeb.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeneralWeb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeneralWeb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeneralWeb = new TableInfo("general_web", _columnsGeneralWeb, _foreignKeysGeneralWeb, _indicesGeneralWeb);
        final TableInfo _existingGeneralWeb = TableInfo.read(_db, "general_web");
        if (! _infoGeneralWeb.equals(_existingGeneralWeb)) {
          throw new IllegalStateException("Migration didn't properly handle general_web(jp.co.calsazo.eventos.db.base.entity.GeneralWebEntity).\n"
                  + " Expected:\n" + _infoGeneralWeb + "\n"
                  + " Found:\n" + _existingGeneralWeb);
        }
        // division: division_id is the key and priority is required.
        final HashMap<String, TableInfo.Column> _columnsDivision = new HashMap<String, TableInfo.Column>(3);
        _columnsDivision.put("division_id", new TableInfo.Column("division_id", "INTEGER", true, 1));
        _columnsDivision.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsDivision.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDivision = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDivision = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDivision = new TableInfo("division", _columnsDivision, _foreignKeysDivision, _indicesDivision);
        final TableInfo _existingDivision = TableInfo.read(_db, "division");
        if (! _infoDivision.equals(_existingDivision)) {
          throw new IllegalStateException("Migration didn't properly handle division(jp.co.calsazo.eventos.db.event.entity.DivisionEntity).\n"
                  + " Expected:\n" + _infoDivision + "\n"
                  + " Found:\n" + _existingDivision);
        }
        // division_ref: content_id is declared first but has key position 3, because the PRIMARY
        // KEY clause lists detail_id (1), then division_id (2), then content_id (3).
        final HashMap<String, TableInfo.Column> _columnsDivisionRef = new HashMap<String, TableInfo.Column>(3);
        _columnsDivisionRef.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 3));
        _columnsDivisionRef.put("detail_id", new TableInfo.Column("detail_id", "INTEGER", true, 1));
        _columnsDivisionRef.put("division_id", new TableInfo.Column("division_id", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDivisionRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDivisionRef = new HashSet<TableInfo.Index>(1);
        // Non-unique index on division_id, matching the separate CREATE INDEX.
        _indicesDivisionRef.add(new TableInfo.Index("index_division_ref_division_id", false, Arrays.asList("division_id")));
        final TableInfo _infoDivisionRef = new TableInfo("division_ref", _columnsDivisionRef, _foreignKeysDivisionRef, _indicesDivisionRef);
        final TableInfo _existingDivisionRef = TableInfo.read(_db, "division_ref");
        if (! _infoDivisionRef.equals(_existingDivisionRef)) {
          throw new IllegalStateException("Migration didn't properly handle division_ref(jp.co.calsazo.eventos.db.event.entity.DivisionRefEntity).\n"
                  + " Expected:\n" + _infoDivisionRef + "\n"
                  + " Found:\n" + _existingDivisionRef);
        }
        // category: same shape as division.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1));
        _columnsCategory.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (! _infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle category(jp.co.calsazo.eventos.db.event.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // category_ref: key positions are detail_id 1, category_id 2, content_id 3, as in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCategoryRef = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryRef.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 3));
        _columnsCategoryRef.put("detail_id", new TableInfo.Column("detail_id", "INTEGER", true, 1));
        _columnsCategoryRef.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryRef = new HashSet<TableInfo.Index>(1);
        // Index expectation for category_id; its name must match createAllTables exactly.
        _indicesCategoryRef.add(new TableInfo.Index("index_category_ref_category_id", false, Arrays.asList("category_id")));
        final TableInfo _infoCategoryRef = new TableInfo("category_ref", _columnsCategoryRef, _foreignKeysCategoryRef, _indicesCategoryRef);
        final TableInfo _existingCategoryRef = TableInfo.read(_db, "category_ref");
        if (! _infoCategoryRef.equals(_existingCategoryRef)) {
          throw new IllegalStateException("Migration didn't properly handle category_ref(jp.co.calsazo.eventos.db.event.entity.CategoryRefEntity).\n"
                  + " Expected:\n" + _infoCategoryRef + "\n"
                  + " Found:\n" + _existingCategoryRef);
        }
        // place: only place_id is in the key; content_id and priority are required non-key
        // columns.
        final HashMap<String, TableInfo.Column> _columnsPlace = new HashMap<String, TableInfo.Column>(5);
        _columnsPlace.put("place_id", new TableInfo.Column("place_id", "INTEGER", true, 1));
        _columnsPlace.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsPlace.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsPlace.put("output_html", new TableInfo.Column("output_html", "TEXT", false, 0));
        _columnsPlace.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlace = new TableInfo("place", _columnsPlace, _foreignKeysPlace, _indicesPlace);
        final TableInfo _existingPlace = TableInfo.read(_db, "place");
        if (! _infoPlace.equals(_existingPlace)) {
          throw new IllegalStateException("Migration didn't properly handle place(jp.co.calsazo.eventos.db.event.entity.PlaceEntity).\n"
                  + " Expected:\n" + _infoPlace + "\n"
                  + " Found:\n" + _existingPlace);
        }
        // theme_color: a single NOT NULL TEXT key column.
        final HashMap<String, TableInfo.Column> _columnsThemeColor = new HashMap<String, TableInfo.Column>(1);
        _columnsThemeColor.put("items", new TableInfo.Column("items", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeColor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeColor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeColor = new TableInfo("theme_color", _columnsThemeColor, _foreignKeysThemeColor, _indicesThemeColor);
        final TableInfo _existingThemeColor = TableInfo.read(_db, "theme_color");
        if (! _infoThemeColor.equals(_existingThemeColor)) {
          throw new IllegalStateException("Migration didn't properly handle theme_color(jp.co.calsazo.eventos.db.base.entity.ThemeColorEntity).\n"
                  + " Expected:\n" + _infoThemeColor + "\n"
                  + " Found:\n" + _existingThemeColor);
        }
        // staff_announcement: seven columns, with the surrogate pk_id as the key.
        final HashMap<String, TableInfo.Column> _columnsStaffAnnouncement = new HashMap<String, TableInfo.Column>(7);
        _columnsStaffAnnouncement.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsStaffAnnouncement.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsStaffAnnouncement.put("staff_announcement_id", new TableInfo.Column("staff_announcement_id", "INTEGER", true, 0));
        _columnsStaffAnnouncement.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0));
        _columnsStaffAnnouncement.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsStaffAnnouncement.put("phonetic", new TableInfo.Column("phonetic", "TEXT", false, 0));
        _columnsStaffAnnouncement.put("web_view_url", new TableInfo.Column("web_view_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaffAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaffAnnouncement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaffAnnouncement = new TableInfo("staff_announcement", _columnsStaffAnnouncement, _foreignKeysStaffAnnouncement, _indicesStaffAnnouncement);
        final TableInfo _existingStaffAnnouncement = TableInfo.read(_db, "staff_announcement");
        if (! _infoStaffAnnouncement.equals(_existingStaffAnnouncement)) {
          throw new IllegalStateException("Migration didn't properly handle staff_announcement(jp.co.calsazo.eventos.db.event.entity.StaffAnnouncementEntity).\n"
                  + " Expected:\n" + _infoStaffAnnouncement + "\n"
                  + " Found:\n" + _existingStaffAnnouncement);
        }
        // coupon: 13 columns. priority and is_visible are expected to be nullable, and the
        // visibility dates are expected as TEXT, not INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(13);
        _columnsCoupon.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsCoupon.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsCoupon.put("coupon_id", new TableInfo.Column("coupon_id", "INTEGER", true, 0));
        _columnsCoupon.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
        _columnsCoupon.put("is_visible", new TableInfo.Column("is_visible", "INTEGER", false, 0));
        _columnsCoupon.put("coupon_name", new TableInfo.Column("coupon_name", "TEXT", false, 0));
        _columnsCoupon.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCoupon.put("detail_description", new TableInfo.Column("detail_description", "TEXT", false, 0));
        _columnsCoupon.put("after_use_image", new TableInfo.Column("after_use_image", "TEXT", false, 0));
        _columnsCoupon.put("before_use_image", new TableInfo.Column("before_use_image", "TEXT", false, 0));
        _columnsCoupon.put("visible_start_date", new TableInfo.Column("visible_start_date", "TEXT", false, 0));
        _columnsCoupon.put("visible_end_date", new TableInfo.Column("visible_end_date", "TEXT", false, 0));
        _columnsCoupon.put("visible_period", new TableInfo.Column("visible_period", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupon = new TableInfo("coupon", _columnsCoupon, _foreignKeysCoupon, _indicesCoupon);
        final TableInfo _existingCoupon = TableInfo.read(_db, "coupon");
        if (! _infoCoupon.equals(_existingCoupon)) {
          throw new IllegalStateException("Migration didn't properly handle coupon(jp.co.calsazo.eventos.db.event.entity.CouponEntity).\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        // map_link_base: the key plus one nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsMapLinkBase = new HashMap<String, TableInfo.Column>(2);
        _columnsMapLinkBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsMapLinkBase.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapLinkBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapLinkBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapLinkBase = new TableInfo("map_link_base", _columnsMapLinkBase, _foreignKeysMapLinkBase, _indicesMapLinkBase);
        final TableInfo _existingMapLinkBase = TableInfo.read(_db, "map_link_base");
        if (! _infoMapLinkBase.equals(_existingMapLinkBase)) {
          throw new IllegalStateException("Migration didn't properly handle map_link_base(jp.co.calsazo.eventos.db.event.entity.MapLinkBaseEntity).\n"
                  + " Expected:\n" + _infoMapLinkBase + "\n"
                  + " Found:\n" + _existingMapLinkBase);
        }
        // map_link_contents: zoom, bearing, latitude and longitude are nullable REAL; is_visible
        // and priority are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMapLinkContents = new HashMap<String, TableInfo.Column>(10);
        _columnsMapLinkContents.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsMapLinkContents.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsMapLinkContents.put("map_link_contents_id", new TableInfo.Column("map_link_contents_id", "INTEGER", true, 0));
        _columnsMapLinkContents.put("is_visible", new TableInfo.Column("is_visible", "INTEGER", true, 0));
        _columnsMapLinkContents.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsMapLinkContents.put("zoom", new TableInfo.Column("zoom", "REAL", false, 0));
        _columnsMapLinkContents.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMapLinkContents.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0));
        _columnsMapLinkContents.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsMapLinkContents.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapLinkContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapLinkContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapLinkContents = new TableInfo("map_link_contents", _columnsMapLinkContents, _foreignKeysMapLinkContents, _indicesMapLinkContents);
        final TableInfo _existingMapLinkContents = TableInfo.read(_db, "map_link_contents");
        if (! _infoMapLinkContents.equals(_existingMapLinkContents)) {
          throw new IllegalStateException("Migration didn't properly handle map_link_contents(jp.co.calsazo.eventos.db.event.entity.MapLinkContentsEntity).\n"
                  + " Expected:\n" + _infoMapLinkContents + "\n"
                  + " Found:\n" + _existingMapLinkContents);
        }
        // favorite_contents: target_content_id must read back as a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsFavoriteContents = new HashMap<String, TableInfo.Column>(5);
        _columnsFavoriteContents.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsFavoriteContents.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsFavoriteContents.put("favorite_contents_id", new TableInfo.Column("favorite_contents_id", "INTEGER", true, 0));
        _columnsFavoriteContents.put("target_content_id", new TableInfo.Column("target_content_id", "INTEGER", false, 0));
        _columnsFavoriteContents.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteContents = new TableInfo("favorite_contents", _columnsFavoriteContents, _foreignKeysFavoriteContents, _indicesFavoriteContents);
        final TableInfo _existingFavoriteContents = TableInfo.read(_db, "favorite_contents");
        if (! _infoFavoriteContents.equals(_existingFavoriteContents)) {
          throw new IllegalStateException("Migration didn't properly handle favorite_contents(jp.co.calsazo.eventos.db.event.entity.FavoriteContentsEntity).\n"
                  + " Expected:\n" + _infoFavoriteContents + "\n"
                  + " Found:\n" + _existingFavoriteContents);
        }
        // content_modules: module_id is required and outside the key.
        final HashMap<String, TableInfo.Column> _columnsContentModules = new HashMap<String, TableInfo.Column>(2);
        _columnsContentModules.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsContentModules.put("module_id", new TableInfo.Column("module_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentModules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentModules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentModules = new TableInfo("content_modules", _columnsContentModules, _foreignKeysContentModules, _indicesContentModules);
        final TableInfo _existingContentModules = TableInfo.read(_db, "content_modules");
        if (! _infoContentModules.equals(_existingContentModules)) {
          throw new IllegalStateException("Migration didn't properly handle content_modules(jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity).\n"
                  + " Expected:\n" + _infoContentModules + "\n"
                  + " Found:\n" + _existingContentModules);
        }
        // numbered_ticket: the surrogate key, a required content_id and a nullable url.
        final HashMap<String, TableInfo.Column> _columnsNumberedTicket = new HashMap<String, TableInfo.Column>(3);
        _columnsNumberedTicket.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsNumberedTicket.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsNumberedTicket.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNumberedTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNumberedTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNumberedTicket = new TableInfo("numbered_ticket", _columnsNumberedTicket, _foreignKeysNumberedTicket, _indicesNumberedTicket);
        final TableInfo _existingNumberedTicket = TableInfo.read(_db, "numbered_ticket");
        if (! _infoNumberedTicket.equals(_existingNumberedTicket)) {
          throw new IllegalStateException("Migration didn't properly handle numbered_ticket(jp.co.calsazo.eventos.db.event.entity.NumberedTicketEntity).\n"
                  + " Expected:\n" + _infoNumberedTicket + "\n"
                  + " Found:\n" + _existingNumberedTicket);
        }
        // quataren_push_cooperation: the surrogate key, a required content_id and a nullable
        // app_id.
        final HashMap<String, TableInfo.Column> _columnsQuatarenPushCooperation = new HashMap<String, TableInfo.Column>(3);
        _columnsQuatarenPushCooperation.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsQuatarenPushCooperation.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsQuatarenPushCooperation.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuatarenPushCooperation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuatarenPushCooperation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuatarenPushCooperation = new TableInfo("quataren_push_cooperation", _columnsQuatarenPushCooperation, _foreignKeysQuatarenPushCooperation, _indicesQuatarenPushCooperation);
        final TableInfo _existingQuatarenPushCooperation = TableInfo.read(_db, "quataren_push_cooperation");
        if (! _infoQuatarenPushCooperation.equals(_existingQuatarenPushCooperation)) {
          throw new IllegalStateException("Migration didn't properly handle quataren_push_cooperation(jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity).\n"
                  + " Expected:\n" + _infoQuatarenPushCooperation + "\n"
                  + " Found:\n" + _existingQuatarenPushCooperation);
        }
        // galdelia_cooperation: two nullable TEXT columns beside the surrogate key and content_id.
        final HashMap<String, TableInfo.Column> _columnsGaldeliaCooperation = new HashMap<String, TableInfo.Column>(4);
        _columnsGaldeliaCooperation.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsGaldeliaCooperation.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsGaldeliaCooperation.put("activation_key", new TableInfo.Column("activation_key", "TEXT", false, 0));
        _columnsGaldeliaCooperation.put("secret_key", new TableInfo.Column("secret_key", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGaldeliaCooperation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGaldeliaCooperation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGaldeliaCooperation = new TableInfo("galdelia_cooperation", _columnsGaldeliaCooperation, _foreignKeysGaldeliaCooperation, _indicesGaldeliaCooperation);
        final TableInfo _existingGaldeliaCooperation = TableInfo.read(_db, "galdelia_cooperation");
        if (! _infoGaldeliaCooperation.equals(_existingGaldeliaCooperation)) {
          throw new IllegalStateException("Migration didn't properly handle galdelia_cooperation(jp.co.calsazo.eventos.db.event.entity.GaldeliaEntity).\n"
                  + " Expected:\n" + _infoGaldeliaCooperation + "\n"
                  + " Found:\n" + _existingGaldeliaCooperation);
        }
        // report_rss: url and xml are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsReportRss = new HashMap<String, TableInfo.Column>(3);
        _columnsReportRss.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsReportRss.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsReportRss.put("xml", new TableInfo.Column("xml", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportRss = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportRss = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportRss = new TableInfo("report_rss", _columnsReportRss, _foreignKeysReportRss, _indicesReportRss);
        final TableInfo _existingReportRss = TableInfo.read(_db, "report_rss");
        if (! _infoReportRss.equals(_existingReportRss)) {
          throw new IllegalStateException("Migration didn't properly handle report_rss(jp.co.calsazo.eventos.db.event.entity.ReportRssEntity).\n"
                  + " Expected:\n" + _infoReportRss + "\n"
                  + " Found:\n" + _existingReportRss);
        }
        // force_update: android_version_id is the only required non-key column.
        final HashMap<String, TableInfo.Column> _columnsForceUpdate = new HashMap<String, TableInfo.Column>(4);
        _columnsForceUpdate.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsForceUpdate.put("android_version_id", new TableInfo.Column("android_version_id", "INTEGER", true, 0));
        _columnsForceUpdate.put("android_store_url", new TableInfo.Column("android_store_url", "TEXT", false, 0));
        _columnsForceUpdate.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForceUpdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForceUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForceUpdate = new TableInfo("force_update", _columnsForceUpdate, _foreignKeysForceUpdate, _indicesForceUpdate);
        final TableInfo _existingForceUpdate = TableInfo.read(_db, "force_update");
        if (! _infoForceUpdate.equals(_existingForceUpdate)) {
          throw new IllegalStateException("Migration didn't properly handle force_update(jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity).\n"
                  + " Expected:\n" + _infoForceUpdate + "\n"
                  + " Found:\n" + _existingForceUpdate);
        }
        // passcode: 24 columns. Only pk_id, logged_in_once, banner_visible and
        // banner_link_dialog_visible are NOT NULL; every image column is nullable.
        final HashMap<String, TableInfo.Column> _columnsPasscode = new HashMap<String, TableInfo.Column>(24);
        _columnsPasscode.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsPasscode.put("logged_in_once", new TableInfo.Column("logged_in_once", "INTEGER", true, 0));
        _columnsPasscode.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0));
        _columnsPasscode.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsPasscode.put("banner_visible", new TableInfo.Column("banner_visible", "INTEGER", true, 0));
        _columnsPasscode.put("banner_link_url", new TableInfo.Column("banner_link_url", "TEXT", false, 0));
        _columnsPasscode.put("banner_link_dialog_visible", new TableInfo.Column("banner_link_dialog_visible", "INTEGER", true, 0));
        _columnsPasscode.put("banner_link_dialog_message", new TableInfo.Column("banner_link_dialog_message", "TEXT", false, 0));
        _columnsPasscode.put("passcode_value", new TableInfo.Column("passcode_value", "TEXT", false, 0));
        _columnsPasscode.put("background_image_file", new TableInfo.Column("background_image_file", "TEXT", false, 0));
        _columnsPasscode.put("background_image_width", new TableInfo.Column("background_image_width", "INTEGER", false, 0));
        _columnsPasscode.put("background_image_height", new TableInfo.Column("background_image_height", "INTEGER", false, 0));
        _columnsPasscode.put("background_image_mime", new TableInfo.Column("background_image_mime", "TEXT", false, 0));
        _columnsPasscode.put("background_image_size", new TableInfo.Column("background_image_size", "INTEGER", false, 0));
        _columnsPasscode.put("main_image_file", new TableInfo.Column("main_image_file", "TEXT", false, 0));
        _columnsPasscode.put("main_image_width", new TableInfo.Column("main_image_width", "INTEGER", false, 0));
        _columnsPasscode.put("main_image_height", new TableInfo.Column("main_image_height", "INTEGER", false, 0));
        _columnsPasscode.put("main_image_mime", new TableInfo.Column("main_image_mime", "TEXT", false, 0));
        _columnsPasscode.put("main_image_size", new TableInfo.Column("main_image_size", "INTEGER", false, 0));
        _columnsPasscode.put("banner_image_file", new TableInfo.Column("banner_image_file", "TEXT", false, 0));
        _columnsPasscode.put("banner_image_width", new TableInfo.Column("banner_image_width", "INTEGER", false, 0));
        _columnsPasscode.put("banner_image_height", new TableInfo.Column("banner_image_height", "INTEGER", false, 0));
        _columnsPasscode.put("banner_image_mime", new TableInfo.Column("banner_image_mime", "TEXT", false, 0));
        _columnsPasscode.put("banner_image_size", new TableInfo.Column("banner_image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPasscode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPasscode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPasscode = new TableInfo("passcode", _columnsPasscode, _foreignKeysPasscode, _indicesPasscode);
        final TableInfo _existingPasscode = TableInfo.read(_db, "passcode");
        if (! _infoPasscode.equals(_existingPasscode)) {
          throw new IllegalStateException("Migration didn't properly handle passcode(jp.co.calsazo.eventos.db.base.entity.PasscodeEntity).\n"
                  + " Expected:\n" + _infoPasscode + "\n"
                  + " Found:\n" + _existingPasscode);
        }
        // information: information_id is the key, public_period is required, and a non-unique
        // index on content_id is expected.
        final HashMap<String, TableInfo.Column> _columnsInformation = new HashMap<String, TableInfo.Column>(15);
        _columnsInformation.put("information_id", new TableInfo.Column("information_id", "INTEGER", true, 1));
        _columnsInformation.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsInformation.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsInformation.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsInformation.put("output_html", new TableInfo.Column("output_html", "TEXT", false, 0));
        _columnsInformation.put("public_start", new TableInfo.Column("public_start", "INTEGER", false, 0));
        _columnsInformation.put("public_end", new TableInfo.Column("public_end", "INTEGER", false, 0));
        _columnsInformation.put("public_period", new TableInfo.Column("public_period", "INTEGER", true, 0));
        _columnsInformation.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
        _columnsInformation.put("display_date", new TableInfo.Column("display_date", "INTEGER", false, 0));
        _columnsInformation.put("main_image_file", new TableInfo.Column("main_image_file", "TEXT", false, 0));
        _columnsInformation.put("main_image_width", new TableInfo.Column("main_image_width", "INTEGER", false, 0));
        _columnsInformation.put("main_image_height", new TableInfo.Column("main_image_height", "INTEGER", false, 0));
        _columnsInformation.put("main_image_mime", new TableInfo.Column("main_image_mime", "TEXT", false, 0));
        _columnsInformation.put("main_image_size", new TableInfo.Column("main_image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInformation = new HashSet<TableInfo.Index>(1);
        _indicesInformation.add(new TableInfo.Index("index_information_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoInformation = new TableInfo("information", _columnsInformation, _foreignKeysInformation, _indicesInformation);
        final TableInfo _existingInformation = TableInfo.read(_db, "information");
        if (! _infoInformation.equals(_existingInformation)) {
          throw new IllegalStateException("Migration didn't properly handle information(jp.co.calsazo.eventos.db.base.entity.InformationEntity).\n"
                  + " Expected:\n" + _infoInformation + "\n"
                  + " Found:\n" + _existingInformation);
        }
        // information_base: all three settings columns are expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsInformationBase = new HashMap<String, TableInfo.Column>(4);
        _columnsInformationBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsInformationBase.put("list_title", new TableInfo.Column("list_title", "TEXT", false, 0));
        _columnsInformationBase.put("list_thumbnail_visible", new TableInfo.Column("list_thumbnail_visible", "INTEGER", false, 0));
        _columnsInformationBase.put("list_date_visible", new TableInfo.Column("list_date_visible", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformationBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInformationBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInformationBase = new TableInfo("information_base", _columnsInformationBase, _foreignKeysInformationBase, _indicesInformationBase);
        final TableInfo _existingInformationBase = TableInfo.read(_db, "information_base");
        if (! _infoInformationBase.equals(_existingInformationBase)) {
          throw new IllegalStateException("Migration didn't properly handle information_base(jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity).\n"
                  + " Expected:\n" + _infoInformationBase + "\n"
                  + " Found:\n" + _existingInformationBase);
        }
        // information_widget: every settings column must be NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsInformationWidget = new HashMap<String, TableInfo.Column>(6);
        _columnsInformationWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsInformationWidget.put("number_of_display", new TableInfo.Column("number_of_display", "INTEGER", true, 0));
        _columnsInformationWidget.put("title_visible", new TableInfo.Column("title_visible", "INTEGER", true, 0));
        _columnsInformationWidget.put("thumbnail_visible", new TableInfo.Column("thumbnail_visible", "INTEGER", true, 0));
        _columnsInformationWidget.put("sentence_visible", new TableInfo.Column("sentence_visible", "INTEGER", true, 0));
        _columnsInformationWidget.put("date_visible", new TableInfo.Column("date_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformationWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInformationWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInformationWidget = new TableInfo("information_widget", _columnsInformationWidget, _foreignKeysInformationWidget, _indicesInformationWidget);
        final TableInfo _existingInformationWidget = TableInfo.read(_db, "information_widget");
        if (! _infoInformationWidget.equals(_existingInformationWidget)) {
          throw new IllegalStateException("Migration didn't properly handle information_widget(jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity).\n"
                  + " Expected:\n" + _infoInformationWidget + "\n"
                  + " Found:\n" + _existingInformationWidget);
        }
        // web_link: 13 columns, with web_link_id as the key and a content_id index.
        final HashMap<String, TableInfo.Column> _columnsWebLink = new HashMap<String, TableInfo.Column>(13);
        _columnsWebLink.put("web_link_id", new TableInfo.Column("web_link_id", "INTEGER", true, 1));
        _columnsWebLink.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsWebLink.put("external", new TableInfo.Column("external", "INTEGER", false, 0));
        _columnsWebLink.put("external_dialog_visible", new TableInfo.Column("external_dialog_visible", "INTEGER", false, 0));
        _columnsWebLink.put("external_dialog_message", new TableInfo.Column("external_dialog_message", "TEXT", false, 0));
        _columnsWebLink.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsWebLink.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsWebLink.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsWebLink.put("banner_image_file", new TableInfo.Column("banner_image_file", "TEXT", false, 0));
        _columnsWebLink.put("banner_image_width", new TableInfo.Column("banner_image_width", "INTEGER", false, 0));
        _columnsWebLink.put("banner_image_height", new TableInfo.Column("banner_image_height", "INTEGER", false, 0));
        _columnsWebLink.put("banner_image_mime", new TableInfo.Column("banner_image_mime", "TEXT", false, 0));
        _columnsWebLink.put("banner_image_size", new TableInfo.Column("banner_image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebLink = new HashSet<TableInfo.Index>(1);
        _indicesWebLink.add(new TableInfo.Index("index_web_link_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoWebLink = new TableInfo("web_link", _columnsWebLink, _foreignKeysWebLink, _indicesWebLink);
        final TableInfo _existingWebLink = TableInfo.read(_db, "web_link");
        if (! _infoWebLink.equals(_existingWebLink)) {
          throw new IllegalStateException("Migration didn't properly handle web_link(jp.co.calsazo.eventos.db.base.entity.WebLinkEntity).\n"
                  + " Expected:\n" + _infoWebLink + "\n"
                  + " Found:\n" + _existingWebLink);
        }
        // web_link_base: share_enable is NOT NULL, unlike base_share_enable in
        // united_web_link_base.
        final HashMap<String, TableInfo.Column> _columnsWebLinkBase = new HashMap<String, TableInfo.Column>(2);
        _columnsWebLinkBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsWebLinkBase.put("share_enable", new TableInfo.Column("share_enable", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebLinkBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebLinkBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebLinkBase = new TableInfo("web_link_base", _columnsWebLinkBase, _foreignKeysWebLinkBase, _indicesWebLinkBase);
        final TableInfo _existingWebLinkBase = TableInfo.read(_db, "web_link_base");
        if (! _infoWebLinkBase.equals(_existingWebLinkBase)) {
          throw new IllegalStateException("Migration didn't properly handle web_link_base(jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity).\n"
                  + " Expected:\n" + _infoWebLinkBase + "\n"
                  + " Found:\n" + _existingWebLinkBase);
        }
        // web_link_widget: four required visibility flags.
        final HashMap<String, TableInfo.Column> _columnsWebLinkWidget = new HashMap<String, TableInfo.Column>(5);
        _columnsWebLinkWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsWebLinkWidget.put("banner_visible", new TableInfo.Column("banner_visible", "INTEGER", true, 0));
        _columnsWebLinkWidget.put("name_visible", new TableInfo.Column("name_visible", "INTEGER", true, 0));
        _columnsWebLinkWidget.put("description_visible", new TableInfo.Column("description_visible", "INTEGER", true, 0));
        _columnsWebLinkWidget.put("thumbnail_visible", new TableInfo.Column("thumbnail_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebLinkWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebLinkWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebLinkWidget = new TableInfo("web_link_widget", _columnsWebLinkWidget, _foreignKeysWebLinkWidget, _indicesWebLinkWidget);
        final TableInfo _existingWebLinkWidget = TableInfo.read(_db, "web_link_widget");
        if (! _infoWebLinkWidget.equals(_existingWebLinkWidget)) {
          throw new IllegalStateException("Migration didn't properly handle web_link_widget(jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity).\n"
                  + " Expected:\n" + _infoWebLinkWidget + "\n"
                  + " Found:\n" + _existingWebLinkWidget);
        }
        // united_web_link: 15 columns; priority and visible are nullable, and content_id is
        // indexed.
        final HashMap<String, TableInfo.Column> _columnsUnitedWebLink = new HashMap<String, TableInfo.Column>(15);
        _columnsUnitedWebLink.put("united_web_link_id", new TableInfo.Column("united_web_link_id", "INTEGER", true, 1));
        _columnsUnitedWebLink.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsUnitedWebLink.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
        _columnsUnitedWebLink.put("visible", new TableInfo.Column("visible", "INTEGER", false, 0));
        _columnsUnitedWebLink.put("external", new TableInfo.Column("external", "INTEGER", false, 0));
        _columnsUnitedWebLink.put("external_dialog_visible", new TableInfo.Column("external_dialog_visible", "INTEGER", false, 0));
        _columnsUnitedWebLink.put("external_dialog_message", new TableInfo.Column("external_dialog_message", "TEXT", false, 0));
        _columnsUnitedWebLink.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUnitedWebLink.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsUnitedWebLink.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsUnitedWebLink.put("banner_image_file", new TableInfo.Column("banner_image_file", "TEXT", false, 0));
        _columnsUnitedWebLink.put("banner_image_width", new TableInfo.Column("banner_image_width", "INTEGER", false, 0));
        _columnsUnitedWebLink.put("banner_image_height", new TableInfo.Column("banner_image_height", "INTEGER", false, 0));
        _columnsUnitedWebLink.put("banner_image_mime", new TableInfo.Column("banner_image_mime", "TEXT", false, 0));
        _columnsUnitedWebLink.put("banner_image_size", new TableInfo.Column("banner_image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitedWebLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitedWebLink = new HashSet<TableInfo.Index>(1);
        _indicesUnitedWebLink.add(new TableInfo.Index("index_united_web_link_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoUnitedWebLink = new TableInfo("united_web_link", _columnsUnitedWebLink, _foreignKeysUnitedWebLink, _indicesUnitedWebLink);
        final TableInfo _existingUnitedWebLink = TableInfo.read(_db, "united_web_link");
        if (! _infoUnitedWebLink.equals(_existingUnitedWebLink)) {
          throw new IllegalStateException("Migration didn't properly handle united_web_link(jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity).\n"
                  + " Expected:\n" + _infoUnitedWebLink + "\n"
                  + " Found:\n" + _existingUnitedWebLink);
        }
        // united_web_link_base: every column except the key is nullable.
        final HashMap<String, TableInfo.Column> _columnsUnitedWebLinkBase = new HashMap<String, TableInfo.Column>(5);
        _columnsUnitedWebLinkBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsUnitedWebLinkBase.put("base_share_enable", new TableInfo.Column("base_share_enable", "INTEGER", false, 0));
        _columnsUnitedWebLinkBase.put("list_title", new TableInfo.Column("list_title", "TEXT", false, 0));
        _columnsUnitedWebLinkBase.put("list_description_visible", new TableInfo.Column("list_description_visible", "INTEGER", false, 0));
        _columnsUnitedWebLinkBase.put("list_banner_visible", new TableInfo.Column("list_banner_visible", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitedWebLinkBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitedWebLinkBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitedWebLinkBase = new TableInfo("united_web_link_base", _columnsUnitedWebLinkBase, _foreignKeysUnitedWebLinkBase, _indicesUnitedWebLinkBase);
        final TableInfo _existingUnitedWebLinkBase = TableInfo.read(_db, "united_web_link_base");
        if (! _infoUnitedWebLinkBase.equals(_existingUnitedWebLinkBase)) {
          throw new IllegalStateException("Migration didn't properly handle united_web_link_base(jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity).\n"
                  + " Expected:\n" + _infoUnitedWebLinkBase + "\n"
                  + " Found:\n" + _existingUnitedWebLinkBase);
        }
        // united_web_link_widget: six columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUnitedWebLinkWidget = new HashMap<String, TableInfo.Column>(6);
        _columnsUnitedWebLinkWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsUnitedWebLinkWidget.put("number_of_display", new TableInfo.Column("number_of_display", "INTEGER", true, 0));
        _columnsUnitedWebLinkWidget.put("name_visible", new TableInfo.Column("name_visible", "INTEGER", true, 0));
        _columnsUnitedWebLinkWidget.put("description_visible", new TableInfo.Column("description_visible", "INTEGER", true, 0));
        _columnsUnitedWebLinkWidget.put("banner_visible", new TableInfo.Column("banner_visible", "INTEGER", true, 0));
        _columnsUnitedWebLinkWidget.put("thumbnail_visible", new TableInfo.Column("thumbnail_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitedWebLinkWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitedWebLinkWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitedWebLinkWidget = new TableInfo("united_web_link_widget", _columnsUnitedWebLinkWidget, _foreignKeysUnitedWebLinkWidget, _indicesUnitedWebLinkWidget);
        final TableInfo _existingUnitedWebLinkWidget = TableInfo.read(_db, "united_web_link_widget");
        if (! _infoUnitedWebLinkWidget.equals(_existingUnitedWebLinkWidget)) {
          throw new IllegalStateException("Migration didn't properly handle united_web_link_widget(jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity).\n"
                  + " Expected:\n" + _infoUnitedWebLinkWidget + "\n"
                  + " Found:\n" + _existingUnitedWebLinkWidget);
        }
        // web_page: nine columns, with content_id both as the key and as the indexed column.
        final HashMap<String, TableInfo.Column> _columnsWebPage = new HashMap<String, TableInfo.Column>(9);
        _columnsWebPage.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsWebPage.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsWebPage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsWebPage.put("output_html", new TableInfo.Column("output_html", "TEXT", false, 0));
        _columnsWebPage.put("image_file", new TableInfo.Column("image_file", "TEXT", false, 0));
        _columnsWebPage.put("image_width", new TableInfo.Column("image_width", "INTEGER", false, 0));
        _columnsWebPage.put("image_height", new TableInfo.Column("image_height", "INTEGER", false, 0));
        _columnsWebPage.put("image_mime", new TableInfo.Column("image_mime", "TEXT", false, 0));
        _columnsWebPage.put("image_size", new TableInfo.Column("image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebPage = new HashSet<TableInfo.Index>(1);
        _indicesWebPage.add(new TableInfo.Index("index_web_page_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoWebPage = new TableInfo("web_page", _columnsWebPage, _foreignKeysWebPage, _indicesWebPage);
        final TableInfo _existingWebPage = TableInfo.read(_db, "web_page");
        if (! _infoWebPage.equals(_existingWebPage)) {
          throw new IllegalStateException("Migration didn't properly handle web_page(jp.co.calsazo.eventos.db.base.entity.WebPageEntity).\n"
                  + " Expected:\n" + _infoWebPage + "\n"
                  + " Found:\n" + _existingWebPage);
        }
        // web_page_widget: two required visibility flags.
        final HashMap<String, TableInfo.Column> _columnsWebPageWidget = new HashMap<String, TableInfo.Column>(3);
        _columnsWebPageWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsWebPageWidget.put("image_visible", new TableInfo.Column("image_visible", "INTEGER", true, 0));
        _columnsWebPageWidget.put("title_visible", new TableInfo.Column("title_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebPageWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebPageWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebPageWidget = new TableInfo("web_page_widget", _columnsWebPageWidget, _foreignKeysWebPageWidget, _indicesWebPageWidget);
        final TableInfo _existingWebPageWidget = TableInfo.read(_db, "web_page_widget");
        if (! _infoWebPageWidget.equals(_existingWebPageWidget)) {
          throw new IllegalStateException("Migration didn't properly handle web_page_widget(jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity).\n"
                  + " Expected:\n" + _infoWebPageWidget + "\n"
                  + " Found:\n" + _existingWebPageWidget);
        }
        // chat_data_source: the map key is the bare name key, without backticks, because table
        // info reports plain column names.
        final HashMap<String, TableInfo.Column> _columnsChatDataSource = new HashMap<String, TableInfo.Column>(2);
        _columnsChatDataSource.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsChatDataSource.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatDataSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatDataSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatDataSource = new TableInfo("chat_data_source", _columnsChatDataSource, _foreignKeysChatDataSource, _indicesChatDataSource);
        final TableInfo _existingChatDataSource = TableInfo.read(_db, "chat_data_source");
        if (! _infoChatDataSource.equals(_existingChatDataSource)) {
          throw new IllegalStateException("Migration didn't properly handle chat_data_source(jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity).\n"
                  + " Expected:\n" + _infoChatDataSource + "\n"
                  + " Found:\n" + _existingChatDataSource);
        }
        // booth_widget: display_type and filter_type are nullable TEXT; everything else is
        // required.
        final HashMap<String, TableInfo.Column> _columnsBoothWidget = new HashMap<String, TableInfo.Column>(8);
        _columnsBoothWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsBoothWidget.put("header_visible", new TableInfo.Column("header_visible", "INTEGER", true, 0));
        _columnsBoothWidget.put("display_type", new TableInfo.Column("display_type", "TEXT", false, 0));
        _columnsBoothWidget.put("filter_type", new TableInfo.Column("filter_type", "TEXT", false, 0));
        _columnsBoothWidget.put("title_visible", new TableInfo.Column("title_visible", "INTEGER", true, 0));
        _columnsBoothWidget.put("category_visible", new TableInfo.Column("category_visible", "INTEGER", true, 0));
        _columnsBoothWidget.put("image_visible", new TableInfo.Column("image_visible", "INTEGER", true, 0));
        _columnsBoothWidget.put("number_of_display", new TableInfo.Column("number_of_display", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoothWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoothWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoothWidget = new TableInfo("booth_widget", _columnsBoothWidget, _foreignKeysBoothWidget, _indicesBoothWidget);
        final TableInfo _existingBoothWidget = TableInfo.read(_db, "booth_widget");
        if (! _infoBoothWidget.equals(_existingBoothWidget)) {
          throw new IllegalStateException("Migration didn't properly handle booth_widget(jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity).\n"
                  + " Expected:\n" + _infoBoothWidget + "\n"
                  + " Found:\n" + _existingBoothWidget);
        }
        // schedule_widget: nine columns, including date_visible and remaining_visible.
        final HashMap<String, TableInfo.Column> _columnsScheduleWidget = new HashMap<String, TableInfo.Column>(9);
        _columnsScheduleWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsScheduleWidget.put("header_visible", new TableInfo.Column("header_visible", "INTEGER", true, 0));
        _columnsScheduleWidget.put("display_type", new TableInfo.Column("display_type", "TEXT", false, 0));
        _columnsScheduleWidget.put("filter_type", new TableInfo.Column("filter_type", "TEXT", false, 0));
        _columnsScheduleWidget.put("title_visible", new TableInfo.Column("title_visible", "INTEGER", true, 0));
        _columnsScheduleWidget.put("image_visible", new TableInfo.Column("image_visible", "INTEGER", true, 0));
        _columnsScheduleWidget.put("date_visible", new TableInfo.Column("date_visible", "INTEGER", true, 0));
        _columnsScheduleWidget.put("remaining_visible", new TableInfo.Column("remaining_visible", "INTEGER", true, 0));
        _columnsScheduleWidget.put("number_of_display", new TableInfo.Column("number_of_display", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleWidget = new TableInfo("schedule_widget", _columnsScheduleWidget, _foreignKeysScheduleWidget, _indicesScheduleWidget);
        final TableInfo _existingScheduleWidget = TableInfo.read(_db, "schedule_widget");
        if (! _infoScheduleWidget.equals(_existingScheduleWidget)) {
          throw new IllegalStateException("Migration didn't properly handle schedule_widget(jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity).\n"
                  + " Expected:\n" + _infoScheduleWidget + "\n"
                  + " Found:\n" + _existingScheduleWidget);
        }
        // booth_widget_category: no index is expected, so lookups by content_id scan the table.
        final HashMap<String, TableInfo.Column> _columnsBoothWidgetCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsBoothWidgetCategory.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsBoothWidgetCategory.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsBoothWidgetCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoothWidgetCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoothWidgetCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoothWidgetCategory = new TableInfo("booth_widget_category", _columnsBoothWidgetCategory, _foreignKeysBoothWidgetCategory, _indicesBoothWidgetCategory);
        final TableInfo _existingBoothWidgetCategory = TableInfo.read(_db, "booth_widget_category");
        if (! _infoBoothWidgetCategory.equals(_existingBoothWidgetCategory)) {
          throw new IllegalStateException("Migration didn't properly handle booth_widget_category(jp.co.calsazo.eventos.db.event.entity.BoothWidgetCategoryEntity).\n"
                  + " Expected:\n" + _infoBoothWidgetCategory + "\n"
                  + " Found:\n" + _existingBoothWidgetCategory);
        }
        // schedule_widget_category: same expectation as booth_widget_category.
        final HashMap<String, TableInfo.Column> _columnsScheduleWidgetCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsScheduleWidgetCategory.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsScheduleWidgetCategory.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsScheduleWidgetCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleWidgetCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleWidgetCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleWidgetCategory = new TableInfo("schedule_widget_category", _columnsScheduleWidgetCategory, _foreignKeysScheduleWidgetCategory, _indicesScheduleWidgetCategory);
        final TableInfo _existingScheduleWidgetCategory = TableInfo.read(_db, "schedule_widget_category");
        if (! _infoScheduleWidgetCategory.equals(_existingScheduleWidgetCategory)) {
          throw new IllegalStateException("Migration didn't properly handle schedule_widget_category(jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetCategoryEntity).\n"
                  + " Expected:\n" + _infoScheduleWidgetCategory + "\n"
                  + " Found:\n" + _existingScheduleWidgetCategory);
        }
        // sns_widget: the key plus one required flag.
        final HashMap<String, TableInfo.Column> _columnsSnsWidget = new HashMap<String, TableInfo.Column>(2);
        _columnsSnsWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsSnsWidget.put("header_visible", new TableInfo.Column("header_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSnsWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSnsWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSnsWidget = new TableInfo("sns_widget", _columnsSnsWidget, _foreignKeysSnsWidget, _indicesSnsWidget);
        final TableInfo _existingSnsWidget = TableInfo.read(_db, "sns_widget");
        if (! _infoSnsWidget.equals(_existingSnsWidget)) {
          throw new IllegalStateException("Migration didn't properly handle sns_widget(jp.co.calsazo.eventos.db.event.entity.SnsWidgetEntity).\n"
                  + " Expected:\n" + _infoSnsWidget + "\n"
                  + " Found:\n" + _existingSnsWidget);
        }
        // questionnaire_widget: seven columns with no number_of_display.
        final HashMap<String, TableInfo.Column> _columnsQuestionnaireWidget = new HashMap<String, TableInfo.Column>(7);
        _columnsQuestionnaireWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsQuestionnaireWidget.put("header_visible", new TableInfo.Column("header_visible", "INTEGER", true, 0));
        _columnsQuestionnaireWidget.put("display_type", new TableInfo.Column("display_type", "TEXT", false, 0));
        _columnsQuestionnaireWidget.put("title_visible", new TableInfo.Column("title_visible", "INTEGER", true, 0));
        _columnsQuestionnaireWidget.put("icon_visible", new TableInfo.Column("icon_visible", "INTEGER", true, 0));
        _columnsQuestionnaireWidget.put("date_visible", new TableInfo.Column("date_visible", "INTEGER", true, 0));
        _columnsQuestionnaireWidget.put("image_visible", new TableInfo.Column("image_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionnaireWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionnaireWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionnaireWidget = new TableInfo("questionnaire_widget", _columnsQuestionnaireWidget, _foreignKeysQuestionnaireWidget, _indicesQuestionnaireWidget);
        final TableInfo _existingQuestionnaireWidget = TableInfo.read(_db, "questionnaire_widget");
        if (! _infoQuestionnaireWidget.equals(_existingQuestionnaireWidget)) {
          throw new IllegalStateException("Migration didn't properly handle questionnaire_widget(jp.co.calsazo.eventos.db.event.entity.QuestionnaireWidgetEntity).\n"
                  + " Expected:\n" + _infoQuestionnaireWidget + "\n"
                  + " Found:\n" + _existingQuestionnaireWidget);
        }
        // coupon_widget: eight columns, ending with a required number_of_display.
        final HashMap<String, TableInfo.Column> _columnsCouponWidget = new HashMap<String, TableInfo.Column>(8);
        _columnsCouponWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsCouponWidget.put("header_visible", new TableInfo.Column("header_visible", "INTEGER", true, 0));
        _columnsCouponWidget.put("display_type", new TableInfo.Column("display_type", "TEXT", false, 0));
        _columnsCouponWidget.put("title_visible", new TableInfo.Column("title_visible", "INTEGER", true, 0));
        _columnsCouponWidget.put("icon_visible", new TableInfo.Column("icon_visible", "INTEGER", true, 0));
        _columnsCouponWidget.put("date_visible", new TableInfo.Column("date_visible", "INTEGER", true, 0));
        _columnsCouponWidget.put("image_visible", new TableInfo.Column("image_visible", "INTEGER", true, 0));
        _columnsCouponWidget.put("number_of_display", new TableInfo.Column("number_of_display", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouponWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCouponWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCouponWidget = new TableInfo("coupon_widget", _columnsCouponWidget, _foreignKeysCouponWidget, _indicesCouponWidget);
        final TableInfo _existingCouponWidget = TableInfo.read(_db, "coupon_widget");
        if (! _infoCouponWidget.equals(_existingCouponWidget)) {
          throw new IllegalStateException("Migration didn't properly handle coupon_widget(jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity).\n"
                  + " Expected:\n" + _infoCouponWidget + "\n"
                  + " Found:\n" + _existingCouponWidget);
        }
        // live_map_base: seven columns, with booth_name and place_name the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsLiveMapBase = new HashMap<String, TableInfo.Column>(7);
        _columnsLiveMapBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsLiveMapBase.put("max_zoom", new TableInfo.Column("max_zoom", "INTEGER", true, 0));
        _columnsLiveMapBase.put("booth_name", new TableInfo.Column("booth_name", "TEXT", false, 0));
        _columnsLiveMapBase.put("place_name", new TableInfo.Column("place_name", "TEXT", false, 0));
        _columnsLiveMapBase.put("google_map_flag", new TableInfo.Column("google_map_flag", "INTEGER", true, 0));
        _columnsLiveMapBase.put("spot_name_visible", new TableInfo.Column("spot_name_visible", "INTEGER", true, 0));
        _columnsLiveMapBase.put("number_of_spot", new TableInfo.Column("number_of_spot", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveMapBase = new TableInfo("live_map_base", _columnsLiveMapBase, _foreignKeysLiveMapBase, _indicesLiveMapBase);
        final TableInfo _existingLiveMapBase = TableInfo.read(_db, "live_map_base");
        if (! _infoLiveMapBase.equals(_existingLiveMapBase)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_base(jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity).\n"
                  + " Expected:\n" + _infoLiveMapBase + "\n"
                  + " Found:\n" + _existingLiveMapBase);
        }
        // live_map_drawer_layout: type and value are nullable; enable and priority are required.
        final HashMap<String, TableInfo.Column> _columnsLiveMapDrawerLayout = new HashMap<String, TableInfo.Column>(6);
        _columnsLiveMapDrawerLayout.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsLiveMapDrawerLayout.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsLiveMapDrawerLayout.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsLiveMapDrawerLayout.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsLiveMapDrawerLayout.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0));
        _columnsLiveMapDrawerLayout.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapDrawerLayout = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapDrawerLayout = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveMapDrawerLayout = new TableInfo("live_map_drawer_layout", _columnsLiveMapDrawerLayout, _foreignKeysLiveMapDrawerLayout, _indicesLiveMapDrawerLayout);
        final TableInfo _existingLiveMapDrawerLayout = TableInfo.read(_db, "live_map_drawer_layout");
        if (! _infoLiveMapDrawerLayout.equals(_existingLiveMapDrawerLayout)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_drawer_layout(jp.co.calsazo.eventos.db.event.entity.LiveMapDrawerLayoutEntity).\n"
                  + " Expected:\n" + _infoLiveMapDrawerLayout + "\n"
                  + " Found:\n" + _existingLiveMapDrawerLayout);
        }
        // live_map_floor: longitude and latitude are expected as NOT NULL REAL, and content_id is
        // indexed.
        final HashMap<String, TableInfo.Column> _columnsLiveMapFloor = new HashMap<String, TableInfo.Column>(10);
        _columnsLiveMapFloor.put("live_map_floor_id", new TableInfo.Column("live_map_floor_id", "INTEGER", true, 1));
        _columnsLiveMapFloor.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsLiveMapFloor.put("live_map_venue_id", new TableInfo.Column("live_map_venue_id", "INTEGER", true, 0));
        _columnsLiveMapFloor.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveMapFloor.put("image_zip", new TableInfo.Column("image_zip", "TEXT", false, 0));
        _columnsLiveMapFloor.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLiveMapFloor.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsLiveMapFloor.put("image_updated_at", new TableInfo.Column("image_updated_at", "TEXT", false, 0));
        _columnsLiveMapFloor.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsLiveMapFloor.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapFloor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapFloor = new HashSet<TableInfo.Index>(1);
        _indicesLiveMapFloor.add(new TableInfo.Index("index_live_map_floor_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoLiveMapFloor = new TableInfo("live_map_floor", _columnsLiveMapFloor, _foreignKeysLiveMapFloor, _indicesLiveMapFloor);
        final TableInfo _existingLiveMapFloor = TableInfo.read(_db, "live_map_floor");
        if (! _infoLiveMapFloor.equals(_existingLiveMapFloor)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_floor(jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity).\n"
                  + " Expected:\n" + _infoLiveMapFloor + "\n"
                  + " Found:\n" + _existingLiveMapFloor);
        }
        // live_map_spot: two expected indices. The expected index set holds no ordering, so the
        // order in which they are added does not matter.
        final HashMap<String, TableInfo.Column> _columnsLiveMapSpot = new HashMap<String, TableInfo.Column>(10);
        _columnsLiveMapSpot.put("live_map_spot_id", new TableInfo.Column("live_map_spot_id", "INTEGER", true, 1));
        _columnsLiveMapSpot.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsLiveMapSpot.put("live_map_floor_id", new TableInfo.Column("live_map_floor_id", "INTEGER", true, 0));
        _columnsLiveMapSpot.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsLiveMapSpot.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", false, 0));
        _columnsLiveMapSpot.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveMapSpot.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsLiveMapSpot.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", true, 0));
        _columnsLiveMapSpot.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLiveMapSpot.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapSpot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapSpot = new HashSet<TableInfo.Index>(2);
        _indicesLiveMapSpot.add(new TableInfo.Index("index_live_map_spot_content_id", false, Arrays.asList("content_id")));
        _indicesLiveMapSpot.add(new TableInfo.Index("index_live_map_spot_connection_id", false, Arrays.asList("connection_id")));
        final TableInfo _infoLiveMapSpot = new TableInfo("live_map_spot", _columnsLiveMapSpot, _foreignKeysLiveMapSpot, _indicesLiveMapSpot);
        final TableInfo _existingLiveMapSpot = TableInfo.read(_db, "live_map_spot");
        if (! _infoLiveMapSpot.equals(_existingLiveMapSpot)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_spot(jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity).\n"
                  + " Expected:\n" + _infoLiveMapSpot + "\n"
                  + " Found:\n" + _existingLiveMapSpot);
        }
        // live_map_venue: zoom is INTEGER while rotate and the coordinates are REAL, all required.
        final HashMap<String, TableInfo.Column> _columnsLiveMapVenue = new HashMap<String, TableInfo.Column>(12);
        _columnsLiveMapVenue.put("live_map_venue_id", new TableInfo.Column("live_map_venue_id", "INTEGER", true, 1));
        _columnsLiveMapVenue.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsLiveMapVenue.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveMapVenue.put("zoom", new TableInfo.Column("zoom", "INTEGER", true, 0));
        _columnsLiveMapVenue.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLiveMapVenue.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsLiveMapVenue.put("rotate", new TableInfo.Column("rotate", "REAL", true, 0));
        _columnsLiveMapVenue.put("image_file", new TableInfo.Column("image_file", "TEXT", false, 0));
        _columnsLiveMapVenue.put("image_width", new TableInfo.Column("image_width", "INTEGER", false, 0));
        _columnsLiveMapVenue.put("image_height", new TableInfo.Column("image_height", "INTEGER", false, 0));
        _columnsLiveMapVenue.put("image_mime", new TableInfo.Column("image_mime", "TEXT", false, 0));
        _columnsLiveMapVenue.put("image_size", new TableInfo.Column("image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapVenue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapVenue = new HashSet<TableInfo.Index>(1);
        _indicesLiveMapVenue.add(new TableInfo.Index("index_live_map_venue_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoLiveMapVenue = new TableInfo("live_map_venue", _columnsLiveMapVenue, _foreignKeysLiveMapVenue, _indicesLiveMapVenue);
        final TableInfo _existingLiveMapVenue = TableInfo.read(_db, "live_map_venue");
        if (! _infoLiveMapVenue.equals(_existingLiveMapVenue)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_venue(jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity).\n"
                  + " Expected:\n" + _infoLiveMapVenue + "\n"
                  + " Found:\n" + _existingLiveMapVenue);
        }
        // live_map_widget: a required header flag plus an optional image group.
        final HashMap<String, TableInfo.Column> _columnsLiveMapWidget = new HashMap<String, TableInfo.Column>(7);
        _columnsLiveMapWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsLiveMapWidget.put("header_visible", new TableInfo.Column("header_visible", "INTEGER", true, 0));
        _columnsLiveMapWidget.put("image_file", new TableInfo.Column("image_file", "TEXT", false, 0));
        _columnsLiveMapWidget.put("image_width", new TableInfo.Column("image_width", "INTEGER", false, 0));
        _columnsLiveMapWidget.put("image_height", new TableInfo.Column("image_height", "INTEGER", false, 0));
        _columnsLiveMapWidget.put("image_mime", new TableInfo.Column("image_mime", "TEXT", false, 0));
        _columnsLiveMapWidget.put("image_size", new TableInfo.Column("image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveMapWidget = new TableInfo("live_map_widget", _columnsLiveMapWidget, _foreignKeysLiveMapWidget, _indicesLiveMapWidget);
        final TableInfo _existingLiveMapWidget = TableInfo.read(_db, "live_map_widget");
        if (! _infoLiveMapWidget.equals(_existingLiveMapWidget)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_widget(jp.co.calsazo.eventos.db.event.entity.LiveMapWidgetEntity).\n"
                  + " Expected:\n" + _infoLiveMapWidget + "\n"
                  + " Found:\n" + _existingLiveMapWidget);
        }
        // live_map_purpose: nine columns with an index on content_id.
        final HashMap<String, TableInfo.Column> _columnsLiveMapPurpose = new HashMap<String, TableInfo.Column>(9);
        _columnsLiveMapPurpose.put("live_map_purpose_id", new TableInfo.Column("live_map_purpose_id", "INTEGER", true, 1));
        _columnsLiveMapPurpose.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsLiveMapPurpose.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveMapPurpose.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsLiveMapPurpose.put("image_file", new TableInfo.Column("image_file", "TEXT", false, 0));
        _columnsLiveMapPurpose.put("image_width", new TableInfo.Column("image_width", "INTEGER", false, 0));
        _columnsLiveMapPurpose.put("image_height", new TableInfo.Column("image_height", "INTEGER", false, 0));
        _columnsLiveMapPurpose.put("image_mime", new TableInfo.Column("image_mime", "TEXT", false, 0));
        _columnsLiveMapPurpose.put("image_size", new TableInfo.Column("image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapPurpose = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapPurpose = new HashSet<TableInfo.Index>(1);
        _indicesLiveMapPurpose.add(new TableInfo.Index("index_live_map_purpose_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoLiveMapPurpose = new TableInfo("live_map_purpose", _columnsLiveMapPurpose, _foreignKeysLiveMapPurpose, _indicesLiveMapPurpose);
        final TableInfo _existingLiveMapPurpose = TableInfo.read(_db, "live_map_purpose");
        if (! _infoLiveMapPurpose.equals(_existingLiveMapPurpose)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_purpose(jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity).\n"
                  + " Expected:\n" + _infoLiveMapPurpose + "\n"
                  + " Found:\n" + _existingLiveMapPurpose);
        }
        // live_map_guide is the last check; if the method returns normally, every listed table
        // matched.
        final HashMap<String, TableInfo.Column> _columnsLiveMapGuide = new HashMap<String, TableInfo.Column>(8);
        _columnsLiveMapGuide.put("live_map_guide_id", new TableInfo.Column("live_map_guide_id", "INTEGER", true, 1));
        _columnsLiveMapGuide.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsLiveMapGuide.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveMapGuide.put("image_file", new TableInfo.Column("image_file", "TEXT", false, 0));
        _columnsLiveMapGuide.put("image_width", new TableInfo.Column("image_width", "INTEGER", false, 0));
        _columnsLiveMapGuide.put("image_height", new TableInfo.Column("image_height", "INTEGER", false, 0));
        _columnsLiveMapGuide.put("image_mime", new TableInfo.Column("image_mime", "TEXT", false, 0));
        _columnsLiveMapGuide.put("image_size", new TableInfo.Column("image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapGuide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapGuide = new HashSet<TableInfo.Index>(1);
        _indicesLiveMapGuide.add(new TableInfo.Index("index_live_map_guide_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoLiveMapGuide = new TableInfo("live_map_guide", _columnsLiveMapGuide, _foreignKeysLiveMapGuide, _indicesLiveMapGuide);
        final TableInfo _existingLiveMapGuide = TableInfo.read(_db, "live_map_guide");
        if (! _infoLiveMapGuide.equals(_existingLiveMapGuide)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_guide(jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity).\n"
                  + " Expected:\n" + _infoLiveMapGuide + "\n"
                  + " Found:\n" + _existingLiveMapGuide);
        }
      }
    }, "bb282cf78e42baa83127b8de9ae91070", "24ca6b05f654003bc2c6259914c03b6d");
    // Builds the helper configuration from the context and file name supplied when the database
    // was built. With a null name the framework helper keeps the database in memory. The callback
    // ties the open, create and upgrade lifecycle to the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen when the database was built decides which SQLite implementation backs the
    // helper; this class only passes it the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Gives Room's InvalidationTracker the names of the tables whose changes it can report to
   * observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Would map FTS tables to their content tables; it is empty because no table here is FTS.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Would map views to the tables they read; it is empty because no views are declared.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the tables in createAllTables exactly. A table left out of this list
    // cannot have observers, because the tracker rejects observers for names it does not know.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_updated_at","events","contents_info","tab","menu_list","menu_child_list","digest","images","booth_base","booth_search","booth_contents","schedule_base","schedule_search","schedule_contents","link","sns","tweet_marquee","questionnaire","advertise","general_web","division","division_ref","category","category_ref","place","theme_color","staff_announcement","coupon","map_link_base","map_link_contents","favorite_contents","content_modules","numbered_ticket","quataren_push_cooperation","galdelia_cooperation","report_rss","force_update","passcode","information","information_base","information_widget","web_link","web_link_base","web_link_widget","united_web_link","united_web_link_base","united_web_link_widget","web_page","web_page_widget","chat_data_source","booth_widget","schedule_widget","booth_widget_category","schedule_widget_category","sns_widget","questionnaire_widget","coupon_widget","live_map_base","live_map_drawer_layout","live_map_floor","live_map_spot","live_map_venue","live_map_widget","live_map_purpose","live_map_guide");
  }

  /**
   * Empties every entity table without dropping it; the schema, indexes and room_master_table
   * stay. The deletes run in one transaction, so a failure part-way through rolls all of them
   * back. The finally block still checkpoints and compacts whether or not the deletes committed.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built, since deleting every row and running VACUUM can take a long time.
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time and so trigger create or
    // migrate before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the base class rather than calling _db directly lets the invalidation
      // tracker sync first, and at endTransaction notice the changed tables and notify observers.
      super.beginTransaction();
      // DELETE without WHERE removes rows but keeps AUTOINCREMENT counters in sqlite_sequence. For
      // example, after link rows 1 to 10 are cleared, the next link insert gets pk_id 11.
      _db.execSQL("DELETE FROM `content_updated_at`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `contents_info`");
      _db.execSQL("DELETE FROM `tab`");
      _db.execSQL("DELETE FROM `menu_list`");
      _db.execSQL("DELETE FROM `menu_child_list`");
      _db.execSQL("DELETE FROM `digest`");
      _db.execSQL("DELETE FROM `images`");
      _db.execSQL("DELETE FROM `booth_base`");
      _db.execSQL("DELETE FROM `booth_search`");
      _db.execSQL("DELETE FROM `booth_contents`");
      _db.execSQL("DELETE FROM `schedule_base`");
      _db.execSQL("DELETE FROM `schedule_search`");
      _db.execSQL("DELETE FROM `schedule_contents`");
      _db.execSQL("DELETE FROM `link`");
      _db.execSQL("DELETE FROM `sns`");
      _db.execSQL("DELETE FROM `tweet_marquee`");
      _db.execSQL("DELETE FROM `questionnaire`");
      _db.execSQL("DELETE FROM `advertise`");
      _db.execSQL("DELETE FROM `general_web`");
      _db.execSQL("DELETE FROM `division`");
      _db.execSQL("DELETE FROM `division_ref`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `category_ref`");
      _db.execSQL("DELETE FROM `place`");
      _db.execSQL("DELETE FROM `theme_color`");
      _db.execSQL("DELETE FROM `staff_announcement`");
      _db.execSQL("DELETE FROM `coupon`");
      _db.execSQL("DELETE FROM `map_link_base`");
      _db.execSQL("DELETE FROM `map_link_contents`");
      _db.execSQL("DELETE FROM `favorite_contents`");
      _db.execSQL("DELETE FROM `content_modules`");
      _db.execSQL("DELETE FROM `numbered_ticket`");
      _db.execSQL("DELETE FROM `quataren_push_cooperation`");
      _db.execSQL("DELETE FROM `galdelia_cooperation`");
      _db.execSQL("DELETE FROM `report_rss`");
      _db.execSQL("DELETE FROM `force_update`");
      _db.execSQL("DELETE FROM `passcode`");
      _db.execSQL("DELETE FROM `information`");
      _db.execSQL("DELETE FROM `information_base`");
      _db.execSQL("DELETE FROM `information_widget`");
      _db.execSQL("DELETE FROM `web_link`");
      _db.execSQL("DELETE FROM `web_link_base`");
      _db.execSQL("DELETE FROM `web_link_widget`");
      _db.execSQL("DELETE FROM `united_web_link`");
      _db.execSQL("DELETE FROM `united_web_link_base`");
      _db.execSQL("DELETE FROM `united_web_link_widget`");
      _db.execSQL("DELETE FROM `web_page`");
      _db.execSQL("DELETE FROM `web_page_widget`");
      _db.execSQL("DELETE FROM `chat_data_source`");
      _db.execSQL("DELETE FROM `booth_widget`");
      _db.execSQL("DELETE FROM `schedule_widget`");
      _db.execSQL("DELETE FROM `booth_widget_category`");
      _db.execSQL("DELETE FROM `schedule_widget_category`");
      _db.execSQL("DELETE FROM `sns_widget`");
      _db.execSQL("DELETE FROM `questionnaire_widget`");
      _db.execSQL("DELETE FROM `coupon_widget`");
      _db.execSQL("DELETE FROM `live_map_base`");
      _db.execSQL("DELETE FROM `live_map_drawer_layout`");
      _db.execSQL("DELETE FROM `live_map_floor`");
      _db.execSQL("DELETE FROM `live_map_spot`");
      _db.execSQL("DELETE FROM `live_map_venue`");
      _db.execSQL("DELETE FROM `live_map_widget`");
      _db.execSQL("DELETE FROM `live_map_purpose`");
      _db.execSQL("DELETE FROM `live_map_guide`");
      // Reached only if every DELETE above succeeded; without it, endTransaction rolls all the
      // deletions back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back the deletes, and is where the tracker learns of the change.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had already opened an outer
      // transaction on this connection, the endTransaction above only closed the inner level, so
      // compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single ContentUpdatedAtDao. A non-null read of the volatile field returns at once
   * without locking. Otherwise the lock on this database is taken and the field is checked again,
   * so two threads racing here still build only one instance.
   */
  @Override
  public ContentUpdatedAtDao ContentUpdatedAtDao() {
    if (_contentUpdatedAtDao != null) {
      return _contentUpdatedAtDao;
    } else {
      // Every DAO accessor below locks the same monitor, this database, so first-time creation of
      // different DAOs happens one at a time.
      synchronized(this) {
        // The second check inside the lock covers a thread that waited while another thread
        // created the instance; without it, that waiting thread would build and publish a second
        // copy.
        if(_contentUpdatedAtDao == null) {
          _contentUpdatedAtDao = new ContentUpdatedAtDao_ContentsDatabase_Impl(this);
        }
        return _contentUpdatedAtDao;
      }
    }
  }

  /**
   * Lazily builds the EventDao from EventDao_Impl, passing this database, then serves the cached
   * instance on every later call.
   */
  @Override
  public EventDao EventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  /**
   * Same double-checked pattern, returning the one ContentsInfoDao, built from the class with the
   * _ContentsDatabase_Impl suffix.
   */
  @Override
  public ContentsInfoDao ContentsInfoDao() {
    if (_contentsInfoDao != null) {
      return _contentsInfoDao;
    } else {
      synchronized(this) {
        if(_contentsInfoDao == null) {
          _contentsInfoDao = new ContentsInfoDao_ContentsDatabase_Impl(this);
        }
        return _contentsInfoDao;
      }
    }
  }

  /**
   * Creates TabDao_Impl once, under the database lock, and then keeps returning that same object.
   */
  @Override
  public TabDao TabDao() {
    if (_tabDao != null) {
      return _tabDao;
    } else {
      synchronized(this) {
        if(_tabDao == null) {
          _tabDao = new TabDao_Impl(this);
        }
        return _tabDao;
      }
    }
  }

  /**
   * Returns the cached MenuDao, creating MenuDao_Impl with this database on the first call only.
   */
  @Override
  public MenuDao MenuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }

  /**
   * Returns the single DigestDao; the unlocked read handles the common case once the field is set.
   */
  @Override
  public DigestDao DigestDao() {
    if (_digestDao != null) {
      return _digestDao;
    } else {
      synchronized(this) {
        if(_digestDao == null) {
          _digestDao = new DigestDao_Impl(this);
        }
        return _digestDao;
      }
    }
  }

  /**
   * Returns the ImageDao, built from ImageDao_ContentsDatabase_Impl the first time and cached
   * afterwards.
   */
  @Override
  public ImageDao ImageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_ContentsDatabase_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  /**
   * Lazily creates the BoothDao; concurrent first calls serialize on the database monitor.
   */
  @Override
  public BoothDao BoothDao() {
    if (_boothDao != null) {
      return _boothDao;
    } else {
      synchronized(this) {
        if(_boothDao == null) {
          _boothDao = new BoothDao_Impl(this);
        }
        return _boothDao;
      }
    }
  }

  /**
   * Returns the one ScheduleDao, creating ScheduleDao_Impl only when the field is still null
   * inside the lock.
   */
  @Override
  public ScheduleDao ScheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
        return _scheduleDao;
      }
    }
  }

  /**
   * Returns the cached LinkDao, or builds LinkDao_Impl bound to this database on first use.
   */
  @Override
  public LinkDao LinkDao() {
    if (_linkDao != null) {
      return _linkDao;
    } else {
      synchronized(this) {
        if(_linkDao == null) {
          _linkDao = new LinkDao_Impl(this);
        }
        return _linkDao;
      }
    }
  }

  /**
   * Same lazy pattern for SnsDao; the field is written once and read without locking afterwards.
   */
  @Override
  public SnsDao SnsDao() {
    if (_snsDao != null) {
      return _snsDao;
    } else {
      synchronized(this) {
        if(_snsDao == null) {
          _snsDao = new SnsDao_Impl(this);
        }
        return _snsDao;
      }
    }
  }

  /**
   * Returns the TweetMarqueeDao, built from TweetMarqueeDao_Impl on the first call.
   */
  @Override
  public TweetMarqueeDao TweetMarqueeDao() {
    if (_tweetMarqueeDao != null) {
      return _tweetMarqueeDao;
    } else {
      synchronized(this) {
        if(_tweetMarqueeDao == null) {
          _tweetMarqueeDao = new TweetMarqueeDao_Impl(this);
        }
        return _tweetMarqueeDao;
      }
    }
  }

  /**
   * Lazily creates and caches the QuestionnaireDao.
   */
  @Override
  public QuestionnaireDao QuestionnaireDao() {
    if (_questionnaireDao != null) {
      return _questionnaireDao;
    } else {
      synchronized(this) {
        if(_questionnaireDao == null) {
          _questionnaireDao = new QuestionnaireDao_Impl(this);
        }
        return _questionnaireDao;
      }
    }
  }

  /**
   * Returns the single AdvertiseDao, constructed inside the lock on first request.
   */
  @Override
  public AdvertiseDao AdvertiseDao() {
    if (_advertiseDao != null) {
      return _advertiseDao;
    } else {
      synchronized(this) {
        if(_advertiseDao == null) {
          _advertiseDao = new AdvertiseDao_Impl(this);
        }
        return _advertiseDao;
      }
    }
  }

  /**
   * Returns the cached GeneralWebDao, built from GeneralWebDao_Impl the first time.
   */
  @Override
  public GeneralWebDao GeneralWebDao() {
    if (_generalWebDao != null) {
      return _generalWebDao;
    } else {
      synchronized(this) {
        if(_generalWebDao == null) {
          _generalWebDao = new GeneralWebDao_Impl(this);
        }
        return _generalWebDao;
      }
    }
  }

  /**
   * Creates DivisionDao_Impl once and returns it on every call.
   */
  @Override
  public DivisionDao DivisionDao() {
    if (_divisionDao != null) {
      return _divisionDao;
    } else {
      synchronized(this) {
        if(_divisionDao == null) {
          _divisionDao = new DivisionDao_Impl(this);
        }
        return _divisionDao;
      }
    }
  }

  /**
   * Returns the one CategoryDao, built lazily under the database monitor.
   */
  @Override
  public CategoryDao CategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  /**
   * Returns the cached PlaceDao, or creates it with this database if none exists yet.
   */
  @Override
  public PlaceDao PlaceDao() {
    if (_placeDao != null) {
      return _placeDao;
    } else {
      synchronized(this) {
        if(_placeDao == null) {
          _placeDao = new PlaceDao_Impl(this);
        }
        return _placeDao;
      }
    }
  }

  /**
   * Returns the ThemeColorDao, built from ThemeColorDao_ContentsDatabase_Impl on first use.
   */
  @Override
  public ThemeColorDao ThemeColorDao() {
    if (_themeColorDao != null) {
      return _themeColorDao;
    } else {
      synchronized(this) {
        if(_themeColorDao == null) {
          _themeColorDao = new ThemeColorDao_ContentsDatabase_Impl(this);
        }
        return _themeColorDao;
      }
    }
  }

  /**
   * Lazily builds the StaffAnnouncementDao; later calls skip the lock.
   */
  @Override
  public StaffAnnouncementDao StaffAnnouncementDao() {
    if (_staffAnnouncementDao != null) {
      return _staffAnnouncementDao;
    } else {
      synchronized(this) {
        if(_staffAnnouncementDao == null) {
          _staffAnnouncementDao = new StaffAnnouncementDao_Impl(this);
        }
        return _staffAnnouncementDao;
      }
    }
  }

  /**
   * Returns the single CouponDao, created under the lock the first time it is asked for.
   */
  @Override
  public CouponDao CouponDao() {
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        if(_couponDao == null) {
          _couponDao = new CouponDao_Impl(this);
        }
        return _couponDao;
      }
    }
  }

  /**
   * Returns the cached MapLinkDao, constructing MapLinkDao_Impl on the first request.
   */
  @Override
  public MapLinkDao MapLinkDao() {
    if (_mapLinkDao != null) {
      return _mapLinkDao;
    } else {
      synchronized(this) {
        if(_mapLinkDao == null) {
          _mapLinkDao = new MapLinkDao_Impl(this);
        }
        return _mapLinkDao;
      }
    }
  }

  /**
   * Lazily creates and returns the FavoriteContentsDao.
   */
  @Override
  public FavoriteContentsDao FavoriteContentsDao() {
    if (_favoriteContentsDao != null) {
      return _favoriteContentsDao;
    } else {
      synchronized(this) {
        if(_favoriteContentsDao == null) {
          _favoriteContentsDao = new FavoriteContentsDao_Impl(this);
        }
        return _favoriteContentsDao;
      }
    }
  }

  /**
   * Returns the ContentModulesDao, built from the _ContentsDatabase_Impl class on first use and
   * cached after that.
   */
  @Override
  public ContentModulesDao ContentModulesDao() {
    if (_contentModulesDao != null) {
      return _contentModulesDao;
    } else {
      synchronized(this) {
        if(_contentModulesDao == null) {
          _contentModulesDao = new ContentModulesDao_ContentsDatabase_Impl(this);
        }
        return _contentModulesDao;
      }
    }
  }

  /**
   * Returns the one NumberedTicketDao, created inside the synchronized block when the field is
   * still null.
   */
  @Override
  public NumberedTicketDao NumberedTicketDao() {
    if (_numberedTicketDao != null) {
      return _numberedTicketDao;
    } else {
      synchronized(this) {
        if(_numberedTicketDao == null) {
          _numberedTicketDao = new NumberedTicketDao_Impl(this);
        }
        return _numberedTicketDao;
      }
    }
  }

  /**
   * Returns the QuatarenPushDao, built from QuatarenPushDao_ContentsDatabase_Impl once and then
   * reused.
   */
  @Override
  public QuatarenPushDao QuatarenPushDao() {
    if (_quatarenPushDao != null) {
      return _quatarenPushDao;
    } else {
      synchronized(this) {
        if(_quatarenPushDao == null) {
          _quatarenPushDao = new QuatarenPushDao_ContentsDatabase_Impl(this);
        }
        return _quatarenPushDao;
      }
    }
  }

  /**
   * Lazily creates GaldeliaDao_Impl with this database and caches it.
   */
  @Override
  public GaldeliaDao GaldeliaDao() {
    if (_galdeliaDao != null) {
      return _galdeliaDao;
    } else {
      synchronized(this) {
        if(_galdeliaDao == null) {
          _galdeliaDao = new GaldeliaDao_Impl(this);
        }
        return _galdeliaDao;
      }
    }
  }

  /**
   * Returns the cached ReportRssDao, built the first time it is requested.
   */
  @Override
  public ReportRssDao ReportRssDao() {
    if (_reportRssDao != null) {
      return _reportRssDao;
    } else {
      synchronized(this) {
        if(_reportRssDao == null) {
          _reportRssDao = new ReportRssDao_Impl(this);
        }
        return _reportRssDao;
      }
    }
  }

  /**
   * Returns the ForceUpdateDao, creating ForceUpdateDao_ContentsDatabase_Impl once under the lock.
   */
  @Override
  public ForceUpdateDao ForceUpdateDao() {
    if (_forceUpdateDao != null) {
      return _forceUpdateDao;
    } else {
      synchronized(this) {
        if(_forceUpdateDao == null) {
          _forceUpdateDao = new ForceUpdateDao_ContentsDatabase_Impl(this);
        }
        return _forceUpdateDao;
      }
    }
  }

  /**
   * Returns the single PasscodeDao, built lazily and then read without locking.
   */
  @Override
  public PasscodeDao PasscodeDao() {
    if (_passcodeDao != null) {
      return _passcodeDao;
    } else {
      synchronized(this) {
        if(_passcodeDao == null) {
          _passcodeDao = new PasscodeDao_ContentsDatabase_Impl(this);
        }
        return _passcodeDao;
      }
    }
  }

  /**
   * Returns the InformationDao, built from its _ContentsDatabase_Impl class on first use.
   */
  @Override
  public InformationDao InformationDao() {
    if (_informationDao != null) {
      return _informationDao;
    } else {
      synchronized(this) {
        if(_informationDao == null) {
          _informationDao = new InformationDao_ContentsDatabase_Impl(this);
        }
        return _informationDao;
      }
    }
  }

  /**
   * Lazily creates and caches the InformationBaseDao.
   */
  @Override
  public InformationBaseDao InformationBaseDao() {
    if (_informationBaseDao != null) {
      return _informationBaseDao;
    } else {
      synchronized(this) {
        if(_informationBaseDao == null) {
          _informationBaseDao = new InformationBaseDao_ContentsDatabase_Impl(this);
        }
        return _informationBaseDao;
      }
    }
  }

  /**
   * Returns the one InformationWidgetDao, built under the database monitor if still null.
   */
  @Override
  public InformationWidgetDao InformationWidgetDao() {
    if (_informationWidgetDao != null) {
      return _informationWidgetDao;
    } else {
      synchronized(this) {
        if(_informationWidgetDao == null) {
          _informationWidgetDao = new InformationWidgetDao_ContentsDatabase_Impl(this);
        }
        return _informationWidgetDao;
      }
    }
  }

  /**
   * Returns the cached WebLinkDao, constructing it with this database on the first call.
   */
  @Override
  public WebLinkDao WebLinkDao() {
    if (_webLinkDao != null) {
      return _webLinkDao;
    } else {
      synchronized(this) {
        if(_webLinkDao == null) {
          _webLinkDao = new WebLinkDao_ContentsDatabase_Impl(this);
        }
        return _webLinkDao;
      }
    }
  }

  /**
   * Returns the WebLinkBaseDao, created once and reused after that.
   */
  @Override
  public WebLinkBaseDao WebLinkBaseDao() {
    if (_webLinkBaseDao != null) {
      return _webLinkBaseDao;
    } else {
      synchronized(this) {
        if(_webLinkBaseDao == null) {
          _webLinkBaseDao = new WebLinkBaseDao_ContentsDatabase_Impl(this);
        }
        return _webLinkBaseDao;
      }
    }
  }

  /**
   * Lazily builds the WebLinkWidgetDao; the volatile field makes the finished object visible to
   * all threads.
   */
  @Override
  public WebLinkWidgetDao WebLinkWidgetDao() {
    if (_webLinkWidgetDao != null) {
      return _webLinkWidgetDao;
    } else {
      synchronized(this) {
        if(_webLinkWidgetDao == null) {
          _webLinkWidgetDao = new WebLinkWidgetDao_ContentsDatabase_Impl(this);
        }
        return _webLinkWidgetDao;
      }
    }
  }

  /**
   * Returns the single UnitedWebLinkDao, built from UnitedWebLinkDao_ContentsDatabase_Impl on
   * first use.
   */
  @Override
  public UnitedWebLinkDao UnitedWebLinkDao() {
    if (_unitedWebLinkDao != null) {
      return _unitedWebLinkDao;
    } else {
      synchronized(this) {
        if(_unitedWebLinkDao == null) {
          _unitedWebLinkDao = new UnitedWebLinkDao_ContentsDatabase_Impl(this);
        }
        return _unitedWebLinkDao;
      }
    }
  }

  /**
   * Returns the cached UnitedWebLinkBaseDao, creating it inside the lock if the field is null.
   */
  @Override
  public UnitedWebLinkBaseDao UnitedWebLinkBaseDao() {
    if (_unitedWebLinkBaseDao != null) {
      return _unitedWebLinkBaseDao;
    } else {
      synchronized(this) {
        if(_unitedWebLinkBaseDao == null) {
          _unitedWebLinkBaseDao = new UnitedWebLinkBaseDao_ContentsDatabase_Impl(this);
        }
        return _unitedWebLinkBaseDao;
      }
    }
  }

  /**
   * Lazily creates and returns the UnitedWebLinkWidgetDao.
   */
  @Override
  public UnitedWebLinkWidgetDao UnitedWebLinkWidgetDao() {
    if (_unitedWebLinkWidgetDao != null) {
      return _unitedWebLinkWidgetDao;
    } else {
      synchronized(this) {
        if(_unitedWebLinkWidgetDao == null) {
          _unitedWebLinkWidgetDao = new UnitedWebLinkWidgetDao_ContentsDatabase_Impl(this);
        }
        return _unitedWebLinkWidgetDao;
      }
    }
  }

  /**
   * Returns the one WebPageDao, built the first time it is requested.
   */
  @Override
  public WebPageDao WebPageDao() {
    if (_webPageDao != null) {
      return _webPageDao;
    } else {
      synchronized(this) {
        if(_webPageDao == null) {
          _webPageDao = new WebPageDao_ContentsDatabase_Impl(this);
        }
        return _webPageDao;
      }
    }
  }

  /**
   * Returns the WebPageWidgetDao, created once with this database.
   */
  @Override
  public WebPageWidgetDao WebPageWidgetDao() {
    if (_webPageWidgetDao != null) {
      return _webPageWidgetDao;
    } else {
      synchronized(this) {
        if(_webPageWidgetDao == null) {
          _webPageWidgetDao = new WebPageWidgetDao_ContentsDatabase_Impl(this);
        }
        return _webPageWidgetDao;
      }
    }
  }

  /**
   * Returns the cached ChatDataSourceDao, built from ChatDataSourceDao_ContentsDatabase_Impl on
   * first use.
   */
  @Override
  public ChatDataSourceDao ChatDataSourceDao() {
    if (_chatDataSourceDao != null) {
      return _chatDataSourceDao;
    } else {
      synchronized(this) {
        if(_chatDataSourceDao == null) {
          _chatDataSourceDao = new ChatDataSourceDao_ContentsDatabase_Impl(this);
        }
        return _chatDataSourceDao;
      }
    }
  }

  /**
   * Lazily creates BoothWidgetDao_Impl and caches it.
   */
  @Override
  public BoothWidgetDao BoothWidgetDao() {
    if (_boothWidgetDao != null) {
      return _boothWidgetDao;
    } else {
      synchronized(this) {
        if(_boothWidgetDao == null) {
          _boothWidgetDao = new BoothWidgetDao_Impl(this);
        }
        return _boothWidgetDao;
      }
    }
  }

  /**
   * Returns the single ScheduleWidgetDao, built under the lock when first needed.
   */
  @Override
  public ScheduleWidgetDao ScheduleWidgetDao() {
    if (_scheduleWidgetDao != null) {
      return _scheduleWidgetDao;
    } else {
      synchronized(this) {
        if(_scheduleWidgetDao == null) {
          _scheduleWidgetDao = new ScheduleWidgetDao_Impl(this);
        }
        return _scheduleWidgetDao;
      }
    }
  }

  /**
   * Returns the cached SnsWidgetDao, constructing it once.
   */
  @Override
  public SnsWidgetDao SnsWidgetDao() {
    if (_snsWidgetDao != null) {
      return _snsWidgetDao;
    } else {
      synchronized(this) {
        if(_snsWidgetDao == null) {
          _snsWidgetDao = new SnsWidgetDao_Impl(this);
        }
        return _snsWidgetDao;
      }
    }
  }

  /**
   * Lazily builds and returns the QuestionnaireWidgetDao.
   */
  @Override
  public QuestionnaireWidgetDao QuestionnaireWidgetDao() {
    if (_questionnaireWidgetDao != null) {
      return _questionnaireWidgetDao;
    } else {
      synchronized(this) {
        if(_questionnaireWidgetDao == null) {
          _questionnaireWidgetDao = new QuestionnaireWidgetDao_Impl(this);
        }
        return _questionnaireWidgetDao;
      }
    }
  }

  /**
   * Returns the one CouponWidgetDao, created inside the synchronized block on the first call.
   */
  @Override
  public CouponWidgetDao CouponWidgetDao() {
    if (_couponWidgetDao != null) {
      return _couponWidgetDao;
    } else {
      synchronized(this) {
        if(_couponWidgetDao == null) {
          _couponWidgetDao = new CouponWidgetDao_Impl(this);
        }
        return _couponWidgetDao;
      }
    }
  }

  /**
   * Returns the BoothWidgetCategoryDao, built once and then served from the field.
   */
  @Override
  public BoothWidgetCategoryDao BoothWidgetCategoryDao() {
    if (_boothWidgetCategoryDao != null) {
      return _boothWidgetCategoryDao;
    } else {
      synchronized(this) {
        if(_boothWidgetCategoryDao == null) {
          _boothWidgetCategoryDao = new BoothWidgetCategoryDao_Impl(this);
        }
        return _boothWidgetCategoryDao;
      }
    }
  }

  /**
   * Lazily creates and caches the ScheduleWidgetCategoryDao.
   */
  @Override
  public ScheduleWidgetCategoryDao ScheduleWidgetCategoryDao() {
    if (_scheduleWidgetCategoryDao != null) {
      return _scheduleWidgetCategoryDao;
    } else {
      synchronized(this) {
        if(_scheduleWidgetCategoryDao == null) {
          _scheduleWidgetCategoryDao = new ScheduleWidgetCategoryDao_Impl(this);
        }
        return _scheduleWidgetCategoryDao;
      }
    }
  }

  /**
   * The last accessor follows the same pattern: it returns the cached LiveMapDao, or builds
   * LiveMapDao_Impl with this database when the field is still null inside the lock.
   */
  @Override
  public LiveMapDao LiveMapDao() {
    if (_liveMapDao != null) {
      return _liveMapDao;
    } else {
      synchronized(this) {
        if(_liveMapDao == null) {
          _liveMapDao = new LiveMapDao_Impl(this);
        }
        return _liveMapDao;
      }
    }
  }
}
