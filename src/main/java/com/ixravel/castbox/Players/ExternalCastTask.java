package com.ixravel.castbox.Players;

import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.i;
import com.google.android.gms.cast.MediaInfo;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.R;

/**
 * Builds a cast request from CastItMain.mediaUri, logs analytics events, and hands the request to
 * startCast.
 */
class ExternalCastTask implements Runnable {
   final OutsideVideoPlayer owner;

   ExternalCastTask(OutsideVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // With no URI, nothing is cast.
      if (CastItMain.mediaUri != null) {
         String mediaUrl = CastItMain.mediaUri.toString();

         MediaInfo request = null;

         owner.sourceName = owner.getString(R.string.msg_outside_source);

         // Only an http or https URI counts as a URL; a local path may hold "http" in a name.
         if (mediaUrl.startsWith("http:") || mediaUrl.startsWith("https:")) {
            // Cast URL
            CastItApplication.getGlobalTracker().a("External_casting_url");
            CastItApplication.getGlobalTracker().a(new h().a());
            CastItApplication.getGlobalTracker()
                  .a(new i().a("casting_usage").b("cast_click").c("External_video_url").a());

            request = owner.buildVideoCastFromUrl(mediaUrl);
         } else {
            // A local file is cast from its path, also when handed in as a file:// URI.
            mediaUrl = CastItMain.mediaUri.getPath();
            // With no mediaType the request stays null, and startCast ignores it.
            if (owner.mediaType != null) {
               // Cast DPB
               CastItApplication.getGlobalTracker().a("Extrenal_casting_DPB");
               CastItApplication.getGlobalTracker().a(new h().a());

               switch (owner.mediaType) {
               case PHOTO:
                  CastItApplication.getGlobalTracker()
                        .a(new i().a("casting_usage").b("cast_click").c("External_photo_dpb").a());

                  request = owner.buildPhotoCastFromPath(mediaUrl);
                  break;
               case VIDEO:
                  CastItApplication.getGlobalTracker()
                        .a(new i().a("casting_usage").b("cast_click").c("External_video_dpb").a());

                  request = owner.buildVideoCastFromPath(mediaUrl);
                  break;
               case MUSIC:
                  CastItApplication.getGlobalTracker()
                        .a(new i().a("casting_usage").b("cast_click").c("External_music_dpb").a());

                  request = owner.buildMusicCastFromPath(mediaUrl);
                  break;
               default:
                  break;
               }
            }
         }

         // The request may also be null from the default branch or a failed photo resolve;
         // startCast then does nothing.
         owner.startCast(request);
      }
   }
}
