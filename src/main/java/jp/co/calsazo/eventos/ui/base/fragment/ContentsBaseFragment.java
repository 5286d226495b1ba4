/*
 * Abstract base for content screens hosted in a BaseActivity. onCreate reads the content ID from
 * the fragment arguments and the module ID from the subclass. It then looks up the content title
 * in the portal or event content store, chosen by the activity's isPortal flag, and reports the
 * screen to ApplicationController. onCreateView inflates the shared frame with its title bar and
 * content area, opens any page passed in earlier through setDeepPageInfo, and shows the activity's
 * ad area only when stored advertising data is enabled and non-empty. The other helpers pass
 * screen locking to the activity, show OK-only dialogs and set the title bar text.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.manager.PermissionRequestManager;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.event.worker.AdvertiseWorker;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentsInfoWorker;
import jp.co.calsazo.eventos.model.event.AdvertiseModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.TitleBar;

public abstract class ContentsBaseFragment extends BaseFragment {
    /**
     * When true, the attach title methods below show the widget title instead of the regular
     * content title.
     */
    public boolean isSourceDigest = false;
    public static final String ARGS_KEY_CONTENT_ID = "content_id";
    private static final String TAG = "ContentsBaseFragment";
    /**
     * Page to open as a modal once the view exists; it must be set before onCreateView runs,
     * because it is consumed and cleared there.
     */
    protected PageInfo deepPageInfo = null;

    public void setDeepPageInfo(PageInfo pageInfo) {
        this.deepPageInfo = pageInfo;
    }

    /**
     * モジュール画面ID
     */
    protected int moduleId;
    /**
     * コンテンツ情報ID
     */
    protected int contentId;
    protected ThemeColor themeColor;
    protected RelativeLayout contentsArea;
    protected View view;
    /**
     * 広告
     */
    protected boolean adsDisplay;
    protected int advertiseContentId;
    protected List<AdvertiseModel.Contents> advertiseList;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the results on to the shared PermissionRequestManager so it can handle requests
        // made from this fragment.
        PermissionRequestManager.getInstance().handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            moduleId = getModuleId();
            // A missing content ID becomes -1, and that value still goes to the title lookup
            // below.
            contentId = args.getInt(ARGS_KEY_CONTENT_ID, -1);

            // Title lookup and screen reporting run only under a BaseActivity, because the portal
            // flag is read from it.
            if (getActivity() instanceof BaseActivity) {
                String title;
                boolean isPortal = ((BaseActivity) getActivity()).isPortal;
                if (isPortal) {
                    PortalContentsInfoWorker portalContentsInfoWorker = new PortalContentsInfoWorker();
                    title = portalContentsInfoWorker.getTitleById(contentId);
                } else {
                    ContentsInfoWorker contentsInfoWorker = new ContentsInfoWorker();
                    title = contentsInfoWorker.getTitleById(contentId);
                }
                ApplicationController.getInstance().setCurrentScreen(getActivity(), getClass().getName(), title);
            }
        }

        // Unlocks the screen on every creation, whether or not arguments were present.
        setScreenLock(false);

        themeColor = getThemeColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contents_base, null);

        setTitleBar((TitleBar) view.findViewById(R.id.title_bar));
        contentsArea = view.findViewById(R.id.content_area);
        // getThemeColor is called again here instead of reading the themeColor field; when it
        // returns null the background stays as inflated.
        if (getThemeColor() != null) {
            contentsArea.setBackgroundColor(getThemeColor().bgColor);
        }

        // The pending page is used once. Clearing it stops a later recreation of the view from
        // opening the same modal again.
        if (deepPageInfo != null) {
            pageChange(deepPageInfo, ViewInfo.SHOW_TYPE_MODAL);
            deepPageInfo = null;
        }
        // 広告 start
        setAdsDisplay(true);
        // 広告 end

        return view;
    }

    /*
     * バナークリック時に画面遷移を行う
     */
    private void onClickAdsSlider(PageInfo pageInfo) {
        pageChange(pageInfo);
    }

    /**
     * Shows or hides the activity's ad area. display=true takes effect only when AdvertiseWorker
     * returns a model that is enabled and has at least one content entry; otherwise the area is
     * hidden whatever is passed. Nothing happens when the activity has no ad area view.
     */
    public void setAdsDisplay(boolean display) {
        RelativeLayout ad_area = (RelativeLayout) getActivity().findViewById(R.id.layout_ad_area);
        int visibility = display ? View.VISIBLE : View.GONE;
        if (ad_area != null) {
            AdvertiseWorker advertiseWorker = new AdvertiseWorker();
            AdvertiseModel advertiseModel = advertiseWorker.getAll();
            if (advertiseModel != null && advertiseModel.enable && advertiseModel.contents != null && advertiseModel.contents.size() != 0) {
                ad_area.setVisibility(visibility);
            } else {
                ad_area.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 画面ロック設定
     *
     * @param isLock true:画面ロック, false:画面ロック解除
     */
    public void setScreenLock(boolean isLock) {
        // Only a BaseActivity can lock the screen; under any other host the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.screenLock(isLock);
        }
    }

    /**
     * 多重ヒットロック設定
     */
    public void multipleHitsLock() {
        // Same rule as setScreenLock: the lock is applied only when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.multipleHitsLock();
        }
    }

    /**
     * 指定した引数でAndroidシステム標準のダイアログを表示する。
     *
     * @param title
     * @param message
     */
    public void displaySimpleDialog(String title, String message) {
        // With a null listener, tapping OK just dismisses the dialog.
        displaySimpleDialog(title, message, null);
    }
    /**
     * 指定した引数でAndroidシステム標準のダイアログを表示する。
     * 押下時のイベントを追加できる
     * @param title
     * @param message
     */

    public void displaySimpleDialog(String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Title and message are both optional; a null value is simply left unset.
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // Not cancelable, so back and outside touches are ignored and OK is the only way to close
        // the dialog.
        builder.setCancelable(false).setPositiveButton(R.string.dialog_ok_button,
                onClickListener);
        builder.show();
    }

    /**
     * イベントのコンテンツ情報IDからコンテンツ情報タイトルを設定する。
     *
     * @param eventContentsInfoTitle コンテンツ情報ID
     */
    public void attachEventContentInfoTitle(int eventContentsInfoTitle) {
        // Digest sources get the widget title from the event content store, all other sources the
        // regular title; the argument is used as a content ID.
        if (isSourceDigest) {
            getTitleBar().setTitle(new ContentsInfoWorker().getWidgetTitleById(eventContentsInfoTitle));
        } else {
            getTitleBar().setTitle(new ContentsInfoWorker().getTitleById(eventContentsInfoTitle));
        }
    }

    /**
     * ポータルのコンテンツ情報IDからコンテンツ情報タイトルを設定する。
     *
     * @param eventContentsInfoTitle コンテンツ情報ID
     */
    public void attachPortalContentInfoTitle(int eventContentsInfoTitle) {
        // Same choice as the event version, but the title is read from the portal content store.
        if (isSourceDigest) {
            getTitleBar().setTitle(new PortalContentsInfoWorker().getWidgetTitleById(eventContentsInfoTitle));
        } else {
            getTitleBar().setTitle(new PortalContentsInfoWorker().getTitleById(eventContentsInfoTitle));
        }
    }


    /**
     * モジュールIDの取得
     *
     * @return モジュールID
     */
    protected abstract int getModuleId();
}
