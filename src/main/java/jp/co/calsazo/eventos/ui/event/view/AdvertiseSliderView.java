/*
 * Builds one slide for a daimajia image slider. getView inflates the advertisement item layout,
 * paints its background with the theme's top background color, starts loading the image from a
 * service URL into the slide's ImageView, and hands the view to the base class with
 * bindEventAndShow. When the ImageLoadListener callback onEnd arrives, it hides the progress
 * overlay that getView looked up.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.module.ThemeColor;

public class AdvertiseSliderView extends BaseSliderView implements BaseSliderView.ImageLoadListener {

    private static final String TAG = "AdvertiseSliderView";

    public int advertisementId;

    private ImageView target;

    private Context context;

    private String url;

    private ThemeColor themeColor;

    private RelativeLayout progress;

    private int retry_cnt = 0;

    public AdvertiseSliderView(Context context, ThemeColor themeColor, String url) {
        super(context);
        this.context = context;
        this.url = url;
        this.themeColor = themeColor;
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.block_advertise_item, null);

        final ImageView target = view.findViewById(R.id.daimajia_slider_image);
        view.setBackgroundColor(themeColor.topBgColor);

        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        progress = view.findViewById(R.id.progress);

        // A null url skips loading entirely, leaving the inflated image view empty, but the slide
        // is still bound and returned.
        if (url != null) {
            String imageUrl = URLBuilder.getServiceImageUrl(url);
            EventFileLoader loader = new EventFileLoader();
            loader.loadImage(imageUrl, target);
        }
        // No ImageView is passed here, so filling the image is left to the EventFileLoader call
        // above.
        bindEventAndShow(view, null);
        return view;
    }

    @Override
    public void onStart(BaseSliderView target) {

    }

    @Override
    public void onEnd(boolean b, BaseSliderView baseSliderView) {
        progress.setVisibility(View.GONE);
    }
}
