/*
 * Describes which booth screen to open (the top, a list, or one exhibitor's detail) as a PageInfo
 * bound to the booth module id. Each constructor picks the page type and fills only the fields
 * that type uses; the rest keep their defaults or INT_UNDEFINE.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;

public class BoothPageInfo extends PageInfo {

    public BoothPageType boothPageType = BoothPageType.Top;

    public BoothListType boothListType = BoothListType.All;
    public String pageTitle;
    /**
     * None of these constructors sets the division, category, category-id or search-text filters,
     * so callers assign them after construction.
     */
    public int divisionId = INT_UNDEFINE;
    public int categoryId = INT_UNDEFINE;

    public int[] allCategoryIds;
    public String searchText;

    public int boothId = INT_UNDEFINE;

    public BoothPageInfo() {
        super(Module.MODULE_ID_BOOTH);
    }
    public BoothPageInfo(BoothPageType type) {
        super(Module.MODULE_ID_BOOTH);
        this.boothPageType = type;
    }
    /**
     * PageInfo.modulePageInfo uses this for booth deep links; it copies the content and booth ids
     * from the model, so the model must not be null.
     */
    public BoothPageInfo(BoothDetailModel model) {
        super(Module.MODULE_ID_BOOTH);
        this.boothPageType = BoothPageType.Detail;
        this.contentId = model.contentId;;
        this.boothId = model.boothId;
    }
    public BoothPageInfo(BoothListType listType, String title) {
        super(Module.MODULE_ID_BOOTH);
        this.boothPageType = BoothPageType.List;
        this.boothListType = listType;
        this.pageTitle = title;
    }
    public enum BoothPageType {
        Top,        //トップ
        List,       //一覧
        Detail,     //出展者詳細
    }
    public enum BoothListType {
        All,
        History,
        Favorite,
        FavaritePage,
        Category,
        CategoryAll,
        SearchText,
        Pickup,
    }
}
