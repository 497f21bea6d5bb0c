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

import org.teleal.cling.a.b;
import org.teleal.cling.b.a_2;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.cling.support.model.c;

/**
 * Process-wide singleton; creating it binds to AndroidUPnPService.
 */
public class CastManager2 {

    DeviceRegistryListener deviceListener;
    DeviceStatus deviceStatus;
    b upnpService;
    org.teleal.cling.model.meta.Service<?, ?> selectedDevice;
    private ServiceConnection serviceConnection;
    private Service<?, ?> controlService = null;
    private long actionStartTime = 0;
    long seekOffset = 0;
    long lastPosition = -1;
    long baseVolume;
    boolean ready = false;
    private Activity activity;
    private static CastManager2 instance;
    ProgressListener renderer;
    boolean polling;
    /** Runs the renderer actions one after another, in the order they are asked for. */
    private final ExecutorService actions = Executors.newSingleThreadExecutor();
    private CastManager2() {
        initService();
    }

    /**
     * Drops any fraction and needs exactly three fields, else IllegalArgumentException. Example:
     * "01:02:03.500" gives 3600 + 120 + 3 = 3723.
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

    public static CastManager2 getInstance() {
        if (instance == null) {
            instance = new CastManager2();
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

        actions.execute(new DeviceLookupTask(this, timeString));
    }

    /**
     * A null duration string counts as 0 seconds.
     */
    long getTotalSeconds(c positionInfo) {
        if (positionInfo.b() == null) {
            return 0;
        } else {
            return parseTimeToSeconds(positionInfo.b());
        }
    }

    /**
     * Like the other create methods that check the service, this logs and returns null for a null
     * service; callers must check.
     */
    final a_2 createSeekAction(org.teleal.cling.model.meta.Service service,
                                String timeString) {
        a_2 callback = null;
        if (service != null) {
            callback = new SeekAction(this, service,
                    SeekMode.REL_TIME, timeString);
        }
        else
            Log.e("UPNP", "action seek service is null");

        return callback;
    }

    final a_2 createStopAction(org.teleal.cling.model.meta.Service service) {
        a_2 callback = null;
        if (service != null) {
            callback = new StatusCallback(this, service);
        }
        else
            Log.e("UPNP", "action stop service is null");

        return callback;
    }

    final a_2 createPauseAction(org.teleal.cling.model.meta.Service service) {
        a_2 callback = null;
        if (service != null) {
            callback = new MuteCallback(this, service);
        }
        else
            Log.e("UPNP", "action pause service is null");
        return callback;
    }

    /**
     * Unlike the others, no null check on service.
     */
    a_2 createMediaInfoAction(org.teleal.cling.model.meta.Service service) {
        return new PlayCallback(this, service);
    }

    private a_2 createPositionAction(org.teleal.cling.model.meta.Service service) {
        a_2 callback = null;
        if (service != null)
            callback = new GetPositionAction(this, service);
        else
            Log.e("UPNP", "action positionAction service is null");

        return callback;
    }

    /**
     * Example: total "00:10:00" and elapsed "00:04:30" leave 600 - 270 = 330 seconds.
     */
    long getRemainingSeconds(c positionInfo) {
        return getTotalSeconds(positionInfo) - getElapsedSeconds(positionInfo);
    }

