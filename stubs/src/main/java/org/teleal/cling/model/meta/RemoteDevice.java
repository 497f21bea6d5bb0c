// Stand-in for Cling's RemoteDevice: the in-memory renderer castbox.standin.upnp names, with AVTransport and RenderingControl.
package org.teleal.cling.model.meta;

import android.os.SystemClock;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UDAServiceType;

/**
 * Holds the transport URI, transport state (STOPPED, PLAYING, PAUSED_PLAYBACK), position in ms
 * (moving while PLAYING, on SystemClock.uptimeMillis), duration (setting castbox.standin.duration
 * in ms, default 60000; the stream stops at its end) and volume (0 to 100). Transport actions
 * other than SetAVTransportURI and Stop fail while no URI is set.
 */
public class RemoteDevice {

    private static RemoteDevice standIn;

    private final String name;
    private final Service<RemoteDevice, Service> avTransport;
    private final Service<RemoteDevice, Service> renderingControl;
    private String uri;
    private String state = "STOPPED";
    private long position;
    private long since;
    private long duration;
    private int volume = 50;

    public RemoteDevice(String name) {
        this.name = name;
        avTransport = new Service<RemoteDevice, Service>(this, new UDAServiceType("AVTransport"),
                "SetAVTransportURI", "Play", "Pause", "Stop", "Seek", "GetPositionInfo");
        renderingControl = new Service<RemoteDevice, Service>(this, new UDAServiceType("RenderingControl"), "GetVolume", "SetVolume");
        standIn = this;
    }

    /** The stand-in renderer last found by a search, or null: tests read its state here. */
    public static RemoteDevice getStandIn() {
        return standIn;
    }

    public String getDisplayString() {
        return name;
    }

    public Service findService(ServiceType type) {
        return avTransport.type.equals(type) ? avTransport : renderingControl.type.equals(type) ? renderingControl : null;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getTransportState() {
        getPosition();
        return state;
    }

    /** Position in ms. */
    public synchronized long getPosition() {
        if (state.equals("PLAYING") && SystemClock.uptimeMillis() - since >= duration - position) {
            change("STOPPED", duration);
        }
        return state.equals("PLAYING") ? position + SystemClock.uptimeMillis() - since : position;
    }

    public synchronized int getVolume() {
        return volume;
    }

    /**
     * Cling's RemoteDevice keeps no playback state and sends actions over the network; here each
     * action only changes these fields in memory, under this lock, on the calling thread.
     */
    synchronized String execute(ActionInvocation invocation) {
        String action = invocation.getAction();
        if (action.equals("GetVolume")) {
            invocation.setOutput("CurrentVolume", volume);
        } else if (action.equals("SetVolume")) {
            volume = ((Long) invocation.getInput("DesiredVolume")).intValue();
        } else if (action.equals("SetAVTransportURI")) {
            uri = (String) invocation.getInput("CurrentURI");
            duration = Long.getLong("castbox.standin.duration", 60000);
            change("STOPPED", 0);
        } else if (action.equals("Stop")) {
            change("STOPPED", 0);
        } else if (uri == null) {
            return "No transport URI set";
        } else if (action.equals("Play")) {
            change("PLAYING", getPosition());
        } else if (action.equals("Pause")) {
            change("PAUSED_PLAYBACK", getPosition());
        } else if (action.equals("Seek")) {
            try {
                change(state, seconds((String) invocation.getInput("Target")) * 1000);
            } catch (NumberFormatException e) {
                return "Illegal seek target";
            }
        } else if (action.equals("GetPositionInfo")) {
            invocation.setOutput("TrackDuration", time(duration / 1000));
            invocation.setOutput("RelTime", time(getPosition() / 1000));
        }
        return null;
    }

    private void change(String newState, long newPosition) {
        state = newState;
        position = Math.max(0, Math.min(duration, newPosition));
        since = SystemClock.uptimeMillis();
    }

    /** "H:MM:SS" (a fraction is dropped) to seconds. */
    private static long seconds(String hms) {
        long total = 0;
        for (String part : hms.split(":")) {
            total = total * 60 + Long.parseLong(part.split("\\.")[0]);
        }
        return total;
    }

    private static String time(long seconds) {
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
