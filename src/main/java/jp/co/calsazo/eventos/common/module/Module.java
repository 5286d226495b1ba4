/*
 * Defines the numeric ids and string codes of the content modules, pairs them in the Type enum,
 * and turns a PageInfo into the fragment that shows it. Lookups by code or id scan the enum
 * constants in declaration order and return the first match. getByCode and getById return null on
 * a miss, while moduleIdByCode returns MODULE_ID_UNKNOWN. newFragment first asks
 * ContentModulesWorker whether the content id may show the module. It then switches on
 * pageInfo.moduleId, and for several modules also on the PageInfo subclass and its page type, to
 * pick a fragment factory or maker. Any path that leaves no fragment ends in UnknownFragment, and
 * the caller's isSourceDigest flag is copied onto the result.
 */
package jp.co.calsazo.eventos.common.module;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.ContentModulesWorker;
import jp.co.calsazo.eventos.db.event.worker.CouponWorker;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.page.event.CouponPageInfo;
import jp.co.calsazo.eventos.page.event.InformationPageInfo;
import jp.co.calsazo.eventos.page.event.LiveMapGuidePageInfo;
import jp.co.calsazo.eventos.page.event.LiveMapLoadingPageInfo;
import jp.co.calsazo.eventos.page.event.LiveMapSpotPageInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.event.QuestionnairePageInfo;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.page.event.SnsPageInfo;
import jp.co.calsazo.eventos.page.event.StaffAnnouncementPageInfo;
import jp.co.calsazo.eventos.page.event.UnitedWebLinkPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.base.fragment.UnknownFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothListFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothTopFragment;
import jp.co.calsazo.eventos.ui.event.fragment.CouponDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.CouponListFragment;
import jp.co.calsazo.eventos.ui.event.fragment.DigestFragment;
import jp.co.calsazo.eventos.ui.event.fragment.DummyFragment;
import jp.co.calsazo.eventos.ui.event.fragment.FavoriteFragment;
import jp.co.calsazo.eventos.ui.event.fragment.InformationFragment;
import jp.co.calsazo.eventos.ui.event.fragment.LanguageSettingFragment;
import jp.co.calsazo.eventos.ui.event.fragment.LinkFragment;
import jp.co.calsazo.eventos.ui.event.fragment.MapLinkFragment;
import jp.co.calsazo.eventos.ui.event.fragment.MenuFragment;
import jp.co.calsazo.eventos.ui.event.fragment.QuestionnaireBaseFragment;
import jp.co.calsazo.eventos.ui.event.fragment.QuestionnaireCompleteFragment;
import jp.co.calsazo.eventos.ui.event.fragment.QuestionnaireFragment;
import jp.co.calsazo.eventos.ui.event.fragment.RssFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleListFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleTopFragment;
import jp.co.calsazo.eventos.ui.event.fragment.SnsFragment;
import jp.co.calsazo.eventos.ui.event.fragment.StaffAnnouncementFragment;
import jp.co.calsazo.eventos.ui.event.fragment.UnitedWebLinkFragment;
import jp.co.calsazo.eventos.ui.event.maker.CouponFragmentMaker;
import jp.co.calsazo.eventos.ui.event.maker.InformationDetailMaker;
import jp.co.calsazo.eventos.ui.event.maker.NumberedTicketMaker;
import jp.co.calsazo.eventos.ui.event.maker.StaffAnnouncementDetailMaker;
import jp.co.calsazo.eventos.ui.event.maker.UnitedWebLinkDetailMaker;
import jp.co.calsazo.eventos.ui.event.maker.WebLinkDetailMaker;
import jp.co.calsazo.eventos.ui.event.maker.WebPageMaker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.LiveMapFragment;
import jp.co.calsazo.eventos.ui.event.scene.livemap.LiveMapGuideFragment;
import jp.co.calsazo.eventos.ui.event.scene.livemap.LiveMapLoadingFragment;

/**
 * モジュール定義クラス
 */
public class Module {
	private static final String TAG = "Module";

