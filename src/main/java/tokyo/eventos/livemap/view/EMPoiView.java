/*
 * A slide-up panel for one POI, showing its image, booth, first tag, name, text and any web
 * content, that moves between three positions: hidden below the screen, a preview strip, and full
 * view. Each position is the view's translationY, animated from the current state's offset to the
 * new one; screenHeight and imageHeight are fixed in the constructor and give all the offsets.
 * Header taps and vertical flings change the state, and preview, show and the favorite buttons
 * read the entity, so setPoiEntity must come first. A favorite tap flips the entity's flag, tells
 * the listener and writes the flag to all matching POIs through the venue model.
 */
package tokyo.eventos.livemap.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.constant.EMConstants;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.model.EMSettingModel;
import tokyo.eventos.livemap.model.EMVenueModel;

public class EMPoiView extends RelativeLayout implements GestureDetector.OnGestureListener {
    /**
     * Top edge per state: HIDDEN at screenHeight, PREVIEW at screenHeight - imageHeight so only an
     * image-high strip shows, VISIBLE at paddingHeight, which is imageHeight, or 0 when the POI
     * has a URL or HTML.
     */
    public enum PoiViewState {
        POI_VIEW_STATE_HIDDEN,
        POI_VIEW_STATE_PREVIEW,
        POI_VIEW_STATE_VISIBLE
    }

    // Interfaces
    public interface FavoriteListener {
        void onClickFavorite(EMPoiView view, EMVenuePoiEntity poi);
    }

    // Variables
    private static final int SWIPE_THRESHOLD_VELOCITY = 2000;
    /**
     * A fling counts when vertical travel is over 50 px, vertical speed over 2000 px/s and
     * horizontal drift at most 200 px; these are raw pixels, not dp.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_X_THRESHOLD = 200;

    /**
     * Converted to pixels in the constructor, e.g. 180 dp at density 3.0 gives (int)(540 + 0.5) =
     * 540 px; it is also the height of the preview strip.
     */
    private static final float imageHeightDp = 180;
    private static final int ANIMATION_DURATION = 300;
    private Context context;
    private EMVenuePoiEntity entity;
    /**
     * Must match the panel's real position, because each animation starts from the offset this
     * state implies.
     */
    private PoiViewState viewState;

    private FavoriteListener favoriteListener;

    private int imageHeight;
    private int screenHeight;

    private GestureDetector gestureDetector;

    // Initializers
    public EMPoiView(Context context) {
        this(context, null);
    }

    public EMPoiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Initialize layout
        View layout = LayoutInflater.from(context).inflate(R.layout.view_poi, this, false);
        addView(layout);

        // Calculate screen height without the status bar
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;

        // Removing the status bar gives the usable height, e.g. 1920 - 63 = 1857 px; HIDDEN places
        // the panel exactly here.
        this.screenHeight = screenHeight - getStatusBarHeight();

        // Calculate image height
        this.imageHeight = (int) (imageHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);

        // Initialize view
        viewState = PoiViewState.POI_VIEW_STATE_HIDDEN;
        // Starts just below the bottom edge, matching the HIDDEN state set above.
        setY(this.screenHeight);
        setClipChildren(false);
        setClipToPadding(false);

