/*
 * Pairs a fragment with the way it is to be shown, which is one of the SHOW_TYPE constants, and
 * exposes both through getters.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;

public class ViewInfo {

    public static final int SHOW_TYPE_VIEW = 100;
    public static final int SHOW_TYPE_ROOT_VIEW = 101;
    public static final int SHOW_TYPE_MODAL = 102;
    public static final int SHOW_TYPE_UNKNOWN = 103;
    public static final int SHOW_TYPE_ADD_VIEW = 104;

    /**
     * Marker annotation for int values taken from the SHOW_TYPE constants above.
     */
    public @interface ShowType {}

    private BaseFragment fragment;
    @ShowType
    private int showType;

    public ViewInfo(BaseFragment fragment, @ShowType int showType) {
        this.fragment = fragment;
        this.showType = showType;
    }

    @ShowType
    public int getShowType() {
        return showType;
    }

    public BaseFragment getFragment() {
        return fragment;
    }
}
