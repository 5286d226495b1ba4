/*
 * Declares the Room database for portal content: 33 entity classes drawn from the base and portal
 * entity packages, stored as schema version 42 with no exported schema file. Room creates the
 * concrete subclass and fills in the abstract accessors that hand out each DAO. Changing any
 * listed entity calls for a higher version number, because on open Room compares the stored
 * identity hash with this schema and rejects a mismatch unless a migration or destructive fallback
 * is configured.
 */
package jp.co.calsazo.eventos.db.portal;

import androidx.room.Database;
import androidx.room.RoomDatabase;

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
import jp.co.calsazo.eventos.db.base.dao.QuatarenPushDao;
import jp.co.calsazo.eventos.db.base.dao.ThemeColorDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.UnitedWebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkBaseDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkDao;
import jp.co.calsazo.eventos.db.base.dao.WebLinkWidgetDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageDao;
import jp.co.calsazo.eventos.db.base.dao.WebPageWidgetDao;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity;
import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;
import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;
import jp.co.calsazo.eventos.db.base.entity.ImageEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;
import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;
import jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity;
import jp.co.calsazo.eventos.db.base.entity.ThemeColorEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;
import jp.co.calsazo.eventos.db.portal.dao.PortalDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalDigestDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventBrowsingHistoryListDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventBrowsingHistoryWidgetDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventSearchListDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalEventSearchWidgetDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalMenuDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupBaseDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalPickupWidgetDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalTabDao;
import jp.co.calsazo.eventos.db.portal.entity.PortalDigestEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryWidgetEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchWidgetEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuChildListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupWidgetEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalTabEntity;

/**
 * ポータルコンテンツデータベース
 */
@Database(entities = {
        ContentUpdatedAtEntity.class,
        PortalEntity.class,
        PortalEventEntity.class,
        ImageEntity.class,
        ForceUpdateEntity.class,
        PortalDigestEntity.class,
        PortalMenuListEntity.class,
        PortalMenuChildListEntity.class,
        PortalTabEntity.class,
        ContentModulesEntity.class,
        ThemeColorEntity.class,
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
        PortalPickupEntity.class,
        PortalPickupBaseEntity.class,
        PortalPickupWidgetEntity.class,
        WebPageEntity.class,
        WebPageWidgetEntity.class,
        QuatarenPushEntity.class,
        ContentsInfoEntity.class,
        ChatDataSourceEntity.class,
        PortalEventSearchListEntity.class,
        PortalEventSearchWidgetEntity.class,
        PortalEventBrowsingHistoryListEntity.class,
        PortalEventBrowsingHistoryWidgetEntity.class},
        version = 42,
        exportSchema = false)
public abstract class PortalDatabase extends RoomDatabase {

    // Room supplies the body of every abstract accessor below. There are 32 accessors for 33
    // entities, so not every table has a DAO of its own here.
    public abstract PortalDao PortalDao();

    // This DAO and the other base-package DAOs in the list come from db.base rather than
    // db.portal, as the imports show.
    public abstract ContentUpdatedAtDao ContentUpdatedAtDao();

    public abstract PortalEventDao PortalEventDao();

    public abstract ImageDao ImageDao();

    public abstract ForceUpdateDao ForceUpdateDao();

    public abstract PortalDigestDao PortalDigestDao();

    public abstract PortalTabDao PortalTabDao();

    // Only one menu accessor exists for the two menu entities, the menu list and its child list;
    // this accounts for the gap of one between entity and accessor counts.
    public abstract PortalMenuDao PortalMenuDao();

    public abstract ContentModulesDao ContentModulesDao();

    public abstract ThemeColorDao ThemeColorDao();

    public abstract PasscodeDao PasscodeDao();

    // Information has three accessors, plain, Base and Widget, matching its three declared
    // entities; WebLink and UnitedWebLink below repeat the same split.
    public abstract InformationDao InformationDao();

    public abstract InformationBaseDao InformationBaseDao();

    public abstract InformationWidgetDao InformationWidgetDao();

    public abstract WebLinkDao WebLinkDao();

    public abstract WebLinkBaseDao WebLinkBaseDao();

    public abstract WebLinkWidgetDao WebLinkWidgetDao();

    public abstract UnitedWebLinkDao UnitedWebLinkDao();

    public abstract UnitedWebLinkBaseDao UnitedWebLinkBaseDao();

    public abstract UnitedWebLinkWidgetDao UnitedWebLinkWidgetDao();

    // The pickup accessors follow the same plain, Base and Widget split as Information, WebLink
    // and UnitedWebLink.
    public abstract PortalPickupDao PortalPickupDao();

    public abstract PortalPickupBaseDao PortalPickupBaseDao();

    public abstract PortalPickupWidgetDao PortalPickupWidgetDao();

    // WebPage has only plain and Widget accessors, with no Base variant, matching its two declared
    // entities.
    public abstract WebPageDao WebPageDao();

    public abstract WebPageWidgetDao WebPageWidgetDao();

    public abstract QuatarenPushDao QuatarenPushDao();

    public abstract ContentsInfoDao ContentsInfoDao();

    public abstract ChatDataSourceDao ChatDataSourceDao();

    // Search and browsing history each come as a widget and list pair. Here the widget accessor
    // comes first, while the entity list puts the list entity first; Room implements accessors by
    // return type, so this order has no effect.
    public abstract PortalEventSearchWidgetDao PortalEventSearchWidgetDao();

    public abstract PortalEventSearchListDao PortalEventSearchListDao();

    public abstract PortalEventBrowsingHistoryWidgetDao PortalEventBrowsingHistoryWidgetDao();

    // Adding a new entity to the annotation does not by itself expose a DAO; a matching abstract
    // accessor has to be added here as well.
    public abstract PortalEventBrowsingHistoryListDao PortalEventBrowsingHistoryListDao();

}
