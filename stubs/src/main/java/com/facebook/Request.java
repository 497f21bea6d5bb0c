// Stand-in for the Facebook SDK 3.x Request: a Graph GET answered from <castbox.facebook.dir>/<graphPath>.json.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import java.io.IOException;

import org.json.JSONException;

public class Request {

    final Session session;
    private final String graphPath;
    private Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    /**
     * Parameters and method are ignored; the SDK sends both with the request.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Reads the page of the path ("/me/photos" is me/photos.json). Without an open session, or
     * without the file, the response has no graph object, as a failed request has. The callback
     * is posted on the main looper.
     */
    public void executeAsync() {
        GraphObject graphObject = null;
        if (session != null && session.isOpened()) {
            try {
                graphObject = new GraphObject(Session.readJson(graphPath.replaceFirst("^/", "") + ".json"));
            } catch (IOException | JSONException e) {
            }
        }
        Response response = new Response(this, graphObject);
        Callback target = callback;
        if (target != null)
            Session.post(() -> target.onCompleted(response));
    }
}
