package com.ixravel.castbox.Players;

/**
 * Animation listener that keeps the player container at the mini player offset. It sets locked at
 * the start of the animation and clears it at the end.
 */
class PositionAnimListener implements com.a.a.b {
	final ExternalPlayerFragment owner;

	PositionAnimListener(ExternalPlayerFragment externalPlayerFragment) {
		owner = externalPlayerFragment;
	}

	public void a(com.a.a.a_2 animation) {
		owner.locked = true;
	}

	public void b(com.a.a.a_2 animation) {
	}

	public void c(com.a.a.a_2 animation) {
		// Keep the container at the mini player offset once the animation ends
		com.a.c.a_2.e(owner.playerContainer, owner.miniTranslationY);
		owner.startTranslationY = com.a.c.a_2.a(owner.playerContainer);
		owner.locked = false;
	}
}
