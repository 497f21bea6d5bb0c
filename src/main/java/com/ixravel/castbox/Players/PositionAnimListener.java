/*
 * Animator listener that locks the player fragment while an animation runs. When the animation
 * ends, it pins the player container at the mini-player offset, reads that offset back as the new
 * start offset, and unlocks the fragment.
 */
package com.ixravel.castbox.Players;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

class PositionAnimListener implements Animator.AnimatorListener {
	final ExternalPlayerFragment owner;

	PositionAnimListener(ExternalPlayerFragment externalPlayerFragment) {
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
		// Keep the container at the mini player offset once the animation ends
		ViewHelper.setTranslationY(owner.playerContainer, owner.miniTranslationY);
		owner.startTranslationY = ViewHelper.getTranslationY(owner.playerContainer);
		owner.locked = false;
	}
}