        // Header tap toggles between preview and full view
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header);
        // Taps in the hidden state are ignored, so the header only switches between preview and
        // full view.
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (viewState) {
                    case POI_VIEW_STATE_PREVIEW:
                        show();break;
                    case POI_VIEW_STATE_VISIBLE:
                        preview();
                        break;
                }
            }
        });

        // Gesture detector
        gestureDetector = new GestureDetector(context, this);
        // Every touch passes through the gesture detector and is reported as handled.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event));
                return true;
            }
        });

        // Initialize favorite buttons
        ImageButton favoriteButton = (ImageButton) findViewById(R.id.favorite_button);
        // Both favorite buttons are removed from layout when the setting turns favorites off.
        favoriteButton.setVisibility((EMSettingModel.getInstance(context).isEnableFavorite()) ? VISIBLE : GONE);
        favoriteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip, notify, then redraw; setFavoriteButton also writes the new flag to every
                // matching POI in the venue model.
                entity.setFavorite(!entity.isFavorite());
                if (favoriteListener != null) favoriteListener.onClickFavorite(EMPoiView.this, entity);
                setFavoriteButton(entity.isFavorite());
            }
        });

        ImageButton webFavoriteButton = (ImageButton) findViewById(R.id.web_contents_favorite_button);
        webFavoriteButton.setVisibility((EMSettingModel.getInstance(context).isEnableFavorite()) ? VISIBLE : GONE);
        webFavoriteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setFavorite(!entity.isFavorite());
                if (favoriteListener != null) favoriteListener.onClickFavorite(EMPoiView.this, entity);
                setWebFavoriteButton(entity.isFavorite());
            }
        });

        // Initialize scroll view
        EMScrollView scrollView = (EMScrollView) findViewById(R.id.scroll_view);
        // Scrolling stays off until show turns it on, so in the hidden and preview states the
        // scroll view takes no drags.
        scrollView.setScrollable(false);
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status bar dimension by name; when it is not found the id is 0
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    // Set entity
    public void setPoiEntity(EMVenuePoiEntity entity) {
        this.entity = entity;

        ImageView mainImage = (ImageView) findViewById(R.id.main_image);
        // Glide loads the image in the background and crops it to fill the view.
        Glide.with(context).load(entity.getImage()).apply(new RequestOptions().centerCrop()).into(mainImage);

        TextView boothText = (TextView) findViewById(R.id.booth_text);
        boothText.setText(entity.getBooth());

        TextView tagText = (TextView) findViewById(R.id.tag_text);
        // Only the first tag is shown; with no tags the label is removed from layout.
        if (entity.getTags().size() > 0) {
            tagText.setVisibility(VISIBLE);
            tagText.setText(entity.getTags().get(0).getName());
        } else {
            tagText.setVisibility(GONE);
        }

        TextView nameText = (TextView) findViewById(R.id.name_text);
        nameText.setText(entity.getName());

        TextView contentText = (TextView) findViewById(R.id.content_text);
        contentText.setText(entity.getContentText());

        setFavoriteButton(entity.isFavorite());

        // Initialize web contents
        LinearLayout webContentsLayout = (LinearLayout) findViewById(R.id.web_contents);
        // Hidden first so a POI without URL or HTML does not keep the web section of the POI shown
        // before it.
        webContentsLayout.setVisibility(GONE);
        if (entity.hasUrl() || entity.hasHtml()) {
            TextView webContentsBoothText = (TextView) findViewById(R.id.web_contents_booth_text);
            webContentsBoothText.setText(entity.getBooth());

            TextView webContentsTagText = (TextView) findViewById(R.id.web_contents_tag_text);
            if (entity.getTags().size() > 0) {
                webContentsTagText.setVisibility(VISIBLE);
                webContentsTagText.setText(entity.getTags().get(0).getName());
            } else {
                webContentsTagText.setVisibility(GONE);
            }

            TextView webContentsNameText = (TextView) findViewById(R.id.web_contents_name_text);
            webContentsNameText.setText(entity.getName());

            setWebFavoriteButton(entity.isFavorite());

            Map<String, String> header = new HashMap<>();
            header.put("user-id", EMConstants.USER_UUID);

            WebView webView = (WebView) findViewById(R.id.content_webview);
            webView.getSettings().setJavaScriptEnabled(true);
            // Returning true cancels every navigation the page starts, so the WebView stays on the
            // content loaded here.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return true;
                }
            });

            // HTML takes priority when both exist; the user-id header goes only with the URL load.
            if (entity.hasHtml()) {
                webView.loadDataWithBaseURL(null, entity.getHtml(), "text/html", "utf-8", null);
            } else {
                webView.loadUrl(entity.getContentUrl(), header);
            }

            webContentsLayout.setVisibility(VISIBLE);
        }
    }

    // Animation
    public void hide() {
        EMScrollView scrollView = (EMScrollView) findViewById(R.id.scroll_view);
        scrollView.setScrollable(false);

        // The default start is full view without web content: panel at imageHeight, image lifted
        // by imageHeight. From preview the start is screenHeight - imageHeight with the image in
        // place, e.g. 1857 - 540 = 1317. Both end at screenHeight with the image at 0.
        float nextY = imageHeight;
        float nextImageY = -nextY;

        if (viewState == PoiViewState.POI_VIEW_STATE_PREVIEW) {
            nextY = screenHeight - imageHeight;
            nextImageY = 0;
        }

        viewState = PoiViewState.POI_VIEW_STATE_HIDDEN;

        // ofFloat with an explicit start jumps to that value first, so the start must equal where
        // the panel currently sits.
        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "translationY", nextY, screenHeight);
        animY.setDuration(ANIMATION_DURATION);
        animY.start();

        ObjectAnimator animY_image = ObjectAnimator.ofFloat((RelativeLayout) findViewById(R.id.image_layout), "translationY", nextImageY, 0.0f);
        animY_image.setDuration(ANIMATION_DURATION);
        animY_image.start();
    }

    public void preview() {
        EMScrollView scrollView = (EMScrollView) findViewById(R.id.scroll_view);
        scrollView.setScrollable(false);

        // With web content the full view is flush with the top and the image is not lifted;
        // otherwise the panel sits imageHeight down and the image is lifted by the same amount.
        int paddingHeight = imageHeight;
        if (entity.hasUrl() || entity.hasHtml()) paddingHeight = 0;

        float y = screenHeight;
        float nextImageY = 0;

        // From full view the panel slides down from paddingHeight; from any other state it rises
        // from screenHeight. It always ends at screenHeight - imageHeight, e.g. 1317.
        if (viewState == PoiViewState.POI_VIEW_STATE_VISIBLE) {
            y = paddingHeight;
            nextImageY = -paddingHeight;
        }

        viewState = PoiViewState.POI_VIEW_STATE_PREVIEW;

        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "translationY", y, screenHeight - imageHeight);
        animY.setDuration(ANIMATION_DURATION);
        animY.start();

        ObjectAnimator animY_image = ObjectAnimator.ofFloat((RelativeLayout) findViewById(R.id.image_layout), "translationY", nextImageY, 0.0f);
        animY_image.setDuration(ANIMATION_DURATION);
        animY_image.start();
    }

    public void show() {
        EMScrollView scrollView = (EMScrollView) findViewById(R.id.scroll_view);
        scrollView.setScrollable(true);

        int paddingHeight = imageHeight;
        if (entity.hasUrl() || entity.hasHtml()) paddingHeight = 0;

        float y = screenHeight;
        // Starts from the preview strip, e.g. 1317, or from below the screen when coming from
        // hidden.
        if (viewState == PoiViewState.POI_VIEW_STATE_PREVIEW) y = screenHeight - imageHeight;

        viewState = PoiViewState.POI_VIEW_STATE_VISIBLE;

        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "translationY", y, paddingHeight);
        animY.setDuration(ANIMATION_DURATION);
        animY.start();

        // The image moves up by paddingHeight while the panel moves to paddingHeight, so without
        // web content the image slides out of view above the text.
        ObjectAnimator animY_image = ObjectAnimator.ofFloat((RelativeLayout) findViewById(R.id.image_layout), "translationY", 0.0f, -paddingHeight);
        animY_image.setDuration(ANIMATION_DURATION);
        animY_image.start();

        TextView contentText = (TextView) findViewById(R.id.content_text);
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header);

        // Sizes the text to fill the space below the header plus the lifted image height, e.g.
        // 1857 - 200 + 540 = 2197 px; the header height is read as it is now, so it is 0 if the
        // header has not been laid out.
        contentText.setHeight(screenHeight - headerLayout.getHeight() + paddingHeight);
    }

    // Favorite button
    public void setFavoriteButton(boolean favorite) {
        // Besides setting the icon, this writes the flag to every POI the venue model treats as
        // the same as entity, so entity must be set; setPoiEntity calls it to sync the model with
        // the POI just loaded.
        ImageButton favoriteButton = (ImageButton) findViewById(R.id.favorite_button);

        if (favorite) {
            favoriteButton.setImageResource(R.drawable.ic_favo_on);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favo_off);
        }

        // Apply the same favorite flag to all matching POIs
        EMVenueModel.getInstance(getContext()).setFavoriteAllSamePoisWithPoi(entity, favorite);
    }

    public void setWebFavoriteButton(boolean favorite) {
        ImageButton favoriteButton = (ImageButton) findViewById(R.id.web_contents_favorite_button);

        if (favorite) {
            favoriteButton.setImageResource(R.drawable.ic_favo_on);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favo_off);
        }

        // The same model update as setFavoriteButton, for the button in the web-content header.
        EMVenueModel.getInstance(getContext()).setFavoriteAllSamePoisWithPoi(entity, favorite);
    }

    // Getter
    public PoiViewState getViewState() {
        return viewState;
    }

    // Setter
    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    // Gestures
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Children still get the event through super, but the return value comes from the gesture
        // detector.
        super.dispatchTouchEvent(motionEvent);
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            float absVelocityY = Math.abs(velocityY);
            float absDistanceX = Math.abs(e1.getX() - e2.getX());

            // Downward fling: preview goes to hidden, full goes to preview. Upward fling: only
            // preview goes to full. Any fling while hidden does nothing.
            if (absDistanceX <= SWIPE_X_THRESHOLD) {
                if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(absVelocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    switch (viewState) {
                        case POI_VIEW_STATE_PREVIEW:
                            hide();break;
                        case POI_VIEW_STATE_VISIBLE:
                            preview();break;
                    }
                } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(absVelocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    switch (viewState) {
                        case POI_VIEW_STATE_PREVIEW:
                            show();break;
                    }
                }
            }


        } catch (Exception e) {
            // Any exception is only printed, and the fling is still reported as handled.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event keeps the rest of the gesture, including the fling, coming to
        // this view.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }
}
