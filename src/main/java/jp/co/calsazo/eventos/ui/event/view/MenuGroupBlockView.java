/*
 * Renders a titled group of menu rows. init resolves the theme from a BaseActivity context, or
 * uses a default ThemeColor, before inflating. setModel first sets or hides the section title. It
 * then inflates one child row per model row into menu_base. Each row is coloured, loads its icon
 * when one is given, and gets a click that sends its module and content ids to the inherited
 * listener. Rows are appended, never removed, so a second setModel call on the same view adds
 * another set of rows.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.MenuGroupBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

/**
 * MenuGroupBlockViewクラス
 *
 */
public class MenuGroupBlockView extends ContentBlockView {
    private static final String TAG = "MenuGroupBlockView";

    /**
     * コンストラクタ
     *
     * @param context
     */
    public MenuGroupBlockView(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     */
    public MenuGroupBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MenuGroupBlockView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The theme is resolved before inflation so setModel can read it; non-BaseActivity
        // contexts get the default.
        themeColor = new ThemeColor();
        if (this.getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity) this.getContext()).getThemeColor();
        }

        View.inflate(getContext(), R.layout.block_menu_group_view, this);
    }

    @Override
    protected void setModel(final ContentBlockModel model) {
        if (model == null || !(model instanceof MenuGroupBlockModel)) {
            return;
        }
        EventFileLoader eventFileLoader = new EventFileLoader();

        final MenuGroupBlockModel menuGroup = (MenuGroupBlockModel) model;
        List<MenuGroupBlockModel.ChildRow> childRows = menuGroup.rows;

        // Local copy of the field, used for every colour below.
        ThemeColor themeColor = this.themeColor;

        TextView titleView = (TextView) findViewById(R.id.menu_section);
        ViewGroup menuRowgroup = (ViewGroup) findViewById(R.id.menu_base);

        titleView.setTextColor(themeColor.grayText);
        // Only a null title hides the header; an empty string still leaves it visible.
        if (menuGroup.title != null) {
            titleView.setText(menuGroup.title);
        } else {
            titleView.setVisibility(GONE);
        }

        // A null row list leaves the group with just its title.
        if (childRows != null) {
            LayoutInflater menu_inflater = LayoutInflater.from(getContext());
            for (MenuGroupBlockModel.ChildRow row : childRows) {
                // The parent is passed so the row's layout params are resolved against it, but
                // attachToRoot is false because the row is added explicitly after setup.
                View menu = menu_inflater.inflate(R.layout.block_menu_child_row_view, menuRowgroup, false);
                TextView rowTitleView = (TextView) menu.findViewById(R.id.menu_row_title);
                ImageView rowIconView = (ImageView) menu.findViewById(R.id.menu_row_icon);
                View divider = menu.findViewById(R.id.divider);

                rowTitleView.setTextColor(themeColor.bodyText);
                divider.setBackgroundColor(themeColor.divider);

                rowTitleView.setText(row.title);

                if (row.iconUrl != null && row.iconUrl.length() > 0) {
                    eventFileLoader.loadServiceImage(row.iconUrl, rowIconView);
                } else {
                    // GONE, unlike the single menu row's INVISIBLE, so a row without an icon gives
                    // the icon's space to its title.
                    rowIconView.setVisibility(GONE);
                }

                // Each listener captures its own row and reads its module and content ids when
                // tapped.
                menu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            PageInfo info = new PageInfo(row.module_id, row.content_id);
                            listener.onClickLink(info, ViewInfo.SHOW_TYPE_VIEW);
                        }
                    }
                });

                menuRowgroup.addView(menu);
            }
        }
    }
}
