package tokyo.eventos.evchat.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationUtils {

	/**
	 * Slides View to below screen.
	 *
	 * @param view View to slide.
	 */
	public static void slideDown(View view) {
		// The end listener puts alpha and translation back to rest after hiding, so a later
		// slideUp starts from a neutral view rather than one already shifted down and transparent.
		view.animate()
				.translationY(view.getHeight())
				.alpha(0.0f)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						view.setVisibility(View.GONE);
						view.setAlpha(1.0f);
						view.setTranslationY(0.0f);
					}
				});
	}

	/**
	 * Slides View to above current View.
	 *
	 * @param view : View to animate
	 */
	public static void slideUp(View view) {
		view.setVisibility(View.VISIBLE);
		view.setAlpha(0.0f);
		// Before the first layout the height is 0, so the slide would have no distance. Posting
		// defers the start to a later pass of the main queue, by which time layout has normally
		// measured the view.
		if (view.getHeight() > 0) {
			slideUpNow(view);
		} else {
			view.post(new Runnable() {
				@Override
				public void run() {
					slideUpNow(view);
				}
			});
		}
	}

	/**
	 * Slide to right screen with alpha.
	 *
	 * @param view : View to animate
	 */
	public static void slideRightGone(View view) {
		// Translation and alpha are left at their end values after hiding. slideToLeftVisible
		// resets translation itself but animates alpha from whatever value the view holds.
		view.animate()
				.translationX(view.getWidth())
				.alpha(0.0f)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						view.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Slide to left screen with alpha.
	 *
	 * @param view : View to animate
	 */
	public static void slideToLeftVisible(View view) {
		view.setTranslationX(view.getWidth());
		view.animate()
				.translationX(0)
				.alpha(1.0f)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						view.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * Slides View to above current View.
	 *
	 * @param view : View to animate
	 */
	private static void slideUpNow(View view) {
		// Starts one full height below the resting place, e.g. a view 120 px tall slides from 120
		// to 0.
		view.setTranslationY(view.getHeight());
		view.animate()
				.translationY(0)
				.alpha(1.0f)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						view.setVisibility(View.VISIBLE);
						view.setAlpha(1.0f);
					}
				});
	}
}