    private void initService() {
        initConnection();

        // Must exist before binding, since onServiceConnected registers it.
        deviceListener = new DeviceRegistryListener(this);
        // This will start the UPnP service if it wasn't already started
        Intent upnpServiceIntent = new Intent(CastItApplication.getContext(), AndroidUPnPService.class);

        // BIND_AUTO_CREATE starts the service if it is not running.
        CastItApplication.getContext().bindService(upnpServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initConnection() {
        serviceConnection = new UpnpServiceConnection(this);
    }

    /**
     * Posts to the UI thread; a no-op until setActivity is called.
     */
    final void updateUi() {
        if (activity != null) {
            activity.runOnUiThread(new NotifyAdapterTask(this));
        }
    }

    final a_2 createGetVolumeAction() {
        a_2 callback = null;
        if (controlService != null)
            callback = new ProgressCallback(this, controlService);
        else
            Log.e("UPNP", "action get volume mControlService is null");

        return callback;
    }

    final void startTimer() {
        // Needs a current index that is valid for a non-empty list, or get throws.
        CastMedia rc = CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex());
        if (rc.getMediaType() != MEDIA_TYPE.PHOTO)
            new Thread(new PollTask(this)).start();
    }

    public long getElapsedSeconds(c positionInfo) {
        // "NOT_IMPLEMENTED" is the UPnP AVTransport value for an unsupported field; treated as 0.
        if (positionInfo.c() == null || positionInfo.c().equals("NOT_IMPLEMENTED")) {
            return 0;
        } else {
            return parseTimeToSeconds(positionInfo.c());
        }
    }

    public void seekTo(int millis) {
        String timeString = CastUtils.formatTime(millis);
        if (timeString.length() <= 5) {
            //-- Pad the time to the "hh:mm:ss" format
            timeString = "00:".concat(timeString);
        }

        // Returns at once; the seek runs on the actions thread.
        seekToTimeAsync(timeString);
    }

    /**
     * Out-of-range results are dropped silently. Example: baseVolume 95 with offset +10 gives 105,
     * which is ignored.
     */
    public void changeVolume(long offset) {
        if (controlService != null) {
            long newVolume = baseVolume + offset;
            if (newVolume < 0 || newVolume > 100)
                return;

            getUpnpService().b().a(new PositionCallback(
                    this, controlService, newVolume, offset));
        } else
            Log.e("CastIT", "UPNP control service is null while change volume action");
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addStatusListener(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setLogListener(ProgressListener renderer) {
        this.renderer = renderer;
    }

    public void setAVTransportService(org.teleal.cling.model.meta.Service selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public void play(org.teleal.cling.model.meta.Service service, String data) {
        // Needs addStatusListener first; the status is set even when the check below returns.
        deviceStatus.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_LOADING);

        if (data == null || service == null) {
            return;
        }

        actions.execute(new ConnectTask(this, service, data));
    }

    public void release() {
        // The listener is removed before unbinding, while the service reference is still held.
        if (upnpService != null)
            upnpService.a().b(deviceListener);

        try {
            if (serviceConnection != null)
                CastItApplication.getContext().unbindService(serviceConnection);
        } catch (IllegalArgumentException ex) {
            //-- The service was not bound.

        }


    }

    public void setRenderingControlService(Service controlService) {
        this.controlService = controlService;
        // Each new control service starts a background volume reload.
        reloadVolume();
    }

    /**
     * With a service bound, repeats the connect-time calls; otherwise only replaces the connection
     * object without binding.
     */
    public void startDiscovery() {
        if (upnpService != null) {

            CastItApplication.getCastManager().getUpnpService().a().b();

            CastItApplication.getCastManager().getUpnpService().a().c();

            this.upnpService.b().b();

        } else {
            initConnection();
        }
    }

    /**
     * Forgets the renderer and its playback state.
     */
    public void reset() {
        polling = false;
        selectedDevice = null;
        controlService = null;
        seekOffset = 0;
        lastPosition = -1;
    }

    public void stopMedia() {
        stop();
    }

    final void resetConnection() {
        seekOffset = 0;
        lastPosition = -1;
        markStartTime();
    }

    public b getUpnpService() {
        return upnpService;
    }

    public Service<?, ?> getSelectedDevice() {
        return selectedDevice;
    }

    public void stop() {
        actions.execute(new CurrentItemTask(this));
    }

    public void play() {
        a_2 volume = new VolumeCallback(this, getSelectedDevice());
        // In the order of the other renderer actions, so a Play is not overtaken or overtakes.
        volume.a(getUpnpService().b());
        actions.execute(volume);
    }

    public void pause() {
        actions.execute(new DeviceActionTask(this));
    }

    public void reloadVolume() {
        actions.execute(new PauseTask(this));
    }


    public void poll() {

        // Null or empty list returns without action.
        if (CastMediaManager.getMediaList() != null && CastMediaManager.getMediaList().size() > 0) {
            //-- Photos have no playback position.
            if (((CastMedia) CastMediaManager.getMediaList().
                    get(CastMediaManager.getCurrentIndex())).
                    getMediaType() == MEDIA_TYPE.PHOTO)
                return;

            a_2 refreshAction = createPositionAction(selectedDevice);
            if (refreshAction != null) {
                // The position action runs synchronously on the calling thread.
                refreshAction.a(getUpnpService().b());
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
        // actionStartTime now holds elapsed ms, so markStartTime must precede each report.
        // Example: marked at 1000, reported at 4500, logs 3500; only 1 to 19999 ms is sent.
        actionStartTime = System.currentTimeMillis() - actionStartTime;
        if (actionStartTime > 0 && actionStartTime < 20000 && CastMediaManager.getMediaList() != null && CastMediaManager.getMediaList().size() > 0) {

            if (CastMediaManager.getCurrentIndex() < 0 ||
                    CastMediaManager.getCurrentIndex() >= CastMediaManager.getMediaList().size())
                return;

            CastMedia rc = CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex());
            CastMedia.MEDIA_TYPE type = rc.getMediaType();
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
