/*
 * Renders a banner content block. It hides itself unless it is given a BannerBlockModel with at
 * least one item. It sizes itself to the tallest banner scaled to the screen width, then shows an
 * auto-cycling slider for two or more items or a single image for one item. Image files come from
 * a portal or an event FileLoader, chosen by the hosting BaseActivity. Taps on a banner go to the
 * inherited listener as onClickLink with SHOW_TYPE_UNKNOWN, and the computed height is kept in
 * sliderHeight across setModel calls.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.io.File;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.AsyncImageFileLoader;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;
import jp.co.calsazo.eventos.model.BannerBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class BannerBlockView extends ContentBlockView {

    private static final String TAG = BannerBlockView.class.getSimpleName();

    /**
     * -1 means the height is not computed yet. setModel computes it once and reuses it afterwards,
     * so later models with taller items do not change it unless setSliderHeight resets it.
     */
    private float sliderHeight = -1;

    public BannerBlockView(Context context) {
        super(context);
    }

    public BannerBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.block_banner_view, this);
        // 親Viewのサイズを計算させるフラグ
        isRepeatMeasure = true;
    }

    @Override
    protected void setModel(ContentBlockModel model) {
        // A null or non-banner model sets the block to GONE so it takes no space in its parent.
        if (model == null || !(model instanceof BannerBlockModel)) {
            setVisibility(GONE);
            return;
        }

        List<BannerBlockModel.BannerItem> items = ((BannerBlockModel) model).items;
        if (items == null || items.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setBackgroundColor(themeColor.background.base);
        // Clearing the block's own click listener leaves click handling to the banner images only.
        setOnClickListener(null);
        // バナー画像の高さを取得
        if (sliderHeight == -1) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int deviceWidth = dm.widthPixels ;

            // 一番高い高さを取得
            for (int i = 0; i < items.size(); i++) {
                // Scales each item's height to the full screen width using integer math. For
                // example, a 600x300 banner on a 1080-pixel-wide screen gives 1080*300/600 = 540.
                // The largest result is kept so the tallest banner fits.
                int imageHeight = deviceWidth * items.get(i).height / items.get(i).width;  // 高さを計算
                if (sliderHeight < imageHeight) {
                    sliderHeight = imageHeight;
                }
            }
        }
        // AbsListView params match a list-based parent, and the float height is truncated to whole
        // pixels.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)sliderHeight));

        FileLoader fileLoader;
        // The context is cast to BaseActivity, so this view must be created from one. isPortal
        // picks which loader maps image URLs to local files.
        if (((BaseActivity) getContext()).isPortal) {
            fileLoader = new PortalFileLoader();
        } else {
            fileLoader = new EventFileLoader();
        }

        if (items.size() > 1) {
            SliderLayout layout = findViewById(R.id.banner);
            // Removing the old slides first lets setModel run again on the same view without
            // stacking duplicate slides.
            layout.removeAllSliders();
            for (BannerBlockModel.BannerItem item : items) {
                // Each slide gets the application context and a callback that forwards that item's
                // link to the block listener.
                BannerSliderView sliderView = new BannerSliderView(ApplicationController.getInstance(), item.link, new BannerSliderView.TextSliderClickListener() {
                    @Override
                    public void onClickSlider(PageInfo info) {
                        if (listener != null) {
                            listener.onClickLink(info, ViewInfo.SHOW_TYPE_UNKNOWN);
                        }
                    }
                });

                String imageUrl = URLBuilder.getServiceImageUrl(item.imageUrl);
                File file = fileLoader.targetFile(imageUrl);
                // If the file is not on disk yet, a background download to that file starts and
                // the slide loads from the URL meanwhile. If setting the URL throws
                // IllegalStateException, the file is used instead.
                if (!file.exists()) {
                    AsyncImageFileLoader loader = new AsyncImageFileLoader(imageUrl, file);
                    loader.execute();
                    try {
                        sliderView.image(imageUrl);
                    } catch (IllegalStateException e) {
                        sliderView.image(file);
                    }
                } else {
                    // When the file already exists, the URL is used only if the slide already
                    // reports one; otherwise the local file is shown.
                    if (sliderView.getUrl() != null) {
                        sliderView.image(imageUrl);
                    } else {
                        sliderView.image(file);
                    }
                }
                sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);

                layout.addSlider(sliderView);
            }
            layout.setPresetTransformer(SliderLayout.Transformer.Default);
            layout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            // The time between slides comes from an integer resource.
            layout.setDuration(getResources().getInteger(R.integer.banner_slide_time));
            layout.setVisibility(VISIBLE);
        } else {
            ImageView imageView = findViewById(R.id.banner_image);
            BannerBlockModel.BannerItem item = items.get(0);

            // On the single-item path no slider is filled, and the loader is given the raw item
            // URL rather than a built service URL.
            fileLoader.loadServiceImage(item.imageUrl, imageView);

            // Clearing the listener when there is no link stops a reused view from keeping an
            // earlier item's click target.
            if (item.link != null) {
                final PageInfo pageInfo = item.link;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_UNKNOWN);
                        }
                    }
                });
            } else {
                imageView.setOnClickListener(null);
            }
            imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Overrides the cached height. Setting it back to -1 makes the next setModel recompute it from
     * the items.
     */
    public void setSliderHeight(float height) {
        this.sliderHeight = height;
    }

    public float getSliderHeight() {
        return this.sliderHeight;
    }
}
