/*
 * Shows one search-category row from view_search_type: an icon chosen by type, a title and a
 * bracketed count. Every constructor inflates the layout through init, and update then fills the
 * three views from a SearchType object. A later update overwrites them.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.ui.event.fragment.abstractSearchFragment;

public class SearchTypeView extends LinearLayout {

    private static final String TAG = "SearchTypeView";

    private ImageView iconView;
    private TextView titleText;
    private TextView countText;

    private ThemeColor themeColor;

    public SearchTypeView(Context context) {
        super(context);
        init();
    }

    public SearchTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the theme before init runs; the other constructors leave it null.
     */
    public SearchTypeView(Context context, ThemeColor themeColor){
        super(context);
        this.themeColor = themeColor;
        init();
    }

    private void init(){
        View.inflate(getContext(), R.layout.view_search_type, this);
        iconView = (ImageView)findViewById(R.id.search_type_icon);
        titleText = (TextView)findViewById(R.id.search_type_title);
        countText = (TextView)findViewById(R.id.search_type_count);
    }

    /**
     * A null object returns at once and leaves the previous contents on screen.
     */
    public void update(abstractSearchFragment.SearchType obj){

        if(obj == null){
            return;
        }

        // -1 marks that no icon matched; an unknown type keeps whatever icon was already set
        // rather than clearing it.
        int resouceId = -1;

        // 1: history, 2: favorite, 3: pickup
        switch(obj.type) {
            case abstractSearchFragment.SearchType.TYPE_HISTORY:
                resouceId = R.drawable.icon_search_history;
                break;
            case abstractSearchFragment.SearchType.TYPE_FAVORITE:
                resouceId = R.drawable.icon_search_favorite;
                break;
            case abstractSearchFragment.SearchType.TYPE_PICKUP:
                resouceId = R.drawable.icon_search_pickup;
                break;
        }

        if(resouceId != -1){
            this.iconView.setImageResource(resouceId);
        }

        this.titleText.setText(obj.title);

        // The count is formatted through the common_count_brackets string resource, so the bracket
        // style comes from resources, not code.
        String text = getContext().getResources().getString(R.string.common_count_brackets, obj.count);
        this.countText.setText(text);
    }
}
