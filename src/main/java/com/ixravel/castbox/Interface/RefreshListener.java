/*
 * A single no-argument callback that asks a listener to refresh.
 */
package com.ixravel.castbox.Interface;

public interface RefreshListener {
	public void onRefresh();
}