	/**
	 * Marker annotation kept only in source, used to tag int parameters and return values that
	 * hold one of the MODULE_ID_ values; it is absent from class files, so nothing checks it at
	 * run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ModuleId {}
	/**
	 * The ids are not a dense range: 37, 42, 44 and 45 have no constant, MODULE_ID_DUMMY stands
	 * apart at 1000 and MODULE_ID_UNKNOWN is -1, so ids can only be compared by value.
	 */
	public static final int MODULE_ID_TAB = 1;
	public static final int MODULE_ID_MENU = 2;
	public static final int MODULE_ID_MENU_GROUP = 3;
	public static final int MODULE_ID_DIGEST = 4;
	public static final int MODULE_ID_BANNER = 5;
	public static final int MODULE_ID_MARQUEE = 6;
	public static final int MODULE_ID_HELD_SUMMARY = 7;
	public static final int MODULE_ID_BOOTH = 8;
	public static final int MODULE_ID_SCHEDULE = 9;
	public static final int MODULE_ID_VENUEMAP = 10;
	public static final int MODULE_ID_ACCESS_MAP = 11;
	public static final int MODULE_ID_QUESTIONNAIRE = 12;
	public static final int MODULE_ID_FAVORITE = 13;
	public static final int MODULE_ID_LINK = 14;
	public static final int MODULE_ID_WHATS_NEW = 15;
	public static final int MODULE_ID_SNS = 16;
	public static final int MODULE_ID_COUPON = 17;
	public static final int MODULE_ID_REPORT_RSS = 18;
	public static final int MODULE_ID_PUSH_NOTICE = 19;
	public static final int MODULE_ID_LANGUAGE_SETTING = 20;
	public static final int MODULE_ID_ADVERTISEMENT = 21;
	public static final int MODULE_ID_GALDELIA_COOPERATION = 22;
	public static final int MODULE_ID_SCHEDULE_PUSH = 23;
	public static final int MODULE_ID_PUSH_SETTING = 24;
	public static final int MODULE_ID_GENERAL_WEB = 25;
	public static final int MODULE_ID_TERM = 26;
	public static final int MODULE_ID_PRIVACY_POLICY = 27;
	public static final int MODULE_ID_LICENSE = 28;
	public static final int MODULE_ID_CONTACT = 29;
	public static final int MODULE_ID_CATEGORY = 30;
	public static final int MODULE_ID_DIVISION = 31;
	public static final int MODULE_ID_PLACE = 32;
	public static final int MODULE_ID_TWEET_MARQUEE = 33;
	public static final int MODULE_ID_STAFF_ANNOUNCEMENT = 34;
	public static final int MODULE_ID_NUMBERED_TICKET = 35;
	public static final int MODULE_ID_MAP_LINK = 36;
	public static final int MODULE_ID_INFORMATION = 38;
	public static final int MODULE_ID_UNITED_WEB_LINK = 39;
	public static final int MODULE_ID_WEB_LINK = 40;
	public static final int MODULE_ID_WEB_PAGE = 41;
	public static final int MODULE_ID_CHAT = 43;
	public static final int MODULE_ID_LIVE_MAP = 46;
	/**
	 * The Sample constant pairs this with MODULE_CODE_DUMMY, so getById(1000) and
	 * getByCode("dummy") both return Sample.
	 */
	public static final int MODULE_ID_DUMMY = 1000;
	/**
	 * moduleIdByCode returns this when no code matches; the Unknown constant carries it too.
	 */
	public static final int MODULE_ID_UNKNOWN = -1;
	/**
	 * Codes are lower-case snake_case and are matched with case-sensitive equals, so "Booth" would
	 * not find the Booth constant.
	 */
	public static final String MODULE_CODE_DUMMY = "dummy";
	public static final String MODULE_CODE_UNKNOWN = "unknown";
	public static final String MODULE_CODE_TAB = "tab";
	public static final String MODULE_CODE_MENU = "menu";
	public static final String MODULE_CODE_MENU_GROUP = "menu_group";
	public static final String MODULE_CODE_DIGEST = "digest";
	public static final String MODULE_CODE_BANNER = "banner";
	public static final String MODULE_CODE_MARQUEE = "marquee";
	public static final String MODULE_CODE_HELD_SUMMARY = "held_summary";
	public static final String MODULE_CODE_BOOTH = "booth";
	public static final String MODULE_CODE_FAVORITE = "favorite";
	public static final String MODULE_CODE_LINK = "link";
	public static final String MODULE_CODE_DIVISION = "division";
	public static final String MODULE_CODE_PLACE = "place";
	public static final String MODULE_CODE_CATEGORY = "category";
	public static final String MODULE_CODE_SCHEDULE = "schedule";
	public static final String MODULE_CODE_VENUEMAP = "venuemap";
	public static final String MODULE_CODE_ACCESS_MAP = "access_map";
	public static final String MODULE_CODE_MAP_LINK = "map_link";
	public static final String MODULE_CODE_LIVE_MAP = "live_map";
	public static final String MODULE_CODE_QUESTIONNAIRE = "questionnaire";
	public static final String MODULE_CODE_WHATS_NEW = "whats_new";
	public static final String MODULE_CODE_SNS = "sns";
	public static final String MODULE_CODE_COUPON = "coupon";
	public static final String MODULE_CODE_REPORT_RSS = "report_rss";
	public static final String MODULE_CODE_PUSH_NOTICE = "push_notice";
	public static final String MODULE_CODE_LANGUAGE_SETTING = "language_setting";
	public static final String MODULE_CODE_ADVERTISEMENT = "advertisement";
	public static final String MODULE_CODE_GALDELIA_COOPERATION = "galdelia_cooperation";
	public static final String MODULE_CODE_SCHEDULE_PUSH = "schedule_push";
	public static final String MODULE_CODE_PUSH_SETTING = "push_setting";
	public static final String MODULE_CODE_GENERAL_WEB = "general_web";
	public static final String MODULE_CODE_TERM = "term";
	public static final String MODULE_CODE_PRIVACY_POLICY = "privacy_policy";
	public static final String MODULE_CODE_LICENSE = "license";
	public static final String MODULE_CODE_CONTACT = "contact";
	public static final String MODULE_CODE_TWEET_MARQUEE = "tweet_marquee";
	public static final String MODULE_CODE_STAFF_ANNOUNCEMENT = "staff_announcement";
	public static final String MODULE_CODE_NUMBERED_TICKET = "numbered_ticket";
	public static final String MODULE_CODE_INFORMATION = "information";
	public static final String MODULE_CODE_UNITED_WEB_LINK = "united_web_link";
	public static final String MODULE_CODE_WEB_LINK = "web_link";
	public static final String MODULE_CODE_WEB_PAGE = "web_page";
	public static final String MODULE_CODE_CHAT = "chat";

