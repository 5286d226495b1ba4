/*
 * Renders one marquee slide on top of the slider library's base class. A slide with description
 * text shows it in white; a slide without text shows a progress bar that is hidden after about
 * thirty seconds. A tap on the slide hands its PageInfo to the TextSliderClickListener given at
 * construction.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.page.event.PageInfo;

/**
 * ツイートをmarqueeに流すための要素
 */
public class TweetMarqueeSliderView extends BaseSliderView {
    private static final String TAG = "TweetMarqueeSliderView";
    private TextSliderClickListener listener;
    private PageInfo pageInfo;
    private Context context;
    private ProgressBar progress;
    private int retry_cnt = 0;

    public TweetMarqueeSliderView(Context context, PageInfo pageInfo,
                                  TextSliderClickListener listener) {
        super(context);
        this.context = context;
        this.pageInfo = pageInfo;
        this.listener = listener;
    }

    @Override
    public View getView() {
        // A fresh view is inflated on each call, and bindEventAndShow then lets the base class
        // fill the image target and attach its own handling.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.block_tweet_marquee_item, null);
        ImageView target = (ImageView) view.findViewById(R.id.daimajia_slider_image);
        String text = getDescription();
        // Null and empty text are treated alike, as a slide whose tweet has not been loaded yet.
        if (text == null || text.equals("")) {
            // Tweetの読込が完了するまでProgressBar
            progress = (ProgressBar) view.findViewById(R.id.loading_bar);
            progress.setVisibility(View.VISIBLE);
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                int count = 0;
                @Override
                public void run() {
                    count += 1;
                    // The first run happens at once and each later run comes 3000 ms after the one
                    // before it, so the 11th run, 10 × 3 s after the first, hides the bar and
                    // stops rescheduling.
                    if (count > 10) { // 3 * 10 = 30s timeout
                        progress.setVisibility(View.GONE);
                        return;
                    }
                    handler.postDelayed(this, 3000);
                }
            });

        } else {
            TextView description = (TextView) view.findViewById(R.id.description);
            description.setText(text);
            description.setTextColor(Color.WHITE);
        }
        bindEventAndShow(view, target);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both must be set; a slide built without either one ignores taps.
                if (listener != null && pageInfo != null) {
                    listener.onClickSlider(pageInfo);
                }
            }
        });
        return view;
    }

    /**
     * Callback for a tapped slide, receiving the PageInfo the slide was built with.
     */
    public interface TextSliderClickListener {
        void onClickSlider(PageInfo pageInfo);
    }
}
