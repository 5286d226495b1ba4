/*
 * Maps portal module ids and string codes to each other and builds the screen fragment for a
 * portal page. The integer and string constants form pairs, which the Type enum binds together and
 * which its lookups and moduleIdByCode search. newFragment first asks PortalContentModulesWorker
 * whether the page's content and module pair is a target. If it is, it switches on the module id
 * and picks a fragment class or maker, sometimes refined by the PortalPageInfo subclass. Every
 * path that reaches the end of newFragment returns a non-null fragment, falling back to
 * UnknownFragment, and the page's isSourceDigest flag is copied onto it.
 */
package jp.co.calsazo.eventos.common.module;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import jp.co.calsazo.eventos.db.portal.worker.PortalContentModulesWorker;
import jp.co.calsazo.eventos.page.portal.PortalEventDirectAccessPageInfo;
import jp.co.calsazo.eventos.page.portal.PortalEventSearchPageInfo;
import jp.co.calsazo.eventos.page.portal.PortalInformationPageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.page.portal.PortalUnitedWebLinkPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.UnknownFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalDigestFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventBrowsingHistoryFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventDirectAccessFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventDirectAccessKeyFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventDirectAccessQrCodeFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventSearchFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalInformationFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalLanguageSettingFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalMenuFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalPickupFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalUnitedWebLinkFragment;
import jp.co.calsazo.eventos.ui.portal.maker.PortalInformationDetailMaker;
import jp.co.calsazo.eventos.ui.portal.maker.PortalUnitedWebLinkDetailMaker;
import jp.co.calsazo.eventos.ui.portal.maker.PortalWebLinkDetailMaker;
import jp.co.calsazo.eventos.ui.portal.maker.PortalWebPageMaker;

public class PortalModule {
    private static final String TAG = PortalModule.class.getSimpleName();

    /**
     * Numeric module ids. -1 marks an unknown module and 1000 a dummy one; no constant here uses
     * 13, 15 or 16. Each id is paired in Type with the code constant of the same suffix.
     */
    public static final int MODULE_ID_PORTAL_TAB = 1;
    public static final int MODULE_ID_PORTAL_MENU = 2;
    public static final int MODULE_ID_PORTAL_DIGEST = 3;
    public static final int MODULE_ID_PORTAL_BANNER = 4;
    public static final int MODULE_ID_PORTAL_PASSCODE = 5;
    public static final int MODULE_ID_PORTAL_LANGUAGE_SETTING = 6;
    public static final int MODULE_ID_PORTAL_QUATAREN_PUSH = 7;
    public static final int MODULE_ID_PORTAL_INFORMATION = 8;
    public static final int MODULE_ID_PORTAL_UNITED_WEB_LINK = 9;
    public static final int MODULE_ID_PORTAL_WEB_LINK = 10;
    public static final int MODULE_ID_PORTAL_PICKUP = 11;
    public static final int MODULE_ID_PORTAL_WEB_PAGE = 12;
    public static final int MODULE_ID_PORTAL_CHAT = 14;
    public static final int MODULE_ID_PORTAL_EVENT_SEARCH = 17;
    public static final int MODULE_ID_PORTAL_EVENT_BROWSING_HISTORY = 18;
    public static final int MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS = 19;
    public static final int MODULE_ID_DUMMY = 1000;
    public static final int MODULE_ID_UNKNOWN = -1;

