/*
 * Search bar at the top of the live map that turns text edits, focus changes and keyboard search
 * actions into EventBus posts, and swaps between a back button and a close button. It is
 * registered on the default EventBus only while attached to a window, and it reacts to ActionStack
 * visibility events and to taps on search history items. setContentId and setActionStack must be
 * called before the back button or a search submit is used, because those paths use the action
 * stack directly and query by content id. A change is reported only when the trimmed text differs
 * from the last reported value, and programmatic clears are marked with a tag so they are not
 * reported.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.ActionStack;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchDidSubmitSearch;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchHistoryListItemDidTap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class SearchToolBar extends ConstraintLayout {
    /**
     * Event types this view posts on the default EventBus.
     */
    public static class Event {
        /**
         * Posted with the trimmed text whenever a user edit changes it.
         */
        public static class OnSearchTextDidChange {
            @NonNull
            public String text;

            OnSearchTextDidChange(@NonNull String text) {
                this.text = text;
            }
        }

        /**
         * Posted when the edit text gains focus, with its current trimmed text.
         */
        public static class OnSearchTextDidFocus {
            @NonNull
            public String text;

            OnSearchTextDidFocus(@NonNull String text) {
                this.text = text;
            }
        }

        /**
         * Posted after a back tap, after OnBackDisable, and after a successful search submit.
         */
        public static class OnSearchBackDidTap {
        }
    }

    private AppCompatButton backButton;
    private AppCompatButton closeButton;
    private View startPadding;
    private View endPadding;
    private ConstraintLayout closeArea;
    private ConstraintLayout backButtonArea;
    private AppCompatEditText searchEditText;
    @NonNull
    private String previousSearchString = "";

    private ActionStack actionStack = null;
    /**
     * Scopes keyword search and search history; it stays 0 until setContentId is called.
     */
    private int contentId = 0;

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setActionStack(ActionStack actionStack) {
        this.actionStack = actionStack;
    }

    public SearchToolBar(Context context) {
        super(context);
        init();
    }

    public SearchToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment so the view receives no events while detached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onFinishInflate() {
        // All views are looked up and every listener is wired only after inflation, so the layout
        // must contain each of these ids.
        super.onFinishInflate();
        // find views for control here.
        startPadding = findViewById(R.id.start_padding);
        endPadding = findViewById(R.id.end_padding);
        closeArea = findViewById(R.id.live_map_search_close_area);
        backButtonArea = findViewById(R.id.live_map_search_back_arrow_area);
        backButton = findViewById(R.id.live_map_search_back_arrow_button);
        closeButton = findViewById(R.id.live_map_search_close_button);
        searchEditText = findViewById(R.id.live_map_search_edit_text);

        // backボタン
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action stack is rewound first; controlCloseButton then posts
                // OnSearchBackDidTap and resets the field if at most one action remains.
                actionStack.eraseAndRestart();
                controlCloseButton();
            }
        });

        // closeボタン
        closeButton.setOnClickListener(new OnClickListener() {
            // The context is cast to Activity, and the whole screen is finished.
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        // 編集中のeventをemit
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text is trimmed before comparing, so adding or removing surrounding spaces does
                // not count as a change.
                String value = StringUtil.trim(editable.toString());
                if (previousSearchString.equals(value)) {
                    return;
                }
                previousSearchString = value;

                // The delete icon sits in the right-hand slot only while there is text; the touch
                // listener below depends on it being absent otherwise.
                if (value.length() > 0) {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_edittext, 0, R.drawable.delete_search_content_icon, 0);
                } else {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_edittext, 0, 0, 0);
                }
                // The tag is non-null only during controlCloseButton's programmatic clear, which
                // keeps that clear from being posted.
                if (searchEditText.getTag() == null) {
                    EventBus.getDefault().post(new Event.OnSearchTextDidChange(value));
                }
            }
        });

        // delete search text.
        searchEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up action can clear the text; returning false leaves other
                // touches to the edit text.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Index 2 of getCompoundDrawables is the right-hand drawable, which is the delete
                // icon when present.
                final Drawable deleteIcon = searchEditText.getCompoundDrawables()[0x0002];
                if (deleteIcon == null) {
                    return false;
                }
                // E.g. with a right edge of 1000 and an icon width of 60, a raw X of 940 or more
                // clears the text.
                if (event.getRawX() < searchEditText.getRight() - deleteIcon.getBounds().width()) {
                    return false;
                }
                // Clearing runs afterTextChanged, which hides the icon and posts
                // OnSearchTextDidChange with an empty string.
                searchEditText.setText("");
                return true;
            }
        });

        // toggle back/close buttons on focus.
        searchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus swaps the close area for the back area.
                if (hasFocus) {
                    setBackButtonAreaVisible(true);
                    setCloseButtonAreaVisible(false);
                    String value = searchEditText.getText() != null ? StringUtil.trim(searchEditText.getText().toString()) : "";
                    EventBus.getDefault().post(new Event.OnSearchTextDidFocus(value));
                } else {
                    // Losing focus, including through clearFocus in controlCloseButton, hides the
                    // keyboard.
                    closeKeyBoard();
                }
            }
        });

        // handle the keyboard search action.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so
                // default handling continues.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                if (searchEditText.getText() == null) {
                    return true;
                }
                String value = StringUtil.trim(searchEditText.getText().toString());
                // Empty input is consumed without searching, so the keyboard stays open.
                if (value.isEmpty()) {
                    return true;
                }

                LiveMapWorker worker = new LiveMapWorker();
                List<LiveMapDrawerContentViewEntity> viewEntity = worker.getKeywordContent(contentId, value);
                // A keyword with no matches is also consumed with no visible change, and it is not
                // stored in history.
                if (viewEntity.size() == 0) {
                    return true;
                }

                // Only a search with results closes the keyboard, stores the query in history,
                // trims the action stack and posts the preloaded results.
                closeKeyBoard();
                // 履歴に追加
                new LiveMapWorker().insertSearchHistory(contentId, value);

                // start refresh action stack.
                actionStack.eraseLessThanSecondAction();

                // この後事前に読み込んだデータのリストを送る
                // そのcellを表示してもらうように
                EventBus.getDefault().post(new SearchDidSubmitSearch(viewEntity));
                // OnSearchBackDidTap is posted after the results event.
                EventBus.getDefault().post(new Event.OnSearchBackDidTap());

                return false;
            }
        });

        // keep the screen as is when the keyboard shows.
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * The start padding takes the back area's place when it is hidden, so exactly one of the two
     * is visible.
     */
    public void setBackButtonAreaVisible(boolean isVisible) {
        if (isVisible) {
            backButtonArea.setVisibility(View.VISIBLE);
            startPadding.setVisibility(View.GONE);
        } else {
            backButtonArea.setVisibility(View.GONE);
            startPadding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pairing for the close area and the end padding.
     */
    public void setCloseButtonAreaVisible(boolean isVisible) {
        if (isVisible) {
            closeArea.setVisibility(View.VISIBLE);
            endPadding.setVisibility(View.GONE);
        } else {
            closeArea.setVisibility(View.GONE);
            endPadding.setVisibility(View.VISIBLE);
        }
    }

    private void controlCloseButton() {
        // OnSearchBackDidTap is posted every time. When the stack holds at most one action, the
        // field is cleared with the tag set so no change event is posted, focus is dropped (which
        // closes the keyboard through the focus listener), and the close area is shown.
        EventBus.getDefault().post(new Event.OnSearchBackDidTap());
        if (actionStack.countAction() <= 1) {
            backButtonArea.setVisibility(View.GONE);
            // clear search edit text.
            searchEditText.setTag("change programmatically.");
            searchEditText.setText(null);
            searchEditText.setTag(null);
            // clear meaning close keyboard.
            searchEditText.clearFocus();
            // 繰り返している。
            setCloseButtonAreaVisible(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        // Returning true regardless of the children's result marks every touch reaching this
        // toolbar as handled, so it is not passed to views behind it.
        return true;
    }

    private void closeKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) ((Activity) getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using this view's window token.
        inputManager.hideSoftInputFromWindow(getWindowToken(), 0x0000);
    }

    private void init() {

    }

    /******** event bus *****/
    @Subscribe
    public void on(SearchHistoryListItemDidTap event) {
        // History text is set without the tag, so afterTextChanged posts a change event if the
        // trimmed value differs.
        searchEditText = findViewById(R.id.live_map_search_edit_text);
        searchEditText.setText(event.text);
    }

    // show back button when action stack count > 1.
    @Subscribe
    public void on(ActionStack.OnBackVisible event) {
        // Sent by ActionStack; shows back and hides close.
        setBackButtonAreaVisible(true);
        setCloseButtonAreaVisible(false);
    }

    // close back button when action stack count <= 1.
    @Subscribe
    public void on(ActionStack.OnBackDisable event) {
        // Besides swapping the buttons, this runs controlCloseButton, which posts
        // OnSearchBackDidTap and resets the field when at most one action remains.
        setBackButtonAreaVisible(false);
        setCloseButtonAreaVisible(true);
        controlCloseButton();
    }
}
