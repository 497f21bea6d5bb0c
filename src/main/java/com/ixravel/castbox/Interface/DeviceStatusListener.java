package com.ixravel.castbox.Interface;

/**
 * Status updates for the running player / cast device
 */
public interface DeviceStatusListener {
	//Show a certain status message
	void showStatus(String status);
	/**
	 * Called by DeviceStatus when a stream is loading, playing or has stopped.
	 */
	void showLoading();
	void showCasting();
	void showFinished();
}
