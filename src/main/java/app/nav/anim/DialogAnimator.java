/*
 * Shows and hides views by sliding them from the top, bottom or right edge, or by fading them,
 * each over 300 ms. Every public method goes through run. run ignores a null view and clears any
 * running animation. With immediate it then just sets the visibility. Otherwise it makes the view
 * visible, starts the animation and, for hide calls, sets the view to GONE when the animation
 * ends. The fade methods never take the immediate path.
 */
package app.nav.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slide and fade animations for the dialog panels; immediate = true skips the animation. */
public class DialogAnimator {
	private static final long DURATION = 300;

	public static void transTopIn(View view, boolean immediate) {
		slide(view, 0f, 0f, -1f, 0f, true, immediate);
	}

	public static void transTopOut(View view, boolean immediate) {
		slide(view, 0f, 0f, 0f, -1f, false, immediate);
	}

	public static void transBottomIn(View view, boolean immediate) {
		slide(view, 0f, 0f, 1f, 0f, true, immediate);
	}

	public static void transBottomOut(View view, boolean immediate) {
		slide(view, 0f, 0f, 0f, 1f, false, immediate);
	}

	public static void transRightIn(View view, boolean immediate) {
		slide(view, 1f, 0f, 0f, 0f, true, immediate);
	}

	public static void transRightOut(View view, boolean immediate) {
		slide(view, 0f, 1f, 0f, 0f, false, immediate);
	}

	public static void fadeIn(View view) {
		run(view, new AlphaAnimation(0f, 1f), true, false);
	}

	public static void fadeOut(View view) {
		run(view, new AlphaAnimation(1f, 0f), false, false);
	}

	/**
	 * Offsets are fractions of the view's own size. For example, transTopIn moves Y from -1, one
	 * full height above its place, to 0.
	 */
	private static void slide(View view, float fromX, float toX, float fromY, float toY, boolean show, boolean immediate) {
		run(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY), show, immediate);
	}

	private static void run(final View view, Animation animation, final boolean show, boolean immediate) {
		if (view == null)
			return;
		view.clearAnimation();
		if (immediate) {
			view.setVisibility(show ? View.VISIBLE : View.GONE);
			return;
		}
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				if (!show)
					view.setVisibility(View.GONE);
			}
		});
		// The view is made visible first so that a hiding slide or fade can be seen before GONE is
		// applied at the end.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
