// Stand-in for the Facebook SDK 3.x Response: the graph object of a request and the request for the next page.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {

    public enum PagingDirection {
        NEXT,
        PREVIOUS
    }

    private final Request request;
    private final GraphObject graphObject;

    Response(Request request, GraphObject graphObject) {
        this.request = request;
        this.graphObject = graphObject;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    /**
     * A request for the page that paging.next (or paging.previous) names, read as a path in the
     * data folder with any query string dropped; null when there is no such link.
     */
    public Request getRequestForPagedResults(PagingDirection direction) {
        JSONObject paging = graphObject == null ? null : graphObject.getInnerJSONObject().optJSONObject("paging");
        String link = paging == null ? "" : paging.optString(direction == PagingDirection.NEXT ? "next" : "previous");
        if (link.isEmpty())
            return null;
        return new Request(request.session, link.split("\\?")[0], null, HttpMethod.GET, null);
    }
}
