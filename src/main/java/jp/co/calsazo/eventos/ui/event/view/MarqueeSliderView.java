/*
 * One slide of the marquee slider. getView inflates block_marquee_item and sets the description
 * text. The text colour comes from the theme: background text in digest mode, sub text otherwise.
 * The view is then handed to the base class through bindEventAndShow. The stored PageInfo decides
 * two things: whether tap sounds play, and whether a tap is passed on to the
 * TextSliderClickListener. Slides without a page stay silent and do nothing when tapped.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.page.event.PageInfo;

/**
 * Class Name : MarqueeSliderView.java
 * <pre>
 * Description: マーキー表示用のSliderView
 * </pre>
 */
public class MarqueeSliderView extends BaseSliderView {
    private static final String TAG = "MarqueeSliderView";

    /**
     * クリックリスナー
     */
    public interface TextSliderClickListener {
        void onClickSlider(PageInfo pageInfo);
    }

    private Context context;
    private PageInfo pageInfo;
    private ThemeColor themeColor;
    private boolean isDigest;
    private TextSliderClickListener listener;


    public MarqueeSliderView(Context context, PageInfo pageinfo, ThemeColor themecolor, boolean isdigest, TextSliderClickListener listener) {
        super(context);
        this.context = context;
        this.pageInfo = pageinfo;
        this.themeColor = themecolor;
        this.isDigest = isdigest;
        this.listener = listener;
    }


    @Override
    public View getView() {
        // Inflated without a parent, so the root element's XML layout params are not applied here.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.block_marquee_item, null);
        ImageView target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        TextView tv_description = (TextView) v.findViewById(R.id.description);
        tv_description.setText(getDescription());

        // テーマカラー変更
        if (isDigest) {
            tv_description.setTextColor(themeColor.background.text);
        } else {
            tv_description.setTextColor(themeColor.sub.text);
        }

        // Transparent so the colour the block sets on itself shows behind the text.
        tv_description.setBackgroundColor(Color.TRANSPARENT);
        bindEventAndShow(v, target);

        // Sound effects follow the link, so a slide that goes nowhere gives no tap feedback.
        if (pageInfo == null) {
            // ページ遷移先のリンクがない場合はSE鳴らさない
            v.setSoundEffectsEnabled(false);
        } else {
            v.setSoundEffectsEnabled(true);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both a listener and a page are needed; otherwise the tap is ignored.
                if (listener != null) {
                    if (pageInfo != null) {
                        listener.onClickSlider(pageInfo);
                    }
                }
            }
        });

        return v;
    }
}
