/*
 * Builds a themed header bar whose layout depends on whether the hosting BaseActivity is in portal
 * mode. After inflation, init looks up the child views, sets the bar's own height and colors from
 * the activity's theme, and wires the back and close buttons to an optional listener. Each button
 * disables itself for a configured delay before forwarding a click. The left and right item
 * containers report their widths through layout-change listeners. Once both have reported, spacer
 * views are widened so the two sides end up equally wide. Callers then add side items, set or
 * replace the title, and toggle the buttons and divider.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

/**
 * タイトルバー
 *
 */
public class TitleBar extends RelativeLayout {

    /** ルートフラグメント表示タイプ */
    public enum RootFragmentViewType {
        /** なし */
        None,
        /** 戻るボタンを表示 */
        Visible,
        /** 閉じるボタンを表示 */
        VisibleClose
    };

    /** ポータルフラグ */
    private boolean isPortal = false;
    /** リスナー  */
    private IDTTitleBarListener titleBarListener;

    /** 戻るボタン */
    private ImageButton backButton;
    /** 閉じるボタン */
    private ImageButton closeButton;
    /** 中央 */
    private RelativeLayout titleLayout;
    /** タイトル */
    private TextView titleTextView;
    /** 左 */
    private ViewGroup leftLayout;
    /** 右 */
    private ViewGroup rightLayout;
    /** 左スペース */
    private View leftSpace;
    /** 右スペース */
    private View rightSpace;
    /** 左サイズ */
    private int leftWidth;
    /** 右サイズ */
    private int rightWidth;
    /** 左再計算フラグ */
    private boolean leftCalc = false;
    /** 右再計算フラグ */
    private boolean rightCalc = false;
    /** リサイズ */
    private boolean resize = false;
    /** 区切り線 */
    private View diviver;

    /**
     * Starts as a default ThemeColor and is replaced by the activity's theme in init when the
     * context is a BaseActivity. Both init and applyBackGroundColor read it.
     */
    private ThemeColor themeColor;
    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public TitleBar(Context context) {
        super(context);

        // Every constructor ends in init, so the view fields, click handlers and theme colors are
        // set up whichever constructor the framework or caller uses.
        init();
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性
     * @param defStyle スタイル
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * 区切り線表示非表示設定
     * @param visible true:表示 false:非表示
     */
    public void setIsDiviver(boolean visible) {
        // The null check makes this a no-op when no divider view was found in the inflated layout.
        if (null != diviver) {
            if (visible) {
                diviver.setVisibility(VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden divider takes up no space.
                diviver.setVisibility(GONE);
            }
        }
    }

    /**
     * 左アイテム追加
     *
     * @param view ビュー
     */
    public void addLeftItem(View view) {
        if (null != view) {
            // Inserts before the current last child, so that child stays at the end: with children
            // A and B, adding X gives A, X, B. With no children the index is -1, which ViewGroup
            // treats as append.
            leftLayout.addView(view, leftLayout.getChildCount() - 1);
        }
    }

    /**
     * 右アイテム追加
     *
     * @param view ビュー
     */
    public void addRightItem(View view) {
        if (null != view) {
            // Always inserts at index 1, after the first child, so later additions appear before
            // earlier ones: adding X and then Y gives first, Y, X.
            rightLayout.addView(view, 1);
        }
    }

    /**
     * タイトルを設定
     *
     * @param title タイトル
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * タイトルを設定
     *
     * @param view タイトルビュー
     */
    public void setTitleItem(View view) {
        // Clears the title area before adding, so passing null leaves it empty rather than keeping
        // the old content.
        titleLayout.removeAllViews();

        if (null != view) {
            titleLayout.addView(view);
        }
    }

    /**
     * タイトルテキストカラーを設定
     *
     * @param color タイトルテキストカラー
     */
    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    /**
     * タイトルテキストカラーをリソースにより設定
     *
     * @param colorResId タイトルテキストカラーのリソースID
     */
    public void setTitleTextColorResource(int colorResId) {
        // Resolves the color resource against this view's context at call time.
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * 戻るボタンの表示/非表示を設定
     *
     * @param visible 戻るボタンフラグ
     */
    public void setBackButtonVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        backButton.setVisibility(visibility);
    }

    /**
     * 閉じるボタンの表示/非表示を設定
     *
     * @param visible 閉じるボタンフラグ
     */
    public void setCloseButtonVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        closeButton.setVisibility(visibility);
    }

    /**
     * リスナーを設定
     *
     * @param titleBarListener タイトルバーリスナー
     */
    public void setTitleBarListener(IDTTitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    /**
     * タイトルテキストビューを取得
     *
     * @return タイトルテキストビュー
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * 初期化
     */
    private void init() {
        themeColor = new ThemeColor();

        // Only a BaseActivity context carries the portal flag; any other context is treated as
        // non-portal.
        isPortal = getContext() instanceof BaseActivity ?
                ((BaseActivity)getContext()).isPortal : false;

        // インフレート
        if (getContext() instanceof BaseActivity) {
            // The activity's theme replaces the default created above. Outside a BaseActivity the
            // default ThemeColor stays in use.
            themeColor = ((BaseActivity)getContext()).getThemeColor();
            if (isPortal) {
                inflate(getContext(), R.layout.view_portal_title_bar, this);
            } else {
                inflate(getContext(), R.layout.view_title_bar, this);
            }
        } else {
            inflate(getContext(), R.layout.view_title_bar, this);
        }

        // 各ビュー設定
        leftLayout = findViewById(R.id.layout_left_item);
        leftSpace = findViewById(R.id.left_space);
        rightLayout = findViewById(R.id.layout_right_item);
        rightSpace = findViewById(R.id.right_space);
        titleLayout = findViewById(R.id.layout_title);
        titleTextView = findViewById(R.id.text_view_title);
        backButton = findViewById(R.id.button_back);
        closeButton = findViewById(R.id.button_close);
        diviver = findViewById(R.id.divider);

        // Stores the right container's width and marks it as measured. Balancing waits until both
        // sides have laid out at least once. The flags are never cleared, so after that every
        // layout change on either side re-runs the balancing.
        rightLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rightWidth = right - left;
                rightCalc = true;
                if (rightCalc && leftCalc) {
                    matchSideItemSize();
                }
            }
        });

        leftLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                leftWidth = right - left;
                leftCalc = true;
                if (rightCalc && leftCalc) {
                    matchSideItemSize();
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setEnabled(false);
                // The Handler posts to the current thread's looper and re-enables the button after
                // the configured delay. Taps during that window are ignored, while the first tap
                // still reaches the listener below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, ApplicationController.getInstance().getIntegerResource(R.integer.button_time_to_retry));

                // The listener is optional. Without one, a click only disables the button briefly.
                if (null != titleBarListener) {
                    titleBarListener.onClickBackButton();
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, ApplicationController.getInstance().getIntegerResource(R.integer.button_time_to_retry));

                if (null != titleBarListener) {
                    titleBarListener.onClickCloseButton();
                }
            }
        });

        // 自身のレイアウト設定
        RelativeLayout.LayoutParams layoutParams = isPortal ?
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.portal_title_bar_height)) :
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        // Replaces any layout params from XML: the width matches the parent and the height comes
        // from the portal or regular title-bar dimension.
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(themeColor.header.base);
        titleTextView.setTextColor(themeColor.header.text);
        backButton.setColorFilter(themeColor.header.text);
        closeButton.setColorFilter(themeColor.header.text);
    }

    /**
     * Switches from the header palette applied in init to the theme's background palette for the
     * bar, title and button tints. It must be called after construction to take effect over init's
     * colors.
     */
    public void applyBackGroundColor() {
        setBackgroundColor(themeColor.background.base);
        titleTextView.setTextColor(themeColor.background.text);
        backButton.setColorFilter(themeColor.background.text);
        closeButton.setColorFilter(themeColor.background.text);
    }
    /**
     * 左右の幅が同じ大きさになるようコントロール
     */
    private void matchSideItemSize() {
        // Pads the narrower side with its spacer. For example, left 120 and right 80 give a max of
        // 120, so the right spacer becomes 40 wide, rightWidth becomes 120, and the left side is
        // left as is. The inequality checks skip setLayoutParams when the spacer already has the
        // needed width, which avoids requesting layout again for an unchanged size.
        int maxWidth = Math.max(leftWidth, rightWidth);

        ViewGroup.LayoutParams rightLayoutParam = rightSpace.getLayoutParams();
        ViewGroup.LayoutParams leftLayoutParam = leftSpace.getLayoutParams();

        if (maxWidth > rightWidth) {
            if (rightLayoutParam.width != maxWidth - rightWidth) {
                rightLayoutParam.width = maxWidth - rightWidth;
                rightSpace.setLayoutParams(rightLayoutParam);
                rightWidth = maxWidth;
            }
        }

        if (maxWidth > leftWidth) {
            if (leftLayoutParam.width != maxWidth - leftWidth) {
                leftLayoutParam.width = maxWidth - leftWidth;
                leftSpace.setLayoutParams(leftLayoutParam);
                leftWidth = maxWidth;
            }
        }
    }

    /**
     * タイトルバーリスナー
     *
     */
    public interface IDTTitleBarListener {
        /**
         * 戻るボタンアクションリスナ
         */
        void onClickBackButton();

        /**
         * 閉じるボタンアクションリスナ
         */
        void onClickCloseButton();
    }
}
