/*
 * Base class for the app's fragments, forwarding navigation requests to the host activity through
 * a portal or event listener chosen in onAttach. When a TitleBar is set and the parent is a
 * ContentsRootFragment, it shows or hides the bar and its back and close buttons from the
 * fragment's position and the activity's root title type. Messages sent with sendMessage pass
 * through a per-fragment PauseHandler that is paused in onPause and resumed in onResume, after it
 * has been pointed at this fragment. Delivery reaches the fragment only if it implements
 * FragmentHandlerInterface.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.handler.PauseHandler;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.TitleBar;

/**
 * As the title bar's listener, back presses the activity's back and close finishes the activity.
 */
public abstract class BaseFragment extends Fragment implements
        TitleBar.IDTTitleBarListener
{

    private static final String TAG = "BaseFragment";
    private BaseFragmentPortalListener fragmentPortalListener;
    private BaseFragmentEventListener fragmentEventListener;
    private BaseFragmentDataListener fragmentDataListener;


    private TitleBar titleBar;

    /**
     * COMPLIANT follows the activity's root title view type; the other modes override it for the
     * top fragment.
     */
    private VisibleRootTitleMode visibleRootTitleMode = VisibleRootTitleMode.COMPLIANT;

    /**
     * Takes effect only when setTitleBar runs afterwards, as that is where visibility is applied.
     */
    public void setDisableRootTitlebar(VisibleRootTitleMode visibleRootTitleMode)
    {
        this.visibleRootTitleMode = visibleRootTitleMode;
    }

    public enum VisibleRootTitleMode
    {
        GONE,
        VISIBLE,
        COMPLIANT//準拠する
    }

    /**
     * Only BaseActivity hosts receive the listener; other hosts ignore the call.
     */
    protected void setBackkeyListener(BaseActivity.BackKeyListener listener)
    {
        if (getActivity() instanceof BaseActivity)
        {
            ((BaseActivity) getActivity()).setBackKeyListener(listener);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The portal listener needs the host BaseActivity to have isPortal set, and this check
        // casts getActivity() to BaseActivity, so such hosts must be one. Neither listener is
        // replaced once set.
        if (context instanceof BaseFragmentPortalListener && null == fragmentPortalListener
                && ((BaseActivity) getActivity()).isPortal)
        {
            fragmentPortalListener = (BaseFragmentPortalListener) context;
        } else if (context instanceof BaseFragmentEventListener)
        {
            if (null == fragmentEventListener)
            {
                fragmentEventListener = (BaseFragmentEventListener) context;
            }
        }
    }

    /**
     * One handler per fragment instance, created with the fragment.
     */
    private FragmentHandler fragmentHandler = new FragmentHandler();

    @Override
    public void onPause()
    {
        super.onPause();
        // While paused, messages go through storeMessage, which keeps every one.
        fragmentHandler.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The handler is pointed at this fragment before resuming so held messages reach this
        // instance.
        fragmentHandler.setFragment(this);
        fragmentHandler.resume();
        // Clears any back key listener left on the activity when this fragment comes back.
        setBackkeyListener(null);
    }

    public void setFragmentDataListener(BaseFragmentDataListener fragmentDataListener)
    {
        this.fragmentDataListener = fragmentDataListener;
    }

    protected void goBack()
    {
        // Does nothing when the fragment is detached.
        if (getActivity() != null)
        {
            getActivity().onBackPressed();

        }
    }

    /**
     * Visibility is only changed when the parent is a ContentsRootFragment. The top fragment
     * follows visibleRootTitleMode, others always show the bar. Example: top fragment, COMPLIANT
     * and root type None hides the bar and leaves its buttons untouched.
     */
    public void setTitleBar(TitleBar titleBar)
    {
        this.titleBar = titleBar;
        if (this.titleBar != null)
        {
            this.titleBar.setTitleBarListener(this);

            Fragment parentFragment = this.getParentFragment();
            if (parentFragment != null && parentFragment instanceof ContentsRootFragment)
            {
                ContentsBaseFragment topFragment = ((ContentsRootFragment) parentFragment).getTopFragment();

                // Casts the parent's activity to BaseActivity, so the host must be one.
                final TitleBar.RootFragmentViewType rootTitleViewType = ((BaseActivity) parentFragment.getActivity()).getRootTitleViewType();
                if (this == topFragment)
                {
                    if (visibleRootTitleMode == VisibleRootTitleMode.COMPLIANT)
                    {
                        if (TitleBar.RootFragmentViewType.None == rootTitleViewType)
                        {
                            this.titleBar.setVisibility(View.GONE);
                        } else
                        {
                            this.titleBar.setVisibility(View.VISIBLE);
                        }
                    } else if (visibleRootTitleMode == VisibleRootTitleMode.GONE)
                    {
                        this.titleBar.setVisibility(View.GONE);
                    } else if (visibleRootTitleMode == VisibleRootTitleMode.VISIBLE)
                    {
                        this.titleBar.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    this.titleBar.setVisibility(View.VISIBLE);
                }

                // Buttons are set only on a shown bar: back for any fragment above the top one,
                // close only for root type VisibleClose.
                if (this.titleBar.getVisibility() == View.VISIBLE)
                {
                    this.titleBar.setBackButtonVisible(this != topFragment);
                    this.titleBar.setCloseButtonVisible(TitleBar.RootFragmentViewType.VisibleClose == rootTitleViewType);
                }
            }
        }
    }

    public void pageChange(PageInfo pageInfo)
    {
        // Uses SHOW_TYPE_UNKNOWN when the caller gives no show type.
        pageChange(pageInfo, ViewInfo.SHOW_TYPE_UNKNOWN);
    }

    public void pageChange(PageInfo pageInfo, @ViewInfo.ShowType int showType)
    {
        // Reaches only an event host; on a portal host this does nothing.
        if (this.fragmentEventListener != null)
        {
            this.fragmentEventListener.pageChange(pageInfo, this, showType);
        }
    }

    public void portalPageChange(PortalPageInfo portalPageInfo)
    {
        portalPageChange(portalPageInfo, ViewInfo.SHOW_TYPE_UNKNOWN);
    }

    public void portalPageChange(PortalPageInfo portalPageInfo, @ViewInfo.ShowType int showType)
    {
        // Reaches only a portal host; otherwise nothing happens.
        if (this.fragmentPortalListener != null)
        {
            this.fragmentPortalListener.pageChange(portalPageInfo, this, showType);
        }
    }

    public void addFragment(BaseFragment fragment, boolean isRoot)
    {
        // The event listener wins when both are set.
        if (this.fragmentEventListener != null)
        {
            this.fragmentEventListener.addFragment(fragment, isRoot);
        } else if (this.fragmentPortalListener != null)
        {
            this.fragmentPortalListener.addFragment(fragment, isRoot);
        }
    }

    public void showFullFragment(BaseFragment fragment, boolean isModal)
    {
        // Only event hosts receive this; with only a portal listener the request is dropped.
        if (this.fragmentEventListener != null)
        {
            this.fragmentEventListener.showFullFragment(fragment, isModal);
        }
    }

    public void addFullView(View fragmentView)
    {
        if (this.fragmentEventListener != null)
        {
            this.fragmentEventListener.addFullView(fragmentView);
        } else if (this.fragmentPortalListener != null)
        {
            this.fragmentPortalListener.addFullView(fragmentView);
        }
    }

    /**
     * Overrides must call super so the request still reaches the host.
     */
    @CallSuper
    public void moveEvent(int eventId)
    {
        if (this.fragmentEventListener != null)
        {
            this.fragmentEventListener.moveEvent(eventId);

        } else if (this.fragmentPortalListener != null)
        {
            this.fragmentPortalListener.moveEvent(eventId);
        }
    }

    @CallSuper
    public void movePortal()
    {
        // Runs only in a portal-apps build; otherwise the call does nothing.
        if(ApplicationController.getInstance().isPortalApps()) {
            if (this.fragmentEventListener != null) {
                this.fragmentEventListener.movePortal();

            } else if (this.fragmentPortalListener != null) {
                this.fragmentPortalListener.movePortal();
            }
        }
    }


    public void sendFragmentData(Map<String, ?> query)
    {
        // Does nothing unless a listener was given through setFragmentDataListener.
        if (this.fragmentDataListener != null)
        {
            this.fragmentDataListener.fragmentResultData(query);
        }

    }

	/*
     * クエリから対応するフラグメントを取得する
	 */

    public static BaseFragment makeFragment(Map<String, String> query)
    {
        // The base version returns null for any query.
        return null;
    }

    /*
     * 各フラグメントに対応クエリを取得する
     */
    public static Map<String, String> makeQuery(Object object)
    {
        // The base version returns null for any object.
        return null;
    }

    public TitleBar getTitleBar()
    {
        return this.titleBar;
    }

    protected void sendMessage(int what, Bundle bundle)
    {

        // The message goes through the handler, so delivery waits while the fragment is paused.
        final Message message = fragmentHandler.obtainMessage(what);
        if (bundle != null)
            message.setData(bundle);
        fragmentHandler.sendMessage(message);
    }


    /**
     * Queues fragment messages while the fragment is paused and hands them to it once resumed.
     */
    public static class FragmentHandler extends PauseHandler
    {
        public interface FragmentHandlerInterface
        {
            void processMessage(Message message);
        }

        private BaseFragment fragment;

        public FragmentHandler()
        {
        }

        public void setFragment(BaseFragment fragment)
        {
            this.fragment = fragment;
        }

        // PauseHandlerのメソッドの実装
        @Override
        protected boolean storeMessage(Message message)
        {
            // Every message is kept while paused, none is dropped.
            return true;
        }

        // PauseHandlerのメソッドの実装
        @Override
        protected void processMessage(Message message)
        {
            // A fragment that does not implement FragmentHandlerInterface receives nothing.
            if (null != fragment && fragment instanceof FragmentHandlerInterface)
            {
                ((FragmentHandlerInterface) fragment).processMessage(message);
            }
        }
    }

    protected ThemeColor getThemeColor()
    {
        // Returns null when the fragment is detached or its activity is not a BaseActivity, so
        // callers must check.
        final FragmentActivity fragmentActivity = ((Fragment) this).getActivity();
        if (null != fragmentActivity && fragmentActivity instanceof BaseActivity)
        {
            return ((BaseActivity) fragmentActivity).getThemeColor();
        }
        return null;
    }

    @Override
    public void onClickBackButton()
    {
        goBack();
    }

    @Override
    public void onClickCloseButton()
    {
        // Closes the whole activity, not only this fragment.
        if (getActivity() != null)
        {
            getActivity().finish();
        }

    }
}
