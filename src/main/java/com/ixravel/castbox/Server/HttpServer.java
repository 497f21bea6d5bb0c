/*
 * NanoHTTPD server that starts listening as soon as it is constructed. Each request path after the
 * slash is looked up as an id in ServedFileRegistry, and the file behind it is streamed. A single
 * "bytes=" Range header is honoured, with a 206 response and a Content-Range header. HEAD requests
 * get the headers and no body.
 */
package com.ixravel.castbox.Server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files of ServedFileRegistry at /&lt;id&gt; to the cast devices, with byte ranges.
 */
public class HttpServer extends NanoHTTPD {

    public HttpServer(int port) throws IOException {
        super(port);
        // Fails with IOException if the port cannot be bound.
        start();
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Dropping the leading slash turns "/abc" into the id "abc".
        ServedFile item = ServedFileRegistry.get(session.getUri().substring(1));
        File file = item == null ? null : new File(item.getFilePath());
        if (file == null || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        String mime = getMimeTypeForFile(file.getName());
        long length = file.length();
        long start = 0, end = length - 1;
        String range = session.getHeaders().get("range");
        try {
            if (range != null && range.startsWith("bytes=")) {
                // The -1 limit keeps a trailing empty part, so "bytes=100-" gives ["100", ""]. A
                // list such as "bytes=0-1,5-6" gives "1,5" as the end, which fails to parse and
                // ends in a 400.
                String[] bounds = range.substring(6).split("-", -1);
                if (bounds[0].length() == 0) {
                    // Suffix form: "bytes=-500" on a 1000-byte file gives start 500, and end stays
                    // at 999.
                    start = Math.max(0, length - Long.parseLong(bounds[1]));
                } else {
                    start = Long.parseLong(bounds[0]);
                    if (bounds[1].length() > 0)
                        end = Math.min(end, Long.parseLong(bounds[1]));
                }
                if (start > end) {
                    Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                    r.addHeader("Content-Range", "bytes */" + length);
                    return r;
                }
            }
            boolean head = session.getMethod() == Method.HEAD;
            // HEAD streams nothing while the declared length still matches the range.
            InputStream in = head ? new ByteArrayInputStream(new byte[0]) : new FileInputStream(file);
            in.skip(start);
            Response r = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                    mime, in, end - start + 1);
            r.addHeader("Accept-Ranges", "bytes");
            if (head)
                r.addHeader("Content-Length", String.valueOf(end - start + 1));
            if (range != null)
                r.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            return r;
        } catch (NumberFormatException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Bad range");
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