    /**
     * String codes are compared with exact, case-sensitive equals, so "Portal_Menu" matches
     * nothing and resolves as unknown.
     */
    public static final String MODULE_CODE_PORTAL_TAB = "portal_tab";
    public static final String MODULE_CODE_PORTAL_MENU = "portal_menu";
    public static final String MODULE_CODE_PORTAL_DIGEST = "portal_digest";
    public static final String MODULE_CODE_PORTAL_BANNER = "portal_banner";
    public static final String MODULE_CODE_PORTAL_PASSCODE = "portal_passcode";
    public static final String MODULE_CODE_PORTAL_LANGUAGE_SETTING = "portal_language_setting";
    public static final String MODULE_CODE_PORTAL_QUATAREN_PUSH = "portal_quataren";
    public static final String MODULE_CODE_PORTAL_INFORMATION = "portal_information";
    public static final String MODULE_CODE_PORTAL_UNITED_WEB_LINK = "portal_united_web_link";
    public static final String MODULE_CODE_PORTAL_WEB_LINK = "portal_web_link";
    public static final String MODULE_CODE_PORTAL_PICKUP = "portal_pickup";
    public static final String MODULE_CODE_PORTAL_WEB_PAGE = "portal_web_page";
    public static final String MODULE_CODE_PORTAL_CHAT = "portal_chat";
    public static final String MODULE_CODE_PORTAL_EVENT_SEARCH = "portal_event_search";
    public static final String MODULE_CODE_PORTAL_EVENT_BROWSING_HISTORY = "portal_event_browsing_history";
    public static final String MODULE_CODE_PORTAL_EVENT_DIRECT_ACCESS = "portal_event_direct_access";
    public static final String MODULE_CODE_DUMMY = "dummy";
    public static final String MODULE_CODE_UNKNOWN = "unknown";

