package com.batch.android.event;

import android.content.Context;

import com.batch.android.util.PreferenceStore;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Internal representation of an event
 *
 */
public final class Event {
	
	//================================================================================
    // Properties
    //================================================================================
	
	/**
	 * The id of an event
	 */
	private final String id;
	
	/**
	 * The name of an event
	 */
	private final String name;
	
	/**
	 * The date of an event
	 */
	private final Date date;
	
	/**
	 * The timesone of a event
	 */
	private final TimeZone timeZone;
	
	/**
	 * Parameters of the event
	 */
	private final String parameters;
	
	/**
	 * Storage state of the event
	 */
	private final EventState state;
	
	/**
	 * Timestamp of the event
	 */
	private final long timestamp;
	
	
    //================================================================================
    // Constructors
    //================================================================================

	/**
	 * Constructor 
	 * @param context The application context
	 * @param timestamp The timestamp of the event
	 * @param name The name of the event
	 * @param parameters The parameters of the event
	 */
	public Event(Context context, long timestamp, String name, Map<String, String> parameters) {
		// A blank name such as "  " is rejected like null.
		if (name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("The event name cannot be empty or null");
		}
		
		this.name = name;
		this.id = UUID.randomUUID().toString();
		this.date = new Date(timestamp);
		// The device default zone at creation time is captured, not the zone at send time.
		this.timeZone = TimeZone.getDefault();
		
		//Server timestamp
		long serverTimestamp = 0;
		if (context != null) {
			PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
			String wsTimestamp = preferenceStore.get("ws.server.timestamp");
			if (wsTimestamp != null) {
				// A stored value that is not a number throws NumberFormatException out of the
				// constructor.
				serverTimestamp = Long.parseLong(wsTimestamp);
			}
		}
		this.timestamp = serverTimestamp;
		
		this.state = EventState.NEW;	
		// An empty map stores null parameters, same as a null map, never "{}".
		if (parameters != null && !parameters.isEmpty()) {
			this.parameters = new JSONObject(parameters).toString();
		} else {
			this.parameters = null;
		}
	}
	
	/**
	 * Constructor 
	 * @param id The id of the event
	 * @param name The name of the event
	 * @param date The date of the event
	 * @param timeZone The timeZone of the event
	 * @param parameters The parameters of the event
	 * @param state The state of the event in the database
	 * @param timestamp timestamp of the event
	 */
	protected Event(String id, String name, Date date, TimeZone timeZone, String parameters, EventState state, Long timestamp) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.timeZone = timeZone;
		this.parameters = parameters;
		this.state = state;
		// Unboxing a null timestamp throws NullPointerException.
		this.timestamp = timestamp;
	}
	
	
    //================================================================================
    // Getters
    //================================================================================
	
	/** Getters **/
	public String getId() {return id;} 
	public String getName() {return name;} 
	public Date getDate() {return date;} 
	public TimeZone getTimeZone() {return timeZone;} 
	public String getParameters() {return parameters;} 
	protected EventState getState() {return state;} 
	public long getTimestamp() {return timestamp;} 
	
	/**
	 * Return if the event is an old event or not.
	 * This event is detected by its state OLD.
	 * @return
	 */
	public boolean isOld() {
		return (this.state == EventState.OLD);
	}
}
