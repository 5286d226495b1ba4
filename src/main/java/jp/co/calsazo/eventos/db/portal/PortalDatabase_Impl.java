/*
 * Builds the concrete SQLite database behind PortalDatabase on the androidx Room runtime. It
 * defines thirty-three tables, creates and drops them, checks the on-disk schema after a migration
 * and hands out one lazily created object for each DAO type. Opening runs through
 * createOpenHelper, whose RoomOpenHelper delegate is called back to create, migrate and open the
 * file, and onOpen stores the live connection and starts invalidation tracking. The table list
 * appears in five places that have to agree: createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables. Every DAO getter passes this same instance to its
 * implementation.
 */
package jp.co.calsazo.eventos.db.portal;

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
import jp.co.calsazo.eventos.db.base.dao.QuatarenPushDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ChatDataSourceDao;
import jp.co.calsazo.eventos.db.base.dao.ChatDataSourceDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ContentModulesDao;
import jp.co.calsazo.eventos.db.base.dao.ContentModulesDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ContentUpdatedAtDao;
import jp.co.calsazo.eventos.db.base.dao.ContentUpdatedAtDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ContentsInfoDao;
import jp.co.calsazo.eventos.db.base.dao.ContentsInfoDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ForceUpdateDao;
import jp.co.calsazo.eventos.db.base.dao.ForceUpdateDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ImageDao;
import jp.co.calsazo.eventos.db.base.dao.ImageDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.InformationBaseDao;
import jp.co.calsazo.eventos.db.base.dao.InformationBaseDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.InformationDao;
import jp.co.calsazo.eventos.db.base.dao.InformationDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.InformationWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.InformationWidgetDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.PasscodeDao;
import jp.co.calsazo.eventos.db.base.dao.PasscodeDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.ThemeColorDao;
import jp.co.calsazo.eventos.db.base.dao.ThemeColorDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkBaseDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkWidgetDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkBaseDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkWidgetDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebPageDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.base.dao.WebPageWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageWidgetDao_PortalDatabase_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalDigestDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalDigestDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventBrowsingHistoryListDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventBrowsingHistoryListDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventBrowsingHistoryWidgetDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventBrowsingHistoryWidgetDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventSearchListDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventSearchListDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventSearchWidgetDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventSearchWidgetDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalMenuDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalMenuDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupBaseDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupBaseDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupWidgetDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupWidgetDao_Impl;
import jp.co.calsazo.eventos.db.portal.dao.PortalTabDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalTabDao_Impl;

/**
 * Concrete database class. It implements the abstract DAO accessors and the three RoomDatabase
 * hooks createOpenHelper, createInvalidationTracker and clearAllTables. Its only own state is the
 * cached DAO objects below. The open connection, the registered callbacks and the transaction
 * handling live in the inherited fields and methods used through super and mDatabase.
 */
