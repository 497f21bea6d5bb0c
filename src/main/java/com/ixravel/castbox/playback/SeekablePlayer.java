package com.ixravel.castbox.playback;

import android.media.MediaPlayer;

/**
 * The media player of the local players.
 */
public class SeekablePlayer extends MediaPlayer {
}
