/*
 * Shared base for event and portal screens. It hosts a root fragment in fragmentAttachedLayoutId,
 * stacks full-screen fragments on the back stack in fullFragmentLayoutId, and routes each
 * pageChange to an external browser, the chat activity, the current root fragment, a root swap or
 * a modal activity. Subclasses set the two layout ids and isPortal; with an id of 0 the related
 * methods do nothing, and isPortal chooses between portal and event workers, modal and splash
 * activities. It also runs the sponsor slider in layout_ad_area, locks touch input, hides the tab
 * bar while the keyboard shows and forwards permission results.
 */
package jp.co.calsazo.eventos.ui.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.List;

import jp.co.calsazo.eventos.BuildConfig;
import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.UserAdvertisementClickApi;
import jp.co.calsazo.eventos.api.event.UserAdvertisementDisplayApi;
import jp.co.calsazo.eventos.common.manager.PermissionRequestManager;
import jp.co.calsazo.eventos.common.module.IntentChecker;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.event.worker.ChatWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalChatWorker;
import jp.co.calsazo.eventos.db.event.worker.AdvertiseWorker;
import jp.co.calsazo.eventos.db.event.worker.ThemeColorWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalThemeColorWorker;
import jp.co.calsazo.eventos.model.event.AdvertiseModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragmentEventListener;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragmentPortalListener;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsRootFragment;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.base.fragment.RootFragment;
import jp.co.calsazo.eventos.ui.base.view.BaseSliderLayout;
import jp.co.calsazo.eventos.ui.base.view.TitleBar;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;
import jp.co.calsazo.eventos.ui.event.view.AdvertiseSliderView;
import jp.co.calsazo.eventos.ui.portal.activity.PortalModalActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalSplashActivity;
import tokyo.eventos.evchat.EVChatActivity;

/**
 * 全画面共通のアクティビティ
 * <p/>
 * ルートフラグメント(ContentsRootFragment)の切り替え、画面遷移(pageChange)の振り分け、
 * モーダル表示、広告、画面ロック、戻るキーの制御を行う
 */
