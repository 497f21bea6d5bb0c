package com.batch.android.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The {@link EventDatabaseHelper} is responsible to create and update the database used by events.
 */
public final class EventDatabaseHelper extends SQLiteOpenHelper
{

    public EventDatabaseHelper(Context context)
    {
        // Schema version 1; onUpgrade does nothing, so raising this keeps the old table as is.
        super(context, "ba_tr.db", null, 1);
    }

    //================================================================================
    // Callbacks
    //================================================================================

    /**
     * Create the database
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // state stores EventState values and serverts may be null; _db_id is the row key, separate
        // from the event id text.
        db.execSQL("create table events(_db_id integer primary key autoincrement, id text not null, name text not null, date integer not null, timezone text not null, parameters text, state integer not null, serverts integer );");
    }

    /**
     * Update the database
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
