package com.ixravel.castbox.Players;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Animation callbacks that hold the player locked while the animation runs, then apply the target
 * value once it ends.
 */
class VolumeAnimationListener implements Animator.AnimatorListener {
    private final float endPosition;
    final ExternalPlayerFragment player;

    VolumeAnimationListener(ExternalPlayerFragment player, float endPosition) {
        this.player = player;
        this.endPosition = endPosition;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        // Set on start so other code that checks locked can hold off while the container is
        // moving.
        player.locked = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Apply the final value first so that the translation read back on the next line reflects
        // it.
        ViewHelper.setTranslationY(player.playerContainer, endPosition);
        // The new resting position becomes the base for later moves.
        player.startTranslationY = ViewHelper.getTranslationY(player.playerContainer);
        // Unlock only after the start position is stored, so nothing acts on a stale base.
        player.locked = false;
    }
}
