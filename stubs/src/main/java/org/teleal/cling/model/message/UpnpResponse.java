// Stand-in for Cling's UpnpResponse: the status of a failed UPnP action.
package org.teleal.cling.model.message;

public class UpnpResponse {

    private final int statusCode;

    public UpnpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
