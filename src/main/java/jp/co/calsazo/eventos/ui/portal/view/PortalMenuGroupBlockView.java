/*
 * Renders a titled group of menu rows, each a child row view whose click opens the linked portal
 * page. init chooses the theme colours and inflates the group layout. setModel styles the section
 * header, then inflates one child row per model row into the base container, loading icons and
 * wiring clicks. A click builds a PortalPageInfo from the row's module and content ids and passes
 * it to the inherited listener with the view show type.
 */
package jp.co.calsazo.eventos.ui.portal.view;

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
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalMenuGroupBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class PortalMenuGroupBlockView extends ContentBlockView {
    private static final String TAG = "PortalMenuGroupBlockView";

    public PortalMenuGroupBlockView(Context context) {
        super(context);
    }

    public PortalMenuGroupBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortalMenuGroupBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        themeColor = new ThemeColor();
        if(getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity)getContext()).getThemeColor();
        }
        inflate(getContext(), R.layout.block_menu_group_view, this);
    }

    @Override
    protected void setModel(ContentBlockModel model) {
        if (model != null
                && model instanceof PortalMenuGroupBlockModel) {

            EventFileLoader fileLoader = new EventFileLoader();
            PortalMenuGroupBlockModel groupModel = (PortalMenuGroupBlockModel)model;
            List<PortalMenuGroupBlockModel.ChildRow> rows = groupModel.rows;
            final ThemeColor themeColor = this.themeColor;

            TextView section = findViewById(R.id.menu_section);
            ViewGroup base = findViewById(R.id.menu_base);

            section.setTextColor(themeColor.grayText);
            // A null title hides the header with GONE, removing its space; an empty string still
            // leaves an empty header visible.
            if (groupModel.title != null) {
                section.setText(groupModel.title);
            } else {
                section.setVisibility(GONE);
            }

            // With null rows, the group shows only its header. Rows are appended to the base
            // container, and rows from an earlier setModel call are not removed.
            if(rows != null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (final PortalMenuGroupBlockModel.ChildRow row : rows) {

                    // The row is inflated with base as parent so it gets proper layout params, but
                    // it is not attached (false); addView below attaches it once it is configured.
                    View rowView = inflater.inflate(R.layout.block_menu_child_row_view, base, false);
                    TextView title = rowView.findViewById(R.id.menu_row_title);
                    ImageView icon = rowView.findViewById(R.id.menu_row_icon);
                    View divider = rowView.findViewById(R.id.divider);
                    title.setTextColor(themeColor.bodyText);
                    divider.setBackgroundColor(themeColor.divider);

                    title.setText(row.title);
                    // Rows without an icon use GONE, so, unlike the single menu row, the icon's
                    // space collapses.
                    if (row.iconUrl != null
                            && row.iconUrl.length() > 0) {

                        fileLoader.loadServiceImage(row.iconUrl, icon);
                    } else {

                        icon.setVisibility(GONE);
                    }
                    // row is final, so each listener keeps the row it was created for.
                    rowView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, so it may be set after the
                            // model; while none is set, taps do nothing.
                            if (listener != null) {
                                PortalPageInfo info = new PortalPageInfo(row.module_id, row.content_id);
                                listener.onClickLink(info, ViewInfo.SHOW_TYPE_VIEW);
                            }
                        }
                    });
                    base.addView(rowView);
                }
            }
        }
    }
}
