package com.batch.android.event;

/**
 * List the tracking mode supported by the API
 */
public enum TrackingMode {
	
	/**
	 * The integers are the stored mode values; fromValue returns null for any other, such as 3.
	 */
	OFF(0x0), DB_ONLY(0x1), ON(0x2);
	
	/**
	 * Value in integer
	 */
	private int value;
	
	/**
	 * Constructor
	 * @param value
	 */
	private TrackingMode(int value) {
		this.value = value;
	}
	
	/**
	 * Returns the corresponding enum using the value
	 * @param value the value
	 * @return the enum
	 */
	public static TrackingMode fromValue(int value) {
		for (TrackingMode mode : TrackingMode.values()) {
			if(value == mode.getValue()) {
				return mode;
			}
		}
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
