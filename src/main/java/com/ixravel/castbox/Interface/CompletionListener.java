/*
 * Callback with no arguments; PlayerManager.hidePlayer fires it after it tries to remove the
 * player.
 */
package com.ixravel.castbox.Interface;

public interface CompletionListener {
	public void onComplete();
	
}
