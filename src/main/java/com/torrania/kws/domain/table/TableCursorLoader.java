/*
 * An AsyncTaskLoader that runs the given query on a worker thread and keeps the last cursor. A
 * write that notifies the table's URI marks the content changed, so the loader reloads at once if
 * started, or else on its next start. deliverResult hands the new cursor on before closing the old
 * one, and reset closes the kept cursor.
 */
package com.torrania.kws.domain.table;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.Callable;

/**
 * Loads a query off the main thread and loads it again when its table changes.
 */
public class TableCursorLoader extends AsyncTaskLoader<Cursor> {
    protected final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    protected final Uri notificationUri;
    protected final Callable<Cursor> query;
    protected Cursor cursor;

    public TableCursorLoader(Context context, Uri notificationUri, Callable<Cursor> query) {
        super(context);
        this.notificationUri = notificationUri;
        this.query = query;
    }

    @Override
    public Cursor loadInBackground() {
        try {
            Cursor result = query.call();
            // getCount runs the query on this worker thread, so the receiving thread does not pay
            // for the first fill.
            result.getCount();
            result.registerContentObserver(observer);
            result.setNotificationUri(getContext().getContentResolver(), notificationUri);
            return result;
        } catch (Exception e) {
            // Callable.call may throw checked exceptions, so they are wrapped here.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deliverResult(Cursor data) {
        // After reset the cursor has no receiver, so it is closed here.
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The old cursor closes only after the new one is delivered, so the receiver never holds a
        // closed cursor; a cursor delivered again is not closed.
        if (old != null && old != data && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        // Reloads on the first start, or when a change arrived while the loader was stopped.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        if (data != null && !data.isClosed()) {
            data.close();
        }
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }
}