	/**
	 * Source-only marker for String parameters and return values that hold one of the MODULE_CODE_
	 * values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ModuleCode {}

	/**
	 * モジュールタイプ定義
	 */
	public enum Type {
		/**
		 * Each constant pairs one id with one code, and every id and every code appears only once.
		 * This keeps getById and getByCode unambiguous, because both return the first constant
		 * that matches; a duplicate would leave the later constant unreachable by lookup.
		 */
		Unknown(MODULE_ID_UNKNOWN, MODULE_CODE_UNKNOWN),
		Tab(MODULE_ID_TAB, MODULE_CODE_TAB),
		Menu(MODULE_ID_MENU, MODULE_CODE_MENU),
		MenuGroup(MODULE_ID_MENU_GROUP, MODULE_CODE_MENU_GROUP),
		Digest(MODULE_ID_DIGEST, MODULE_CODE_DIGEST),
		Banner(MODULE_ID_BANNER, MODULE_CODE_BANNER),
		Marquee(MODULE_ID_MARQUEE, MODULE_CODE_MARQUEE),
		HeldSummary(MODULE_ID_HELD_SUMMARY, MODULE_CODE_HELD_SUMMARY),
		Booth(MODULE_ID_BOOTH, MODULE_CODE_BOOTH),
		Schedule(MODULE_ID_SCHEDULE, MODULE_CODE_SCHEDULE),
		Venuemap(MODULE_ID_VENUEMAP, MODULE_CODE_VENUEMAP),
		AccessMap(MODULE_ID_ACCESS_MAP, MODULE_CODE_ACCESS_MAP),
		Questionnaire(MODULE_ID_QUESTIONNAIRE, MODULE_CODE_QUESTIONNAIRE),
		Favorite(MODULE_ID_FAVORITE, MODULE_CODE_FAVORITE),
		Link(MODULE_ID_LINK, MODULE_CODE_LINK),
		WhatsNew(MODULE_ID_WHATS_NEW, MODULE_CODE_WHATS_NEW),
		Sns(MODULE_ID_SNS, MODULE_CODE_SNS),
		Coupon(MODULE_ID_COUPON, MODULE_CODE_COUPON),
		ReportRss(MODULE_ID_REPORT_RSS, MODULE_CODE_REPORT_RSS),
		PushNotice(MODULE_ID_PUSH_NOTICE, MODULE_CODE_PUSH_NOTICE),
		LanguageSetting(MODULE_ID_LANGUAGE_SETTING, MODULE_CODE_LANGUAGE_SETTING),
		Advertisement(MODULE_ID_ADVERTISEMENT, MODULE_CODE_ADVERTISEMENT),
		GaldeliaCooperation(MODULE_ID_GALDELIA_COOPERATION, MODULE_CODE_GALDELIA_COOPERATION),
		SchedulePush(MODULE_ID_SCHEDULE_PUSH, MODULE_CODE_SCHEDULE_PUSH),
		PushSetting(MODULE_ID_PUSH_SETTING, MODULE_CODE_PUSH_SETTING),
		GeneralWeb(MODULE_ID_GENERAL_WEB, MODULE_CODE_GENERAL_WEB),
		Term(MODULE_ID_TERM, MODULE_CODE_TERM),
		PrivacyPolicy(MODULE_ID_PRIVACY_POLICY, MODULE_CODE_PRIVACY_POLICY),
		License(MODULE_ID_LICENSE, MODULE_CODE_LICENSE),
		Contact(MODULE_ID_CONTACT, MODULE_CODE_CONTACT),
		Category(MODULE_ID_CATEGORY, MODULE_CODE_CATEGORY),
		Division(MODULE_ID_DIVISION, MODULE_CODE_DIVISION),
		Place(MODULE_ID_PLACE, MODULE_CODE_PLACE),
		TweetMarquee(MODULE_ID_TWEET_MARQUEE, MODULE_CODE_TWEET_MARQUEE),
		StaffAnnouncement(MODULE_ID_STAFF_ANNOUNCEMENT, MODULE_CODE_STAFF_ANNOUNCEMENT),
		NumberedTicket(MODULE_ID_NUMBERED_TICKET, MODULE_CODE_NUMBERED_TICKET),
		MapLink(MODULE_ID_MAP_LINK, MODULE_CODE_MAP_LINK),
		Information(MODULE_ID_INFORMATION, MODULE_CODE_INFORMATION),
		/**
		 * The constant name differs from the names of its id and code, so
		 * getByCode("united_web_link") returns WebLinkCollection.
		 */
		WebLinkCollection(MODULE_ID_UNITED_WEB_LINK, MODULE_CODE_UNITED_WEB_LINK),
		WebLink(MODULE_ID_WEB_LINK, MODULE_CODE_WEB_LINK),
		WebPage(MODULE_ID_WEB_PAGE, MODULE_CODE_WEB_PAGE),
		Chat(MODULE_ID_CHAT, MODULE_CODE_CHAT),
		LiveMap(MODULE_ID_LIVE_MAP, MODULE_CODE_LIVE_MAP),
		Sample(MODULE_ID_DUMMY, MODULE_CODE_DUMMY)
		;

