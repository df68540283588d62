/*
 * Shrinks a view to 90% about its centre for 100 ms, then hands the view to the callback once the
 * animation ends.
 */
package com.quanorio.tougu.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A short press animation on a button, then its action.
 */
public class ViewAnimateUtil {

	public interface AnimateOnEnd {
		void OnEnd(View v);
	}

	public static void animateView(final View view, Context context, final AnimateOnEnd onEnd) {
		ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The callback runs only at the end, so the action waits for the press effect, and
				// the view springs back to full size because the animation does not fill after.
				onEnd.OnEnd(view);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(animation);
	}
}
