/*
 * Holds the data that every content block shares: the Type that ContentBlockView.createView
 * switches on, and the link target fields read when a block is tapped. The url fields win over
 * moduleId and contentId only when isUrl is true and url is non-empty.
 */
package jp.co.calsazo.eventos.common.contentblock;

public abstract class ContentBlockModel {

    /**
     * Types with no case in createView, such as WebLink, Information or PortalBanner, are shown as
     * an empty block.
     */
    public enum Type {
        Menu,
        MenuGroup,
        Marquee,
        Banner,
        TweetMarquee,
        Widget,
        DigestMargin,
        WebLink,
        Information,
        Booth,
        Schedule,
        Coupon,
        Sns,
        Questionnaire,
        LiveMap,
        PortalWidget,
        PortalMenu,
        PortalMenuGroup,
        PortalInformation,
        PortalBanner,
        PortalMarquee,
        PortalDigestMargin,
        PortalEventSearch,
        PortalEventBrowsingHistory,
        PortalPickUpEvent
    }

    public boolean isAddDigestMarginView = false;

    public int moduleId;
    public int contentId;
    public String title;
    public boolean isUrl = false;
    /**
     * Defaults to empty, which the tap handler treats as having no URL.
     */
    public String url = "";
    public boolean isInner;

    public boolean isShare;
    public Type type;

    public String iconUrl;
    public String date;

    public ContentBlockModel(Type type) {
        this.type = type;
    }

    public ContentBlockModel(Type type, int moduleId, int contentId) {
        this.type = type;
        this.moduleId = moduleId;
        this.contentId = contentId;
    }
}
