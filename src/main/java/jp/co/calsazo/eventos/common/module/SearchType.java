/*
 * Fixed set of search types, each holding a name and a drawable icon id. getInstance resolves a
 * name to HISTORY or FAVORITE, and returns UNKNOWN for anything else.
 */
package jp.co.calsazo.eventos.common.module;

import jp.co.calsazo.eventos.R;

public class SearchType {
    private static final String SEARCH_TYPE_NAME_UNKNOWN = "unknown";
    private static final String SEARCH_TYPE_NAME_HISTORY = "view_history";
    private static final String SEARCH_TYPE_NAME_FAVORITE = "favorite";

    /**
     * -1 is not a resource id, so UNKNOWN's icon cannot be loaded as a drawable.
     */
    private static final int SEARCH_TYPE_ICON_ID_UNKNOWN = -1;
    private static final int SEARCH_TYPE_ICON_ID_HISTORY = R.drawable.icon_search_history;
    private static final int SEARCH_TYPE_ICON_ID_FAVORITE = R.drawable.icon_search_favorite;

    public static final SearchType HISTORY = new SearchType(SEARCH_TYPE_NAME_HISTORY, SEARCH_TYPE_ICON_ID_HISTORY);
    public static final SearchType FAVORITE = new SearchType(SEARCH_TYPE_NAME_FAVORITE, SEARCH_TYPE_ICON_ID_FAVORITE);

    public static final SearchType UNKNOWN = new SearchType(SEARCH_TYPE_NAME_UNKNOWN, SEARCH_TYPE_ICON_ID_UNKNOWN);

    /**
     * Must stay below HISTORY and FAVORITE, because static fields initialise in textual order and
     * an earlier position would fill the array with nulls. UNKNOWN is left out, so it is reached
     * only through the fallback.
     */
    private static final SearchType[] types = {HISTORY, FAVORITE};

    private String name;
    private int iconId;

    private SearchType (String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    /**
     * A null or unmatched name, "unknown" included, returns UNKNOWN; for example "favorite" gives
     * FAVORITE.
     */
    public static SearchType getInstance(String name) {
        SearchType type = null;
        for (SearchType searchType : types) {
            if (searchType.name.equals(name)) {
                type = searchType;
            }
        }
        return (type == null) ? UNKNOWN : type;
    }

    public int getIconId() { return iconId; }
}
