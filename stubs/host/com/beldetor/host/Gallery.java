package com.beldetor.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Host part, not the app's: the phone's gallery (the media provider, MediaStore's "media"
 * authority) is the device's. Robolectric has none; this stand-in, which the host registers, keeps
 * the pictures put into it (_data, date_added, ...) in an in-memory table and answers the queries
 * the app's album and multi-picture screens make. content://media/.../images/media/{id} is one row.
 */
public class Gallery extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, _size INTEGER)");
        return true;
    }

    private static String byId(Uri uri, String selection) {
        if (!isId(uri))
            return selection;
        return "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] byIdArgs(Uri uri, String[] selectionArgs) {
        if (!isId(uri))
            return selectionArgs;
        int more = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[1 + more];
        args[0] = uri.getLastPathSegment();
        for (int i = 0; i < more; i++)
            args[1 + i] = selectionArgs[i];
        return args;
    }

    private static boolean isId(Uri uri) {
        String id = uri.getLastPathSegment();
        return id != null && id.matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, byId(uri, selection), byIdArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", byId(uri, selection), byIdArgs(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, byId(uri, selection), byIdArgs(uri, selectionArgs));
    }
}