public final class PortalDatabase_Impl extends PortalDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter, then kept for the life of this
   * object, because nothing here sets it back to null. The getters read these fields outside the
   * lock. volatile makes a fully constructed DAO visible to those reads. Without it, a thread
   * could see a non-null reference before the constructor's writes.
   */
  private volatile PortalDao _portalDao;

  private volatile ContentUpdatedAtDao _contentUpdatedAtDao;

  private volatile PortalEventDao _portalEventDao;

  private volatile ImageDao _imageDao;

  private volatile ForceUpdateDao _forceUpdateDao;

  private volatile PortalDigestDao _portalDigestDao;

  private volatile PortalTabDao _portalTabDao;

  private volatile PortalMenuDao _portalMenuDao;

  private volatile ContentModulesDao _contentModulesDao;

  private volatile ThemeColorDao _themeColorDao;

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

  private volatile PortalPickupDao _portalPickupDao;

  private volatile PortalPickupBaseDao _portalPickupBaseDao;

  private volatile PortalPickupWidgetDao _portalPickupWidgetDao;

  private volatile WebPageDao _webPageDao;

  private volatile WebPageWidgetDao _webPageWidgetDao;

  private volatile QuatarenPushDao _quatarenPushDao;

  private volatile ContentsInfoDao _contentsInfoDao;

  private volatile ChatDataSourceDao _chatDataSourceDao;

  private volatile PortalEventSearchWidgetDao _portalEventSearchWidgetDao;

  private volatile PortalEventSearchListDao _portalEventSearchListDao;

  private volatile PortalEventBrowsingHistoryWidgetDao _portalEventBrowsingHistoryWidgetDao;

  private volatile PortalEventBrowsingHistoryListDao _portalEventBrowsingHistoryListDao;

  /**
   * The runtime calls this with the builder's configuration while it initialises the database
   * object. It wraps the schema delegate below in a RoomOpenHelper callback and asks the
   * configured factory for the real SupportSQLiteOpenHelper. Creating the helper does not run the
   * callback yet. Creation, migration and onOpen happen through it when a readable or writable
   * database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives 42 as its schema version. RoomOpenHelper compares that number with the
    // version stored in the file to choose between creating, migrating or just opening. The hooks
    // below are only the schema-specific half of that flow; RoomOpenHelper decides when each one
    // runs. It also checks room_master_table against the two hash strings passed after the
    // delegate on every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      // Runs on a new, empty file, and again after dropAllTables when a destructive fallback
      // rebuilds the schema. The table statements use IF NOT EXISTS, so an already present table
      // of the same name is kept with whatever columns it has. Each CREATE here has to stay in
      // step with the matching TableInfo in validateMigration, or a migrated file and a fresh file
      // would disagree.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // content_updated_at has one TEXT column that is also its primary key. Each distinct
        // string is therefore its own row, and inserting a string that is already stored collides
        // with it. Nothing in the schema limits the table to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_updated_at` (`content_updated_at` TEXT NOT NULL, PRIMARY KEY(`content_updated_at`))");
        // portal is keyed by portal_id and stores two images. Each image is five nullable columns
        // sharing a prefix: file, width, height, mime and size. The same five-column layout recurs
        // in portal_event, passcode, information, web_link, united_web_link and web_page. A column
        // added to it has to be added to every group's CREATE and to every matching validation
        // map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal` (`portal_id` INTEGER NOT NULL, `event_loading_image_file` TEXT, `event_loading_image_width` INTEGER, `event_loading_image_height` INTEGER, `event_loading_image_mime` TEXT, `event_loading_image_size` INTEGER, `logo_image_file` TEXT, `logo_image_width` INTEGER, `logo_image_height` INTEGER, `logo_image_mime` TEXT, `logo_image_size` INTEGER, PRIMARY KEY(`portal_id`))");
        // portal_event is keyed by its own id column rather than a content_id. Apart from id,
        // every column is nullable, including hold_started_at and hold_ended_at, which are stored
        // as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_event` (`id` INTEGER NOT NULL, `hold_started_at` INTEGER, `hold_ended_at` INTEGER, `original_name` TEXT, `keyword` TEXT, `posted_eventos_application_type` TEXT, `name` TEXT, `explanation` TEXT, `icon_url_file` TEXT, `icon_url_width` INTEGER, `icon_url_height` INTEGER, `icon_url_mime` TEXT, `icon_url_size` INTEGER, PRIMARY KEY(`id`))");
        // images maps a TEXT image_uri, the primary key, to a nullable filename. There is one row
        // per distinct URI, so storing a second filename for the same URI collides with the first
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`image_uri` TEXT NOT NULL, `filename` TEXT, PRIMARY KEY(`image_uri`))");
        // force_update, passcode and quataren_push_cooperation use pk_id INTEGER PRIMARY KEY
        // AUTOINCREMENT. SQLite assigns an id when none is given and records the highest id ever
        // issued in sqlite_sequence, so ids are not reused. Example: if the largest pk_id ever was
        // 7 and every row is deleted, the next generated id is 8. android_version_id must always
        // be bound, because it is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `force_update` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `android_version_id` INTEGER NOT NULL, `android_store_url` TEXT, `message` TEXT)");
        // portal_digest holds one nullable TEXT content per content_id, and content_id is the
        // whole key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_digest` (`content_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`content_id`))");
        // portal_menu_list has a composite key of content_id and list_order, so one content_id may
        // have many rows as long as their list_order values differ. Example: (5, 0) and (5, 1) can
        // both be stored, while a second (5, 0) collides. validateMigration encodes this as key
        // positions 1 and 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_menu_list` (`content_id` INTEGER NOT NULL, `content` TEXT, `list_order` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `list_order`))");
        // portal_menu_child_list adds a NOT NULL parent_id but keeps the (content_id, list_order)
        // key. parent_id therefore plays no part in uniqueness: rows with equal content_id and
        // list_order collide even when their parent_id values differ. No index or foreign key is
        // declared on parent_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_menu_child_list` (`content_id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `content` TEXT, `list_order` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `list_order`))");
        // portal_tab also has a NOT NULL list_order, but its key is content_id alone. Each
        // content_id holds at most one row, and list_order is an ordinary value. Unlike
        // portal_menu_list, (5, 0) and (5, 1) collide here on content_id 5.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_tab` (`content_id` INTEGER NOT NULL, `content` TEXT, `list_order` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // content_modules pairs each content_id with exactly one NOT NULL module_id, because
        // content_id is the entire key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_modules` (`content_id` INTEGER NOT NULL, `module_id` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // theme_color's only column, items, is also its key. Distinct strings are separate rows,
        // and the same string cannot be stored twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme_color` (`items` TEXT NOT NULL, PRIMARY KEY(`items`))");
        // passcode is the widest table at 24 columns. It has an AUTOINCREMENT pk_id, three NOT
        // NULL INTEGER columns (logged_in_once, banner_visible, banner_link_dialog_visible) and
        // nullable text columns. It also has three five-column image groups for background, main
        // and banner images. An insert that leaves one of the NOT NULL columns NULL is rejected by
        // SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `passcode` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `logged_in_once` INTEGER NOT NULL, `placeholder` TEXT, `description` TEXT, `banner_visible` INTEGER NOT NULL, `banner_link_url` TEXT, `banner_link_dialog_visible` INTEGER NOT NULL, `banner_link_dialog_message` TEXT, `passcode_value` TEXT, `background_image_file` TEXT, `background_image_width` INTEGER, `background_image_height` INTEGER, `background_image_mime` TEXT, `background_image_size` INTEGER, `main_image_file` TEXT, `main_image_width` INTEGER, `main_image_height` INTEGER, `main_image_mime` TEXT, `main_image_size` INTEGER, `banner_image_file` TEXT, `banner_image_width` INTEGER, `banner_image_height` INTEGER, `banner_image_mime` TEXT, `banner_image_size` INTEGER)");
        // information is keyed by information_id and carries a NOT NULL content_id that is not
        // unique, so many rows can share one content_id. public_period is NOT NULL. public_start,
        // public_end, created_at and display_date are nullable INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information` (`information_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `output_html` TEXT, `public_start` INTEGER, `public_end` INTEGER, `public_period` INTEGER NOT NULL, `created_at` INTEGER, `display_date` INTEGER, `main_image_file` TEXT, `main_image_width` INTEGER, `main_image_height` INTEGER, `main_image_mime` TEXT, `main_image_size` INTEGER, PRIMARY KEY(`information_id`))");
        // A non-unique index on information.content_id lets SQLite find every row for one
        // content_id without scanning the whole table. Its name must match the Index entry in
        // validateMigration, because TableInfo compares indices by name, uniqueness and column
        // list.
        _db.execSQL("CREATE  INDEX `index_information_content_id` ON `information` (`content_id`)");
        // information_base holds at most one row per content_id. Every other column is nullable,
        // so a row can exist with only its key set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information_base` (`content_id` INTEGER NOT NULL, `list_title` TEXT, `list_thumbnail_visible` INTEGER, `list_date_visible` INTEGER, PRIMARY KEY(`content_id`))");
        // information_widget has one row per content_id, and all six columns are NOT NULL. Every
        // insert therefore has to bind number_of_display and the four INTEGER display columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information_widget` (`content_id` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, `title_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, `sentence_visible` INTEGER NOT NULL, `date_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // web_link follows the same pattern as information. Rows are keyed by web_link_id, each
        // carries a NOT NULL content_id that many rows may share, and there is one five-column
        // banner image group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_link` (`web_link_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `external` INTEGER, `external_dialog_visible` INTEGER, `external_dialog_message` TEXT, `name` TEXT, `url` TEXT, `description` TEXT, `banner_image_file` TEXT, `banner_image_width` INTEGER, `banner_image_height` INTEGER, `banner_image_mime` TEXT, `banner_image_size` INTEGER, PRIMARY KEY(`web_link_id`))");
        // The index on web_link.content_id serves lookups of all links for one content_id. It
        // appears again by name in validateMigration.
        _db.execSQL("CREATE  INDEX `index_web_link_content_id` ON `web_link` (`content_id`)");
        // web_link_base stores a single NOT NULL share_enable per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_link_base` (`content_id` INTEGER NOT NULL, `share_enable` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // web_link_widget has one row per content_id with four NOT NULL INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_link_widget` (`content_id` INTEGER NOT NULL, `banner_visible` INTEGER NOT NULL, `name_visible` INTEGER NOT NULL, `description_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // united_web_link extends the web_link layout with nullable priority and visible columns.
        // It is keyed by united_web_link_id, and its content_id can repeat across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `united_web_link` (`united_web_link_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `priority` INTEGER, `visible` INTEGER, `external` INTEGER, `external_dialog_visible` INTEGER, `external_dialog_message` TEXT, `name` TEXT, `url` TEXT, `description` TEXT, `banner_image_file` TEXT, `banner_image_width` INTEGER, `banner_image_height` INTEGER, `banner_image_mime` TEXT, `banner_image_size` INTEGER, PRIMARY KEY(`united_web_link_id`))");
        // The non-unique content_id index for united_web_link mirrors the ones on information and
        // web_link.
        _db.execSQL("CREATE  INDEX `index_united_web_link_content_id` ON `united_web_link` (`content_id`)");
        // united_web_link_base is keyed by content_id. Unlike web_link_base, its share column
        // base_share_enable is nullable, so a row may leave it unset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `united_web_link_base` (`content_id` INTEGER NOT NULL, `base_share_enable` INTEGER, `list_title` TEXT, `list_description_visible` INTEGER, `list_banner_visible` INTEGER, PRIMARY KEY(`content_id`))");
        // united_web_link_widget has one row per content_id, and all six of its columns are NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `united_web_link_widget` (`content_id` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, `name_visible` INTEGER NOT NULL, `description_visible` INTEGER NOT NULL, `banner_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // portal_pickup is keyed by portal_pickup_id. visible and event_id are NOT NULL.
        // public_start, public_end and priority are nullable, so a row may have no priority at
        // all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_pickup` (`portal_pickup_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `public_start` INTEGER, `public_end` INTEGER, `priority` INTEGER, PRIMARY KEY(`portal_pickup_id`))");
        // The index leads with priority, then content_id. SQLite can use it for conditions or
        // orderings on priority, or on priority followed by content_id. A condition on content_id
        // alone cannot start from its first column and falls back to a scan. Its column order must
        // match the Arrays.asList order in validateMigration.
        _db.execSQL("CREATE  INDEX `index_portal_pickup_priority_content_id` ON `portal_pickup` (`priority`, `content_id`)");
        // Here content_id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid. An insert
        // that supplies a content_id stores that value. An insert that leaves it NULL gets a value
        // above the highest ever issued for this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_pickup_base` (`content_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list_title` TEXT, `list_name_visible` INTEGER, `list_thumbnail_visible` INTEGER, `list_explanation_visible` INTEGER, `list_holding_period_visible` INTEGER)");
        // portal_pickup_widget has one row per content_id, and all six columns are NOT NULL,
        // including number_of_display.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_pickup_widget` (`content_id` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, `name_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, `description_visible` INTEGER NOT NULL, `holding_period_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // web_page holds one row per content_id, with a nullable body, title, output_html and one
        // five-column image group that uses the plain image_ prefix.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_page` (`content_id` INTEGER NOT NULL, `body` TEXT, `title` TEXT, `output_html` TEXT, `image_file` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_mime` TEXT, `image_size` INTEGER, PRIMARY KEY(`content_id`))");
        // This named index on web_page.content_id is expected by validateMigration as
        // index_web_page_content_id. Removing it here without updating that entry would fail
        // validation after a migration.
        _db.execSQL("CREATE  INDEX `index_web_page_content_id` ON `web_page` (`content_id`)");
        // web_page_widget stores two NOT NULL INTEGER columns per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_page_widget` (`content_id` INTEGER NOT NULL, `image_visible` INTEGER NOT NULL, `title_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // quataren_push_cooperation is keyed by an AUTOINCREMENT pk_id, and its NOT NULL
        // content_id is not unique, so several rows may share one content_id. app_id is nullable
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quataren_push_cooperation` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `app_id` TEXT)");
        // contents_info holds a nullable title and widget_title per content_id, one row each.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contents_info` (`content_id` INTEGER NOT NULL, `title` TEXT, `widget_title` TEXT, PRIMARY KEY(`content_id`))");
        // Every identifier in these statements is quoted with backticks, which also keeps the
        // column named key usable even though KEY is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_data_source` (`content_id` INTEGER NOT NULL, `key` TEXT, PRIMARY KEY(`content_id`))");
        // The search list and browsing-history tables below are each keyed by content_id alone.
        // Their INTEGER display columns are NOT NULL; only place_holder and title may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_event_search_list` (`content_id` INTEGER NOT NULL, `place_holder` TEXT, `title` TEXT, `name_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, `explanation_visible` INTEGER NOT NULL, `holding_period_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // portal_event_search_widget holds a single nullable place_holder per content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_event_search_widget` (`content_id` INTEGER NOT NULL, `place_holder` TEXT, PRIMARY KEY(`content_id`))");
        // The browsing-history list has the same shape as the search list, without place_holder.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_event_browsing_history_list` (`content_id` INTEGER NOT NULL, `title` TEXT, `name_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, `explanation_visible` INTEGER NOT NULL, `holding_period_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // The browsing-history widget matches portal_pickup_widget column for column, apart from
        // the table name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_event_browsing_history_widget` (`content_id` INTEGER NOT NULL, `number_of_display` INTEGER NOT NULL, `name_visible` INTEGER NOT NULL, `thumbnail_visible` INTEGER NOT NULL, `description_visible` INTEGER NOT NULL, `holding_period_visible` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // room_master_table is the runtime's bookkeeping table, not an entity. It holds the
        // identity hash that RoomOpenHelper reads on every open. It is missing from dropAllTables,
        // the invalidation tracker and clearAllTables, so clearing data leaves it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any existing row with the same id, so a rebuilt schema
        // always carries the current hash. This literal must equal the first hash string passed to
        // RoomOpenHelper below. Otherwise the identity check on the next open would fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb52f189b58e968c255cb14b386ab5d1')");
      }

      // RoomOpenHelper uses this for a destructive fallback. When no migration path reaches the
      // new version and destructive migration is allowed, it drops these tables and then calls
      // createAllTables. IF EXISTS keeps it from failing on tables an older schema never had.
      // Dropping a table also drops its indices. room_master_table is not dropped; its row is
      // replaced when createAllTables runs.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `content_updated_at`");
        _db.execSQL("DROP TABLE IF EXISTS `portal`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_event`");
        _db.execSQL("DROP TABLE IF EXISTS `images`");
        _db.execSQL("DROP TABLE IF EXISTS `force_update`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_digest`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_menu_list`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_menu_child_list`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_tab`");
        _db.execSQL("DROP TABLE IF EXISTS `content_modules`");
        _db.execSQL("DROP TABLE IF EXISTS `theme_color`");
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
        _db.execSQL("DROP TABLE IF EXISTS `portal_pickup`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_pickup_base`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_pickup_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `web_page`");
        _db.execSQL("DROP TABLE IF EXISTS `web_page_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `quataren_push_cooperation`");
        _db.execSQL("DROP TABLE IF EXISTS `contents_info`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_data_source`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_event_search_list`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_event_search_widget`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_event_browsing_history_list`");
        _db.execSQL("DROP TABLE IF EXISTS `portal_event_browsing_history_widget`");
      }

      // Runs once for a newly created file, after createAllTables. It forwards the raw
      // SupportSQLiteDatabase to each RoomDatabase.Callback registered on the builder, in
      // registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder. The size is read once
        // before the loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and the identity check have completed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before anything else. RoomDatabase's open-state checks and the user
        // callbacks below then see a live connection.
        mDatabase = _db;
        // Prepares invalidation tracking on this connection, so that later writes to the tables
        // listed in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // User onOpen callbacks run last, after the tracker is ready, in the order they were
            // registered.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before the migration steps run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migrations touch the tables. This schema
        // declares no FTS tables (the shadow-table map below is empty), so the call only changes
        // anything if the file holds such triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after validateMigration succeeds. With no FTS tables there are no sync triggers to
      // recreate, so nothing is done here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after the migrations given to the builder have brought the file to the target
      // version. For each table it builds the expected TableInfo and compares it with
      // TableInfo.read, which reads the actual columns, foreign keys and indices from SQLite. The
      // first mismatch throws IllegalStateException with both descriptions, so the app stops
      // instead of running against a wrong schema. Tables are checked in createAllTables order.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The HashMap capacity equals the table's column count: 1 here, 24 for passcode. It is
        // only a sizing hint; what is compared is the map's contents.
        final HashMap<String, TableInfo.Column> _columnsContentUpdatedAt = new HashMap<String, TableInfo.Column>(1);
        // TableInfo.Column takes the name, the declared type, a not-null flag and the primary-key
        // position. Position 1 is the first key column and 0 means the column is outside the key.
        // For content_updated_at, TEXT NOT NULL with PRIMARY KEY becomes TEXT, true, 1.
        _columnsContentUpdatedAt.put("content_updated_at", new TableInfo.Column("content_updated_at", "TEXT", true, 1));
        // Every ForeignKey set in this method is empty, matching CREATE statements that declare no
        // REFERENCES clauses.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentUpdatedAt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentUpdatedAt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentUpdatedAt = new TableInfo("content_updated_at", _columnsContentUpdatedAt, _foreignKeysContentUpdatedAt, _indicesContentUpdatedAt);
        // TableInfo.read queries the migrated file directly. For a table that does not exist it
        // returns no columns, so the comparison below fails and the Found part of the message is
        // empty.
        final TableInfo _existingContentUpdatedAt = TableInfo.read(_db, "content_updated_at");
        // Equality covers the name, every column, the foreign keys and the indices. An extra
        // column left behind by a migration fails just like a missing one: content_updated_at with
        // a second column would not match this one-column description.
        if (! _infoContentUpdatedAt.equals(_existingContentUpdatedAt)) {
          throw new IllegalStateException("Migration didn't properly handle content_updated_at(jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity).\n"
                  + " Expected:\n" + _infoContentUpdatedAt + "\n"
                  + " Found:\n" + _existingContentUpdatedAt);
        }
        // Of portal's eleven columns, only portal_id is NOT NULL, and it is key position 1. The
        // ten image columns are all false, 0.
        final HashMap<String, TableInfo.Column> _columnsPortal = new HashMap<String, TableInfo.Column>(11);
        _columnsPortal.put("portal_id", new TableInfo.Column("portal_id", "INTEGER", true, 1));
        _columnsPortal.put("event_loading_image_file", new TableInfo.Column("event_loading_image_file", "TEXT", false, 0));
        _columnsPortal.put("event_loading_image_width", new TableInfo.Column("event_loading_image_width", "INTEGER", false, 0));
        _columnsPortal.put("event_loading_image_height", new TableInfo.Column("event_loading_image_height", "INTEGER", false, 0));
        _columnsPortal.put("event_loading_image_mime", new TableInfo.Column("event_loading_image_mime", "TEXT", false, 0));
        _columnsPortal.put("event_loading_image_size", new TableInfo.Column("event_loading_image_size", "INTEGER", false, 0));
        _columnsPortal.put("logo_image_file", new TableInfo.Column("logo_image_file", "TEXT", false, 0));
        _columnsPortal.put("logo_image_width", new TableInfo.Column("logo_image_width", "INTEGER", false, 0));
        _columnsPortal.put("logo_image_height", new TableInfo.Column("logo_image_height", "INTEGER", false, 0));
        _columnsPortal.put("logo_image_mime", new TableInfo.Column("logo_image_mime", "TEXT", false, 0));
        _columnsPortal.put("logo_image_size", new TableInfo.Column("logo_image_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortal = new TableInfo("portal", _columnsPortal, _foreignKeysPortal, _indicesPortal);
        final TableInfo _existingPortal = TableInfo.read(_db, "portal");
        if (! _infoPortal.equals(_existingPortal)) {
          throw new IllegalStateException("Migration didn't properly handle portal(jp.co.calsazo.eventos.db.portal.entity.PortalEntity).\n"
                  + " Expected:\n" + _infoPortal + "\n"
                  + " Found:\n" + _existingPortal);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalEvent = new HashMap<String, TableInfo.Column>(13);
        // portal_event's key column is id, not content_id, so its position 1 entry is named id.
        _columnsPortalEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPortalEvent.put("hold_started_at", new TableInfo.Column("hold_started_at", "INTEGER", false, 0));
        _columnsPortalEvent.put("hold_ended_at", new TableInfo.Column("hold_ended_at", "INTEGER", false, 0));
        _columnsPortalEvent.put("original_name", new TableInfo.Column("original_name", "TEXT", false, 0));
        _columnsPortalEvent.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsPortalEvent.put("posted_eventos_application_type", new TableInfo.Column("posted_eventos_application_type", "TEXT", false, 0));
        _columnsPortalEvent.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPortalEvent.put("explanation", new TableInfo.Column("explanation", "TEXT", false, 0));
        _columnsPortalEvent.put("icon_url_file", new TableInfo.Column("icon_url_file", "TEXT", false, 0));
        _columnsPortalEvent.put("icon_url_width", new TableInfo.Column("icon_url_width", "INTEGER", false, 0));
        _columnsPortalEvent.put("icon_url_height", new TableInfo.Column("icon_url_height", "INTEGER", false, 0));
        _columnsPortalEvent.put("icon_url_mime", new TableInfo.Column("icon_url_mime", "TEXT", false, 0));
        _columnsPortalEvent.put("icon_url_size", new TableInfo.Column("icon_url_size", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalEvent = new TableInfo("portal_event", _columnsPortalEvent, _foreignKeysPortalEvent, _indicesPortalEvent);
        final TableInfo _existingPortalEvent = TableInfo.read(_db, "portal_event");
        if (! _infoPortalEvent.equals(_existingPortalEvent)) {
          throw new IllegalStateException("Migration didn't properly handle portal_event(jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity).\n"
                  + " Expected:\n" + _infoPortalEvent + "\n"
                  + " Found:\n" + _existingPortalEvent);
        }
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
        final HashMap<String, TableInfo.Column> _columnsForceUpdate = new HashMap<String, TableInfo.Column>(4);
        // The AUTOINCREMENT keyword is not part of the comparison, because TableInfo reads
        // columns, keys and indices only. pk_id is therefore described like any NOT NULL integer
        // key: INTEGER, true, 1.
        _columnsForceUpdate.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        // android_version_id is force_update's only NOT NULL non-key column, hence true with
        // position 0.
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
        final HashMap<String, TableInfo.Column> _columnsPortalDigest = new HashMap<String, TableInfo.Column>(2);
        _columnsPortalDigest.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalDigest.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalDigest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalDigest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalDigest = new TableInfo("portal_digest", _columnsPortalDigest, _foreignKeysPortalDigest, _indicesPortalDigest);
        final TableInfo _existingPortalDigest = TableInfo.read(_db, "portal_digest");
        if (! _infoPortalDigest.equals(_existingPortalDigest)) {
          throw new IllegalStateException("Migration didn't properly handle portal_digest(jp.co.calsazo.eventos.db.portal.entity.PortalDigestEntity).\n"
                  + " Expected:\n" + _infoPortalDigest + "\n"
                  + " Found:\n" + _existingPortalDigest);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalMenuList = new HashMap<String, TableInfo.Column>(3);
        // In the composite key, content_id takes position 1 and list_order, below, takes position
        // 2, matching PRIMARY KEY(content_id, list_order). Swapping the numbers would describe the
        // key in the other order and fail against a file built by createAllTables.
        _columnsPortalMenuList.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalMenuList.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPortalMenuList.put("list_order", new TableInfo.Column("list_order", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalMenuList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalMenuList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalMenuList = new TableInfo("portal_menu_list", _columnsPortalMenuList, _foreignKeysPortalMenuList, _indicesPortalMenuList);
        final TableInfo _existingPortalMenuList = TableInfo.read(_db, "portal_menu_list");
        if (! _infoPortalMenuList.equals(_existingPortalMenuList)) {
          throw new IllegalStateException("Migration didn't properly handle portal_menu_list(jp.co.calsazo.eventos.db.portal.entity.PortalMenuListEntity).\n"
                  + " Expected:\n" + _infoPortalMenuList + "\n"
                  + " Found:\n" + _existingPortalMenuList);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalMenuChildList = new HashMap<String, TableInfo.Column>(4);
        _columnsPortalMenuChildList.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        // parent_id is NOT NULL but has position 0, which reflects that it is outside the
        // (content_id, list_order) key.
        _columnsPortalMenuChildList.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0));
        _columnsPortalMenuChildList.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPortalMenuChildList.put("list_order", new TableInfo.Column("list_order", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalMenuChildList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalMenuChildList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalMenuChildList = new TableInfo("portal_menu_child_list", _columnsPortalMenuChildList, _foreignKeysPortalMenuChildList, _indicesPortalMenuChildList);
        final TableInfo _existingPortalMenuChildList = TableInfo.read(_db, "portal_menu_child_list");
        if (! _infoPortalMenuChildList.equals(_existingPortalMenuChildList)) {
          throw new IllegalStateException("Migration didn't properly handle portal_menu_child_list(jp.co.calsazo.eventos.db.portal.entity.PortalMenuChildListEntity).\n"
                  + " Expected:\n" + _infoPortalMenuChildList + "\n"
                  + " Found:\n" + _existingPortalMenuChildList);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalTab = new HashMap<String, TableInfo.Column>(3);
        _columnsPortalTab.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalTab.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        // list_order is NOT NULL but has position 0 here, because portal_tab is keyed by
        // content_id alone. The same column name has position 2 in both menu tables.
        _columnsPortalTab.put("list_order", new TableInfo.Column("list_order", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalTab = new TableInfo("portal_tab", _columnsPortalTab, _foreignKeysPortalTab, _indicesPortalTab);
        final TableInfo _existingPortalTab = TableInfo.read(_db, "portal_tab");
        if (! _infoPortalTab.equals(_existingPortalTab)) {
          throw new IllegalStateException("Migration didn't properly handle portal_tab(jp.co.calsazo.eventos.db.portal.entity.PortalTabEntity).\n"
                  + " Expected:\n" + _infoPortalTab + "\n"
                  + " Found:\n" + _existingPortalTab);
        }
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
        // There are twenty-four entries, one per passcode column. The three image groups account
        // for fifteen of them.
        final HashMap<String, TableInfo.Column> _columnsPasscode = new HashMap<String, TableInfo.Column>(24);
        _columnsPasscode.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        // logged_in_once, banner_visible and banner_link_dialog_visible are the NOT NULL INTEGER
        // columns, hence true with position 0. Every text and image column in this map is false.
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
        final HashMap<String, TableInfo.Column> _columnsInformation = new HashMap<String, TableInfo.Column>(15);
        _columnsInformation.put("information_id", new TableInfo.Column("information_id", "INTEGER", true, 1));
        _columnsInformation.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsInformation.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsInformation.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsInformation.put("output_html", new TableInfo.Column("output_html", "TEXT", false, 0));
        _columnsInformation.put("public_start", new TableInfo.Column("public_start", "INTEGER", false, 0));
        _columnsInformation.put("public_end", new TableInfo.Column("public_end", "INTEGER", false, 0));
        // public_period is the only NOT NULL column of information besides its key and content_id.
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
        // TableInfo.Index takes the index name, a uniqueness flag and the ordered column list. The
        // flag is false because the CREATE INDEX has no UNIQUE. Renaming the index in
        // createAllTables without changing it here would fail validation after a migration.
        _indicesInformation.add(new TableInfo.Index("index_information_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoInformation = new TableInfo("information", _columnsInformation, _foreignKeysInformation, _indicesInformation);
        final TableInfo _existingInformation = TableInfo.read(_db, "information");
        if (! _infoInformation.equals(_existingInformation)) {
          throw new IllegalStateException("Migration didn't properly handle information(jp.co.calsazo.eventos.db.base.entity.InformationEntity).\n"
                  + " Expected:\n" + _infoInformation + "\n"
                  + " Found:\n" + _existingInformation);
        }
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
        // The expected index for web_link mirrors the CREATE INDEX on web_link.content_id,
        // non-unique with one column.
        _indicesWebLink.add(new TableInfo.Index("index_web_link_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoWebLink = new TableInfo("web_link", _columnsWebLink, _foreignKeysWebLink, _indicesWebLink);
        final TableInfo _existingWebLink = TableInfo.read(_db, "web_link");
        if (! _infoWebLink.equals(_existingWebLink)) {
          throw new IllegalStateException("Migration didn't properly handle web_link(jp.co.calsazo.eventos.db.base.entity.WebLinkEntity).\n"
                  + " Expected:\n" + _infoWebLink + "\n"
                  + " Found:\n" + _existingWebLink);
        }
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
        // The expected index for united_web_link is likewise a single-column, non-unique index on
        // content_id.
        _indicesUnitedWebLink.add(new TableInfo.Index("index_united_web_link_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoUnitedWebLink = new TableInfo("united_web_link", _columnsUnitedWebLink, _foreignKeysUnitedWebLink, _indicesUnitedWebLink);
        final TableInfo _existingUnitedWebLink = TableInfo.read(_db, "united_web_link");
        if (! _infoUnitedWebLink.equals(_existingUnitedWebLink)) {
          throw new IllegalStateException("Migration didn't properly handle united_web_link(jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity).\n"
                  + " Expected:\n" + _infoUnitedWebLink + "\n"
                  + " Found:\n" + _existingUnitedWebLink);
        }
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
        final HashMap<String, TableInfo.Column> _columnsPortalPickup = new HashMap<String, TableInfo.Column>(7);
        _columnsPortalPickup.put("portal_pickup_id", new TableInfo.Column("portal_pickup_id", "INTEGER", true, 1));
        _columnsPortalPickup.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsPortalPickup.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0));
        _columnsPortalPickup.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0));
        _columnsPortalPickup.put("public_start", new TableInfo.Column("public_start", "INTEGER", false, 0));
        _columnsPortalPickup.put("public_end", new TableInfo.Column("public_end", "INTEGER", false, 0));
        _columnsPortalPickup.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalPickup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalPickup = new HashSet<TableInfo.Index>(1);
        // Column order in Arrays.asList matters: priority first, then content_id, as in the CREATE
        // INDEX. A list in the other order describes a different index and fails the comparison.
        _indicesPortalPickup.add(new TableInfo.Index("index_portal_pickup_priority_content_id", false, Arrays.asList("priority","content_id")));
        final TableInfo _infoPortalPickup = new TableInfo("portal_pickup", _columnsPortalPickup, _foreignKeysPortalPickup, _indicesPortalPickup);
        final TableInfo _existingPortalPickup = TableInfo.read(_db, "portal_pickup");
        if (! _infoPortalPickup.equals(_existingPortalPickup)) {
          throw new IllegalStateException("Migration didn't properly handle portal_pickup(jp.co.calsazo.eventos.db.portal.entity.PortalPickupEntity).\n"
                  + " Expected:\n" + _infoPortalPickup + "\n"
                  + " Found:\n" + _existingPortalPickup);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalPickupBase = new HashMap<String, TableInfo.Column>(6);
        // Declared as INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, content_id reads back as
        // INTEGER, true, 1, the same as an ordinary integer key. portal_pickup_base has no
        // indices, so its index set stays empty.
        _columnsPortalPickupBase.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalPickupBase.put("list_title", new TableInfo.Column("list_title", "TEXT", false, 0));
        _columnsPortalPickupBase.put("list_name_visible", new TableInfo.Column("list_name_visible", "INTEGER", false, 0));
        _columnsPortalPickupBase.put("list_thumbnail_visible", new TableInfo.Column("list_thumbnail_visible", "INTEGER", false, 0));
        _columnsPortalPickupBase.put("list_explanation_visible", new TableInfo.Column("list_explanation_visible", "INTEGER", false, 0));
        _columnsPortalPickupBase.put("list_holding_period_visible", new TableInfo.Column("list_holding_period_visible", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalPickupBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalPickupBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalPickupBase = new TableInfo("portal_pickup_base", _columnsPortalPickupBase, _foreignKeysPortalPickupBase, _indicesPortalPickupBase);
        final TableInfo _existingPortalPickupBase = TableInfo.read(_db, "portal_pickup_base");
        if (! _infoPortalPickupBase.equals(_existingPortalPickupBase)) {
          throw new IllegalStateException("Migration didn't properly handle portal_pickup_base(jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity).\n"
                  + " Expected:\n" + _infoPortalPickupBase + "\n"
                  + " Found:\n" + _existingPortalPickupBase);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalPickupWidget = new HashMap<String, TableInfo.Column>(6);
        _columnsPortalPickupWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalPickupWidget.put("number_of_display", new TableInfo.Column("number_of_display", "INTEGER", true, 0));
        _columnsPortalPickupWidget.put("name_visible", new TableInfo.Column("name_visible", "INTEGER", true, 0));
        _columnsPortalPickupWidget.put("thumbnail_visible", new TableInfo.Column("thumbnail_visible", "INTEGER", true, 0));
        _columnsPortalPickupWidget.put("description_visible", new TableInfo.Column("description_visible", "INTEGER", true, 0));
        _columnsPortalPickupWidget.put("holding_period_visible", new TableInfo.Column("holding_period_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalPickupWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalPickupWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalPickupWidget = new TableInfo("portal_pickup_widget", _columnsPortalPickupWidget, _foreignKeysPortalPickupWidget, _indicesPortalPickupWidget);
        final TableInfo _existingPortalPickupWidget = TableInfo.read(_db, "portal_pickup_widget");
        if (! _infoPortalPickupWidget.equals(_existingPortalPickupWidget)) {
          throw new IllegalStateException("Migration didn't properly handle portal_pickup_widget(jp.co.calsazo.eventos.db.portal.entity.PortalPickupWidgetEntity).\n"
                  + " Expected:\n" + _infoPortalPickupWidget + "\n"
                  + " Found:\n" + _existingPortalPickupWidget);
        }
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
        // web_page's index uses the same column as its primary key. Both are described: the key
        // through position 1 above, the index through this entry.
        _indicesWebPage.add(new TableInfo.Index("index_web_page_content_id", false, Arrays.asList("content_id")));
        final TableInfo _infoWebPage = new TableInfo("web_page", _columnsWebPage, _foreignKeysWebPage, _indicesWebPage);
        final TableInfo _existingWebPage = TableInfo.read(_db, "web_page");
        if (! _infoWebPage.equals(_existingWebPage)) {
          throw new IllegalStateException("Migration didn't properly handle web_page(jp.co.calsazo.eventos.db.base.entity.WebPageEntity).\n"
                  + " Expected:\n" + _infoWebPage + "\n"
                  + " Found:\n" + _existingWebPage);
        }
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
        final HashMap<String, TableInfo.Column> _columnsQuatarenPushCooperation = new HashMap<String, TableInfo.Column>(3);
        // pk_id of quataren_push_cooperation is described like force_update's. content_id is NOT
        // NULL without being a key.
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
        final HashMap<String, TableInfo.Column> _columnsChatDataSource = new HashMap<String, TableInfo.Column>(2);
        _columnsChatDataSource.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        // The column literally named key is stored under the map key key. It is nullable TEXT.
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
        final HashMap<String, TableInfo.Column> _columnsPortalEventSearchList = new HashMap<String, TableInfo.Column>(7);
        _columnsPortalEventSearchList.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalEventSearchList.put("place_holder", new TableInfo.Column("place_holder", "TEXT", false, 0));
        _columnsPortalEventSearchList.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPortalEventSearchList.put("name_visible", new TableInfo.Column("name_visible", "INTEGER", true, 0));
        _columnsPortalEventSearchList.put("thumbnail_visible", new TableInfo.Column("thumbnail_visible", "INTEGER", true, 0));
        _columnsPortalEventSearchList.put("explanation_visible", new TableInfo.Column("explanation_visible", "INTEGER", true, 0));
        // The four NOT NULL INTEGER columns of the search list are all true, 0. place_holder and
        // title stay false.
        _columnsPortalEventSearchList.put("holding_period_visible", new TableInfo.Column("holding_period_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalEventSearchList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalEventSearchList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalEventSearchList = new TableInfo("portal_event_search_list", _columnsPortalEventSearchList, _foreignKeysPortalEventSearchList, _indicesPortalEventSearchList);
        final TableInfo _existingPortalEventSearchList = TableInfo.read(_db, "portal_event_search_list");
        if (! _infoPortalEventSearchList.equals(_existingPortalEventSearchList)) {
          throw new IllegalStateException("Migration didn't properly handle portal_event_search_list(jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity).\n"
                  + " Expected:\n" + _infoPortalEventSearchList + "\n"
                  + " Found:\n" + _existingPortalEventSearchList);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalEventSearchWidget = new HashMap<String, TableInfo.Column>(2);
        _columnsPortalEventSearchWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalEventSearchWidget.put("place_holder", new TableInfo.Column("place_holder", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalEventSearchWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalEventSearchWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalEventSearchWidget = new TableInfo("portal_event_search_widget", _columnsPortalEventSearchWidget, _foreignKeysPortalEventSearchWidget, _indicesPortalEventSearchWidget);
        final TableInfo _existingPortalEventSearchWidget = TableInfo.read(_db, "portal_event_search_widget");
        if (! _infoPortalEventSearchWidget.equals(_existingPortalEventSearchWidget)) {
          throw new IllegalStateException("Migration didn't properly handle portal_event_search_widget(jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchWidgetEntity).\n"
                  + " Expected:\n" + _infoPortalEventSearchWidget + "\n"
                  + " Found:\n" + _existingPortalEventSearchWidget);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalEventBrowsingHistoryList = new HashMap<String, TableInfo.Column>(6);
        _columnsPortalEventBrowsingHistoryList.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalEventBrowsingHistoryList.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPortalEventBrowsingHistoryList.put("name_visible", new TableInfo.Column("name_visible", "INTEGER", true, 0));
        _columnsPortalEventBrowsingHistoryList.put("thumbnail_visible", new TableInfo.Column("thumbnail_visible", "INTEGER", true, 0));
        _columnsPortalEventBrowsingHistoryList.put("explanation_visible", new TableInfo.Column("explanation_visible", "INTEGER", true, 0));
        _columnsPortalEventBrowsingHistoryList.put("holding_period_visible", new TableInfo.Column("holding_period_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalEventBrowsingHistoryList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalEventBrowsingHistoryList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalEventBrowsingHistoryList = new TableInfo("portal_event_browsing_history_list", _columnsPortalEventBrowsingHistoryList, _foreignKeysPortalEventBrowsingHistoryList, _indicesPortalEventBrowsingHistoryList);
        final TableInfo _existingPortalEventBrowsingHistoryList = TableInfo.read(_db, "portal_event_browsing_history_list");
        if (! _infoPortalEventBrowsingHistoryList.equals(_existingPortalEventBrowsingHistoryList)) {
          throw new IllegalStateException("Migration didn't properly handle portal_event_browsing_history_list(jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity).\n"
                  + " Expected:\n" + _infoPortalEventBrowsingHistoryList + "\n"
                  + " Found:\n" + _existingPortalEventBrowsingHistoryList);
        }
        final HashMap<String, TableInfo.Column> _columnsPortalEventBrowsingHistoryWidget = new HashMap<String, TableInfo.Column>(6);
        _columnsPortalEventBrowsingHistoryWidget.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsPortalEventBrowsingHistoryWidget.put("number_of_display", new TableInfo.Column("number_of_display", "INTEGER", true, 0));
        _columnsPortalEventBrowsingHistoryWidget.put("name_visible", new TableInfo.Column("name_visible", "INTEGER", true, 0));
        _columnsPortalEventBrowsingHistoryWidget.put("thumbnail_visible", new TableInfo.Column("thumbnail_visible", "INTEGER", true, 0));
        _columnsPortalEventBrowsingHistoryWidget.put("description_visible", new TableInfo.Column("description_visible", "INTEGER", true, 0));
        _columnsPortalEventBrowsingHistoryWidget.put("holding_period_visible", new TableInfo.Column("holding_period_visible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalEventBrowsingHistoryWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalEventBrowsingHistoryWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalEventBrowsingHistoryWidget = new TableInfo("portal_event_browsing_history_widget", _columnsPortalEventBrowsingHistoryWidget, _foreignKeysPortalEventBrowsingHistoryWidget, _indicesPortalEventBrowsingHistoryWidget);
        final TableInfo _existingPortalEventBrowsingHistoryWidget = TableInfo.read(_db, "portal_event_browsing_history_widget");
        if (! _infoPortalEventBrowsingHistoryWidget.equals(_existingPortalEventBrowsingHistoryWidget)) {
          // This is the last check. When every table matches, the method returns normally and
          // RoomOpenHelper continues with onPostMigrate and records the identity hash.
          throw new IllegalStateException("Migration didn't properly handle portal_event_browsing_history_widget(jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryWidgetEntity).\n"
                  + " Expected:\n" + _infoPortalEventBrowsingHistoryWidget + "\n"
                  + " Found:\n" + _existingPortalEventBrowsingHistoryWidget);
        }
      }
    }, "fb52f189b58e968c255cb14b386ab5d1", "9fbe7e1b1852c49b3b9b66b4b3a09116");
    // The helper configuration takes the builder's context and file name plus the callback built
    // above. A null name, which an in-memory builder passes, makes SupportSQLiteOpenHelper use an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder chooses the SQLite implementation. Whatever helper it returns
    // has to drive the callback above, because table creation, migration, validation and onOpen
    // all happen only through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // RoomDatabase keeps this helper and uses it for every later database access, including
    // getWritableDatabase in clearAllTables.
    return _helper;
  }

  /**
   * Lists every entity table by name, so the tracker can follow writes to each one and notify
   * observers after a change. A table left out here can still be queried, but its observers are
   * never told that its contents changed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS entities exist, so no shadow table is mapped to a content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views exist, so no view is mapped to the tables it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements exactly. The order follows createAllTables, and
    // room_master_table is deliberately not tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_updated_at","portal","portal_event","images","force_update","portal_digest","portal_menu_list","portal_menu_child_list","portal_tab","content_modules","theme_color","passcode","information","information_base","information_widget","web_link","web_link_base","web_link_widget","united_web_link","united_web_link_base","united_web_link_widget","portal_pickup","portal_pickup_base","portal_pickup_widget","web_page","web_page_widget","quataren_push_cooperation","contents_info","chat_data_source","portal_event_search_list","portal_event_search_widget","portal_event_browsing_history_list","portal_event_browsing_history_widget");
  }

  /**
   * Empties every entity table in one transaction while keeping the schema and room_master_table,
   * then checkpoints and compacts the file. The calling thread is blocked until the final VACUUM
   * completes.
   */
  @Override
  public void clearAllTables() {
    // Throws IllegalStateException on the main thread unless main-thread queries were allowed on
    // the builder.
    super.assertNotMainThread();
    // On the first access this call also runs the create, migrate and open steps of the callback
    // above before the deletes start.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through RoomDatabase.beginTransaction rather than the raw connection lets the
      // invalidation tracker sync first, so it learns about the deletes once the transaction ends.
      super.beginTransaction();
      // No foreign keys exist in this schema, so the DELETE order has no constraint effect. DELETE
      // does not reset sqlite_sequence: after clearing, the next generated pk_id in force_update,
      // passcode or quataren_push_cooperation continues above the highest one issued before.
      _db.execSQL("DELETE FROM `content_updated_at`");
      _db.execSQL("DELETE FROM `portal`");
      _db.execSQL("DELETE FROM `portal_event`");
      _db.execSQL("DELETE FROM `images`");
      _db.execSQL("DELETE FROM `force_update`");
      _db.execSQL("DELETE FROM `portal_digest`");
      _db.execSQL("DELETE FROM `portal_menu_list`");
      _db.execSQL("DELETE FROM `portal_menu_child_list`");
      _db.execSQL("DELETE FROM `portal_tab`");
      _db.execSQL("DELETE FROM `content_modules`");
      _db.execSQL("DELETE FROM `theme_color`");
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
      _db.execSQL("DELETE FROM `portal_pickup`");
      _db.execSQL("DELETE FROM `portal_pickup_base`");
      _db.execSQL("DELETE FROM `portal_pickup_widget`");
      _db.execSQL("DELETE FROM `web_page`");
      _db.execSQL("DELETE FROM `web_page_widget`");
      _db.execSQL("DELETE FROM `quataren_push_cooperation`");
      _db.execSQL("DELETE FROM `contents_info`");
      _db.execSQL("DELETE FROM `chat_data_source`");
      _db.execSQL("DELETE FROM `portal_event_search_list`");
      _db.execSQL("DELETE FROM `portal_event_search_widget`");
      _db.execSQL("DELETE FROM `portal_event_browsing_history_list`");
      _db.execSQL("DELETE FROM `portal_event_browsing_history_widget`");
      // Marks the transaction for commit. If any DELETE throws, this line is skipped and
      // endTransaction rolls all of them back, so the tables are emptied together or not at all,
      // and the exception still reaches the caller.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when a DELETE threw. RoomDatabase.endTransaction also lets the
      // invalidation tracker check for changes once no transaction remains open.
      super.endTransaction();
      // A FULL checkpoint moves pages from the write-ahead log into the main file before VACUUM.
      // The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped clearAllTables in an outer
      // transaction, the inner endTransaction leaves that one open and inTransaction stays true.
      // The VACUUM is then skipped, and only the deletes take effect.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file and returns the pages freed by the deletes. On a large file
        // this can take a noticeable time on the calling thread.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one PortalDao for this database, creating it on first use by double-checked
   * locking. Every getter below follows the same pattern. The implementation is constructed with
   * this database as its only argument.
   */
  @Override
  public PortalDao PortalDao() {
    // Fast path: once the field is set, callers get it without taking the lock.
    if (_portalDao != null) {
      return _portalDao;
    } else {
      // Every getter locks on this, so first-time creation of different DAOs is serialized, while
      // later calls skip the lock entirely.
      synchronized(this) {
        // The field is checked again under the lock, because another thread may have assigned it
        // between the first check and acquiring the monitor. Without this check two threads that
        // both saw null would build two instances.
        if(_portalDao == null) {
          _portalDao = new PortalDao_Impl(this);
        }
        // The return happens inside the synchronized block, so the caller always receives the
        // instance that is stored in the field.
        return _portalDao;
      }
    }
  }

  /**
   * Same lazy pattern. The DAO types from the shared dao package are built from classes named with
   * a _PortalDatabase_Impl suffix, while the portal-package DAOs, like PortalDao above, use plain
   * _Impl classes.
   */
  @Override
  public ContentUpdatedAtDao ContentUpdatedAtDao() {
    if (_contentUpdatedAtDao != null) {
      return _contentUpdatedAtDao;
    } else {
      synchronized(this) {
        if(_contentUpdatedAtDao == null) {
          _contentUpdatedAtDao = new ContentUpdatedAtDao_PortalDatabase_Impl(this);
        }
        return _contentUpdatedAtDao;
      }
    }
  }

  @Override
  public PortalEventDao PortalEventDao() {
    if (_portalEventDao != null) {
      return _portalEventDao;
    } else {
      synchronized(this) {
        if(_portalEventDao == null) {
          _portalEventDao = new PortalEventDao_Impl(this);
        }
        return _portalEventDao;
      }
    }
  }

  /**
   * The ImageDao instance is bound to this database object. A different database class would hold
   * its own, separate instance.
   */
  @Override
  public ImageDao ImageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_PortalDatabase_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  @Override
  public ForceUpdateDao ForceUpdateDao() {
    if (_forceUpdateDao != null) {
      return _forceUpdateDao;
    } else {
      synchronized(this) {
        if(_forceUpdateDao == null) {
          _forceUpdateDao = new ForceUpdateDao_PortalDatabase_Impl(this);
        }
        return _forceUpdateDao;
      }
    }
  }

  @Override
  public PortalDigestDao PortalDigestDao() {
    if (_portalDigestDao != null) {
      return _portalDigestDao;
    } else {
      synchronized(this) {
        if(_portalDigestDao == null) {
          _portalDigestDao = new PortalDigestDao_Impl(this);
        }
        return _portalDigestDao;
      }
    }
  }

  @Override
  public PortalTabDao PortalTabDao() {
    if (_portalTabDao != null) {
      return _portalTabDao;
    } else {
      synchronized(this) {
        if(_portalTabDao == null) {
          _portalTabDao = new PortalTabDao_Impl(this);
        }
        return _portalTabDao;
      }
    }
  }

  @Override
  public PortalMenuDao PortalMenuDao() {
    if (_portalMenuDao != null) {
      return _portalMenuDao;
    } else {
      synchronized(this) {
        if(_portalMenuDao == null) {
          _portalMenuDao = new PortalMenuDao_Impl(this);
        }
        return _portalMenuDao;
      }
    }
  }

  @Override
  public ContentModulesDao ContentModulesDao() {
    if (_contentModulesDao != null) {
      return _contentModulesDao;
    } else {
      synchronized(this) {
        if(_contentModulesDao == null) {
          _contentModulesDao = new ContentModulesDao_PortalDatabase_Impl(this);
        }
        return _contentModulesDao;
      }
    }
  }

  @Override
  public ThemeColorDao ThemeColorDao() {
    if (_themeColorDao != null) {
      return _themeColorDao;
    } else {
      synchronized(this) {
        if(_themeColorDao == null) {
          _themeColorDao = new ThemeColorDao_PortalDatabase_Impl(this);
        }
        return _themeColorDao;
      }
    }
  }

  /**
   * The passcode DAO is created only when first requested; until then _passcodeDao stays null and
   * nothing about it is constructed.
   */
  @Override
  public PasscodeDao PasscodeDao() {
    if (_passcodeDao != null) {
      return _passcodeDao;
    } else {
      synchronized(this) {
        if(_passcodeDao == null) {
          _passcodeDao = new PasscodeDao_PortalDatabase_Impl(this);
        }
        return _passcodeDao;
      }
    }
  }

  @Override
  public InformationDao InformationDao() {
    if (_informationDao != null) {
      return _informationDao;
    } else {
      synchronized(this) {
        if(_informationDao == null) {
          _informationDao = new InformationDao_PortalDatabase_Impl(this);
        }
        return _informationDao;
      }
    }
  }

  @Override
  public InformationBaseDao InformationBaseDao() {
    if (_informationBaseDao != null) {
      return _informationBaseDao;
    } else {
      synchronized(this) {
        if(_informationBaseDao == null) {
          _informationBaseDao = new InformationBaseDao_PortalDatabase_Impl(this);
        }
        return _informationBaseDao;
      }
    }
  }

  @Override
  public InformationWidgetDao InformationWidgetDao() {
    if (_informationWidgetDao != null) {
      return _informationWidgetDao;
    } else {
      synchronized(this) {
        if(_informationWidgetDao == null) {
          _informationWidgetDao = new InformationWidgetDao_PortalDatabase_Impl(this);
        }
        return _informationWidgetDao;
      }
    }
  }

  @Override
  public WebLinkDao WebLinkDao() {
    if (_webLinkDao != null) {
      return _webLinkDao;
    } else {
      synchronized(this) {
        if(_webLinkDao == null) {
          _webLinkDao = new WebLinkDao_PortalDatabase_Impl(this);
        }
        return _webLinkDao;
      }
    }
  }

  @Override
  public WebLinkBaseDao WebLinkBaseDao() {
    if (_webLinkBaseDao != null) {
      return _webLinkBaseDao;
    } else {
      synchronized(this) {
        if(_webLinkBaseDao == null) {
          _webLinkBaseDao = new WebLinkBaseDao_PortalDatabase_Impl(this);
        }
        return _webLinkBaseDao;
      }
    }
  }

  @Override
  public WebLinkWidgetDao WebLinkWidgetDao() {
    if (_webLinkWidgetDao != null) {
      return _webLinkWidgetDao;
    } else {
      synchronized(this) {
        if(_webLinkWidgetDao == null) {
          _webLinkWidgetDao = new WebLinkWidgetDao_PortalDatabase_Impl(this);
        }
        return _webLinkWidgetDao;
      }
    }
  }

  @Override
  public UnitedWebLinkDao UnitedWebLinkDao() {
    if (_unitedWebLinkDao != null) {
      return _unitedWebLinkDao;
    } else {
      synchronized(this) {
        if(_unitedWebLinkDao == null) {
          _unitedWebLinkDao = new UnitedWebLinkDao_PortalDatabase_Impl(this);
        }
        return _unitedWebLinkDao;
      }
    }
  }

  @Override
  public UnitedWebLinkBaseDao UnitedWebLinkBaseDao() {
    if (_unitedWebLinkBaseDao != null) {
      return _unitedWebLinkBaseDao;
    } else {
      synchronized(this) {
        if(_unitedWebLinkBaseDao == null) {
          _unitedWebLinkBaseDao = new UnitedWebLinkBaseDao_PortalDatabase_Impl(this);
        }
        return _unitedWebLinkBaseDao;
      }
    }
  }

  @Override
  public UnitedWebLinkWidgetDao UnitedWebLinkWidgetDao() {
    if (_unitedWebLinkWidgetDao != null) {
      return _unitedWebLinkWidgetDao;
    } else {
      synchronized(this) {
        if(_unitedWebLinkWidgetDao == null) {
          _unitedWebLinkWidgetDao = new UnitedWebLinkWidgetDao_PortalDatabase_Impl(this);
        }
        return _unitedWebLinkWidgetDao;
      }
    }
  }

  /**
   * Getters are independent of one another and of the order of the fields; calling one never
   * creates any other DAO.
   */
  @Override
  public PortalPickupDao PortalPickupDao() {
    if (_portalPickupDao != null) {
      return _portalPickupDao;
    } else {
      synchronized(this) {
        if(_portalPickupDao == null) {
          _portalPickupDao = new PortalPickupDao_Impl(this);
        }
        return _portalPickupDao;
      }
    }
  }

  @Override
  public PortalPickupBaseDao PortalPickupBaseDao() {
    if (_portalPickupBaseDao != null) {
      return _portalPickupBaseDao;
    } else {
      synchronized(this) {
        if(_portalPickupBaseDao == null) {
          _portalPickupBaseDao = new PortalPickupBaseDao_Impl(this);
        }
        return _portalPickupBaseDao;
      }
    }
  }

  @Override
  public PortalPickupWidgetDao PortalPickupWidgetDao() {
    if (_portalPickupWidgetDao != null) {
      return _portalPickupWidgetDao;
    } else {
      synchronized(this) {
        if(_portalPickupWidgetDao == null) {
          _portalPickupWidgetDao = new PortalPickupWidgetDao_Impl(this);
        }
        return _portalPickupWidgetDao;
      }
    }
  }

  @Override
  public WebPageDao WebPageDao() {
    if (_webPageDao != null) {
      return _webPageDao;
    } else {
      synchronized(this) {
        if(_webPageDao == null) {
          _webPageDao = new WebPageDao_PortalDatabase_Impl(this);
        }
        return _webPageDao;
      }
    }
  }

  @Override
  public WebPageWidgetDao WebPageWidgetDao() {
    if (_webPageWidgetDao != null) {
      return _webPageWidgetDao;
    } else {
      synchronized(this) {
        if(_webPageWidgetDao == null) {
          _webPageWidgetDao = new WebPageWidgetDao_PortalDatabase_Impl(this);
        }
        return _webPageWidgetDao;
      }
    }
  }

  @Override
  public QuatarenPushDao QuatarenPushDao() {
    if (_quatarenPushDao != null) {
      return _quatarenPushDao;
    } else {
      synchronized(this) {
        if(_quatarenPushDao == null) {
          _quatarenPushDao = new QuatarenPushDao_PortalDatabase_Impl(this);
        }
        return _quatarenPushDao;
      }
    }
  }

  /**
   * The cached DAO outlives a close of the database, because no code here clears the field when
   * the connection goes away.
   */
  @Override
  public ContentsInfoDao ContentsInfoDao() {
    if (_contentsInfoDao != null) {
      return _contentsInfoDao;
    } else {
      synchronized(this) {
        if(_contentsInfoDao == null) {
          _contentsInfoDao = new ContentsInfoDao_PortalDatabase_Impl(this);
        }
        return _contentsInfoDao;
      }
    }
  }

  @Override
  public ChatDataSourceDao ChatDataSourceDao() {
    if (_chatDataSourceDao != null) {
      return _chatDataSourceDao;
    } else {
      synchronized(this) {
        if(_chatDataSourceDao == null) {
          _chatDataSourceDao = new ChatDataSourceDao_PortalDatabase_Impl(this);
        }
        return _chatDataSourceDao;
      }
    }
  }

  @Override
  public PortalEventSearchWidgetDao PortalEventSearchWidgetDao() {
    if (_portalEventSearchWidgetDao != null) {
      return _portalEventSearchWidgetDao;
    } else {
      synchronized(this) {
        if(_portalEventSearchWidgetDao == null) {
          _portalEventSearchWidgetDao = new PortalEventSearchWidgetDao_Impl(this);
        }
        return _portalEventSearchWidgetDao;
      }
    }
  }

  @Override
  public PortalEventSearchListDao PortalEventSearchListDao() {
    if (_portalEventSearchListDao != null) {
      return _portalEventSearchListDao;
    } else {
      synchronized(this) {
        if(_portalEventSearchListDao == null) {
          _portalEventSearchListDao = new PortalEventSearchListDao_Impl(this);
        }
        return _portalEventSearchListDao;
      }
    }
  }

  @Override
  public PortalEventBrowsingHistoryWidgetDao PortalEventBrowsingHistoryWidgetDao() {
    if (_portalEventBrowsingHistoryWidgetDao != null) {
      return _portalEventBrowsingHistoryWidgetDao;
    } else {
      synchronized(this) {
        if(_portalEventBrowsingHistoryWidgetDao == null) {
          _portalEventBrowsingHistoryWidgetDao = new PortalEventBrowsingHistoryWidgetDao_Impl(this);
        }
        return _portalEventBrowsingHistoryWidgetDao;
      }
    }
  }

  /**
   * The last getter follows the same double-checked pattern. A new DAO added to PortalDatabase
   * needs a volatile field and a getter of this shape, and any new table it uses also needs
   * entries in each of the five table lists above.
   */
  @Override
  public PortalEventBrowsingHistoryListDao PortalEventBrowsingHistoryListDao() {
    if (_portalEventBrowsingHistoryListDao != null) {
      return _portalEventBrowsingHistoryListDao;
    } else {
      synchronized(this) {
        if(_portalEventBrowsingHistoryListDao == null) {
          _portalEventBrowsingHistoryListDao = new PortalEventBrowsingHistoryListDao_Impl(this);
        }
        return _portalEventBrowsingHistoryListDao;
      }
    }
  }
}
