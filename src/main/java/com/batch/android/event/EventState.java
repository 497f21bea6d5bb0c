package com.batch.android.event;

/**
 * Defines the event DB life cycle
 */
public enum EventState {
	/*
	 * There is multiple states
	 * 
	 * NEW: New event, to be sent soon
	 * SENDING: Event is being send
	 * SENT: Event has been sent with success
	 * OLD: Event is too old
	 *  
	 */
	NEW(0x0), SENDING(0x1), SENT(0x2), OLD(0x3);	
	
	/**
	 * Value in integer
	 */
	private int value;
	
	/**
	 * Constructor
	 * @param value
	 */
	private EventState(int value) {
		// The integer is what fromValue maps back from, so values must stay unique and stable.
		this.value = value;
	}
	
	/**
	 * Returns the corresponding enum using the value
	 * @param value the value
	 * @return the enum
	 */
	public static EventState fromValue(int value) {
		for (EventState eventState : EventState.values()) {
			if(value == eventState.getValue()) {
				return eventState;
			}
		}
		// An unknown value, for example 7, yields null rather than an exception.
		return null;
	}
	
	/**
	 * Returns the current value
	 * @return
	 */
	public int getValue() {
		return value;
	}
}
