/*
 * Builds one row of an additional-schedule list from the row_additional_schedule layout. The row
 * has an image, a title, a date and a remaining-time indicator whose form depends on the
 * WidgetRemain type. Callers chain the setters: text, colors and the image are applied at once,
 * but the four visibility setters only record flags. setUp runs last and reads the stored remain
 * and those flags. It then makes each part VISIBLE, INVISIBLE or GONE and dims closed schedules,
 * so setRemain must run before it.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;

public class ScheduleAddtionalView extends LinearLayout {

    /**
     * Set by setRemain and read by setUp; null until setRemain is called.
     */
    protected ScheduleDetailModel.WidgetRemain remain;
    /**
     * Copied from the BaseActivity in init when the context is one, otherwise stays false; passed
     * along with every image load.
     */
    protected boolean isPortal = false;
    /**
     * The four flags default to true and only take effect in setUp, so changing one afterwards
     * needs another setUp call.
     */
    protected boolean imageVisible = true;
    protected boolean titleVisible = true;
    protected boolean dateVisible = true;
    protected boolean remainingVisible = true;

    protected LinearLayout layout;
    protected RoundClipFrameLayout round;
    protected ImageCenterCropView image;
    protected ConstraintLayout text_area;
    protected Space space;
    protected TextView title_1;
    protected TextView title_2;
    protected TextView date;
    protected ImageView remaining_image;
    protected TextView remaining;
    protected TextView unit;
    protected ConstraintLayout schedule_area;
    protected Space title_space;
    protected ImageView in_session;
    protected ImageView closed;
    protected View divider;

    public ScheduleAddtionalView(Context context) {
        super(context);
        init();
    }

    public ScheduleAddtionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScheduleAddtionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){
        // Inflates into this view itself, so the findViewById calls below search the inflated row
        // and must come after this line.
        View.inflate(getContext(), R.layout.row_additional_schedule, this);

        if(getContext() instanceof BaseActivity){
            isPortal = ((BaseActivity)getContext()).isPortal;
        }

        layout = (LinearLayout)findViewById(R.id.layout);
        round = (RoundClipFrameLayout)findViewById(R.id.round);
        image = (ImageCenterCropView)findViewById(R.id.image);
        text_area = (ConstraintLayout)findViewById(R.id.text_area);
        space = (Space) findViewById(R.id.space);
        title_1 = (TextView) findViewById(R.id.title_1);
        title_2 = (TextView) findViewById(R.id.title_2);
        date = (TextView) findViewById(R.id.date);
        remaining_image = (ImageView) findViewById(R.id.remaining_image);
        remaining = (TextView) findViewById(R.id.remaining);
        unit = (TextView) findViewById(R.id.unit);
        schedule_area = (ConstraintLayout) findViewById(R.id.schedule_area);
        title_space = (Space)findViewById(R.id.title_space);
        in_session = (ImageView) findViewById(R.id.in_session);
        closed = (ImageView) findViewById(R.id.closed);
        divider = findViewById(R.id.divider);
    }

    /**
     * Both title views get the same text because setUp shows title_2 when the image is visible and
     * title_1 when it is not.
     */
    public ScheduleAddtionalView setTitle(String title){
        title_1.setText(title);
        title_2.setText(title);
        return this;
    }

    public ScheduleAddtionalView setDate(String date){
        this.date.setText(date);
        return this;
    }

    /**
     * Wraps the URL in a new ImageObject and hands it to the image view with width 16, height 9
     * and the isPortal flag read in init.
     */
    public ScheduleAddtionalView setImageUrl(String url){
        ImageObject obj = new ImageObject();
        obj.file = url;

        int width = 16;
        int height = 9;
        image.drawableImageObject(obj, width, height, isPortal);

        return this;
    }

    public ScheduleAddtionalView setIsDivider(boolean isDivider){
        if( isDivider ) {
            divider.setVisibility(VISIBLE);
        }else{
            divider.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Only the Before type writes the time and unit text; for InSession or Closed the labels keep
     * their old text, since setUp shows an icon instead.
     */
    public ScheduleAddtionalView setRemain(ScheduleDetailModel.WidgetRemain remain){

        this.remain = remain;

        if(remain.getType() == ScheduleDetailModel.WidgetRemain.Type.Before) {
            this.remaining.setText(String.valueOf(remain.getTime()));
            this.unit.setText(remain.getUnit());
        }

        return this;
    }

    public ScheduleAddtionalView setThemeColorOfTitle(int titleColor){
        this.title_1.setTextColor(titleColor);
        this.title_2.setTextColor(titleColor);
        return this;
    }

    public ScheduleAddtionalView setThemeColorOfDate(int dateColor){
        this.date.setTextColor(dateColor);
        return this;
    }

    public ScheduleAddtionalView setThemeColorOfRemaining(int remainColor){
        this.remaining_image.setColorFilter(remainColor);
        this.remaining.setTextColor(remainColor);
        this.unit.setTextColor(remainColor);
        this.in_session.setColorFilter(remainColor);
        return this;
    }

    public ScheduleAddtionalView setThemeColorOfRemainingClose(int remainCloseColor){
        this.closed.setColorFilter(remainCloseColor);
        return this;
    }

    public ScheduleAddtionalView setThemeColorOfDivider(int dividerColor){
        this.divider.setBackgroundColor(dividerColor);
        return this;
    }

    public ScheduleAddtionalView setImageVisible(boolean visible){
        this.imageVisible = visible;
        return this;
    }
    public ScheduleAddtionalView setTitleVisible(boolean visible){
        this.titleVisible = visible;
        return this;
    }

    public ScheduleAddtionalView setDateVisible(boolean visible){
        this.dateVisible = visible;
        return this;
    }

    public ScheduleAddtionalView setRemainingVisible(boolean visible){
        this.remainingVisible = visible;
        return this;
    }

    /**
     * The listener goes to the inner layout rather than this container, so the click area is the
     * inflated row.
     */
    @Override
    public void setOnClickListener(OnClickListener listener){
        layout.setOnClickListener(listener);
    }

    /**
     * Does not call super, so the container keeps its own alpha and only the children fade. The
     * date always gets 0.32 of the given value: 1.0 gives 0.32, and the closed value 0.32 gives
     * about 0.10.
     */
    @Override
    public void setAlpha(float alpha){
        image.setAlpha(alpha);
        title_1.setAlpha(alpha);
        title_2.setAlpha(alpha);
        date.setAlpha(alpha * 0.32f);
        remaining_image.setAlpha(alpha);
        remaining.setAlpha(alpha);
        unit.setAlpha(alpha);
        in_session.setAlpha(alpha);
        closed.setAlpha(alpha);
    }

    public ScheduleAddtionalView setUp(){

        // Closed rows are dimmed through the setAlpha override; every other type restores full
        // alpha, so a reused row does not stay dim.
        if(remain.getType() == ScheduleDetailModel.WidgetRemain.Type.Closed){
            setAlpha(0.32f);
        }else{
            setAlpha(1.0f);
        }

        // When hidden, only round is set GONE and image keeps its own visibility; when shown, both
        // are made VISIBLE.
        if (imageVisible){
            round.setVisibility(VISIBLE);
            image.setVisibility(VISIBLE);
        }else{
            round.setVisibility(GONE);
        }

        // Image-only row: the text column and spacer are removed and setUp returns early, leaving
        // the title and schedule views untouched.
        if(imageVisible && !titleVisible && !dateVisible && !remainingVisible){
            text_area.setVisibility(GONE);
            space.setVisibility(GONE);

            return this;
        }

        // title_2 is used beside an image and title_1 without one. With the title off and the
        // image on, title_2 is INVISIBLE so it still holds its space; without an image both titles
        // are GONE.
        if(titleVisible){
            if(imageVisible){
                title_1.setVisibility(GONE);
                title_2.setVisibility(VISIBLE);
            }else{
                title_2.setVisibility(GONE);
                title_1.setVisibility(VISIBLE);
            }
        }else{
            if(imageVisible){
                title_2.setVisibility(INVISIBLE);
            }else{
                title_2.setVisibility(GONE);
            }
            title_1.setVisibility(GONE);
        }

        if(!dateVisible && !remainingVisible){
            schedule_area.setVisibility(GONE);
        }else{
            if(dateVisible){
                date.setVisibility(VISIBLE);
            }else{
                date.setVisibility(INVISIBLE);
            }

            // Every indicator starts INVISIBLE so only the one matching the type is shown, while
            // the hidden ones still hold their place beside the date.
            remaining_image.setVisibility(INVISIBLE);
            remaining.setVisibility(INVISIBLE);
            unit.setVisibility(INVISIBLE);
            in_session.setVisibility(INVISIBLE);
            closed.setVisibility(INVISIBLE);

            if(remainingVisible){
                if(remain.getType() == ScheduleDetailModel.WidgetRemain.Type.Before){
                    remaining_image.setVisibility(VISIBLE);
                    remaining.setVisibility(VISIBLE);
                    unit.setVisibility(VISIBLE);
                }else if(remain.getType() == ScheduleDetailModel.WidgetRemain.Type.InSession){
                    in_session.setVisibility(VISIBLE);
                }else if(remain.getType() == ScheduleDetailModel.WidgetRemain.Type.Closed) {
                    closed.setVisibility(VISIBLE);
                }
            }else if(dateVisible && !titleVisible && !imageVisible && !remainingVisible){
                // only the date is shown: collapse the remaining indicators
                remaining_image.setVisibility(GONE);
                remaining.setVisibility(GONE);
                unit.setVisibility(GONE);
                in_session.setVisibility(GONE);
                closed.setVisibility(GONE);
            }
        }

        // Example: image off, title on, date off, remaining on gives true, so title_space shows;
        // image off with only the title on gives false, and it is removed.
        if( imageVisible || (titleVisible && (dateVisible || remainingVisible)) ) {
            title_space.setVisibility(VISIBLE);
        } else {
            title_space.setVisibility(GONE);
        }

        // space shows only when the image and at least one text part are visible. For example,
        // image on with only the date shows it, and image off always removes it.
        if( !imageVisible || !(dateVisible || titleVisible || remainingVisible) ) {
            space.setVisibility(GONE);
        } else {
            space.setVisibility(VISIBLE);
        }

        return this;
    }
}
