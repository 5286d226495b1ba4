/*
 * Hosts a stack of child fragments in the container fragmentAreaResourceId through the child
 * FragmentManager. push replaces the current child and add places the new one on top. Both record
 * a back-stack entry, and onBackPressed pops only while more than one entry remains, so the first
 * entry stays as root. changeFragment ignores calls that come too soon after the previous accepted
 * one unless forced. popToRoot defers itself through a message while the fragment is not resumed.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.co.calsazo.eventos.R;

public abstract class RootFragment extends BaseFragment implements BaseFragment.FragmentHandler.FragmentHandlerInterface {
    /**
     * Message code used to retry popToRoot later.
     */
    private static final int WHAT_POP_TO_ROOT = 1357;
    /**
     * Subclasses must set this container id before the first push or add.
     */
    protected int fragmentAreaResourceId;
    /**
     * Time of the last accepted change. It starts at 0, so the first call always passes.
     */
    private long fragmentSettingTime = 0;

    public void popToRoot() {
        // Immediate pops run only while resumed. Otherwise the request goes out through
        // sendMessage and processMessage calls popToRoot again.
        if (isResumed()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // Pops until exactly one entry, the root, is left.
            while (fragmentManager.getBackStackEntryCount() != 1) {
                fragmentManager.popBackStackImmediate();
            }
        } else {
            sendMessage(WHAT_POP_TO_ROOT, null);
        }
    }

    public boolean onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // With one entry or none, false lets the caller handle back itself.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    public void push(BaseFragment fragment, String tag, boolean animation) {
        changeFragment(fragment, tag, animation, true);
    }

    public void add(BaseFragment fragment, String tag, boolean animation) {
        changeFragment(fragment, tag, animation, false);
    }

    /**
     * Fragmentを追加する
     *
     * @param animation   アニメーションの有無
     */
    public void add(BaseFragment fragment, String tag, boolean animation, boolean forceChange) {
        changeFragment(fragment, tag, animation, false, forceChange);
    }

    private void changeFragment(BaseFragment fragment, String tag, boolean animation, boolean isPush) {
        changeFragment(fragment, tag, animation, isPush, false);
    }

    private void changeFragment(BaseFragment fragment, String tag, boolean animation, boolean isPush, boolean forceChange) {
        // 複数起動制御
        if (!forceChange && fragmentSettingTime + getResources().getInteger(R.integer.fragment_multiple_activation_control_time) > System.currentTimeMillis()) {
            return;
        }

        // The timestamp is updated even when fragment is null, so a null call still blocks the
        // next one for the interval.
        fragmentSettingTime = System.currentTimeMillis();

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Every change gets a back-stack entry, so back undoes it.
            fragmentTransaction.addToBackStack(null);

            if (animation) {
                if (isPush) {
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right);
                } else {
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right);
                }
            }

            // replace removes the current child from the container, while add stacks the new one
            // over it.
            if (isPush) {
                fragmentTransaction.replace(fragmentAreaResourceId, fragment, tag);
            } else {
                fragmentTransaction.add(fragmentAreaResourceId, fragment, tag);
            }

            fragmentTransaction.commit();
        }
    }

    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            case WHAT_POP_TO_ROOT:
                popToRoot();
                break;
        }
    }
}
