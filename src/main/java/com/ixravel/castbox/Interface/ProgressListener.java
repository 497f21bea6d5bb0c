package com.ixravel.castbox.Interface;

/**
 * Gets the number of items found (0 for none) and then a notice once loading is done.
 */
public interface ProgressListener {
	public void onLoaded();
	public void onProgress(int count);
}
