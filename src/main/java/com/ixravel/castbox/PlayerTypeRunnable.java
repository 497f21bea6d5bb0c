/*
 * Picks the player that fits the current media and output device. The device type chooses between
 * local and external players. The media type chooses between video, music and photo, giving one of
 * six player types for PlayerManager.switchPlayer. With no current media, or any other media type,
 * no switch happens.
 */
package com.ixravel.castbox;

import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Players.PlayerManager;

class PlayerTypeRunnable implements Runnable {
    final DeviceSelectionDialog dialog;
    private final PlayerManager playerManager;


    PlayerTypeRunnable(final DeviceSelectionDialog dialog, final PlayerManager playerManager) {
        this.dialog = dialog;
        this.playerManager = playerManager;
    }


    public void run() {
        final CastMedia media = CastMediaManager.getCurrentMedia();
        if (media != null) {
            // Only DEVICE_TYPE_LOCAL plays on the phone. Every other device type, Chromecast
            // included, falls to the external branches below.
            if (CastItApplication.getDeviceType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
                if (media.getMediaType() == CastMedia.MEDIA_TYPE.VIDEO) {
                    playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.local_video);
                }
                else if (media.getMediaType() == CastMedia.MEDIA_TYPE.MUSIC) {
                    playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.local_music);
                }
                else if (media.getMediaType() == CastMedia.MEDIA_TYPE.PHOTO) {
                    playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.local_photo);
                }
            }
            else if (media.getMediaType() == CastMedia.MEDIA_TYPE.VIDEO) {
                playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.external_video);
            }
            else if (media.getMediaType() == CastMedia.MEDIA_TYPE.MUSIC) {
                playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.external_music);
            }
            else if (media.getMediaType() == CastMedia.MEDIA_TYPE.PHOTO) {
                playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.external_photo);
            }
        }
    }
}
