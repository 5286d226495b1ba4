/*
 * Room database for event content. The @Database annotation lists the entity tables it creates,
 * drawn from both the shared base entity package and the event entity package. Room generates the
 * concrete subclass that implements each abstract accessor, and each accessor returns a DAO for
 * some of those tables. Room checks version 57 against the schema on disk when it opens the
 * database, so adding or changing an entity needs a version bump and a matching migration or
 * fallback where the database is built. exportSchema is false, so no schema JSON is written at
 * build time. eventId is an ordinary instance field, not a column, so it lives only in memory as
 * long as this database object does.
 */
package jp.co.calsazo.eventos.db.event;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import jp.co.calsazo.eventos.db.base.dao.QuatarenPushDao;
import jp.co.calsazo.eventos.db.base.dao.ChatDataSourceDao;
import jp.co.calsazo.eventos.db.base.dao.ContentModulesDao;
import jp.co.calsazo.eventos.db.base.dao.ContentUpdatedAtDao;
import jp.co.calsazo.eventos.db.base.dao.ContentsInfoDao;
import jp.co.calsazo.eventos.db.base.dao.ForceUpdateDao;
import jp.co.calsazo.eventos.db.base.dao.ImageDao;
import jp.co.calsazo.eventos.db.base.dao.InformationBaseDao;
import jp.co.calsazo.eventos.db.base.dao.InformationDao;
import jp.co.calsazo.eventos.db.base.dao.InformationWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.PasscodeDao;
import jp.co.calsazo.eventos.db.base.dao.ThemeColorDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageWidgetDao;
import jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity;
import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;
import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;
import jp.co.calsazo.eventos.db.base.entity.GeneralWebEntity;
import jp.co.calsazo.eventos.db.base.entity.ImageEntity;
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
import jp.co.calsazo.eventos.db.event.dao.AdvertiseDao;
import jp.co.calsazo.eventos.db.event.dao.GaldeliaDao;
import jp.co.calsazo.eventos.db.event.dao.BoothDao;
import jp.co.calsazo.eventos.db.event.dao.BoothWidgetCategoryDao;
import jp.co.calsazo.eventos.db.event.dao.BoothWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.CategoryDao;
import jp.co.calsazo.eventos.db.event.dao.CouponDao;
import jp.co.calsazo.eventos.db.event.dao.CouponWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.DigestDao;
import jp.co.calsazo.eventos.db.event.dao.DivisionDao;
import jp.co.calsazo.eventos.db.event.dao.EventDao;
import jp.co.calsazo.eventos.db.event.dao.FavoriteContentsDao;
import jp.co.calsazo.eventos.db.event.dao.GeneralWebDao;
import jp.co.calsazo.eventos.db.event.dao.LinkDao;
import jp.co.calsazo.eventos.db.event.dao.LiveMapDao;
import jp.co.calsazo.eventos.db.event.dao.MapLinkDao;
import jp.co.calsazo.eventos.db.event.dao.MenuDao;
import jp.co.calsazo.eventos.db.event.dao.NumberedTicketDao;
import jp.co.calsazo.eventos.db.event.dao.PlaceDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.ReportRssDao;
import jp.co.calsazo.eventos.db.event.dao.ScheduleDao;
import jp.co.calsazo.eventos.db.event.dao.ScheduleWidgetCategoryDao;
import jp.co.calsazo.eventos.db.event.dao.ScheduleWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.SnsDao;
import jp.co.calsazo.eventos.db.event.dao.SnsWidgetDao;
import jp.co.calsazo.eventos.db.event.dao.StaffAnnouncementDao;
import jp.co.calsazo.eventos.db.event.dao.TabDao;
import jp.co.calsazo.eventos.db.event.dao.TweetMarqueeDao;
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
import jp.co.calsazo.eventos.db.event.entity.EventEntity;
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
import jp.co.calsazo.eventos.db.event.entity.TweetMarqueeEntity;

/**
 * イベントコンテンツデータベース
 */