		// ID
		private final int id;
		// コード
		private final String code;

		/**
		 * The annotations mark only the expected kind of value; the pair is stored unchanged.
		 */
		Type(@ModuleId int id, @ModuleCode String code) {
			this.id = id;
			this.code = code;
		}

		@ModuleId
		public int getId() { return id; }

		@ModuleCode
		public String getCode() { return code; }

		/**
		 * コードでType取得
		 * @param code コード
		 * @return Type
		 */
		public static Type getByCode(@ModuleCode String code) {
			// Scans every constant on each call. Because type.getCode() is the receiver of equals,
			// a null code matches nothing and yields null instead of throwing.
			for (Type type : Type.values()) {
				if (type.getCode().equals(code)) {
					return type;
				}
			}
			// A miss gives null, not Unknown. For example, getByCode("xyz") returns null, so
			// callers must check the result before calling getId or getCode on it.
			return null;
		}

		/**
		 * IDでType取得
		 * @param id ID
		 * @return Type
		 */
		public static Type getById(@ModuleId int id) {
			// Linear scan comparing ints; for example, getById(37) finds no constant and returns
			// null.
			for (Type type : Type.values()) {
				if (type.getId() == id) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * コードから該当するIDを取得
	 * @param moduleCode モジュールコード
	 * @return モジュールID
	 */
	public static int moduleIdByCode(String moduleCode) {
		// Unlike Type.getByCode, this calls equals on the argument, so moduleCode must be
		// non-null; a null throws NullPointerException.
		for (Module.Type type : Module.Type.values()) {
			if (moduleCode.equals(type.getCode())) {
				return type.getId();
			}
		}
		// Example: "coupon" returns 17, while "xyz" runs through the whole loop and returns -1.
		return MODULE_ID_UNKNOWN;
	}

	/**
	 * Builds the fragment for one page. pageInfo must be non-null because its fields are read at
	 * once. The result is never null: each branch that leaves fragment unset falls back to
	 * UnknownFragment at the end.
	 */
	public static ContentsBaseFragment newFragment(PageInfo pageInfo) {

		// 渡されたコンテントIDが表示可能コードが未登録の場合不明ページに表示
		boolean isTargetContent = new ContentModulesWorker().isTargetContent(pageInfo.contentId, pageInfo.moduleId);
		if (!isTargetContent) {
			return UnknownFragment.newInstance();
		}
		// Stays null when a case picks nothing; the null check after the switch turns that into
		// UnknownFragment.
		ContentsBaseFragment fragment = null;

				// Module ids with no case here, such as MODULE_ID_TAB, MODULE_ID_BANNER or
				// MODULE_ID_CHAT, reach the default and get UnknownFragment.
				switch (pageInfo.moduleId) {
			// メニュー
			case MODULE_ID_MENU: {
				fragment = MenuFragment.newInstance(pageInfo.contentId);
				break;
			}
			// ダイジェスト
			case MODULE_ID_DIGEST: {
				fragment = DigestFragment.newInstance(pageInfo.contentId);
				break;
			}
			// 基底ウェブ
			case MODULE_ID_GENERAL_WEB: {
				fragment = GeneralWebFragment.newContentInstance(pageInfo.contentId);
				break;
			}
			// 出展者
			case MODULE_ID_BOOTH: {
				// A plain PageInfo for the booth module opens the booth top page; only a
				// BoothPageInfo chooses a page by boothPageType.
				if (pageInfo instanceof BoothPageInfo) {
					BoothPageInfo boothPageInfo = (BoothPageInfo) pageInfo;
					// A page type not named in these cases leaves fragment null, and the later
					// null check turns it into UnknownFragment.
					switch (boothPageInfo.boothPageType) {
						case Top:
							fragment = BoothTopFragment.newInstance(pageInfo.contentId);
							break;
						case List:
							fragment = BoothListFragment.newInstance(boothPageInfo);
							break;
						case Detail:
							// The detail page is shown only when BoothWorker confirms the booth id
							// belongs to this content id. Example: moduleId 8 with a Detail page
							// whose boothId is not under the contentId yields UnknownFragment,
							// which still gets isSourceDigest below.
							boolean isTarget = new BoothWorker().isContentsByBoothId(boothPageInfo.contentId, boothPageInfo.boothId);
							fragment = isTarget ? BoothDetailFragment.newInstance(boothPageInfo): UnknownFragment.newInstance();
							break;
					}
				} else {
					fragment = BoothTopFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			// スケジュール
			case MODULE_ID_SCHEDULE: {
				// Mirrors the booth case: a plain PageInfo opens the schedule top page, and
				// scheduleDetail is chosen by schedulePageType.
				if (pageInfo instanceof SchedulePageInfo) {
					SchedulePageInfo schedulePageInfo = (SchedulePageInfo) pageInfo;
					switch (schedulePageInfo.schedulePageType) {
						case Top:
							fragment = ScheduleTopFragment.newInstance(pageInfo.contentId);
							break;
						case List:
							fragment = ScheduleListFragment.newInstance(schedulePageInfo);
							break;
						case Detail:
							// ScheduleWorker checks the schedule id against the content id, and a
							// false result shows UnknownFragment instead of the detail.
							boolean isTarget = new ScheduleWorker().isContentsByScheduleId(schedulePageInfo.contentId, schedulePageInfo.scheduleId);
							fragment = isTarget ? ScheduleDetailFragment.newInstance(schedulePageInfo) : UnknownFragment.newInstance();
							break;
					}
				} else {
					fragment = ScheduleTopFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_MAP_LINK: {
				fragment = MapLinkFragment.newInstance(pageInfo.contentId);
				break;
			}
			// The venue map reuses MapLinkFragment, the same fragment as MODULE_ID_MAP_LINK.
			case MODULE_ID_VENUEMAP: {
				fragment = MapLinkFragment.newInstance(pageInfo.contentId);
				break;
			}
			// Access map here and what's new further down both get a DummyFragment built from the
			// content id.
			case MODULE_ID_ACCESS_MAP: {
				fragment = DummyFragment.newInstance(pageInfo.contentId);
				break;
			}
			case MODULE_ID_QUESTIONNAIRE: {
				// Each questionnaire fragment gets only the content id, and questionnairePageType
				// picks the stage; a plain PageInfo starts at QuestionnaireBaseFragment, as Top
				// does.
				if (pageInfo instanceof QuestionnairePageInfo) {
					QuestionnairePageInfo questionnairePageInfo = (QuestionnairePageInfo) pageInfo;
					switch (questionnairePageInfo.questionnairePageType) {
						case Top:
							fragment = QuestionnaireBaseFragment.newInstance(questionnairePageInfo.contentId);
							break;
						case Question:
							fragment = QuestionnaireFragment.newInstance(questionnairePageInfo.contentId);
							break;
						case Complete:
							fragment = QuestionnaireCompleteFragment.newInstance(questionnairePageInfo.contentId);
							break;
					}
				} else {
					fragment = QuestionnaireBaseFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_FAVORITE: {
				fragment = FavoriteFragment.newInstance(pageInfo.contentId);
				break;
			}
			case MODULE_ID_LINK: {
				fragment = LinkFragment.newInstance(pageInfo.contentId);
				break;
			}
			case MODULE_ID_LIVE_MAP: {
				// The instanceof checks run in order and the first match wins. Guide and spot
				// pages pass their detailId, a loading page passes only the content id, and any
				// other PageInfo opens LiveMapFragment without a detail id.
				if (pageInfo instanceof LiveMapGuidePageInfo) {
					LiveMapGuidePageInfo liveMapGuidePageInfo = (LiveMapGuidePageInfo) pageInfo;
					fragment = LiveMapGuideFragment.newInstance(liveMapGuidePageInfo.contentId, liveMapGuidePageInfo.detailId);
				} else if (pageInfo instanceof LiveMapLoadingPageInfo) {
					fragment = LiveMapLoadingFragment.newInstance(pageInfo.contentId);
				} else if (pageInfo instanceof LiveMapSpotPageInfo) {
					LiveMapSpotPageInfo liveMapSpotPageInfo = (LiveMapSpotPageInfo) pageInfo;
					fragment = LiveMapFragment.newInstance(pageInfo.contentId, liveMapSpotPageInfo.detailId);
				} else {
					fragment = LiveMapFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_WHATS_NEW: {
				fragment = DummyFragment.newInstance(pageInfo.contentId);
				break;
			}
			case MODULE_ID_SNS: {
				// An SnsPageInfo is passed through along with the content id; a plain PageInfo
				// uses the factory that takes the content id alone.
				if (pageInfo instanceof SnsPageInfo) {
					fragment = SnsFragment.newInstance(pageInfo.contentId, (SnsPageInfo) pageInfo);
				}
				else {
					fragment = SnsFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_COUPON: {
				if (pageInfo instanceof CouponPageInfo) {
					CouponPageInfo couponPageInfo = (CouponPageInfo) pageInfo;
					switch (couponPageInfo.couponPageType) {
						case List:
							fragment = CouponListFragment.newInstance(couponPageInfo.contentId);
							break;
						case Detail:
							// CouponWorker is asked with couponId alone, and a false result shows
							// UnknownFragment instead of the coupon detail.
							boolean isTarget = new CouponWorker().isContentById(couponPageInfo.couponId);
							fragment = isTarget ? CouponDetailFragment.newInstance(couponPageInfo.contentId, couponPageInfo.couponId) : UnknownFragment.newInstance();
							break;
							}
				} else {
					// Without a CouponPageInfo, CouponFragmentMaker chooses the fragment from the
					// content id; if make returns null, the final null check supplies
					// UnknownFragment.
					fragment = new CouponFragmentMaker().make(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_REPORT_RSS: {
				fragment = RssFragment.newInstance(pageInfo.contentId);
				break;
			}
			case MODULE_ID_LANGUAGE_SETTING: {
				fragment = LanguageSettingFragment.newInstance(pageInfo.contentId);
				break;
			}
			// Advertisement here and MODULE_ID_GALDELIA_COOPERATION below set no fragment, so both
			// end as UnknownFragment through the null check.
			case MODULE_ID_ADVERTISEMENT: {
				break;
			}
			case MODULE_ID_GALDELIA_COOPERATION: {
				break;
			}
			case MODULE_ID_STAFF_ANNOUNCEMENT: {
				if (pageInfo instanceof StaffAnnouncementPageInfo) {
					StaffAnnouncementPageInfo staffAnnouncementPageInfo = (StaffAnnouncementPageInfo) pageInfo;
					// The staff announcement detail goes through a maker that also receives
					// isSourceDigest; a plain PageInfo opens StaffAnnouncementFragment.
					fragment = new StaffAnnouncementDetailMaker().make(
							pageInfo.contentId,
							staffAnnouncementPageInfo.staffAnnouncementId,
							pageInfo.isSourceDigest);
				} else {
					fragment = StaffAnnouncementFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_NUMBERED_TICKET: {
				// The maker receives isSourceDigest directly, and the flag is also set on its
				// result after the switch.
				fragment = new NumberedTicketMaker().make(pageInfo.contentId, pageInfo.isSourceDigest);
				break;
			}
			case MODULE_ID_INFORMATION: {
				if (pageInfo instanceof InformationPageInfo) {
					InformationPageInfo informationPageInfo = (InformationPageInfo) pageInfo;
					// Only the Detail page type sets a fragment. Any other infoPageType leaves it
					// null and ends as UnknownFragment, while a plain PageInfo opens
					// InformationFragment.
					if (informationPageInfo.infoPageType == InformationPageInfo.InformationPageType.Detail) {
						fragment = new InformationDetailMaker().make(pageInfo.contentId, informationPageInfo.informationId, informationPageInfo.isSourceDigest);
					}
				} else {
					fragment = InformationFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_UNITED_WEB_LINK: {
				if (pageInfo instanceof UnitedWebLinkPageInfo) {
					// A UnitedWebLinkPageInfo passes its detailId to the detail maker; a plain
					// PageInfo opens UnitedWebLinkFragment.
					fragment = new UnitedWebLinkDetailMaker().make(pageInfo.contentId, ((UnitedWebLinkPageInfo) pageInfo).detailId);
				} else {
					fragment = UnitedWebLinkFragment.newInstance(pageInfo.contentId);
				}
				break;
			}
			case MODULE_ID_WEB_LINK: {
				// The web link and web page modules have no PageInfo variants; their makers take
				// only the content id.
				fragment = new WebLinkDetailMaker().make(pageInfo.contentId);
				break;
			}
			case MODULE_ID_WEB_PAGE: {
				fragment = new WebPageMaker().make(pageInfo.contentId);
				break;
			}
			default: {
				fragment = UnknownFragment.newInstance();
				break;
			}
		}

		// Guarantees a non-null result and keeps the next line from throwing NullPointerException
		// when a case set nothing.
		if (null == fragment) {
			fragment = UnknownFragment.newInstance();
		}

		// Copies the caller's isSourceDigest onto whatever fragment was chosen, including an
		// UnknownFragment from the default case or the null check.
		fragment.isSourceDigest = pageInfo.isSourceDigest;

		return fragment;
	}
}
