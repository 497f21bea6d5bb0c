package com.ixravel.castbox.Interface;

/**
 * Gets progress values given as a percentage and then a notice once loading is done.
 */
public interface ProgressListener {
	public void onLoaded();
	public void onProgress(int nPercent);
}
