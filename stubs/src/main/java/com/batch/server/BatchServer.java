// Stand-in for Batch's webservice server: on 127.0.0.1, answers each posted query in the reply shape the SDK parses, echoing the query's id.
package com.batch.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

public class BatchServer extends NanoHTTPD {

    public BatchServer() {
        super("127.0.0.1", 0);
    }

    /** Starts on a free port and points the SDK at it (system property batch.ws.url). */
    @Override
    public void start() throws IOException {
        super.start();
        System.setProperty("batch.ws.url", "http://127.0.0.1:" + getListeningPort() + "/");
    }

    @Override
    public void stop() {
        System.clearProperty("batch.ws.url");
        super.stop();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
            new DataInputStream(session.getInputStream()).readFully(body);
            JSONObject query = new JSONObject(new String(body, StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject().put("id", query.getString("id"));
            // A validation query gets each of its tokens back, unmatched: this server holds no offers.
            JSONArray valid = query.optJSONArray("valid");
            if (valid != null) {
                JSONArray tokens = new JSONArray();
                for (int n = 0; n < valid.length(); n++) {
                    tokens.put(new JSONObject().put("tok", valid.getJSONObject(n).getString("tok")));
                }
                reply.put("toks", tokens);
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
    }
}
