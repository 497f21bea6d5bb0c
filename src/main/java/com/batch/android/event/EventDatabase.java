/*
 * Keeps tracked events in a SQLite table and moves them through states. saveEvent inserts a row,
 * loadEvents takes the oldest NEW or OLD rows and marks them SENDING, and the caller then deletes
 * those rows or marks them NEW or OLD again. Rows are matched by the event id, not by the row key.
 */
package com.batch.android.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The stored events, in the events table of {@link EventDatabaseHelper}
 */
public final class EventDatabase {

	private final EventDatabaseHelper helper;

	public EventDatabase(Context context) {
		helper = new EventDatabaseHelper(context);
	}

	/**
	 * Store an event
	 */
	public void saveEvent(Event event) {
		ContentValues values = new ContentValues();
		values.put("id", event.getId());
		values.put("name", event.getName());
		values.put("date", event.getDate().getTime());
		values.put("timezone", event.getTimeZone().getID());
		values.put("parameters", event.getParameters());
		values.put("state", event.getState().getValue());
		values.put("serverts", event.getTimestamp());
		// Each field maps to one column: the date is stored as epoch milliseconds, the zone as its
		// ID and the state as its int value, and loadEvents turns each back into the same value.
		helper.getWritableDatabase().insert("events", null, values);
	}

	/**
	 * Load the oldest new or old events, at most max, and mark them as being sent
	 */
	public synchronized List<Event> loadEvents(int max) {
		List<Event> events = new ArrayList<Event>();
		String[] states = { String.valueOf(EventState.NEW.getValue()), String.valueOf(EventState.OLD.getValue()) };
		// Rows come back in _db_id order, oldest insert first, and at most max of them.
		Cursor cursor = helper.getWritableDatabase().query("events", null, "state in (?, ?)", states, null, null, "_db_id", String.valueOf(max));
		try {
			while (cursor.moveToNext()) {
				events.add(new Event(cursor.getString(cursor.getColumnIndexOrThrow("id")),
						cursor.getString(cursor.getColumnIndexOrThrow("name")),
						new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))),
						TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndexOrThrow("timezone"))),
						cursor.getString(cursor.getColumnIndexOrThrow("parameters")),
						EventState.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("state"))),
						cursor.getLong(cursor.getColumnIndexOrThrow("serverts"))));
			}
		} finally {
			cursor.close();
		}
		String[] ids = new String[events.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = events.get(i).getId();
		}
		// Marking the rows SENDING stops a later load from returning the same events until they
		// are deleted or marked back. Because the method is synchronized, two loads cannot take
		// the same rows.
		setState(ids, EventState.SENDING);
		return events;
	}

	public void deleteEvents(String[] ids) {
		helper.getWritableDatabase().delete("events", idsIn(ids), ids);
	}

	public void markNewEvents(String[] ids) {
		setState(ids, EventState.NEW);
	}

	public void markOldEvents(String[] ids) {
		setState(ids, EventState.OLD);
	}

	private void setState(String[] ids, EventState state) {
		// With no ids, the update is skipped.
		if (ids.length > 0) {
			ContentValues values = new ContentValues();
			values.put("state", state.getValue());
			helper.getWritableDatabase().update("events", values, idsIn(ids), ids);
		}
	}

	private static String idsIn(String[] ids) {
		// For three ids this builds "id in (?, ?, ?)", and each placeholder is bound to one id in
		// order.
		return "id in (" + String.join(", ", Collections.nCopies(ids.length, "?")) + ")";
	}
}
