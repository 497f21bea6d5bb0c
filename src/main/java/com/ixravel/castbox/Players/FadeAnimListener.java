package com.ixravel.castbox.Players;

/**
 * Animation listener that returns the player container to offset 0 when the animation ends. It
 * keeps locked set while the animation runs.
 */
class FadeAnimListener implements com.a.a.b {
	final ExternalPlayerFragment owner;

	FadeAnimListener(ExternalPlayerFragment externalPlayerFragment) {
		owner = externalPlayerFragment;
	}

	public void a(com.a.a.a_2 animation) {
		owner.locked = true;
	}

	public void b(com.a.a.a_2 animation) {
	}

	public void c(com.a.a.a_2 animation) {
		// Reset the container offset once the animation ends
		com.a.c.a_2.e(owner.playerContainer, 0.0f);
		owner.startTranslationY = com.a.c.a_2.a(owner.playerContainer);
		owner.locked = false;
	}
}
