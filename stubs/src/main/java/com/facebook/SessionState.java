// Stand-in for the Facebook SDK 3.x SessionState: the states a Session reports to its callbacks.
package com.facebook;

public enum SessionState {
    /**
     * Only four of the SDK's states; CREATED and OPENING are absent.
     */
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}
