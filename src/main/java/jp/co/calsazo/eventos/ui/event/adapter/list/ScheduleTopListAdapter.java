/*
 * Builds the rows of a schedule top list from ScheduleListItemModel entries, where each item's
 * type picks both the row view and how it is filled. getView reuses a recycled view only when the
 * holder stored in its tag was made for the same item type. Otherwise it creates the holder and a
 * fresh view together. setupValues then fills the view from the item, the shared ScheduleBaseModel
 * visibility flags and the ThemeColor. Header rows (search type, place, day) and detail rows
 * report taps through the public listener field, which is read at tap time, so it can be replaced
 * or set to null later.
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
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.LayoutModel;
import jp.co.calsazo.eventos.model.event.ScheduleBaseModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.ScheduleListItemModel;
import jp.co.calsazo.eventos.ui.base.view.WidgetHeaderBlockView;
import jp.co.calsazo.eventos.ui.event.view.ScheduleAddtionalView;

import xyz.hanks.library.bang.SmallBangView;

public class ScheduleTopListAdapter extends BaseAdapter {

    /**
     * Callbacks for row taps; each click handler in setupValues calls one of these, chosen by the
     * tapped row's item type.
     */
    public static interface ScheduleTopListClickListener {
        public void OnClickPlaceAll(int[] ids);
        public void OnClickPlace(String title, int id);
        public void OnClickDay(EVDate day);
        public void OnClickSearchType(LayoutModel model);
        public void OnClickFavorite(ScheduleDetailModel detail, boolean favorite);
        public void OnClickDetail(ScheduleDetailModel detail);
    }

    private Activity activity;
    private Resources resources;
    private LayoutInflater inflater;
    private ThemeColor themeColor;

    private List<ScheduleListItemModel> items;
    private ScheduleBaseModel baseModel;
    /**
     * Public and not final, so a caller can swap it after construction; every click handler checks
     * it for null when the tap happens rather than when the row is bound.
     */
    public ScheduleTopListClickListener listener;
    /**
     * Pixel padding applied to both sides of each newly built detail row; the cast truncates the
     * dimension to an int.
     */
    private int defaultPadding;

    @Override
    public int getCount() {
        // A null item list counts as empty, but getItem has no such guard, so it must only be
        // called for positions below this count.
        return items != null ? items.size() : 0;
    }

    @Override
    public ScheduleListItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public ScheduleTopListAdapter(Activity activity, List<ScheduleListItemModel> scheduleTopListItems, ThemeColor themeColor, ScheduleBaseModel baseModel, ScheduleTopListClickListener listener) {
        super();

        // The cast requires the activity's application to be an ApplicationController; any other
        // Application class throws ClassCastException here. The inflater and string resources come
        // from the application, while the padding below is read through the activity.
        ApplicationController application = (ApplicationController)activity.getApplication();
        this.activity = activity;
        this.inflater = LayoutInflater.from(application);
        this.resources = application.getResources();
        this.themeColor = themeColor;
        this.items = scheduleTopListItems;
        this.baseModel = baseModel;
        this.listener = listener;

        // View操作用
        this.defaultPadding = (int) activity.getResources().getDimension(R.dimen.default_side_margin);// デフォルトのパディング
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ScheduleListItemModel item = getItem(position);

        // 差分
        boolean isDiffer = true;
        // isDiffer is true for the first row and for any row whose type differs from the row above
        // it. Detail rows use it so a divider appears only between consecutive details.
        if (position > 0) {
            ScheduleListItemModel beforeItem = getItem(position - 1);
            isDiffer = item.type != beforeItem.type;
        }

        // ビューの使い回し用
        boolean isViewUpdate;
        ViewHolder holder;
        if (view == null) {
            isViewUpdate = true;
            holder = null;
        }
        else {
            holder = (ViewHolder)view.getTag();
            // A recycled view is kept only if its holder has the same type; a ScheduleDay view
            // offered for a ScheduleDetail item, for example, is discarded and rebuilt.
            isViewUpdate = holder.type != item.type;
        }
        if (isViewUpdate) {
            // The holder is made before the view so the ScheduleDay branch can store its TextView
            // in it; the holder class createViewHolder returns must match the view built in the
            // case below.
            holder = createViewHolder(item.type);

            // ビューの生成
            switch (item.type) {
                case SearchTypeTitle:
                case PlaceAll:
                case Place:
                case Day:
                    view = new WidgetHeaderBlockView(activity);
                    break;
                case ScheduleDay:
                {
                    view = inflater.inflate(R.layout.row_schedule_list_day, parent, false);
                    // Theme colours are set only at inflation; a reused ScheduleDay view keeps the
                    // ones it already has.
                    view.setBackgroundColor(themeColor.sub.base);

                    ScheduleDayViewHolder scheduleDayHolder = (ScheduleDayViewHolder)holder;
                    scheduleDayHolder.day = (TextView) view.findViewById(R.id.day_text);
                    scheduleDayHolder.day.setTextColor(themeColor.sub.text);
                    break;
                }
                case ScheduleDetail:
                {
                    view = new ScheduleAddtionalView(activity);
                    view.setPadding(defaultPadding, view.getPaddingTop(), defaultPadding, view.getPaddingBottom());
                    break;
                }
                case TagTitle:
                {
                    view = new WidgetHeaderBlockView(activity);
                    break;
                }
                case Margin:
                {
                    view = inflater.inflate(R.layout.row_booth_list_margin, parent, false);
                    break;
                }
                case Footer:
                {
                    view = inflater.inflate(R.layout.row_booth_list_footer, parent, false);
                    break;
                }
            }
            // Storing the holder as the tag is what lets the type check above recognise this view
            // when it comes back for reuse.
            view.setTag(holder);
        }

        // データの更新
        setupValues(view, holder, item, isDiffer);

        return view;
    }

    // ホルダーを作成
    private ViewHolder createViewHolder(ScheduleListItemModel.ItemType type) {
        ViewHolder holder = null;
        // The four header types share SectionViewHolder but record their own type, so a Place
        // header view is not reused for a Day item.
        switch (type) {
            case SearchTypeTitle:
            case PlaceAll:
            case Place:
            case Day:
                holder = new SectionViewHolder(type);
                break;
            case ScheduleDay:
                holder = new ScheduleDayViewHolder();
                break;
            case ScheduleDetail:
                holder = new DetailViewHolder();
                break;
            case TagTitle:
                holder = new TagTitleViewHolder();
                break;
            case Margin:
            case Footer:
                holder = new ViewHolder();
                break;
        }
        return holder;
    }

    // データをセットし直す
    private void setupValues(View view, ViewHolder holder, ScheduleListItemModel item, boolean isDiffer) {
        // Clears a listener left on a reused view; rows whose branch below sets none, such as
        // ScheduleDay, TagTitle, Margin and Footer, get no listener from this method.
        view.setOnClickListener(null);
        boolean isArrowVisible = true;

        switch (item.type) {
            case SearchTypeTitle:
            {
                final LayoutModel titleLayout = item.layout;
                if (titleLayout != null) {
                    // 件数が０の場合には矢印は非表示
                    String subTitle = resources.getString(R.string.common_count_brackets, item.count);

                    // The arrow depends on the count: a count of 0 gives a header with no arrow,
                    // and the check below then attaches no click handler.
                    View v = ((WidgetHeaderBlockView)view).setTitle(titleLayout.title).setSubTitle(subTitle)
                            .setIsArrowVisible(item.count > 0)
                            .setIsDivider(false)
                            .setUp();

                    // 件数が０の場合にはイベントリスナーは生成しない
                    if (item.count > 0) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.OnClickSearchType(titleLayout);
                                }
                            }
                        });
                    }
                }
                break;
            }
            case PlaceAll:
            case Place:
            {
                // PlaceAll takes its title from the common "all" string and passes item.placeIds
                // on tap, while Place uses contentTitle and placeId. In both cases the click
                // handler is attached whatever the count; only the arrow depends on count > 0.
                final boolean isAllPlace = item.type == ScheduleListItemModel.ItemType.PlaceAll;
                String tagTitle = isAllPlace ? resources.getString(R.string.common_all) : item.contentTitle;
                String subTitle = resources.getString(R.string.common_count_brackets, item.count);

                ((WidgetHeaderBlockView)view).setTitle(tagTitle).setSubTitle(subTitle)
                        .setIsArrowVisible(item.count > 0)
                        .setIsDivider(false)
                        .setUp().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (isAllPlace) {
                                listener.OnClickPlaceAll(item.placeIds);
                            }
                            else {
                                listener.OnClickPlace(item.contentTitle, item.placeId);
                            }
                        }
                    }
                });
                break;
            }
            case Day:
            {
                String subTitle = resources.getString(R.string.common_count_brackets, item.count);

                ((WidgetHeaderBlockView)view).setTitle(item.contentTitle).setSubTitle(subTitle)
                        .setIsArrowVisible(item.count > 0).setUp().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnClickDay(item.day);
                        }
                    }
                });
                break;
            }
            case ScheduleDay:
            {
                String day = item.titleDay;
                // Only a non-null titleDay replaces the text held in the ScheduleDayViewHolder.
                if (day != null) {
                    ((ScheduleDayViewHolder)holder).day.setText(day);
                }
                break;
            }
            case ScheduleDetail:
            {
                final ScheduleDetailModel detail = item.detail;
                // The instanceof check guards the cast. baseModel must be non-null here, because
                // its four flags decide which parts of the detail appear. For rows ScheduleDay,
                // Detail, Detail, the first detail gets no divider because its type differs from
                // the day row, and the second gets one. detail.start must also be non-null, since
                // it feeds both the remaining-time widget and the date text.
                if (detail != null && view instanceof ScheduleAddtionalView) {
                    ((ScheduleAddtionalView)view).setImageVisible(baseModel.imageVisible)
                            .setTitleVisible(baseModel.titleVisible)
                            .setRemainingVisible(baseModel.remainingVisible)
                            .setDateVisible(baseModel.dateVisible)
                            .setRemain(new ScheduleDetailModel.WidgetRemain(detail.start, detail.end))
                            .setIsDivider(!isDiffer)
                            .setTitle(detail.title)
                            .setDate(detail.start.displayDayMiniteString())
                            .setImageUrl(detail.imageUrl)
                            .setThemeColorOfTitle(themeColor.background.text)
                            .setThemeColorOfDate(themeColor.background.text)
                            .setThemeColorOfRemaining(themeColor.main.base)
                            .setThemeColorOfRemainingClose(themeColor.background.text)
                            .setThemeColorOfDivider(themeColor.background.text)
                            .setUp();

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.OnClickDetail(detail);
                            }
                        }
                    });
                }
                break;
            }
            case TagTitle:
            {
                ((WidgetHeaderBlockView)view).setTitle(item.contentTitle).setUp();
                break;
            }
        }
    }

    /**
     * セクション
     */
    private class SectionViewHolder extends ViewHolder {
        TextView sectionTitle;
        TextView sectionCount;
        ImageView arrow;
        View diviver;
        View more;

        /**
         * Keeps the specific header type it is given, because getView compares it to decide
         * whether the view can be reused.
         */
        SectionViewHolder(ScheduleListItemModel.ItemType type) {
            super();
            this.type = type;
        }
    }

    /**
     * 場所
     */
    private class PlaceRowViewHolder extends ViewHolder {
        TextView title;
        TextView count;

        PlaceRowViewHolder(boolean isAllPlace) {
            super();
            // true maps to PlaceAll and false to Place.
            type = isAllPlace ? ScheduleListItemModel.ItemType.PlaceAll : ScheduleListItemModel.ItemType.Place;
        }
    }


    /**
     * 日付
     */
    private class DayRowViewHolder extends ViewHolder {
        TextView title;
        TextView count;

        DayRowViewHolder() {
            super();
            type = ScheduleListItemModel.ItemType.Day;
        }
    }

    /**
     * ScheduleDay
     */
    private class ScheduleDayViewHolder extends ViewHolder {
        /**
         * Filled when a ScheduleDay row is inflated and read by setupValues to show titleDay.
         */
        TextView day;

        ScheduleDayViewHolder() {
            super();
            type = ScheduleListItemModel.ItemType.ScheduleDay;
        }
    }

    /**
     * Detail
     */
    private class DetailViewHolder extends ViewHolder {
        TextView title;
        TextView from;
        TextView to;
        View timeBackground;
        SmallBangView favorite;
        TextView stage;
        View diviver;

        DetailViewHolder() {
            super();
            type = ScheduleListItemModel.ItemType.ScheduleDetail;
        }
    }


    /**
     * タイトル（タグ）
     */
    private class TagTitleViewHolder extends ViewHolder {
        TextView title;
        ImageView arrow;
        View diviver;

        TagTitleViewHolder() {
            super();
            type = ScheduleListItemModel.ItemType.TagTitle;
        }
    }

    /**
     * 基本
     */
    private class ViewHolder {
        /**
         * getView compares this with the next item's type to decide reuse; the plain holder made
         * for Margin and Footer leaves it null.
         */
        ScheduleListItemModel.ItemType type;
    }
}
