/*
 * flipTransition builds two FlipAnimation objects, an out one for the shown child and an in one
 * for the next, hands them to the ViewAnimator and switches the child, so the animator plays both.
 * The in half starts once the out half has run its share of FLIP_DURATION, so together they take
 * 500 ms. The static flipListener is shared by every flip and hears the start and end of each
 * half.
 */
package com.android.flipviewtransition;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Flips a ViewAnimator (or ViewFlipper) to its next child like a card: the shown child turns
 * about its vertical axis until it is edge on, then the next child turns in from edge on.
 */
public class AnimationFactory {

	private static final long FLIP_DURATION = 500;
	/**
	 * One listener serves every flip in the process; setting a new one replaces the old, and null
	 * silences the callbacks because each call is checked first.
	 */
	private static FlipListener flipListener;

	public enum FlipDirection {
		/** The card turns so its left edge comes towards the viewer. */
		LEFT_RIGHT(1),
		/** The card turns so its right edge comes towards the viewer. */
		RIGHT_LEFT(-1);

		/**
		 * Multiplies the angles, so RIGHT_LEFT mirrors every rotation of LEFT_RIGHT.
		 */
		private final int sign;

		FlipDirection(int sign) {
			this.sign = sign;
		}

		public FlipDirection theOtherDirection() {
			return this == LEFT_RIGHT ? RIGHT_LEFT : LEFT_RIGHT;
		}
	}

	public static void setFlipCompleteListener(FlipListener listener) {
		flipListener = listener;
	}

	/**
	 * Shows the next child (the first one after the last) with a flip in the given direction.
	 * Going back from the last child to the first the direction is reversed, so flipping twice
	 * between two children turns the card there and back.
	 */
	public static void flipTransition(final ViewAnimator viewAnimator, FlipDirection dir) {
		int childCount = viewAnimator.getChildCount();
		// With fewer than two children there is nothing to flip to, and the animator is left
		// unchanged.
		if (childCount < 2) {
			return;
		}
		int currentIndex = viewAnimator.getDisplayedChild();
		int nextIndex = (currentIndex + 1) % childCount;
		// Example with three children: from index 1 the next is 2 and dir is kept; from index 2
		// the next is 0, which is smaller, so the opposite direction is used.
		FlipDirection direction = nextIndex < currentIndex ? dir.theOtherDirection() : dir;

		// The shown view turns from flat to edge on in the first half...
		Animation outAnimation = new FlipAnimation(0, 90 * direction.sign);
		outAnimation.setDuration(FLIP_DURATION / 2);
		// Accelerating here and decelerating in the second half makes the turn fastest at the
		// edge-on moment, where the views swap.
		outAnimation.setInterpolator(new AccelerateInterpolator());
		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (flipListener != null) {
					flipListener.flipOutStart();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (flipListener != null) {
					flipListener.flipOutComplete();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		// ...and the next view turns from edge on to flat in the second half.
		Animation inAnimation = new FlipAnimation(-90 * direction.sign, 0);
		inAnimation.setDuration(FLIP_DURATION / 2);
		// Without this offset both halves would run at the same time.
		inAnimation.setStartOffset(FLIP_DURATION / 2);
		inAnimation.setInterpolator(new DecelerateInterpolator());
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (flipListener != null) {
					flipListener.flipInStart();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (flipListener != null) {
					flipListener.flipInComplete();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		viewAnimator.setOutAnimation(outAnimation);
		viewAnimator.setInAnimation(inAnimation);
		// setDisplayedChild plays whatever out and in animations are set at that moment, so they
		// must be set first.
		viewAnimator.setDisplayedChild(nextIndex);
	}

	/**
	 * Turns a view about its vertical centre line with a camera rotation.
	 */
	private static class FlipAnimation extends Animation {
		private final float fromDegrees;
		private final float toDegrees;
		private float centerX;
		private float centerY;
		private Camera camera;

		FlipAnimation(float fromDegrees, float toDegrees) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// The centre depends on the view's own size, which is known only when the animation is
			// initialised, not when it is constructed.
			centerX = width / 2f;
			centerY = height / 2f;
			camera = new Camera();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// The angle is a linear mix of the two ends; for example, from 0 to 90 at interpolated
			// time 0.5 gives 45 degrees.
			float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
			Matrix matrix = t.getMatrix();
			// save and restore leave the camera unchanged between frames, so each frame rotates
			// from zero by the full angle instead of adding to the last one.
			camera.save();
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			// The camera rotates about the origin, which is the view's top-left corner; moving the
			// centre to the origin first and back afterwards makes the turn happen about the
			// vertical centre line.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
