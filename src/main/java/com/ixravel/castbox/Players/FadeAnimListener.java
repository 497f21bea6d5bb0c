/*
 * Animator listener that locks the player fragment while an animation runs. When the animation
 * ends, it snaps the player container back to zero vertical offset, records that offset as the new
 * start offset, and unlocks the fragment.
 */
package com.ixravel.castbox.Players;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

class FadeAnimListener implements Animator.AnimatorListener {
	final ExternalPlayerFragment owner;

	FadeAnimListener(ExternalPlayerFragment externalPlayerFragment) {
		owner = externalPlayerFragment;
	}

	public void onAnimationStart(Animator animation) {
		owner.locked = true;
	}

	public void onAnimationRepeat(Animator animation) {
	}

	public void onAnimationCancel(Animator animation) {
	}

	public void onAnimationEnd(Animator animation) {
		// Reset the container offset once the animation ends
		ViewHelper.setTranslationY(owner.playerContainer, 0.0f);
		owner.startTranslationY = ViewHelper.getTranslationY(owner.playerContainer);
		owner.locked = false;
	}
}
