/*
 * Declares the database operations handed to the content provider's trigger callbacks as their db
 * argument: two query forms, an insert that reports failure by throwing SQLException, and update
 * and delete calls that return an int. Its signatures follow those of Android's SQLiteDatabase.
 */
package com.qualarel.contentprovider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

public interface QueryInterface {
    /**
     * This nine-argument form adds the distinct flag and a limit string to the seven-argument form
     * below.
     */
    public abstract Cursor query(boolean distinct, String table,
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit);

    public abstract Cursor query(String table,
            String[] projection, String selection,
            String[] selectionArgs, String groupBy,
            String having, String sortOrder);

    public abstract long insertOrThrow(String uri, String nullColumnHack,
            ContentValues contentValues) throws SQLException;

    public abstract int update(String uri, ContentValues contentValues, String where,
            String[] whereArgs);

    public abstract int delete(String uri, String where,
            String[] whereArgs);
}
