/*
 * Shows a block's tweets as a horizontally sliding marquee, with the service icon beside it.
 * setModel reads the block model, looks up the feed URL for its content id, loads or hides the
 * icon, and hands the items to setSlider. setSlider builds the slider once and refills it on each
 * call. With no items it shows one placeholder slide linked to the feed. The page-change listener
 * then reads tweets from the database through getMarqueeItem and rebuilds the slider, until the
 * dataLoad flag records that real tweets are shown.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;
import jp.co.calsazo.eventos.db.event.worker.TweetMarqueeWorker;
import jp.co.calsazo.eventos.model.event.TweetMarqueeBlockModel;
import jp.co.calsazo.eventos.model.event.TweetMarqueeModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;

/**
 * ツイートを横に流すマーキー要素
 */
public class TweetMarqueeBlockView extends ContentBlockView {

    private static final String TAG = "TweetMarqueeBlockView";
    private MarqueeSliderLayout slider;
    /**
     * Content id of the current block model, kept so later page changes can query the database
     * again for the same block.
     */
    private int contentId;
    /**
     * Feed URL for contentId, used as the link of the placeholder slide and of every tweet read
     * back from the database.
     */
    private String feed_url;
    // モデルのツイートを表示済みなら、ページ切替時にDBから読み直さない
    private boolean dataLoad = false;

    public TweetMarqueeBlockView(Context context) {
        super(context);
    }

    public TweetMarqueeBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TweetMarqueeBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        View.inflate(getContext(), R.layout.block_tweet_marquee_view, this);
        super.isRepeatMeasure = true;

    }

    @Override
    public void setModel(ContentBlockModel model) {
        // A null model or any other model type leaves the view unchanged.
        if (model == null || !(model instanceof TweetMarqueeBlockModel))
            return;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        TweetMarqueeBlockModel blockModel = (TweetMarqueeBlockModel) model;
        List<TweetMarqueeBlockModel.TweetMarqueeItem> items = blockModel.items;
        contentId = blockModel.contentId;
        // Looked up before setSlider runs, because both the placeholder slide and getMarqueeItem
        // read feed_url.
        feed_url = new TweetMarqueeWorker().getFeedUrlByContentId(contentId);
        ImageView one = (ImageView) findViewById(R.id.twetter_image);
        if (blockModel.iconUrl != null) {
            new EventFileLoader().loadServiceImage(blockModel.iconUrl, one);
        } else {
            one.setVisibility(View.GONE);
        }
        setSlider(items);
    }

    /**
     * スライダーの構築
     */
    protected void setSlider(List<TweetMarqueeBlockModel.TweetMarqueeItem> items) {
        // Setup and the page-change listener run only on the first call. Later calls, including
        // the rebuild from onPageSelected, reuse the slider and only replace its slides, so the
        // listener is never added twice.
        if (slider == null) {
            slider = findViewById(R.id.tweet_marquee);
            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            slider.setDuration(getResources().getInteger(R.integer.tweet_marquee_slide_time));
            slider.setBackgroundColor(ApplicationController.getInstance().getResources().getColor(R.color.snsTwitter));
            slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Until real tweets have been shown, each page change tries the database
                    // again. An empty result keeps the placeholder. A non-empty result rebuilds
                    // the slides and sets dataLoad, which ends the retries.
                    if (!dataLoad) {
                        List<TweetMarqueeBlockModel.TweetMarqueeItem> contentItems = getMarqueeItem();
                        if (contentItems.size() > 0)
                            setSlider(contentItems);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        // Old slides are dropped first, so a rebuild never appends to the previous set.
        slider.removeAllSliders();
        if (items == null || items.size() == 0) {
            // Placeholder slide with no description, which TweetMarqueeSliderView renders as a
            // loading indicator; tapping it hands over the page for the feed URL.
            slider.addSlider(new TweetMarqueeSliderView(ApplicationController.getInstance(),
                    PageInfo.getUrlInstance(true, feed_url),
                    new TextSliderClickListener()));
        } else {
            dataLoad = true;
            for (TweetMarqueeBlockModel.TweetMarqueeItem item : items) {
                TweetMarqueeSliderView textSliderView =
                        new TweetMarqueeSliderView(ApplicationController.getInstance(),
                                item.link,
                                new TextSliderClickListener());
                // Line breaks are removed and runs of two or more spaces become one, so "Hi", a
                // line break, then "there   all" shows as "Hithere all" on a single line.
                String text = item.text.replace("\n", "");
                text = text.replaceAll(" {2,}", " ");
                textSliderView
                        .image("noimage")
                        .description(text)
                        .setScaleType(BaseSliderView.ScaleType.Fit);
                slider.addSlider(textSliderView);
            }
            // Sliding is enabled only for two or more tweets; a single tweet stays still. The
            // placeholder branch leaves this setting as it was.
            slider.setSlideEnable(items.size() > 1);
        }
    }

    /**
     * Builds marquee items from the stored tweets for contentId, using each stored description as
     * the text and feed_url as every item's link. Returns an empty list when no record or no data
     * is stored, which onPageSelected treats as nothing to show yet.
     */
    protected List<TweetMarqueeBlockModel.TweetMarqueeItem> getMarqueeItem() {
        List<TweetMarqueeBlockModel.TweetMarqueeItem> empty_result = new ArrayList<>();
        TweetMarqueeModel marqueeModel = new TweetMarqueeWorker().getById(contentId);
        if (marqueeModel != null && marqueeModel.data != null) {
            int i = 0;
            while (i < marqueeModel.data.items.size()) {
                String text = marqueeModel.data.items.get(i).description;
                empty_result.add(new TweetMarqueeBlockModel.TweetMarqueeItem(text, feed_url, true));
                ++i;
            }
        }
        return empty_result;
    }

    /**
     * Forwards slide taps to the inherited block listener with an unknown show type; with no
     * listener set, taps are ignored.
     */
    protected class TextSliderClickListener implements TweetMarqueeSliderView.TextSliderClickListener {
        @Override
        public void onClickSlider(PageInfo pageInfo) {
            if (listener != null) {
                listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_UNKNOWN);
            }
        }
    }
}
