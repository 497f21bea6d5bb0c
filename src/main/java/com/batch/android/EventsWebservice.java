/*
 * Sends SDK queries to the Batch webservice and handles the replies. Events go through a returned
 * Runnable that reports the outcome to a WebserviceCallback. The push token and the start query
 * run as named tasks on the shared single-thread TaskExecutor. All three use post, which
 * serializes the query, sends it with the configured API key and parses the JSON reply. Only
 * sendEvents reports a failure to its caller; the other two log it and drop it, and start replies
 * are unpacked into offers for the offer module.
 */
package com.batch.android;

import android.content.Context;
import android.content.Intent;

import com.batch.android.event.Event;
import com.batch.android.http.JsonBody;
import com.batch.android.module.OfferModule;
import com.batch.android.query.PushQuery;
import com.batch.android.query.Query;
import com.batch.android.query.StartQuery;
import com.batch.android.query.TrackingQuery;
import com.batch.android.request.PushResultQuery;
import com.batch.android.request.StartRequest;
import com.batch.android.request.TrackingRequest;
import com.batch.android.runtime.RuntimeManager;
import com.batch.android.util.Logger;
import com.batch.android.util.Task;
import com.batch.android.util.TaskExecutor;
import com.batch.android.webservice.listener.WebserviceCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the Batch webservice: posts each query as JSON to the URL in the system property
 * batch.ws.url and parses the reply. With no URL set, every call fails as a network error.
 */
public final class EventsWebservice
{
    /**
     * A task sending the events, calling back with the outcome
     */
    public static Runnable sendEvents(final RuntimeManager runtimeManager, final List<Event> events, final WebserviceCallback callback)
    {
        // The network work happens on whatever thread runs this runnable, so the caller chooses
        // the thread.
        return () -> {
            Context context = runtimeManager.getContext();
            FailReason reason = null;
            try {
                new TrackingRequest(context, post(new TrackingQuery(context, events)));
            } catch (IOException e) {
                Logger.error("Events not sent", e);
                reason = FailReason.NETWORK_ERROR;
            } catch (Exception e) {
                Logger.error("Events not sent", e);
                reason = FailReason.UNEXPECTED_ERROR;
            }
            // Exactly one of the two callbacks runs per call, with the same events list that was
            // passed in.
            if (reason == null) {
                callback.onSendSucceeded(events);
                // The broadcast goes out only on success, and only after the callback has
                // returned.
                context.sendBroadcast(new Intent("ba_ws_succeed"));
            } else {
                callback.onSendFailed(reason, events);
            }
        };
    }

    /**
     * Send the push token, in the background
     */
    public static void sendPushToken(RuntimeManager runtimeManager, final String token)
    {
        final Context context = runtimeManager.getContext();
        // The shared executor has one thread, so this task runs in order with the start query and
        // other tasks.
        TaskExecutor.getInstance(context).execute(new Task() {
            @Override
            public String getName()
            {
                return "push/token";
            }

            @Override
            public void run()
            {
                try {
                    // The reply is only wrapped; a failure is logged and not retried.
                    new PushResultQuery(context, post(new PushQuery(context, token)));
                } catch (Exception e) {
                    Logger.error("Push token not sent", e);
                }
            }
        });
    }

    /**
     * Send the start query, in the background; the offers of the reply go to the offer module
     */
    static void sendStart(RuntimeManager runtimeManager, final OfferModule offerModule)
    {
        final Context context = runtimeManager.getContext();
        TaskExecutor.getInstance(context).execute(new Task() {
            @Override
            public String getName()
            {
                return "start";
            }

            @Override
            public void run()
            {
                try {
                    // The start query is built with false and null as its last two arguments. Each
                    // offer in the reply goes to the module, which dispatches it on the UI thread.
                    // If an exception stops the loop, offers handed over before it stay handed
                    // over.
                    for (Offer offer : new StartRequest(context, post(new StartQuery(context, false, null))).getOffers()) {
                        offerModule.sendOffer(offer);
                    }
                } catch (Exception e) {
                    Logger.error("Start not sent", e);
                }
            }
        });
    }

    /**
     * Post a query and return the JSON reply
     */
    private static JSONObject post(Query query) throws IOException, JSONException
    {
        // The URL is read again on every call, so changing the property affects the next query.
        String url = System.getProperty("batch.ws.url");
        if (url == null) {
            throw new IOException("batch.ws.url is not set");
        }
        JsonBody body = new JsonBody(query.toJson());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.getContentType());
            // Reading the key needs setConfig to have run; Batch.onStart checks for this before it
            // calls sendStart.
            connection.setRequestProperty("X-Batch-Api-Key", Batch.getConfig().apiKey);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toBytes());
            }
            // Any status other than 200 fails the call before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                // The reply body is decoded as UTF-8, whatever charset the response declares.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // This runs on return and on every exception, so the connection is released in each
            // case.
            connection.disconnect();
        }
    }
}
