/*
 * Drives a UPnP media renderer through the Cling control point. One shared instance binds the
 * Android UPnP service when it is created and holds the renderer's AVTransport and
 * RenderingControl services once they are set. It queues set-URI, resume, pause, stop, seek and
 * volume-read actions on a single-thread executor, so they reach the renderer in call order.
 * Position is read by poll, and startTimer starts a PollTask thread for non-photo media. onFault
 * turns error codes into deviceStatus messages, and updateUi posts adapter refreshes to the
 * registered activity.
 */
package com.ixravel.castbox.cast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;
import com.ixravel.castbox.Players.DeviceStatus;
import com.ixravel.castbox.Server.AndroidUPnPService;
import com.ixravel.castbox.playback.ProgressListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.cling.support.model.PositionInfo;

public class UpnpCastManager {

    /**
     * Created in initService. It is added to the registry when the service connects and removed
     * again by release.
     */
    DeviceRegistryListener deviceListener;
    DeviceStatus deviceStatus;
    /**
     * Set and cleared by UpnpServiceConnection, and null until the bound service connects. play()
     * and changeVolume() reach its control point without a null check, so they need the connection
     * first.
     */
    AndroidUpnpService upnpService;
    Service<?, ?> avTransportService;
    private ServiceConnection serviceConnection;
    private Service<?, ?> renderingControlService = null;
    /**
     * Holds a start timestamp from markStartTime until reportDelayAnalytics overwrites it with the
     * elapsed milliseconds.
     */
    private long actionStartTime = 0;
    /**
     * seekOffset and lastPosition are put back to 0 and -1 together by reset and resetConnection.
     */
    long seekOffset = 0;
    long lastPosition = -1;
    /**
     * Base that changeVolume adds its offset to; the sum must lie within 0 to 100.
     */
    long baseVolume;
    boolean ready = false;
    private Activity activity;
    private static UpnpCastManager instance;
    ProgressListener progressListener;
    boolean polling;
    /** Runs the renderer actions one after another, in the order they are asked for. */
    private final ExecutorService actions = Executors.newSingleThreadExecutor();
    /**
     * Binding starts here, so the first getInstance call needs CastItApplication's context to be
     * available.
     */
    private UpnpCastManager() {
        initService();
    }

    /**
     * Drops anything after the last dot and needs exactly three colon-separated fields. For
     * example, "01:02:03.500" gives 1*3600 + 2*60 + 3 = 3723 seconds. Any other shape throws
     * IllegalArgumentException, and a non-numeric field throws NumberFormatException.
     */
    private long parseTimeToSeconds(String timeString) {
        String hms = timeString;
        if (timeString.lastIndexOf(".") != -1)
            hms = timeString.substring(0, timeString.lastIndexOf("."));

        String[] hourMinSec = hms.split(":");
        if (hourMinSec.length != 3) {
            throw new IllegalArgumentException("Can't parse time string: " + hms);
        }

        return Long.parseLong(hourMinSec[0]) * 3600 + Long.parseLong(hourMinSec[1]) * 60 + Long.parseLong(hourMinSec[2]);
    }

    /**
     * The instance is created lazily on first call, with no locking.
     */
    public static UpnpCastManager getInstance() {
        if (instance == null) {
            instance = new UpnpCastManager();
        }

        return instance;
    }

    /**
     * 500 maps to SERVER_ERROR, 401 to DEVICE_NOT_AUTHORIZED, anything else to STREAM_ERROR; does
     * nothing before addStatusListener.
     */
    void onFault(int code, String des) {
        if (deviceStatus != null) {
            switch (code) {
                case 500:
                    deviceStatus.setStatus(DeviceStatus.DEVICE_MESSAGES.SERVER_ERROR);
                    break;
                case 401:
                    deviceStatus.setStatus(DeviceStatus.DEVICE_MESSAGES.DEVICE_NOT_AUTHORIZED);
                    break;
                default:
                    deviceStatus.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
                    break;
            }
        }
    }

    private void seekToTimeAsync(String timeString) {

        actions.execute(new SeekTask(this, timeString));
    }

    /**
     * A missing duration counts as 0 seconds instead of reaching the parser.
     */
    long getTotalSeconds(PositionInfo positionInfo) {
        if (positionInfo.getTrackDuration() == null) {
            return 0;
        } else {
            return parseTimeToSeconds(positionInfo.getTrackDuration());
        }
    }

    /**
     * Seeks by relative time to an hh:mm:ss string. With no service it logs and returns null, so
     * callers must check the result.
     */
    final ActionCallback createSeekAction(Service service,
                                String timeString) {
        ActionCallback callback = null;
        if (service != null) {
            callback = new SeekAction(this, service,
                    SeekMode.REL_TIME, timeString);
        }
        else
            Log.e("UPNP", "action seek service is null");

        return callback;
    }

