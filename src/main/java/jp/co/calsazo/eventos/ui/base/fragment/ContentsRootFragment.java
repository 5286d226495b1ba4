/*
 * Root container that builds the first content screen and hosts it in its child fragment manager.
 * The three newInstance factories write one of three inputs into the arguments bundle: a PageInfo
 * from an earlier screen plus an incoming intent, a module and content ID pair, or a URL. onCreate
 * turns those arguments into topFragment. URLs give a GeneralWebFragment; other inputs give a
 * fragment that PortalModule or Module builds from the stored or rebuilt page info. onCreateView
 * adds that fragment, passes on any deep link held in the arguments, and then runs one static
 * callback registered through setOnCallBack.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;

public class ContentsRootFragment extends RootFragment {

    public static final String ARGS_KEY_ROOT_MODULE_ID = "root_module_id";
    public static final String ARGS_KEY_ROOT_CONTENT_ID = "root_content_id";
    public static final String ARGS_KEY_ROOT_URL = "root_url";
    public static final String ARGS_KEY_ROOT_IS_URL = "root_is_url";
    public static final String ARGS_LINK_INFO = "link_info";
    public static final String ARGS_IS_SOURCE_DIGEST = "isSourceDigest";
    public static final String ARGS_IS_PORTAL = "is_portal";
    public static final String ARGS_DEEPLINK_URL = "deep_linl_url";
    private static String TAG = "ContentsRootFragment";
    /**
     * Static, so one callback is shared by all instances and stays set until it is replaced. It
     * runs after every view creation.
     */
    private static CallBackTask callbacktask;
    /**
     * Built in onCreate; onCreateView skips deep-link handling and the child transaction when it
     * is null.
     */
    private ContentsBaseFragment topFragment = null;

    /**
     * beforePageInfo must be non-null because its IDs are read directly. The intent URL is kept
     * only when it starts with the app's deep-link prefix; any other intent data is dropped.
     */
    public static ContentsRootFragment newInstance(PageInfo beforePageInfo, Intent intent, boolean isPortal) {
        ContentsRootFragment fragment = new ContentsRootFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_ROOT_MODULE_ID, beforePageInfo.moduleId);
        args.putInt(ARGS_KEY_ROOT_CONTENT_ID, beforePageInfo.contentId);
        args.putBoolean(ARGS_IS_PORTAL, isPortal);
        args.putSerializable(ARGS_LINK_INFO, beforePageInfo);
        String urlString = intent.getDataString();
        if (urlString != null && urlString.startsWith("https://deeplink.example/uri/")) {
            args.putString(ARGS_DEEPLINK_URL, intent.getDataString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No link info is stored here, so onCreate rebuilds a PageInfo from these two IDs, and the
     * portal flag defaults to false.
     */
    public static ContentsRootFragment newInstance(int moduleId, int contentId) {
        ContentsRootFragment fragment = new ContentsRootFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_ROOT_MODULE_ID, moduleId);
        args.putInt(ARGS_KEY_ROOT_CONTENT_ID, contentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the root as URL-based, so onCreate ignores module and content IDs for it.
     */
    public static ContentsRootFragment newInstance(String url, boolean isSourceDigest) {
        ContentsRootFragment fragment = new ContentsRootFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_KEY_ROOT_IS_URL, true);
        args.putString(ARGS_KEY_ROOT_URL, url);
        args.putBoolean(ARGS_IS_SOURCE_DIGEST, isSourceDigest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Arguments are read without a null check, so this fragment must be created through one of
        // the newInstance factories.
        boolean isUrl = args.getBoolean(ARGS_KEY_ROOT_IS_URL, false);
        boolean isPortal = args.getBoolean(ARGS_IS_PORTAL, false);
        if (isUrl) {
            String url = args.getString(ARGS_KEY_ROOT_URL);
            topFragment = GeneralWebFragment.newUrlInstance(url, false);
            // The digest flag is copied onto the web fragment, where it makes the attach title
            // methods use widget titles.
            topFragment.isSourceDigest = args.getBoolean(ARGS_IS_SOURCE_DIGEST, false);
        } else {
            int moduleId = args.getInt(ARGS_KEY_ROOT_MODULE_ID);
            int contentId = args.getInt(ARGS_KEY_ROOT_CONTENT_ID);
            if (isPortal) {
                // The stored link info is cast to PortalPageInfo in portal mode. When it is
                // absent, it is rebuilt from the stored module and content IDs.
                PortalPageInfo portalPageInfo = (PortalPageInfo) args.getSerializable(ARGS_LINK_INFO);
                if (portalPageInfo == null) {
                    portalPageInfo = new PortalPageInfo(moduleId, contentId);
                }
                topFragment = PortalModule.newFragment(portalPageInfo);
            } else {
                PageInfo pageInfo = (PageInfo) args.getSerializable(ARGS_LINK_INFO);
                if (pageInfo == null) {
                    pageInfo = new PageInfo(moduleId, contentId);
                }
                topFragment = jp.co.calsazo.eventos.common.module.Module.newFragment(pageInfo);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contents_root, null);

        // Container ID field from RootFragment, set here before the add transaction below uses it.
        fragmentAreaResourceId = R.id.layout_fragment_base;
        if (topFragment != null) {
            Bundle args = this.getArguments();
            String deepLinkUrl = args.getString(ARGS_DEEPLINK_URL, null);
            if (deepLinkUrl != null) {
                // The deep link is parsed and given to topFragment before it is added, so that
                // fragment's onCreateView can open the page as a modal. When parsing yields null,
                // nothing is passed on.
                PageInfo pageInfo = PageInfo.fromDeepLinkUrl(deepLinkUrl);
                if (pageInfo != null) {
                    topFragment.setDeepPageInfo(pageInfo);
                }
            }

            // Adds the top fragment only on a fresh start. After recreation the child fragment
            // manager restores it, and isAdded guards against adding it twice.
            if (savedInstanceState == null && !topFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .add(fragmentAreaResourceId, topFragment, "")
                        .addToBackStack(topFragment.getClass().getName())
                        .commit();
            }
        }

        // 登録済みのコールバックを通知する
        view.post(new Runnable() {
            @Override
            public void run() {
                // view.post delays the callback until after onCreateView returns. The callback is
                // never cleared, so it runs again on each later view creation.
                if (callbacktask != null) {
                    callbacktask.CallBack();
                }
            }
        });

        return view;
    }

    public ContentsBaseFragment getTopFragment() {

        return topFragment;
    }


    /**
     * Replaces any earlier callback; passing null stops it from running.
     */
    public static void setOnCallBack(CallBackTask _cbj) {
        callbacktask = _cbj;
    }

    /**
     * The default CallBack does nothing; callers subclass it to supply the action.
     */
    static public class CallBackTask {
        public void CallBack() {
        }
    }
}
