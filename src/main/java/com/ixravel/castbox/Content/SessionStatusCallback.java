/*
 * Facebook session status listener that each FacebookContent builds for itself; it holds that
 * content, but call has an empty body, so session changes have no effect.
 */
package com.ixravel.castbox.Content;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class SessionStatusCallback implements StatusCallback{
	
	final FacebookContent content;

	SessionStatusCallback(final FacebookContent content){
		this.content = content;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
	}
	
}