public abstract class BaseActivity extends AppCompatActivity implements
        BaseFragmentEventListener,
        BaseFragmentPortalListener,
        TitleBar.IDTTitleBarListener {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /** モーダルから戻った時の結果コード (言語設定の変更) */
    public static final int RESULT_CODE_LANGUAGE_CHANGED = 100;

    /** モーダル起動のリクエストコード */
    protected static final int REQUEST_CODE_MODAL = 102;

    /** ポータル画面かどうか */
    public boolean isPortal = false;

    /** ルートフラグメントを配置するレイアウトID */
    protected int fragmentAttachedLayoutId;
    /** 全画面フラグメントを配置するレイアウトID */
    protected int fullFragmentLayoutId;

    /** ルート画面の情報 */
    protected int rootModuleId = PageInfo.INT_UNDEFINE;
    /**
     * Module and content ids start as PageInfo.INT_UNDEFINE; a URL root is described by rootIsUrl
     * and rootUrl instead, the same split openModal writes into its intent extras.
     */
    protected int rootContentId = PageInfo.INT_UNDEFINE;
    protected boolean rootIsUrl = false;
    protected String rootUrl = null;

    /** ルートフラグメントのタイトルバー表示タイプ */
    protected TitleBar.RootFragmentViewType rootTitleViewType = TitleBar.RootFragmentViewType.None;

    /** 全画面表示のフラグメント(検索など)を表示中かどうか */
    protected boolean isCurrentFragment = false;

    /** 戻るキーのリスナー */
    private BackKeyListener backKeyListener;

    /** テーマカラー */
    private ThemeColor themeColor;
    /**
     * Records which mode themeColor was loaded for, so getThemeColor reloads it when isPortal
     * changes.
     */
    private boolean themeColorIsPortal;

    /** 画面ロック中かどうか */
    private boolean isScreenLocked = false;

    /** キーボード表示前のタブバーの表示状態 */
    private int tabBarVisibility = View.VISIBLE;
    /**
     * Guards keyboardDisplayLayout against repeated calls with the same state, which would
     * otherwise overwrite the saved tabBarVisibility with GONE.
     */
    private boolean isKeyboardDisplayed = false;

    /** 広告スライダー */
    private BaseSliderLayout advertiseSlider;

    /**
     * 戻るキーのリスナー
     */
    public interface BackKeyListener {
        /**
         * While a listener is set, this call replaces every other step of the default back
         * handling, including finishing the activity.
         */
        void onBackKeyPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全画面表示のフラグメントの有無を追う
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Recomputed on every back-stack change, so it is true exactly while some
                // back-stack entry, such as a fragment from showFullFragment, remains.
                isCurrentFragment = getSupportFragmentManager().getBackStackEntryCount() > 0;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (advertiseSlider != null) {
            // Slides rotate only while the activity is in the foreground; setAdvertisement can
            // replace or clear the slider, so it is null-checked each time.
            advertiseSlider.startAutoCycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (advertiseSlider != null) {
            advertiseSlider.stopAutoCycle();
        }
    }

    //----------------------------------------------------------------------------------------------
    // テーマ・タイトルバー

    /**
     * テーマカラーを取得する (イベント / ポータルのDBから)
     */
    public ThemeColor getThemeColor() {
        // Loads from the mode's database on first use or when isPortal differs from the mode of
        // the cached value; otherwise the cached ThemeColor is reused.
        if (themeColor == null || themeColorIsPortal != isPortal) {
            themeColor = isPortal ? new PortalThemeColorWorker().get() : new ThemeColorWorker().get();
            themeColorIsPortal = isPortal;
        }
        return themeColor;
    }

    public TitleBar.RootFragmentViewType getRootTitleViewType() {
        return rootTitleViewType;
    }

    @Override
    public void onClickBackButton() {
        // The title bar's back button takes the same path as the hardware back key, including the
        // screen-lock check.
        onBackPressed();
    }

    /**
     * タイトルバーの閉じるボタン: 画面を閉じる
     */
    @Override
    public void onClickCloseButton() {
        finish();
    }

    //----------------------------------------------------------------------------------------------
    // 戻るキー

    public void setBackKeyListener(BackKeyListener listener) {
        // Only one listener is kept; passing null restores the default back handling.
        this.backKeyListener = listener;
    }

    @Override
    public void onBackPressed() {
        // Order matters: a locked screen ignores back entirely, then a registered listener takes
        // over, then full-screen fragments are popped, then the root fragment may step back within
        // itself, and only then does the activity go back.
        if (isScreenLocked) {
            return;
        }

        if (backKeyListener != null) {
            backKeyListener.onBackKeyPressed();
            return;
        }

        // 全画面表示のフラグメントを閉じる
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops one entry per press, so several stacked full-screen fragments close one at a
            // time.
            fragmentManager.popBackStack();
            return;
        }

        // ルートフラグメント内の画面を戻る
        RootFragment rootFragment = getCurrentRootFragment();
        // A true result means the root fragment consumed the press, so the activity stays open.
        if (rootFragment != null && rootFragment.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    //----------------------------------------------------------------------------------------------
    // ルートフラグメント

    /**
     * 表示中のルートフラグメント
     */
    protected RootFragment getCurrentRootFragment() {
        // 0 means the subclass has not assigned a container, so there is no root to look up.
        if (fragmentAttachedLayoutId == 0) {
            return null;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentAttachedLayoutId);
        // Any fragment in the container that is not a RootFragment, or no fragment at all, gives
        // null; openContents then opens the page as a modal.
        return (fragment instanceof RootFragment) ? (RootFragment) fragment : null;
    }

    /**
     * ルートフラグメントを入れ替える (タブ切り替え・モーダルの初期表示)
     *
     * @param pageInfo ルートに表示するページ
     * @param tag      フラグメントのタグ
     */
    public void resetRootFragment(PageInfo pageInfo, String tag) {
        // Does nothing for a missing page or when no root container has been assigned.
        if (pageInfo == null || fragmentAttachedLayoutId == 0) {
            return;
        }

        ContentsRootFragment rootFragment;
        // Web targets get a URL root; other targets are built from the page info, this activity's
        // intent and the portal flag.
        if (pageInfo.targetType == PageInfo.TargetType.Web) {
            rootFragment = ContentsRootFragment.newInstance(pageInfo.url, pageInfo.isSourceDigest);
        } else {
            rootFragment = ContentsRootFragment.newInstance(pageInfo, getIntent(), isPortal);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 全画面表示中のフラグメントは閉じる
        if (fragmentManager.getBackStackEntryCount() > 0 && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // replace removes the previous root fragment. Committing with state loss lets a tab switch
        // proceed even after state has been saved.
        fragmentManager.beginTransaction()
                .replace(fragmentAttachedLayoutId, rootFragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * ポータルのルートフラグメントを入れ替える
     */
    public void resetRootFragment(PortalPageInfo portalPageInfo, String tag) {
        // The cast selects the PageInfo overload, so this call does not recurse into itself.
        resetRootFragment((PageInfo) portalPageInfo, tag);
    }

    //----------------------------------------------------------------------------------------------
    // 画面遷移

    /**
     * 画面遷移 (イベント)
     *
     * @param pageInfo     遷移先
     * @param fromFragment 遷移元 (アクティビティからの場合はnull)
     * @param showType     表示方法 (ViewInfo.SHOW_TYPE_*)
     */
    @Override
    public void pageChange(PageInfo pageInfo, BaseFragment fromFragment, @ViewInfo.ShowType int showType) {
        if (pageInfo == null) {
            return;
        }

        // 外部ブラウザで開くURL
        if (pageInfo.targetType == PageInfo.TargetType.Web && pageInfo.urlOpenType == PageInfo.UrlOpenType.Browser) {
            // Only web targets marked for the browser leave the app; other web targets fall
            // through to openContents and are shown in a GeneralWebFragment or a modal.
            openUrlExternal(pageInfo.url);
            return;
        }

        // チャットは専用画面
        if (pageInfo.targetType == PageInfo.TargetType.Contents && pageInfo.moduleId == Module.MODULE_ID_CHAT) {
            // Chat contents never enter the fragment stack; moveChat starts a separate activity.
            moveChat(pageInfo);
            return;
        }

        // Everything else is placed according to showType.
        openContents(pageInfo, fromFragment, showType);
    }

    /**
     * 画面遷移 (ポータル)
     */
    @Override
    public void pageChange(PortalPageInfo portalPageInfo, BaseFragment fromFragment, @ViewInfo.ShowType int showType) {
        // The cast sends portal pages down the same routing as event pages, so the browser and
        // chat checks apply to both.
        pageChange((PageInfo) portalPageInfo, fromFragment, showType);
    }

    /**
     * コンテンツを開く
     * 100/103: 表示中のルートにプッシュ, 101: ルートを入れ替え, 102: モーダル, 104: ルートに重ねて追加
     */
    public void openContents(PageInfo pageInfo, BaseFragment fromFragment, @ViewInfo.ShowType int showType) {
        if (pageInfo == null) {
            return;
        }

        if (showType == ViewInfo.SHOW_TYPE_ROOT_VIEW) {
            // For a root swap, the content id as text becomes the fragment tag: contentId 7 gives
            // tag "7".
            resetRootFragment(pageInfo, String.valueOf(pageInfo.contentId));
            return;
        }

        RootFragment rootFragment = null;
        // The root that directly holds the calling fragment is preferred, so the new page lands in
        // the stack the caller belongs to; the activity's current root is the fallback.
        if (fromFragment != null && fromFragment.getParentFragment() instanceof RootFragment) {
            rootFragment = (RootFragment) fromFragment.getParentFragment();
        }
        if (rootFragment == null) {
            rootFragment = getCurrentRootFragment();
        }

        // モーダル、または載せるルートがない場合はモーダル画面を開く
        if (showType == ViewInfo.SHOW_TYPE_MODAL || rootFragment == null) {
            // With no root to place the page on, even a push request is shown as a modal.
            openModal(pageInfo);
            return;
        }

        BaseFragment fragment = newContentsFragment(pageInfo);
        // A null fragment from the factory ends the call with nothing shown.
        if (fragment == null) {
            return;
        }
        // The class name serves as the tag, so two fragments of the same class share one tag.
        String tag = fragment.getClass().getName();
        // SHOW_TYPE_ADD_VIEW lays the page over the root; every other type that is neither root
        // nor modal pushes it.
        if (showType == ViewInfo.SHOW_TYPE_ADD_VIEW) {
            rootFragment.add(fragment, tag, true);
        } else {
            rootFragment.push(fragment, tag, true);
        }
    }

    /**
     * ページ情報から表示するフラグメントを作成する
     */
    protected BaseFragment newContentsFragment(PageInfo pageInfo) {
        BaseFragment fragment;
        // Web targets are checked first, so a PortalPageInfo with a web target still gets a
        // GeneralWebFragment; other portal pages go to PortalModule and event pages to Module.
        if (pageInfo.targetType == PageInfo.TargetType.Web) {
            GeneralWebFragment webFragment = GeneralWebFragment.newUrlInstance(pageInfo.url, pageInfo.isShare);
            webFragment.isSourceDigest = pageInfo.isSourceDigest;
            fragment = webFragment;
        } else if (pageInfo instanceof PortalPageInfo) {
            fragment = PortalModule.newFragment((PortalPageInfo) pageInfo);
        } else {
            fragment = Module.newFragment(pageInfo);
        }
        return fragment;
    }

    /**
     * モーダル画面で開く
     */
    protected void openModal(PageInfo pageInfo) {
        // Web pages pass only the URL extras; content pages pass module and content ids plus the
        // whole PageInfo.
        Intent intent = new Intent(this, isPortal ? PortalModalActivity.class : EventModalActivity.class);
        if (pageInfo.targetType == PageInfo.TargetType.Web) {
            intent.putExtra("INTENT_KEY_ROOT_IS_URL", true);
            intent.putExtra("INTENT_KEY_ROOT_URL", pageInfo.url);
            intent.putExtra("INTENT_KEY_ROOT_IS_SOURCE_DIGEST", pageInfo.isSourceDigest);
        } else {
            intent.putExtra("INTENT_KEY_ROOT_IS_URL", false);
            intent.putExtra("INTENT_KEY_ROOT_MODULE_ID", pageInfo.moduleId);
            intent.putExtra("INTENT_KEY_ROOT_CONTENT_ID", pageInfo.contentId);
            intent.putExtra("INTENT_KEY_LINK_INFO", pageInfo);
        }
        // The result comes back to onActivityResult under REQUEST_CODE_MODAL.
        startActivityForResult(intent, REQUEST_CODE_MODAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // モーダルで言語が変更された場合はスプラッシュからやり直す
        if (requestCode == REQUEST_CODE_MODAL && resultCode == RESULT_CODE_LANGUAGE_CHANGED) {
            // A modal passes the language-change result on to its own caller and closes, so
            // stacked modals unwind one by one until a non-modal activity restarts from the splash
            // screen.
            if (this instanceof BaseModalActivity) {
                setResult(RESULT_CODE_LANGUAGE_CHANGED);
                finish();
            } else {
                moveSplash();
            }
        }
    }

    @Override
    public void addFragment(BaseFragment fragment, boolean isRoot) {
        // A null fragment is ignored.
        if (fragment == null) {
            return;
        }
        // With isRoot the whole root container is replaced; otherwise the fragment is laid over
        // the current root, and it is dropped when there is none.
        if (isRoot) {
            if (fragmentAttachedLayoutId == 0) {
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(fragmentAttachedLayoutId, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        } else {
            RootFragment rootFragment = getCurrentRootFragment();
            if (rootFragment != null) {
                rootFragment.add(fragment, fragment.getClass().getName(), true);
            }
        }
    }

    @Override
    public void addFullView(View fragmentView) {
        if (fragmentView == null || fullFragmentLayoutId == 0) {
            return;
        }
        // The view is added directly, with no fragment transaction and no back-stack entry, so the
        // back key does not remove it.
        View container = findViewById(fullFragmentLayoutId);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(fragmentView);
        }
    }

    /**
     * 全画面にフラグメントを表示する (検索パネルなど)。戻るキーで閉じる
     */
    @Override
    public void showFullFragment(BaseFragment fragment, boolean isModal) {
        // Does nothing without a fragment or a full-screen container id.
        if (fragment == null || fullFragmentLayoutId == 0) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Slide animations are used only for modal display; the last two play when back pops the
        // fragment.
        if (isModal) {
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
        // add, unlike replace, keeps the root beneath. The back-stack entry is what onBackPressed
        // pops and what sets isCurrentFragment.
        transaction.add(fullFragmentLayoutId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * ポータルからイベントへ移動する
     */
    @Override
    public void moveEvent(int eventId) {
        // The chosen event id is stored before the event splash screen is started.
        TrayPreference.putCurrentEventId(getApplicationContext(), eventId);
        Intent intent = new Intent(getApplication(), EventSplashActivity.class);
        startActivity(intent);
    }

    /**
     * イベントからポータルへ戻る
     */
    @Override
    public void movePortal() {
        Intent intent = new Intent(getApplication(), PortalRootActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing portal root forward and closes the
        // activities above it instead of creating another; this activity finishes as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * スプラッシュ画面へ移動する (コンテンツの再取得)
     */
    public void moveSplash() {
        Intent intent = new Intent(getApplication(), isPortal ? PortalSplashActivity.class : EventSplashActivity.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so the app restarts from the splash
        // screen of the current mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * チャット画面へ移動する
     */
    public void moveChat(PageInfo pageInfo) {
        // Portal and event modes keep chat data sources in different databases, chosen by
        // isPortal.
        ChatDataSourceEntity dataSource = isPortal
                ? new PortalChatWorker().getDataSourceByContentId(pageInfo.contentId)
                : new ChatWorker().getDataSourceByContentId(pageInfo.contentId);
        if (dataSource == null) {
            // With no data source stored for the content id, the chat tap silently does nothing.
            return;
        }
        Intent intent = new Intent(this, EVChatActivity.class);
        // The chat activity gets the client subdomain, the data source key and a fixed "1" as its
        // three segments, plus the app id and the Firebase id and device token read from
        // preferences.
        intent.putExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_1, BuildConfig.API_CLIENT_SUBDOMAIN);
        intent.putExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_2, dataSource.key);
        intent.putExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_3, "1");
        intent.putExtra(EVChatActivity.EXTRA_USER_IDENTIFY_CODE, EVPreference.getFirebaseId(getApplicationContext()));
        intent.putExtra(EVChatActivity.EXTRA_APPLICATION_ID, BuildConfig.APPLICATION_ID);
        intent.putExtra(EVChatActivity.EXTRA_DEVICE_CODE, EVPreference.getFirebaseDeviceToken(getApplicationContext()));
        startActivity(intent);
    }

    //----------------------------------------------------------------------------------------------
    // 外部URL

    /**
     * URLを外部アプリ(ブラウザ)で開く
     */
    public void openUrlExternal(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The activity starts only when some app can handle the intent, which avoids
        // ActivityNotFoundException; otherwise the call does nothing.
        if (IntentChecker.existActivity(this, intent)) {
            startActivity(intent);
        }
    }

    /**
     * URLを外部アプリで開く。dialogVisibleの場合は確認ダイアログを表示してから開く
     */
    public void urlOpenAlsoWithDialog(boolean dialogVisible, final String url, String message) {
        if (!dialogVisible) {
            // Without a dialog, the URL opens at once through the same checks as openUrlExternal.
            openUrlExternal(url);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // url is final so this listener can use it; the cancel button and back
                        // simply dismiss the dialog.
                        openUrlExternal(url);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .setCancelable(true)
                .create()
                .show();
    }

    //----------------------------------------------------------------------------------------------
    // 広告

    /**
     * 広告エリア(layout_ad_area)にスポンサー広告のスライダーを設定する
     */
    public void setAdvertisement() {
        View area = findViewById(R.id.layout_ad_area);
        // Screens whose layout has no RelativeLayout ad area get no ads.
        if (!(area instanceof RelativeLayout)) {
            return;
        }
        RelativeLayout adArea = (RelativeLayout) area;
        // Any previous slider is removed and forgotten first, so repeated calls never stack
        // sliders and onResume and onPause stop driving an old one.
        adArea.removeAllViews();
        advertiseSlider = null;

        if (isPortal) {
            // Portal screens never show ads; the area is hidden.
            adArea.setVisibility(View.GONE);
            return;
        }

        AdvertiseModel model = new AdvertiseWorker().getAll();
        // The area is hidden when the ad data is missing, disabled or empty.
        if (model == null || !model.enable || model.contents == null || model.contents.isEmpty()) {
            adArea.setVisibility(View.GONE);
            return;
        }

        final List<AdvertiseModel.Contents> contents = model.contents;
        final BaseSliderLayout slider = new BaseSliderLayout(this);
        for (int i = 0; i < contents.size(); i++) {
            final AdvertiseModel.Contents content = contents.get(i);
            // Each slide captures its own index, so the click report carries that slide's
            // position.
            final int position = i;
            AdvertiseSliderView sliderView = new AdvertiseSliderView(this, getThemeColor(), content.items.image);
            sliderView.advertisementId = content.advertisement_id;
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    // The click is reported before navigation, and the target opens as a modal.
                    new UserAdvertisementClickApi(content.advertisement_id, position).send();
                    PageInfo pageInfo = PageInfo.getUrlInstance(content.items.inside_link, content.items.url);
                    if (pageInfo != null) {
                        pageChange(pageInfo, null, ViewInfo.SHOW_TYPE_MODAL);
                    }
                }
            });
            slider.addSlider(sliderView);
        }

        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            // lastPosition suppresses a second display report when the same slide is selected
            // again in a row; the index is also range-checked against contents.
            private int lastPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int current = slider.getCurrentPosition();
                if (current != lastPosition && current >= 0 && current < contents.size()) {
                    lastPosition = current;
                    new UserAdvertisementDisplayApi(contents.get(current).advertisement_id, current).send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        // display_seconds is passed as given when positive; otherwise 10 * 1000 = 10000 is used.
        slider.setDuration(model.display_seconds > 0 ? model.display_seconds : 10 * 1000);
        // A single ad does not slide.
        slider.setSlideEnable(contents.size() > 1);

        adArea.addView(slider, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.ads_banner_height)));
        adArea.setVisibility(View.VISIBLE);
        // The slider is stored only once setup is done, so onResume and onPause drive this one.
        // The first ad's display is reported once just below, separately from the page-change
        // events.
        advertiseSlider = slider;

        // 最初の広告の表示
        new UserAdvertisementDisplayApi(contents.get(0).advertisement_id, 0).send();
    }

    //----------------------------------------------------------------------------------------------
    // 画面ロック・キーボード

    /**
     * 画面ロック (タッチを受け付けない)
     */
    public void screenLock(boolean isLock) {
        isScreenLocked = isLock;
        if (isLock) {
            // FLAG_NOT_TOUCHABLE stops the window from receiving touches, and onBackPressed checks
            // isScreenLocked, so back is ignored too.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * 多重ヒット防止: 一定時間タッチを受け付けない
     */
    public void multipleHitsLock() {
        // Skipped while already locked, so an explicit screenLock(true) is not released early by
        // this timer.
        if (isScreenLocked) {
            return;
        }
        screenLock(true);
        // Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the main thread; the unlock runs there after the configured delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                screenLock(false);
            }
        }, getResources().getInteger(R.integer.fragment_multiple_activation_control_time));
    }

    /**
     * キーボード表示に合わせてレイアウトを変更する (キーボード表示中はタブバーを隠す)
     */
    public void keyboardDisplayLayout(boolean isDisplay) {
        View tabBar = findViewById(R.id.tab_bar);
        // Does nothing without a tab bar or when the state has not changed.
        if (tabBar == null || isKeyboardDisplayed == isDisplay) {
            return;
        }
        isKeyboardDisplayed = isDisplay;
        if (isDisplay) {
            // The visibility before hiding is saved and restored, so a tab bar that was already
            // hidden stays hidden.
            tabBarVisibility = tabBar.getVisibility();
            tabBar.setVisibility(View.GONE);
        } else {
            tabBar.setVisibility(tabBarVisibility);
        }
    }

    //----------------------------------------------------------------------------------------------
    // パーミッション

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the shared PermissionRequestManager after the framework's own handling.
        PermissionRequestManager.getInstance().handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
