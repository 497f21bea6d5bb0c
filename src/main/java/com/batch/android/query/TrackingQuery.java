/*
 * Serializes a batch of tracking events into a query whose "evts" object splits them by
 * Event.isOld into "new" and "old" arrays. The event list is copied at construction, so later
 * changes to the caller's list do not change the query.
 */
package com.batch.android.query;

import android.content.Context;

import com.batch.android.event.Event;
import com.batch.android.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking queries
 * 
 * 
 */
public class TrackingQuery extends Query
{
    /**
     * Events
     */
    private List<Event> events;
    
    /**
     * @param c
     * @param trackingItems Non null nor empty list
     */
    public TrackingQuery(Context c, List<Event> trackingItems)
    {
        super(c, QueryType.TRACKING);
        // Null and empty lists both throw NullPointerException, so a tracking query always carries
        // at least one event.
        if (trackingItems == null || trackingItems.isEmpty()) {
            throw new NullPointerException("Empty events");
        }
        
        this.events = new ArrayList<Event>(trackingItems);
    }
    
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject tracking = super.toJson();
        JSONObject trackingEvents = new JSONObject();
        
        JSONArray newEventsArray = new JSONArray();
        JSONArray oldEventsArray = new JSONArray();
        
        for (Event trackingEvent : events) {
            JSONObject eventObject = new JSONObject();
            
            Calendar cal = Calendar.getInstance(trackingEvent.getTimeZone());
            cal.setTime(trackingEvent.getDate());
            
            eventObject.put("id", trackingEvent.getId());
            eventObject.put("date", DateFormatter.format(cal.getTime()));
            eventObject.put("name", trackingEvent.getName());
            eventObject.put("params", trackingEvent.getParameters());
            
            if (trackingEvent.isOld()) {
                oldEventsArray.put(eventObject);
            } else {
                newEventsArray.put(eventObject);
            }
            
            // "ts" is added after the object has been placed in its array; JSONArray holds a
            // reference to the object, so the key still appears in the output.
            eventObject.put("ts", trackingEvent.getTimestamp());
            
        }
        
        // An empty group is left out entirely, so "evts" may hold only "new", only "old", or both.
        // For example, three new events and no old ones produce only a "new" array of three.
        if (newEventsArray.length() > 0) {
            trackingEvents.put("new", newEventsArray);
        }
        
        if (oldEventsArray.length() > 0) {
            trackingEvents.put("old", oldEventsArray);
        }
        
        tracking.put("evts", trackingEvents);
        
        return tracking;
    }
}
