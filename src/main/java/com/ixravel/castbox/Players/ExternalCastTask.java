/*
 * Turns the URI in CastItMain.mediaUri into a cast request and passes it to the owner's startCast.
 * An http: or https: URI is cast as a buffered video stream straight from the URL. Any other URI
 * is reduced to its path and built as a photo, video or music request, depending on
 * owner.mediaType. Before building, each branch records a screen name and a casting_usage event on
 * the global tracker. The owner's playMedia posts this task on its castHandler.
 */
package com.ixravel.castbox.Players;

import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.cast.MediaInfo;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.R;

class ExternalCastTask implements Runnable {
   final OutsideVideoPlayer owner;

   ExternalCastTask(OutsideVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // With no URI handed in, nothing runs, not even startCast.
      if (CastItMain.mediaUri != null) {
         String mediaUrl = CastItMain.mediaUri.toString();

         MediaInfo request = null;

         // sourceName is set before any branch, so it holds the outside-source label even when no
         // request gets built.
         owner.sourceName = owner.getString(R.string.msg_outside_source);

         // Only an http or https URI counts as a URL; a local path may hold "http" in a name.
         if (mediaUrl.startsWith("http:") || mediaUrl.startsWith("https:")) {
            // Cast URL
            CastItApplication.getGlobalTracker().setScreenName("External_casting_url");
            CastItApplication.getGlobalTracker().send(new h().build());
            CastItApplication.getGlobalTracker()
                  .send(new HitBuilders.EventBuilder().setCategory("casting_usage").setAction("cast_click").setLabel("External_video_url").build());

            request = owner.buildVideoCastFromUrl(mediaUrl);
         } else {
            // A local file is cast from its path, also when handed in as a file:// URI.
            mediaUrl = CastItMain.mediaUri.getPath();
            // If no media type was read, request stays null here.
            if (owner.mediaType != null) {
               // Cast DPB
               CastItApplication.getGlobalTracker().setScreenName("Extrenal_casting_DPB");
               CastItApplication.getGlobalTracker().send(new h().build());

               switch (owner.mediaType) {
               case PHOTO:
                  CastItApplication.getGlobalTracker()
                        .send(new HitBuilders.EventBuilder().setCategory("casting_usage").setAction("cast_click").setLabel("External_photo_dpb").build());

                  request = owner.buildPhotoCastFromPath(mediaUrl);
                  break;
               case VIDEO:
                  CastItApplication.getGlobalTracker()
                        .send(new HitBuilders.EventBuilder().setCategory("casting_usage").setAction("cast_click").setLabel("External_video_dpb").build());

                  request = owner.buildVideoCastFromPath(mediaUrl);
                  break;
               case MUSIC:
                  CastItApplication.getGlobalTracker()
                        .send(new HitBuilders.EventBuilder().setCategory("casting_usage").setAction("cast_click").setLabel("External_music_dpb").build());

                  request = owner.buildMusicCastFromPath(mediaUrl);
                  break;
               default:
                  break;
               }
            }
         }

         // A null request reaches startCast, which checks for null and then does nothing.
         owner.startCast(request);
      }
   }
}
