/*
 * Renders a marquee content block from a MarqueeBlockModel. With exactly one item it shows that
 * item's text in a plain TextView. With two or more, it fills a MarqueeSliderLayout with one
 * MarqueeSliderView per visible item that has text. Both paths size their view with the same
 * height: calcSliderHeight measures how the text wraps at screen width through
 * getHeightOfMultiLineText. That height is stored in sliderHeight, and later setModel calls reuse
 * it until setSliderHeight changes it. Clicks reach the inherited listener as page links with
 * SHOW_TYPE_UNKNOWN.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;
import jp.co.calsazo.eventos.model.event.MarqueeBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class MarqueeBlockView extends ContentBlockView {
    private static final String TAG = "MarqueeBlockView";

    private MarqueeSliderLayout slider;
    /**
     * Holds the longest item text seen so far; it is never cleared, so it carries over between
     * setModel calls on the same view.
     */
    private String description;

    /**
     * -1 means no height has been computed yet; any other value is reused as-is by both display
     * modes.
     */
    private int sliderHeight = -1;

    public MarqueeBlockView(Context context) {
        super(context);
    }

    public MarqueeBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.block_marquee_view, this);
        isRepeatMeasure = true;
    }

    @Override
    protected void setModel(ContentBlockModel model) {
        // Models of another type are ignored without touching visibility or content.
        if (model == null || !(model instanceof MarqueeBlockModel)) {
            return;
        }

        final MarqueeBlockModel marquee = (MarqueeBlockModel) model;
        final List<MarqueeBlockModel.MarqueeItem> items = marquee.items;

        // A null or empty item list hides the whole block.
        if (items == null || items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Looked up once and kept for later setModel calls.
        if (slider == null) {
            slider = (MarqueeSliderLayout) findViewById(R.id.marquee);
        }

        // テーマカラー変更
        if (marquee.is_digest) {
            setBackgroundColor(themeColor.background.base);
        } else {
            setBackgroundColor(themeColor.sub.base);
        }

        final TextView tv_marquee = (TextView) findViewById(R.id.one_marquee);

        // Two or more items use the slider; a single item uses the static text view.
        if (items.size() > 1) {
            tv_marquee.setVisibility(GONE);
            slider.setVisibility(VISIBLE);
            // In slider mode the block gets a listener that does nothing, replacing any link
            // listener set by a single-item call before; slide clicks are handled by each
            // MarqueeSliderView.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            for (final MarqueeBlockModel.MarqueeItem item : items) {
                // Hidden items and items with null or empty text get no slide, so the slider can
                // hold fewer slides than there are items, or none.
                if (item.is_visible && item.text != null && item.text.length() != 0) {

                    MarqueeSliderView sliderView = new MarqueeSliderView(
                            ApplicationController.getInstance(),
                            item.link,
                            themeColor,
                            marquee.is_digest,
                            new MarqueeSliderView.TextSliderClickListener() {
                                @Override
                                public void onClickSlider(PageInfo pageInfo) {
                                    // A click without a page is dropped here as well as inside the
                                    // slide.
                                    if (listener != null && pageInfo != null) {
                                        listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_UNKNOWN);
                                    }
                                }
                            });
                    // sliderViewのTextViewの高さを算出する為に、テキストが短いマーキーへ長いテキストを当てる
                    if (description == null) {
                        // Keeps the longest text, e.g. "ab" then "abcde" leaves "abcde", so the
                        // shared slider height fits the widest-wrapping slide.
                        description = item.text;
                    } else if (description.length() < item.text.length()) {
                        description = item.text;
                    }

                    // Each slide gets the same fixed image string plus its own text as
                    // description, which MarqueeSliderView.getView reads back through
                    // getDescription.
                    sliderView.image("noimage")
                            .description(item.text)
                            .setScaleType(BaseSliderView.ScaleType.Fit);
                    slider.addSlider(sliderView);
                }
            }

            // Runs after the loop so description already holds the longest text, unless a height
            // was computed or set earlier.
            setSliderView(slider);
        } else {
            tv_marquee.setVisibility(VISIBLE);
            slider.setVisibility(GONE);

            final MarqueeBlockModel.MarqueeItem item = items.get(0);
            tv_marquee.setText(item.text);

            // The first computed height sticks, even if a later model has longer text.
            if (sliderHeight == -1) {
                sliderHeight = calcSliderHeight(item.text);
            }

            // The text view gets the same fixed height as the slider would, rather than wrapping
            // its content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, sliderHeight);
            tv_marquee.setLayoutParams(params);

            // テーマカラー変更
            if (marquee.is_digest) {
                tv_marquee.setTextColor(themeColor.background.text);
            } else {
                tv_marquee.setTextColor(themeColor.sub.text);
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is checked at click time; an item without a link does nothing when
                    // tapped.
                    if (listener != null && item.link != null) {
                        listener.onClickLink(item.link, ViewInfo.SHOW_TYPE_UNKNOWN);
                    }
                }
            });
        }
    }


    /**
     * テキストのフォントサイズと画面幅から、スライダーの高さを算出する
     */
    protected int calcSliderHeight(String text) {
        // The font size dimension is resolved to pixels and truncated to int; the full screen
        // width is used as the wrap width, not this view's width.
        int textSize = (int) (getContext().getResources().getDimension(R.dimen.marquee_font_size));
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels; // 画面幅を取得

        int height;
        // Null text, e.g. when no slide was added, is measured as a single space, giving a
        // one-line height.
        if (text == null) {
            height = getHeightOfMultiLineText(" ", textSize, screenWidth);
        } else {
            height = getHeightOfMultiLineText(text, textSize, screenWidth);
        }

        return height;
    }


    /**
     * Applies the shared height to the slider, hides the page dots and sets the slide time from
     * resources; without a stored height it measures the longest slide text.
     */
    protected void setSliderView(SliderLayout slider) {
        if (sliderHeight == -1) {
            sliderHeight = calcSliderHeight(description);
        }

        RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, sliderHeight);
        slider.setLayoutParams(sliderParams);
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);  // マーキーはdotsを非表示
        slider.setDuration(getResources().getInteger(R.integer.marquee_slide_time));
    }


    /**
     * テキストの行数から、表示するセルの高さを算出する
     *
     * [計算仕様]
     *  - 先頭行 => テキストエリアの高さ(margin除く) + マージン(11px)
     *  - 2行目  => テキストエリアの高さ + マージン(11px) + 0.5 × テキストエリアの高さ
     *  - 3行目  => テキストエリアの高さ + マージン(11px) + 0.5 × テキストエリアの高さ
     *  - n行目  => テキストエリアの高さ + マージン(11px) + 0.5 × テキストエリアの高さ
     *
     *  上記の値を切り捨てて返す
     */
    protected int getHeightOfMultiLineText(String text, int textSize, int maxWidth) {
        // Counts wrapped lines with breakText, capped at the marquee_line_count resource, then
        // returns count × (h + 11) + (count − 1) × h × 0.5, truncated, where h is the glyph
        // height. Example: h = 20 and two lines give 2 × 31 + 10 = 72; one line gives 31; an empty
        // string gives zero lines and 0.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);

        // 1行ずつ幅を計測して行数を数える(最大行数まで)
        int index = 0;
        // Fixed margin in pixels added once per line.
        int spaceHeight = 11;
        int count = 0;

        // Each pass consumes as many characters as fit in maxWidth; the count stops at the
        // resource limit even if text remains.
        while (index < text.length() && count <= getResources().getInteger(R.integer.marquee_line_count) - 1) {
            index += textPaint.breakText(text, index, text.length(), true, maxWidth, null);
            count++;
        }
        // 「テキストエリアの高さ」を算出
        Rect bounds = new Rect();
        // Measuring "Yy" covers a capital and a descender, giving a line height independent of the
        // actual text.
        textPaint.getTextBounds("Yy", 0, 2, bounds);
        // 「n行目  => テキストエリアの高さ + マージン(11px) + 0.5 × テキストエリアの高さ」
        return (int) Math.floor(Math.max(0.0, (count - 1) * bounds.height() * 0.5)
                + count * (bounds.height() + spaceHeight));
    }

    /**
     * sliderの高さ(heightの値)をsetter/getter
     */
    public void setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public int getSliderHeight() {
        return this.sliderHeight;
    }
}