@Database(entities = {
        ContentUpdatedAtEntity.class,
        EventEntity.class,
        ContentsInfoEntity.class,
        TabEntity.class,
        MenuListEntity.class,
        MenuChildListEntity.class,
        DigestEntity.class,
        ImageEntity.class,
        BoothBaseEntity.class,
        BoothSearchEntity.class,
        BoothContentsEntity.class,
        ScheduleBaseEntity.class,
        ScheduleSearchEntity.class,
        ScheduleContentsEntity.class,
        LinkEntity.class,
        SnsEntity.class,
        TweetMarqueeEntity.class,
        QuestionnaireEntity.class,
        AdvertiseEntity.class,
        GeneralWebEntity.class,
        DivisionEntity.class,
        DivisionRefEntity.class,
        CategoryEntity.class,
        CategoryRefEntity.class,
        PlaceEntity.class,
        ThemeColorEntity.class,
        StaffAnnouncementEntity.class,
        CouponEntity.class,
        MapLinkBaseEntity.class,
        MapLinkContentsEntity.class,
        FavoriteContentsEntity.class,
        ContentModulesEntity.class,
        NumberedTicketEntity.class,
        QuatarenPushEntity.class,
        GaldeliaEntity.class,
        ReportRssEntity.class,
        ForceUpdateEntity.class,
        PasscodeEntity.class,
        InformationEntity.class,
		InformationBaseEntity.class,
		InformationWidgetEntity.class,
        WebLinkEntity.class,
        WebLinkBaseEntity.class,
        WebLinkWidgetEntity.class,
        UnitedWebLinkEntity.class,
        UnitedWebLinkBaseEntity.class,
        UnitedWebLinkWidgetEntity.class,
        WebPageEntity.class,
        WebPageWidgetEntity.class,
        ChatDataSourceEntity.class,
        BoothWidgetEntity.class,
        ScheduleWidgetEntity.class,
        BoothWidgetCategoryEntity.class,
        ScheduleWidgetCategoryEntity.class,
        SnsWidgetEntity.class,
        QuestionnaireWidgetEntity.class,
        CouponWidgetEntity.class,
        LiveMapBaseEntity.class,
        LiveMapDrawerLayoutEntity.class,
        LiveMapFloorEntity.class,
        LiveMapSpotEntity.class,
        LiveMapVenueEntity.class,
        LiveMapWidgetEntity.class,
        LiveMapPurposeEntity.class,
        LiveMapGuideEntity.class},
        version = 57,
        exportSchema = false)
public abstract class ContentsDatabase extends RoomDatabase {

    @SuppressWarnings("unused")
    private static final String TAG = "ContentsDatabase";

    /**
     * コンテンツ更新日時Dao
     *
     * @return ContentUpdatedAtDao
     */
    public abstract ContentUpdatedAtDao ContentUpdatedAtDao();

    /**
     * イベントDao
     *
     * @return EventDao
     */
    public abstract EventDao EventDao();

    /**
     * コンテンツ構成情報Dao
     *
     * @return ContentsInfoDao
     */
    public abstract ContentsInfoDao ContentsInfoDao();

    /**
     * タブDao
     *
     * @return TabDao
     */
    public abstract TabDao TabDao();

    /**
     * メニューDao
     *
     * @return MenuDao
     */
    public abstract MenuDao MenuDao();

    /**
     * ブースDao
     *
     * @return BoothDao
     */
    public abstract BoothDao BoothDao();

    /**
     * スケジュールDao
     *
     * @return ScheduleDao
     */
    public abstract ScheduleDao ScheduleDao();

    /**
     * 画像Dao
     *
     * @return ImageDao
     */
    public abstract ImageDao ImageDao();

    /**
     * ダイジェストDao
     *
     * @return DigestDao
     */
    public abstract DigestDao DigestDao();

    /**
     * リンクDao
     *
     * @return LinkDao
     */
    public abstract LinkDao LinkDao();

    /**
     * SNSコンテンツDao
     *
     * @return SnsDao
     */
    public abstract SnsDao SnsDao();

    /**
     * TweetMarqueeDao
     *
     * @return TweetMarqueeDao
     */
    public abstract TweetMarqueeDao TweetMarqueeDao();

    /**
     * Questionnaire
     *
     * @return QuestionnaireDao
     */
    public abstract QuestionnaireDao QuestionnaireDao();

    /**
     * アドバタイズDao
     *
     * @return AdvertiseDao
     */
    public abstract AdvertiseDao AdvertiseDao();

    /**
     * 汎用WebViewDao
     *
     * @return GeneralWebDao
     */
    public abstract GeneralWebDao GeneralWebDao();

    /**
     * 区分Dao
     *
     * @return DivisionDao
     */
    public abstract DivisionDao DivisionDao();

    /**
     * カテゴリーDao
     *
     * @return CategoryDao
     */
    public abstract CategoryDao CategoryDao();

    /**
     * Place
     *
     * @return PlaceDao
     */
    public abstract PlaceDao PlaceDao();

    /**
     * ThemeColor
     *
     * @return ThemeColorDao
     */
    public abstract ThemeColorDao ThemeColorDao();

    /**
     * スタッフお知らせDao
     *
     * @return StaffAnnouncementDao
     */
    public abstract StaffAnnouncementDao StaffAnnouncementDao();

    /**
     * クーポンDao
     *
     * @return CouponDao
     */
    public abstract CouponDao CouponDao();

    /**
     * マップリンクDao
     *
     * @return MapLinkDao
     */
    public abstract MapLinkDao MapLinkDao();

