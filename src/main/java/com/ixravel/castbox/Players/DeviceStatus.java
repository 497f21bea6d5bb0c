/*
 * Holds the latest cast device status and turns it into a localized message for a
 * DeviceStatusListener. Each setStatus call stores the value, looks up the matching string and may
 * call one of the listener's show methods. For any non-null status it then ends with showStatus.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Interface.DeviceStatusListener;
import com.ixravel.castbox.R;

public class DeviceStatus {
	
	/**
	 * Status messages from external Cast devices
	 */
	public enum DEVICE_MESSAGES {
		DEVICE_CONNECTED,
		DEVICE_DISCONNECTED,
		STREAM_FINISHED, 
		STREAM_CASTING, 
		STREAM_LOADING, 
		STREAM_ERROR, 
		FORMAT_NOT_SUPPORTED, 
		DEVICE_NOT_AUTHORIZED, 
		SERVER_ERROR 
	}
	
	private String statusText;
	private DeviceStatusListener listener;
	private DEVICE_MESSAGES status;
	
	/**
	 * The listener gets an empty message at once, and getStatus returns null until the first
	 * setStatus call.
	 */
	public DeviceStatus(DeviceStatusListener listener) {
		statusText = "";
		this.listener = listener; 
		listener.showStatus(statusText);
	}
	
	public DEVICE_MESSAGES getStatus() {
		return status;
	}

	public void setStatus(DEVICE_MESSAGES status) {
		this.status = status;
		// A null status throws from this switch after the field has already been assigned, so
		// neither message nor listener is updated.
		switch(status) {
		case DEVICE_CONNECTED:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_connected);
			break;
		case DEVICE_DISCONNECTED:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_disconnected);
			break;
		case STREAM_FINISHED:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_stream_finished);
			// Finished, stream error, unsupported format, not authorized and server error all call
			// showFinished. Only loading and casting have calls of their own, and connected or
			// disconnected change the text alone.
			listener.showFinished();
			break;
		case STREAM_CASTING:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_stream_casting);
			listener.showCasting();
			break;
		case STREAM_LOADING:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_stream_loading);
			listener.showLoading();
			break;
		case STREAM_ERROR:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_stream_error);
			listener.showFinished();
			break;
		case FORMAT_NOT_SUPPORTED:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_format_nosupport);
			listener.showFinished();
			break;
		case DEVICE_NOT_AUTHORIZED:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_not_authorized);
			listener.showFinished();
			break;
		case SERVER_ERROR:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_server_error);
			listener.showFinished();
			break;
		// Reached only by a constant with no case above; every current constant has a case.
		default:
			statusText = CastItApplication.getContext().getString(R.string.msg_device_status_unkown);
			break;
		}
		
		listener.showStatus(statusText);
	}
}
