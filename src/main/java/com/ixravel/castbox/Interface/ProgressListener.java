package com.ixravel.castbox.Interface;

/**
 * Gets a start notice and then progress values given as a percentage.
 */
public interface ProgressListener {
	public void onStart();
	public void onProgress(int nPercent);
}