    final ActionCallback createStopAction(Service service) {
        ActionCallback callback = null;
        if (service != null) {
            callback = new StopCallback(this, service);
        }
        else
            Log.e("UPNP", "action stop service is null");

        return callback;
    }

    final ActionCallback createPauseAction(Service service) {
        ActionCallback callback = null;
        if (service != null) {
            callback = new PauseCallback(this, service);
        }
        else
            Log.e("UPNP", "action pause service is null");
        return callback;
    }

    /**
     * Unlike the other factories, this one passes the service through without a null check.
     */
    ActionCallback createPlayAction(Service service) {
        return new PlayCallback(this, service);
    }

    private ActionCallback createPositionAction(Service service) {
        ActionCallback callback = null;
        if (service != null)
            callback = new GetPositionAction(this, service);
        else
            Log.e("UPNP", "action positionAction service is null");

        return callback;
    }

    /**
     * For example, a duration of 00:10:00 and a relative time of 00:03:30 give 600 - 210 = 390.
     * With no duration known, the total is 0 and the result goes negative.
     */
    long getRemainingSeconds(PositionInfo positionInfo) {
        return getTotalSeconds(positionInfo) - getElapsedSeconds(positionInfo);
    }

    /**
     * The connection object exists before binding starts, and the listener is built before the
     * asynchronous onServiceConnected can register it.
     */
    private void initService() {
        initConnection();

        deviceListener = new DeviceRegistryListener(this);
        // This will start the UPnP service if it wasn't already started
        Intent upnpServiceIntent = new Intent(CastItApplication.getContext(), AndroidUPnPService.class);

        // The connection callbacks arrive later, so upnpService is still null when this returns.
        CastItApplication.getContext().bindService(upnpServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initConnection() {
        serviceConnection = new UpnpServiceConnection(this);
    }

    /**
     * Does nothing until setActivity has supplied an activity.
     */
    final void updateUi() {
        if (activity != null) {
            activity.runOnUiThread(new NotifyAdapterTask(this));
        }
    }

    final ActionCallback createGetVolumeAction() {
        ActionCallback callback = null;
        if (renderingControlService != null)
            callback = new GetVolumeCallback(this, renderingControlService);
        else
            Log.e("UPNP", "action get volume mControlService is null");

        return callback;
    }

    /**
     * The current index must be valid for the media list. A polling thread starts only when the
     * current item is not a photo.
     */
    final void startTimer() {
        CastMedia rc = CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex());
        if (rc.getMediaType() != MEDIA_TYPE.PHOTO)
            new Thread(new PollTask(this)).start();
    }

    /**
     * A null relative time, or the literal NOT_IMPLEMENTED, counts as 0 elapsed seconds.
     */
    public long getElapsedSeconds(PositionInfo positionInfo) {
        if (positionInfo.getRelTime() == null || positionInfo.getRelTime().equals("NOT_IMPLEMENTED")) {
            return 0;
        } else {
            return parseTimeToSeconds(positionInfo.getRelTime());
        }
    }

    public void seekTo(int millis) {
        String timeString = CastUtils.formatTime(millis);
        // Strings of at most five characters are taken to lack hours, so "05:30" becomes
        // "00:05:30"; longer strings pass unchanged.
        if (timeString.length() <= 5) {
            //-- Pad the time to the "hh:mm:ss" format
            timeString = "00:".concat(timeString);
        }

        // Returns at once; the seek runs on the actions thread.
        seekToTimeAsync(timeString);
    }

    /**
     * For example, baseVolume 40 with offset -50 gives -10, which is out of range, so nothing is
     * sent. This call goes straight to the control point, not through the actions queue, so it is
     * not ordered with the queued actions.
     */
    public void changeVolume(long offset) {
        if (renderingControlService != null) {
            long newVolume = baseVolume + offset;
            if (newVolume < 0 || newVolume > 100)
                return;

            getUpnpService().getControlPoint().execute(new SetVolumeCallback(
                    this, renderingControlService, newVolume, offset));
        } else
            Log.e("CastIT", "UPNP control service is null while change volume action");
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addStatusListener(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setAVTransportService(Service avTransportService) {
        this.avTransportService = avTransportService;
    }

    public void play(Service service, String url) {
        // Needs addStatusListener first; the status is set even when the check below returns.
        deviceStatus.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_LOADING);

        if (url == null || service == null) {
            return;
        }

        // Queued behind any pending stop, pause or seek, so the new URI is set only after they
        // run.
        actions.execute(new SetUriTask(this, service, url));
    }

    /**
     * Only unhooks the listener and unbinds. The executor keeps running and getInstance still
     * returns this manager.
     */
    public void release() {
        if (upnpService != null)
            upnpService.getRegistry().removeListener(deviceListener);

        try {
            if (serviceConnection != null)
                CastItApplication.getContext().unbindService(serviceConnection);
        } catch (IllegalArgumentException ex) {
            //-- The service was not bound.

        }


    }

    public void setRenderingControlService(Service renderingControlService) {
        this.renderingControlService = renderingControlService;
        reloadVolume();
    }

    /**
     * With a connected service, it forgets known remote devices, resumes the registry and sends a
     * fresh search. Otherwise it only creates a new connection object, and no bind happens here.
     */
    public void startDiscovery() {
        if (upnpService != null) {

            CastItApplication.getCastManager().getUpnpService().getRegistry().removeAllRemoteDevices();

            CastItApplication.getCastManager().getUpnpService().getRegistry().resume();

            this.upnpService.getControlPoint().search();

        } else {
            initConnection();
        }
    }

    /**
     * Forgets the renderer and its playback state.
     */
    public void reset() {
        // The renderer is not told to stop, and deviceStatus is left as it was.
        polling = false;
        avTransportService = null;
        renderingControlService = null;
        seekOffset = 0;
        lastPosition = -1;
    }

    public void stopMedia() {
        stop();
    }

    /**
     * Clears the same position state as reset and restarts the delay timer, but keeps both
     * renderer services.
     */
    final void resetConnection() {
        seekOffset = 0;
        lastPosition = -1;
        markStartTime();
    }

    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

    public Service<?, ?> getAVTransportService() {
        return avTransportService;
    }

    /**
     * Queued in order, so a stop issued after play runs after that play's SetUriTask.
     */
    public void stop() {
        actions.execute(new StopTask(this));
    }

    public void play() {
        // Resumes on the stored AVTransport service, not on a service passed in.
        ActionCallback resume = new ResumeCallback(this, getAVTransportService());
        // In the order of the other renderer actions, so a Play is not overtaken or overtakes.
        resume.setControlPoint(getUpnpService().getControlPoint());
        actions.execute(resume);
    }

    public void pause() {
        actions.execute(new PauseTask(this));
    }

    /**
     * setRenderingControlService calls this, so a volume read is queued each time a rendering
     * service is set.
     */
    public void reloadVolume() {
        actions.execute(new GetVolumeTask(this));
    }


    /**
     * Does nothing for a missing or empty list, and the current index must be valid. The position
     * request runs synchronously on the calling thread, not on the actions queue.
     */
    public void poll() {

        if (CastMediaManager.getMediaList() != null && CastMediaManager.getMediaList().size() > 0) {
            //-- Photos have no playback position.
            if (CastMediaManager.getMediaList().
                    get(CastMediaManager.getCurrentIndex()).
                    getMediaType() == MEDIA_TYPE.PHOTO)
                return;

            ActionCallback refreshAction = createPositionAction(avTransportService);
            if (refreshAction != null) {
                refreshAction.setControlPoint(getUpnpService().getControlPoint());
                refreshAction.run();
            }

        }
    }


    //-- To monitor the delay time between play actions.
    public void markStartTime() {
        actionStartTime = System.currentTimeMillis();
    }

    //-- Log the previous Time to the Analytics tracker.
    public void reportDelayAnalytics() {
        // For example, a start of 1000 and a current time of 4500 store 3500. Only values from 1
        // to 19999 ms are sent.
        actionStartTime = System.currentTimeMillis() - actionStartTime;
        if (actionStartTime > 0 && actionStartTime < 20000 && CastMediaManager.getMediaList() != null && CastMediaManager.getMediaList().size() > 0) {

            // An out-of-range current index sends no event.
            if (CastMediaManager.getCurrentIndex() < 0 ||
                    CastMediaManager.getCurrentIndex() >= CastMediaManager.getMediaList().size())
                return;

            CastMedia rc = CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex());
            CastMedia.MEDIA_TYPE type = rc.getMediaType();
            // Video and music get their own labels; every other type is reported as
            // cast_photo_delay.
            if (type == CastMedia.MEDIA_TYPE.VIDEO)
                CastItApplication.getGlobalTracker()
                        .send(
                                new HitBuilders.EventBuilder().setCategory("app_speed").setAction("delay_type").setLabel("cast_video_delay").setValue(actionStartTime).build());
            else if (type == CastMedia.MEDIA_TYPE.MUSIC)
                CastItApplication.getGlobalTracker()
                        .send(
                                new HitBuilders.EventBuilder().setCategory("app_speed").setAction("delay_type").setLabel("cast_music_delay").setValue(actionStartTime).build());
            else
                CastItApplication.getGlobalTracker()
                        .send(
                                new HitBuilders.EventBuilder().setCategory("app_speed").setAction("delay_type").setLabel("cast_photo_delay").setValue(actionStartTime).build());

        }
    }
}
