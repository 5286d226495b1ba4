/*
 * Builds the booth top list from BoothListItemModel rows of mixed types: search-type and category
 * headers, category titles, booth detail cards, margins and a footer. getView picks a view and
 * holder by item.type, reusing a recycled view only when its holder type matches, then setupValues
 * fills it and wires clicks to BoothTopListClickListener. Detail cards look up category names
 * through BoothWorker on every bind and take their visibility flags from baseModel; a card shows a
 * divider unless it starts a run of its type.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.model.event.BoothBaseModel;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.BoothListItemModel;
import jp.co.calsazo.eventos.model.event.LayoutModel;
import jp.co.calsazo.eventos.ui.base.view.WidgetHeaderBlockView;
import jp.co.calsazo.eventos.ui.event.view.BoothAddtionalView;

import xyz.hanks.library.bang.SmallBangView;

/**
 * ブーストップのリストのアダプター
 */
public class BoothTopListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ThemeColor themeColor;
    private List<BoothListItemModel> items;
    private BoothBaseModel baseModel;
    public BoothTopListClickListener listener;
    private Resources resources;
    private Activity activity;
    private int defaultPadding;

    public BoothTopListAdapter(Activity activity, List<BoothListItemModel> items, ThemeColor themeColor, BoothBaseModel baseModel, BoothTopListClickListener listener) {
        final ApplicationController context = (ApplicationController)activity.getApplication();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.themeColor = themeColor;
        this.items = items;
        this.baseModel = baseModel;
        this.listener = listener;
        // Pixel value of the default side margin, later used as left and right padding of detail
        // cards.
        defaultPadding = (int)activity.getResources().getDimension(R.dimen.default_side_margin);
    }

    @Override
    public int getCount() {
        // A null list gives an empty list with no footer; unlike BoothListAdapter, any footer row
        // has to be one of the items.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public BoothListItemModel getItem(int position) {
        // No bounds check: positions are expected to come from within getCount.
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup root) {
        final BoothListItemModel item = getItem(position);
        // Position 0 always starts a section; e.g. types [Category, BoothDetail, BoothDetail] make
        // position 1 first in its section and position 2 not.
        boolean isFirstInSection = position > 0 ? item.type != getItem(position-1).type : true;
        ViewHolder holder = null;
        boolean isCreate = false;

        if (view == null) {
            isCreate = true;
        }else{
            holder = (ViewHolder)view.getTag();
            // Margin and Footer holders are plain ViewHolder objects whose type stays null, so
            // they never match and those rows are created again on each bind.
            isCreate = holder.type != item.type;
        }
        if (isCreate) {
            holder = createViewHolder(item.type);
            switch (item.type) {
                case SearchTypeTitle:
                case CategoryAll:
                case Category:
                    view = new WidgetHeaderBlockView(activity);
                    break;
                case BoothDetail:
                    view = new BoothAddtionalView(activity);
                    // Only left and right padding change; top and bottom keep the view's own
                    // values.
                    view.setPadding(defaultPadding, view.getPaddingTop(), defaultPadding, view.getPaddingBottom());
                    break;
                case CategoryTitle:
                    view = new WidgetHeaderBlockView(activity);
                    break;
                case Margin:
                    view = inflater.inflate(R.layout.row_booth_list_margin, root, false);
                    break;
                case Footer:
                    view = inflater.inflate(R.layout.row_booth_list_footer, root, false);
                    break;
            }
            // The holder is stored on the view so the next getView for this view can compare its
            // type.
            view.setTag(holder);
        }

        setupValues(view, holder, item, isFirstInSection);
        return view;
    }

    /**
     * Types without a case leave the holder null.
     */
    private ViewHolder createViewHolder(BoothListItemModel.ItemType type){
        ViewHolder holder = null;
        switch (type) {
            case SearchTypeTitle:
            case CategoryAll:
            case Category:
                holder = new SectionViewHolder(type);
                break;
            case BoothDetail:
                holder = new DetailViewHolder();
                break;
            case CategoryTitle:
                holder = new CategoryTitleViewHolder();
                break;
            case Margin:
            case Footer:
                holder = new ViewHolder();
                break;
            default:
                break;
        }
        return holder;
    }

    private void setupValues(View view, ViewHolder holder, final BoothListItemModel item, boolean isFirstInSection){
        // A recycled view may still carry a listener from its last item, and CategoryTitle, Margin
        // and Footer rows set none, so it is cleared first.
        view.setOnClickListener(null);
        switch (item.type) {
            case SearchTypeTitle: {
                final LayoutModel layout = item.layout;
                if (layout == null) {
                    // With no layout the header keeps whatever it already shows and gets no click
                    // handler.
                    break;
                }
                // The count goes through the common_count_brackets string resource for the
                // subtitle.
                String countText = resources.getString(R.string.common_count_brackets, item.count);
                View v = ((WidgetHeaderBlockView)view)
                        .setTitle(layout.title)
                        .setSubTitle(countText)
                        .setIsArrowVisible(item.count > 0)
                        .setUp();
                // The click is attached only when there are results, matching the arrow shown just
                // above.
                if(item.count > 0) {
                    v.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (listener != null)
                                listener.OnClickSearchType(layout);
                        }
                    });
                }
                break;
            }
            case CategoryAll:
            case Category: {
                // Both row types share one header; CategoryAll shows the common_all text and calls
                // OnClickCategoryAll, Category passes its contentTitle and categoryId, and both
                // get a click handler even when the count is 0.
                final boolean isAll = item.type == BoothListItemModel.ItemType.CategoryAll;
                String title = isAll ? resources.getString(R.string.common_all) : item.contentTitle;
                String countText = resources.getString(R.string.common_count_brackets, item.count);
                ((WidgetHeaderBlockView)view)
                        .setTitle(title)
                        .setSubTitle(countText)
                        .setIsArrowVisible(item.count > 0)
                        .setUp()
                        .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listener != null) {
                            if(isAll)
                                listener.OnClickCategoryAll();
                            else
                                listener.OnClickCategory(item.contentTitle, item.categoryId);
                        }
                    }
                });
                break;
            }
            case BoothDetail: {
                final BoothDetailModel detail = item.detail;
                // Rows without detail data, or views that are not BoothAddtionalView, are left
                // unbound and get no click handler.
                if (detail == null || !(view instanceof BoothAddtionalView)) {
                    break;
                }
                BoothWorker worker = new BoothWorker();
                // This is a database read on every bind; the names are joined with " / " for the
                // card's category line.
                List<String> categories = worker.getCategoryName(detail.boothId, detail.contentId);
                ((BoothAddtionalView)view)
                        .setImageVisible(baseModel.imageVisible)
                        .setTitleVisible(baseModel.titleVisible)
                        .setCategoryVisible(baseModel.categoryVisible)
                        .setIsDivider(!isFirstInSection)
                        .setTitle(detail.title)
                        .setCategories(StringUtil.implode(categories, " / "))
                        .setImageUrl(detail.imageUrl)
                        .setThemeColorOfTitle(themeColor.background.text)
                        .setThemeColorOfCategories(themeColor.main.base)
                        .setThemeColorOfDivider(themeColor.background.text)
                        .setUp();
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listener != null)
                            listener.OnClickDetail(detail);
                    }
                });

                break;
            }
            // Category titles are text only, with no click handler; Margin and Footer rows need no
            // values.
            case CategoryTitle:
                ((WidgetHeaderBlockView)view)
                        .setTitle(item.contentTitle)
                        .setUp();
                break;
        }
    }


    private class ViewHolder {
        /**
         * The item type the view was built for; getView compares it to decide whether a recycled
         * view can be reused.
         */
        BoothListItemModel.ItemType type;
    }

    private class SectionViewHolder extends ViewHolder {
        /**
         * One holder class serves SearchTypeTitle, CategoryAll and Category, so the actual type is
         * passed in and stored.
         */
        SectionViewHolder(BoothListItemModel.ItemType type){
            super();
            this.type = type;
        }
        TextView sectionTitle;
        TextView sectionCount;
        ImageView arrow;
        View more;
        View divider;
    }

    private class CategoryRowViewHolder extends ViewHolder {
        CategoryRowViewHolder(boolean isAll){
            super();
            this.type = isAll ? BoothListItemModel.ItemType.CategoryAll : BoothListItemModel.ItemType.Category;
        }
        TextView title;
        TextView count;
    }

    private class CategoryTitleViewHolder extends ViewHolder {
        CategoryTitleViewHolder(){
            super();
            this.type = BoothListItemModel.ItemType.CategoryTitle;
        }
        TextView title;
        ImageView arrow;
    }

    private class DetailViewHolder extends ViewHolder {
        DetailViewHolder(){
            super();
            this.type = BoothListItemModel.ItemType.BoothDetail;
        }
        TextView title;
        SmallBangView favorite;
        View bottomDivider;
        View topDivider;
    }

    public interface BoothTopListClickListener{
        void OnClickSearchType(LayoutModel layout);
        void OnClickCategoryAll();
        void OnClickCategory(String title, int categoryId);
        void OnClickDetail(BoothDetailModel item);
        void OnClickFavorite(BoothDetailModel item, boolean isFav);
    }

}
