/*
 * Supplies one slide for the banner slider. getView inflates the item layout, lets the library
 * bind the image into its image view, and attaches a click handler that reports the slide's
 * PageInfo to the TextSliderClickListener.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class BannerSliderView extends BaseSliderView {

    private static final String TAG = BannerSliderView.class.getSimpleName();

    private Context context;
    private PageInfo pageInfo;
    private TextSliderClickListener listener;

    public BannerSliderView(Context context, PageInfo pageInfo, TextSliderClickListener listener) {
        super(context);
        this.context = context;
        this.pageInfo = pageInfo;
        this.listener = listener;
    }

    /**
     * Called with the slide's link page, and only when that link is not null.
     */
    public interface TextSliderClickListener {
        void onClickSlider(PageInfo pageInfo);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.block_banner_item, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);

        bindEventAndShow(v, target);

        // Slides without a link play no click sound, which matches the click handler doing nothing
        // when pageInfo is null.
        if (pageInfo == null) {
            v.setSoundEffectsEnabled(false);
        } else {
            v.setSoundEffectsEnabled(true);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && pageInfo != null) {
                    listener.onClickSlider(pageInfo);
                }
            }
        });

        return v;
    }
}