    /**
     * お気に入りコンテンツDao
     *
     * @return FavoriteContentsDao
     */
    public abstract FavoriteContentsDao FavoriteContentsDao();

    /**
     * ContentModulesDao
     *
     * @return ContentModulesDao
     */
    public abstract ContentModulesDao ContentModulesDao();

    /**
     * 整理券Dao
     *
     * @return 整理券Dao
     */
    public abstract NumberedTicketDao NumberedTicketDao();

    /**
     * アプバイザープッシュDao
     *
     * @return アプバイザープッシュDao
     */
    public abstract QuatarenPushDao QuatarenPushDao();

    /**
     * GaldeliaDao
     *
     * @return GaldeliaDao
     */
    public abstract GaldeliaDao GaldeliaDao();

    /**
     * レポートRSSDAO
     *
     * @return レポートRSSDao
     */
    public abstract ReportRssDao ReportRssDao();

    /**
     * 強制アップデートDao
     *
     * @return 強制アップデートDao
     */
    public abstract ForceUpdateDao ForceUpdateDao();

    /**
     * 合言葉Dao
     *
     * @return 合言葉設定情報Dao
     */
    public abstract PasscodeDao PasscodeDao();

    /**
     * 汎用情報コンテンツDao
     *
     * @return 汎用情報コンテンツDao
     */
    public abstract InformationDao InformationDao();

    /**
     * 汎用情報リスト画面設定Dao
     *
     * @return 汎用情報リスト画面設定Dao
     */
    public abstract InformationBaseDao InformationBaseDao();

    /**
     * 汎用情報ウィジェット画面設定Dao
     *
     * @return 汎用情報ウィジェット画面設定Dao
     */
    public abstract InformationWidgetDao InformationWidgetDao();

    /**
     * WebLinkDao
     *
     * @return WebLinkDao
     */
    public abstract WebLinkDao WebLinkDao();

    /**
     * Web Link Base Dao
     *
     * @return WebLinkBaseDao
     */
    public abstract WebLinkBaseDao WebLinkBaseDao();

    /**
     * Web Link Widget Dao
     *
     * @return WebLinkWidgetDao
     */
    public abstract WebLinkWidgetDao WebLinkWidgetDao();

    /**
     * UnitedWebLinkDao
     *
     * @return UnitedWebLinkDao
     */
    public abstract UnitedWebLinkDao UnitedWebLinkDao();

    /**
     * United-Web Link Base Dao
     *
     * @return UnitedWebLinkBaseDao
     */
    public abstract UnitedWebLinkBaseDao UnitedWebLinkBaseDao();

    /**
     * United-Web Link Widget Dao
     *
     * @return UnitedWebLinkWidgetDao
     */
    public abstract UnitedWebLinkWidgetDao UnitedWebLinkWidgetDao();

    /**
     * Web Page Base Dao
     *
     * @return WebPageDao
     */
    public abstract WebPageDao WebPageDao();

    /**
     * Web Page Widget Dao
     *
     * @return WebPageWidgetDao
     */
    public abstract WebPageWidgetDao WebPageWidgetDao();

    /**
     * ChatDataSourceDao
     *
     * @return ChatDataSourceDao
     */
    public abstract ChatDataSourceDao ChatDataSourceDao();

    /**
     *  Booth Widget Dao
     *
     *  @return BoothWidgetDao
     */
    public abstract BoothWidgetDao BoothWidgetDao();

    /**
     *  Schedule Widget  Dao
     *
     *  @return ScheduleWidgetDao
     */
    public abstract ScheduleWidgetDao ScheduleWidgetDao();

    /**
     *  Booth Widget Category  Dao
     *
     *  @return BoothWidgetCategoryDao
     */
    public abstract BoothWidgetCategoryDao BoothWidgetCategoryDao();

    /**
     *  Schedule Widget Category  Dao
     *
     *  @return ScheduleWidgetCategoryDao
     */
    public abstract ScheduleWidgetCategoryDao ScheduleWidgetCategoryDao();

    /**
     *  Sns Widget  Dao
     *
     *  @return SnsWidgetDao
     */
    public abstract SnsWidgetDao SnsWidgetDao();

    /**
     *  Questionnaire Widget  Dao
     *
     *  @return QuestionnaireWidgetDao
     */
    public abstract QuestionnaireWidgetDao QuestionnaireWidgetDao();

    /**
     *  Coupon Widget  Dao
     *
     *  @return CouponWidgetDao
     */
    public abstract CouponWidgetDao CouponWidgetDao();

    /**
     *  LIVE MAP Dao
     *
     *  @return LiveMapDao
     */
    public abstract LiveMapDao LiveMapDao();

    /** Event ID */
    public int eventId;
}
