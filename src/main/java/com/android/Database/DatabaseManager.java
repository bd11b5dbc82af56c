/*
 * initializeInstance must run once before getInstance, which throws otherwise. Callers pair each
 * openDatabase with one closeDatabase. Both methods are synchronized on the one manager, so the
 * counter and the connection always change together.
 */
package com.android.Database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Shares one SQLiteDatabase connection of the DataBaseHandler between all threads. Every
 * openDatabase counts up and every closeDatabase counts down; the connection is closed only when
 * the count is back at zero, so a screen closing its database does not close it under a service
 * that is still writing.
 */
public class DatabaseManager {

    private static final String TAG = "DatabaseManager";

    private static DatabaseManager instance;
    /**
     * Static and set only by the first initializeInstance; a helper passed to later calls is
     * ignored.
     */
    private static DataBaseHandler mDatabaseHelper;

    /** Number of openDatabase calls not yet matched by closeDatabase. */
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Creates the shared manager on the first call. Later calls keep the existing manager and its
     * handler, so the open connection is not lost.
     */
    public static synchronized DatabaseManager initializeInstance(DataBaseHandler helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
        return instance;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: two callers open (count 2). One closes (count 1) and the connection stays open.
        // The second close brings the count to 0 and closes it.
        mOpenCounter++;
        // The first open, or the first after the connection was closed, opens a new connection.
        if (mOpenCounter == 1 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Extra closes stop at zero instead of going negative, so the next open counts from 1 and
        // reopens the connection.
        if (mOpenCounter > 0) {
            mOpenCounter--;
        }
        // The isOpen check skips a connection that has already been closed.
        if (mOpenCounter == 0 && mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            Log.d(TAG, "closeDatabase: connection closed");
        }
    }
}
