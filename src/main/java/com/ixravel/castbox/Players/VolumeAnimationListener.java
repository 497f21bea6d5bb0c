package com.ixravel.castbox.Players;

/**
 * Animation callbacks that hold the player locked while the animation runs, then apply the target
 * value once it ends.
 */
class VolumeAnimationListener implements com.a.a.b {
    private final float volume;
    final ExternalPlayerFragment player;

    VolumeAnimationListener(ExternalPlayerFragment player, float volume) {
        this.player = player;
        this.volume = volume;
    }
    @Override
    public void a(com.a.a.a_2 animation) {
        // Set on start so other code that checks locked can hold off while the container is
        // moving.
        player.locked = true;
    }

    @Override
    public void b(com.a.a.a_2 animation) {

    }

    @Override
    public void c(com.a.a.a_2 animation) {
        // Apply the final value first so that the translation read back on the next line reflects
        // it.
        com.a.c.a_2.e(player.playerContainer, volume);
        // The new resting position becomes the base for later moves.
        player.startTranslationY = com.a.c.a_2.a(player.playerContainer);
        // Unlock only after the start position is stored, so nothing acts on a stale base.
        player.locked = false;
    }
}