    /**
     * SOURCE retention means this restricts values only for lint and IDE checks and leaves nothing
     * at runtime, so any int can still reach newFragment's switch. A new id belongs here, in Type,
     * and in the switch.
     */
    @IntDef({MODULE_ID_PORTAL_TAB,
             MODULE_ID_PORTAL_MENU,
             MODULE_ID_PORTAL_DIGEST,
             MODULE_ID_PORTAL_BANNER,
             MODULE_ID_PORTAL_PASSCODE,
             MODULE_ID_PORTAL_LANGUAGE_SETTING,
             MODULE_ID_PORTAL_QUATAREN_PUSH,
             MODULE_ID_PORTAL_INFORMATION,
             MODULE_ID_PORTAL_UNITED_WEB_LINK,
             MODULE_ID_PORTAL_WEB_LINK,
             MODULE_ID_PORTAL_PICKUP,
             MODULE_ID_PORTAL_WEB_PAGE,
             MODULE_ID_PORTAL_CHAT,
             MODULE_ID_PORTAL_EVENT_SEARCH,
             MODULE_ID_PORTAL_EVENT_BROWSING_HISTORY,
             MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS,
             MODULE_ID_DUMMY,
             MODULE_ID_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleId {
    }

    /**
     * Same source-only check as ModuleId, applied to code strings; a new code belongs here and in
     * Type.
     */
    @StringDef({MODULE_CODE_PORTAL_TAB,
            MODULE_CODE_PORTAL_MENU,
            MODULE_CODE_PORTAL_DIGEST,
            MODULE_CODE_PORTAL_BANNER,
            MODULE_CODE_PORTAL_PASSCODE,
            MODULE_CODE_PORTAL_LANGUAGE_SETTING,
            MODULE_CODE_PORTAL_QUATAREN_PUSH,
            MODULE_CODE_PORTAL_INFORMATION,
            MODULE_CODE_PORTAL_UNITED_WEB_LINK,
            MODULE_CODE_PORTAL_WEB_LINK,
            MODULE_CODE_PORTAL_PICKUP,
            MODULE_CODE_PORTAL_WEB_PAGE,
            MODULE_CODE_PORTAL_CHAT,
            MODULE_CODE_PORTAL_EVENT_SEARCH,
            MODULE_CODE_PORTAL_EVENT_BROWSING_HISTORY,
            MODULE_CODE_PORTAL_EVENT_DIRECT_ACCESS,
            MODULE_CODE_DUMMY,
            MODULE_CODE_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleCode {
    }

    /**
     * Each constant binds one id to one code. All ids and all codes are distinct, so the first
     * match in values() is the only match and declaration order does not change lookup results.
     */
    public enum Type {
        Unknown(MODULE_ID_UNKNOWN, MODULE_CODE_UNKNOWN),
        Sample(MODULE_ID_DUMMY, MODULE_CODE_DUMMY),
        PortalTab(MODULE_ID_PORTAL_TAB, MODULE_CODE_PORTAL_TAB),
        PortalMenu(MODULE_ID_PORTAL_MENU, MODULE_CODE_PORTAL_MENU),
        PortalDigest(MODULE_ID_PORTAL_DIGEST, MODULE_CODE_PORTAL_DIGEST),
        PortalBanner(MODULE_ID_PORTAL_BANNER, MODULE_CODE_PORTAL_BANNER),
        PortalPasscode(MODULE_ID_PORTAL_PASSCODE, MODULE_CODE_PORTAL_PASSCODE),
        PortalLanguageSetting(MODULE_ID_PORTAL_LANGUAGE_SETTING, MODULE_CODE_PORTAL_LANGUAGE_SETTING),
        PortalQuataren(MODULE_ID_PORTAL_QUATAREN_PUSH, MODULE_CODE_PORTAL_QUATAREN_PUSH),
        PortalInformation(MODULE_ID_PORTAL_INFORMATION, MODULE_CODE_PORTAL_INFORMATION),
        PortalUnitedWebLink(MODULE_ID_PORTAL_UNITED_WEB_LINK, MODULE_CODE_PORTAL_UNITED_WEB_LINK),
        PortalWebLink(MODULE_ID_PORTAL_WEB_LINK, MODULE_CODE_PORTAL_WEB_LINK),
        PortalPickup(MODULE_ID_PORTAL_PICKUP, MODULE_CODE_PORTAL_PICKUP),
        PortaWebPage(MODULE_ID_PORTAL_WEB_PAGE, MODULE_CODE_PORTAL_WEB_PAGE),
        PortalChat(MODULE_ID_PORTAL_CHAT, MODULE_CODE_PORTAL_CHAT),
        PortalEventSearch(MODULE_ID_PORTAL_EVENT_SEARCH, MODULE_CODE_PORTAL_EVENT_SEARCH),
        PortalEventBrowsingHistory(MODULE_ID_PORTAL_EVENT_BROWSING_HISTORY, MODULE_CODE_PORTAL_EVENT_BROWSING_HISTORY),
        PortalEventDirectAccess(MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS, MODULE_CODE_PORTAL_EVENT_DIRECT_ACCESS);

        private final int id;
        private final String code;

        Type(@PortalModule.ModuleId int id, @PortalModule.ModuleCode String code) {
            this.id = id;
            this.code = code;
        }

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        /**
         * Linear scan over all constants. equals is called on the constant's non-null code, so a
         * null argument returns null instead of throwing. An unmatched code also returns null; for
         * example "portal_pickup" gives PortalPickup and "portal_foo" gives null.
         */
        public static Type getByCode(String code) {
            for (Type type : values()) {
                if (type.getCode().equals(code)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * getById(-1) returns Unknown and getById(1000) returns Sample, while an undeclared id
         * such as 13 returns null.
         */
        public static Type getById(int id) {
            for (Type type : values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Chooses the fragment for pageInfo by its moduleId and contentId, with some branches also
     * depending on the concrete PortalPageInfo subclass.
     */
    public static ContentsBaseFragment newFragment(PortalPageInfo pageInfo) {
        PortalContentModulesWorker worker = new PortalContentModulesWorker();
        // A pair the worker rejects gets UnknownFragment at once, returning before isSourceDigest
        // is copied at the end.
        if (!worker.isTargetContent(pageInfo.contentId, pageInfo.moduleId)) {
            return UnknownFragment.newInstance();
        }

        ContentsBaseFragment fragment;
        // Ids with no case here (tab, banner, passcode, quataren push, dummy, unknown) fall to
        // default and get UnknownFragment.
        switch (pageInfo.moduleId) {
            case PortalModule.MODULE_ID_PORTAL_MENU:
                fragment = PortalMenuFragment.newInstance(pageInfo.contentId);
                break;
            case PortalModule.MODULE_ID_PORTAL_DIGEST:
                fragment = PortalDigestFragment.newInstance(pageInfo.contentId);
                break;
            case PortalModule.MODULE_ID_PORTAL_LANGUAGE_SETTING:
                fragment = PortalLanguageSettingFragment.newInstance(pageInfo.contentId);
                break;
            // Web page and web link screens come from maker objects given only the content id.
            case PortalModule.MODULE_ID_PORTAL_WEB_PAGE:
                fragment = new PortalWebPageMaker().make(pageInfo.contentId);
                break;
            case PortalModule.MODULE_ID_PORTAL_WEB_LINK:
                fragment = new PortalWebLinkDetailMaker().make(pageInfo.contentId);
                break;
            case PortalModule.MODULE_ID_PORTAL_INFORMATION:
                // The subclass separates a single information item from the list. Detail gets the
                // detail maker with its informationId and isSourceDigest, while other page types
                // leave fragment null for the fallback below. A plain PortalPageInfo shows the
                // information list.
                if (pageInfo instanceof PortalInformationPageInfo) {
                    PortalInformationPageInfo infoPageInfo = (PortalInformationPageInfo) pageInfo;
                    if (infoPageInfo.infoPageType == PortalInformationPageInfo.PortalInformationPageType.Detail) {
                        fragment = new PortalInformationDetailMaker().make(pageInfo.contentId,
                                                                           infoPageInfo.informationId,
                                                                           infoPageInfo.isSourceDigest);
                    }
                    else {
                        fragment = null;
                    }
                }
                else {
                    fragment = PortalInformationFragment.newInstance(pageInfo.contentId);
                }
                break;
            case PortalModule.MODULE_ID_PORTAL_EVENT_SEARCH:
                // Only PortalEventSearchPageInfo carries searchKeyWord to forward; a plain
                // PortalPageInfo opens search without a keyword.
                if (pageInfo instanceof PortalEventSearchPageInfo) {
                    fragment = PortalEventSearchFragment.newInstance(pageInfo.contentId, ((PortalEventSearchPageInfo)pageInfo).searchKeyWord);
                }
                else {
                    fragment = PortalEventSearchFragment.newInstance(pageInfo.contentId);
                }
                break;
            case PortalModule.MODULE_ID_PORTAL_EVENT_BROWSING_HISTORY:
                fragment = PortalEventBrowsingHistoryFragment.newInstance(pageInfo.contentId);
                break;
            case PortalModule.MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS:
                // For PortalEventDirectAccessPageInfo, QrCode opens the QR code screen and any
                // other page type opens the key screen. A plain PortalPageInfo opens
                // PortalEventDirectAccessFragment.
                if (pageInfo instanceof PortalEventDirectAccessPageInfo) {
                    if (((PortalEventDirectAccessPageInfo) pageInfo).infoPageType == PortalEventDirectAccessPageInfo.PageType.QrCode) {
                        fragment = PortalEventDirectAccessQrCodeFragment.newInstance(pageInfo.contentId);
                    } else {
                        fragment = PortalEventDirectAccessKeyFragment.newInstance(pageInfo.contentId);
                    }
                } else {
                    fragment = PortalEventDirectAccessFragment.newInstance(pageInfo.contentId);
                }
                break;
            case PortalModule.MODULE_ID_PORTAL_UNITED_WEB_LINK:
                // PortalUnitedWebLinkPageInfo selects one entry through its detailId; otherwise
                // the united web link list is shown.
                if (pageInfo instanceof PortalUnitedWebLinkPageInfo) {
                    fragment = new PortalUnitedWebLinkDetailMaker().make(pageInfo.contentId, ((PortalUnitedWebLinkPageInfo) pageInfo).detailId);
                } else {
                    fragment = PortalUnitedWebLinkFragment.newInstance(pageInfo.contentId);
                }
                break;
            case PortalModule.MODULE_ID_PORTAL_PICKUP:
                fragment = PortalPickupFragment.newInstance(pageInfo.contentId);
                break;
            // Chat has no screen of its own and shares the default UnknownFragment.
            case PortalModule.MODULE_ID_PORTAL_CHAT:
            default:
                fragment = UnknownFragment.newInstance();
                break;
        }

        // Catches a null left by any branch, so the flag assignment below never dereferences null.
        if (fragment == null) {
            fragment = UnknownFragment.newInstance();
        }
        // Copied onto whichever fragment was chosen, including the UnknownFragment fallback.
        fragment.isSourceDigest = pageInfo.isSourceDigest;

        return fragment;
    }

    /**
     * Scans every Type, including Unknown and Sample, so "dummy" gives 1000 and "unknown" gives
     * -1. An unmatched code also gives -1, which makes it indistinguishable from "unknown". code
     * must be non-null, because equals is called on it.
     */
    @ModuleId
    public static int moduleIdByCode(@ModuleCode String code) {
        for (Type type : Type.values()) {
            if (code.equals(type.getCode())) {
                return type.getId();
            }
        }
        return MODULE_ID_UNKNOWN;
    }
}
