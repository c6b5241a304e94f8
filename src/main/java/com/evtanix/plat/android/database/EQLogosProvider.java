/*
 * Serves the splash logo table read-only through a content provider: onCreate makes the
 * LogoDbHelper, query reads its readable database, and insert, delete and update each throw.
 */
package com.evtanix.plat.android.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.LogoDbHelper;

/**
 * The splash logos for reading (CONTENT_URI, the "logos" table); LogoUpdater writes them and
 * tells the change here.
 */
public class EQLogosProvider extends ContentProvider
{
    public static final String AUTHORITY = "com.evtanix.plat.android.logos";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/logos");

    private LogoDbHelper helper;

    @Override
    public boolean onCreate()
    {
        helper = new LogoDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // The URI selects nothing here: every query reads the logos table with the caller's
        // projection, selection and sort order, ungrouped.
        Cursor cursor = helper.getReadableDatabase().query("logos", projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for change notifications on the queried URI, so a notifyChange
        // there tells observers to query again.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        // The same directory type is returned for every URI.
        return "vnd.android.cursor.dir/vnd.evtanix.logo";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        throw new UnsupportedOperationException("logos are written by LogoUpdater");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("logos are written by LogoUpdater");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("logos are written by LogoUpdater");
    }
}
