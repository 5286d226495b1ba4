/*
 * Wraps common FragmentManager transactions behind one shared instance: add or replace a fragment
 * in a container, with or without a back-stack entry and with slide or fade animations, on an
 * activity's manager or on a parent fragment's child manager. Each transaction uses the fragment's
 * simple class name as both its tag and its back-stack entry name, which lets the lookup and
 * pop-to-tag methods map entry names back to fragments. Most transactions commit allowing state
 * loss; the child-manager ones and addFragmentImmediate use plain commit.
 */
package tokyo.eventos.evchat.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;

public class FragmentUtil {

	/**
	 * Eagerly created singleton; the class holds no state, so the instance only groups the
	 * methods.
	 */
	private static final FragmentUtil instance = new FragmentUtil();

	public static FragmentUtil getInstance() {
		return instance;
	}

	public void replaceFragment(FragmentManager fragmentManager, Fragment currentFragment, int layoutID) {
		// Two fragments of the same class get the same tag, so tag lookups cannot tell them apart.
		String tagName = currentFragment.getClass().getSimpleName();
		// Allows state loss, so a call made after the activity saved its state commits instead of
		// throwing, and the change may be lost on restore.
		fragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_out)
			.replace(layoutID, currentFragment, tagName)
			.addToBackStack(tagName)
			.commitAllowingStateLoss();
	}

	public void replaceFragmentWithoutAdToBackStack(FragmentManager fragmentManager, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		fragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_bottom)
			.replace(layoutID, currentFragment, tagName)
			.commitAllowingStateLoss();
	}

	public void addFragment(FragmentManager fragmentManager, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		fragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_out)
			.add(layoutID, currentFragment, tagName)
			.addToBackStack(tagName)
			.commitAllowingStateLoss();
	}

	public void addFragmentAnimationBotom(FragmentManager fragmentManager, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		fragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_bottom)
			.add(layoutID, currentFragment, tagName)
			.addToBackStack(tagName)
			.commitAllowingStateLoss();
	}

	public void addFragmentImmediate(FragmentManager fragmentManager, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		// Hides the fragment named by the top back-stack entry, so the stack must not be empty;
		// plain commit throws if state has already been saved.
		fragmentManager.beginTransaction()
			.hide(getCurrentFragment(fragmentManager))
			.add(layoutID, currentFragment, tagName)
			.addToBackStack(tagName)
			.commit();
	}

	public void addFragmentWithoutAddToBackStack(FragmentManager fragmentManager, Fragment currentFragment, int groupContainerId) {
		String tagName = currentFragment.getClass().getSimpleName();
		fragmentManager.beginTransaction()
			.add(groupContainerId, currentFragment, tagName)
			.setCustomAnimations(R.anim.slide_right_in, R.anim.stay)
			.commitAllowingStateLoss();
	}

	public void replaceChildFragment(Fragment parentFragment, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		parentFragment.getChildFragmentManager().beginTransaction()
			.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
			.addToBackStack(tagName)
			.replace(layoutID, currentFragment, tagName)
			.commit();
	}

	public void replaceChildFragmentBonus(Fragment parentFragment, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		parentFragment.getChildFragmentManager().beginTransaction()
			.addToBackStack(tagName)
			.replace(layoutID, currentFragment, tagName)
			.commit();
	}

	public void addChildFragment(Fragment parentFragment, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		parentFragment.getChildFragmentManager().beginTransaction()
			.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
			.addToBackStack(tagName)
			.add(layoutID, currentFragment, tagName)
			.commit();
	}

	public void replaceChildFragmentWithoutAddToBackStack(Fragment parentFragment, Fragment currentFragment, int layoutID) {
		String tagName = currentFragment.getClass().getSimpleName();
		parentFragment.getChildFragmentManager().beginTransaction()
			.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
			.replace(layoutID, currentFragment, tagName)
			.commit();
	}

	/**
	 * Jump from current fragment to other fragment with specific Tag in stack
	 */
	public void onBackPressJumpToFragmentWithName(FragmentManager fragmentManager, String tagName) {
		// Pops synchronously until the top entry carries tagName, never going below one entry. For
		// example, stack A,B,C with tag A pops C, then B, and stops; an unknown tag pops down to A
		// alone.
		while (fragmentManager.getBackStackEntryCount() > 1) {
			if (fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(tagName)) {
				break;
			} else {
				// A pop throws IllegalStateException once state is saved; the loop then stops with
				// the stack partly popped.
				try {
					fragmentManager.popBackStackImmediate();
				} catch (IllegalStateException stateException) {
					stateException.getMessage();
					break;
				}
			}
		}
	}


	public Fragment getFragmentBackStack(FragmentManager fragmentManager, int index) {
		// Works only because entry names equal fragment tags; an index outside the stack throws.
		return fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index).getName());
	}

	public void replaceFragmentAfterResetBackstack(FragmentManager fragmentManager, Fragment fragment, int layoutID) {
		// Synchronous pops empty the stack before the new fragment is placed, so the replacement
		// becomes the only entry.
		while (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
		}
		replaceFragment(fragmentManager, fragment, layoutID);
	}

	public void resetBackstack(FragmentManager fragmentManager) {
		while (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
		}
	}

	public void backStackToMain(FragmentManager fragmentManager) {
		// popBackStack only queues a pop, so the count stays fixed during the loop: with 4 entries
		// it queues 3 pops, leaving the bottom entry.
		for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; ++i) {
			fragmentManager.popBackStack();
		}
		fragmentManager.beginTransaction().commitAllowingStateLoss();
	}

	public void backToFragmentTagInStack(Fragment fragment, FragmentManager fragmentManager) {
		String tagName = fragment.getClass().getSimpleName();
		// Walks from the top down, queuing a pop for each entry until one is named after the
		// fragment's class; the queued pops run later, so the indices still match the stack being
		// read. With no match, every entry is popped.
		for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
			if (fragmentManager.getBackStackEntryAt(i).getName().equals(tagName)) break;
			else fragmentManager.popBackStack();
		}
		fragmentManager.beginTransaction().commitAllowingStateLoss();
	}

	public Fragment getCurrentFragment(FragmentManager fragmentManager) {
		// Returns the top entry's fragment; requires at least one back-stack entry.
		return fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
	}

	public boolean checkCurrentFragment(FragmentManager fragmentManager, String classSimpleName) {
		if (fragmentManager.getBackStackEntryCount() == 0) {
			// An empty back stack counts as the container fragment being on screen.
			return classSimpleName.equals(EVContainerFragment.class.getSimpleName());
		}
		return fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(classSimpleName);
	}
}
