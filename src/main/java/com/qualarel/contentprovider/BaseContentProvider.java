/*
 * Serves the tables of a ContractFullDesc through the ContentProvider calls, over one SQLite
 * database. Each call first resolves its URI to a SelectionVars, which carries the table and, for
 * an item URI, a selection with the id filter put in front. Writes then run in a transaction on
 * the writable database. They call the table's before and after triggers through a
 * DatabaseQueryInterface that wraps that same database. onCreate must run before any other call,
 * since it sets both fields the others read.
 */
package com.qualarel.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

/**
 * A ContentProvider over the tables of {@link #getFullDesc()}, stored in the database of
 * {@link #createSQLiteOpenHelper(Context)}. Each table has a directory URI and item URIs (see
 * {@link ContractFullDesc}). A query URI may carry a "limit" parameter, the LIMIT of the query.
 * Every write runs in one transaction with the table's triggers, and a write that changed rows
 * notifies the table's directory URI.
 */
public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Query parameter handed to SQLite as the LIMIT argument; when the URI lacks it,
     * getQueryParameter gives null and the query has no limit.
     */
    private static final String QUERY_PARAMETER_LIMIT = "limit";

    private ContractFullDesc mFullDesc;
    private SQLiteOpenHelper mOpenHelper;

    /**
     * @return the tables and authority this provider serves.
     */
    protected abstract ContractFullDesc getFullDesc();

    /**
     * @return the helper that opens the database holding the tables; it is opened on first use.
     */
    protected abstract SQLiteOpenHelper createSQLiteOpenHelper(Context context);

    @Override
    public boolean onCreate() {
        // Both fields are set only here and are read by every other method, so they are null until
        // the system has called onCreate.
        mFullDesc = getFullDesc();
        mOpenHelper = createSQLiteOpenHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Calls mFullDesc.resolve directly rather than the private resolve, so an unknown URI
        // yields null here instead of an exception.
        ContractFullDesc.SelectionVars vars = mFullDesc.resolve(uri, null, null);
        if (vars == null) {
            return null;
        }
        return vars.getId() == null ? vars.getContractDesc().getContentDirType()
                : vars.getContractDesc().getContentItemType();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // For an item URI table/7 with selection "a=?" and args {"x"}, vars holds "id=? AND (a=?)"
        // with args {"7", "x"}, where id is the table's id column.
        ContractFullDesc.SelectionVars vars = resolve(uri, selection, selectionArgs);
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                vars.getContractDesc().getTableName(), projection, vars.getSelection(),
                vars.getSelectionArgs(), null, null, sortOrder,
                uri.getQueryParameter(QUERY_PARAMETER_LIMIT));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Inserts into a directory URI. The OnInsertTrigger may change the values; if it returns a
     * Uri, that Uri is the result and nothing else is inserted.
     *
     * @return the new row's item URI, or null if the row could not be inserted.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContractFullDesc.SelectionVars vars = resolve(uri, null, null);
        // Only a directory URI can be inserted into; the database assigns the new row's id.
        if (vars.getId() != null) {
            throw new IllegalArgumentException("Insert into an item URI: " + uri);
        }
        ContractDesc table = vars.getContractDesc();
        // A null map becomes an empty one so the trigger can fill it; if it stays empty, the id
        // column passed as nullColumnHack lets SQLite still insert a row.
        ContentValues insertValues = values == null ? new ContentValues() : values;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        QueryInterface queryInterface = new DatabaseQueryInterface(db);
        Uri result = null;
        db.beginTransaction();
        try {
            if (table.mOnInsertTrigger != null) {
                result = table.mOnInsertTrigger.onInsert(queryInterface, uri, vars, insertValues);
            }
            // A non-null result from the OnInsertTrigger skips both the database insert and the
            // after-insert trigger.
            if (result == null) {
                long id = db.insert(table.getTableName(), table.getIdField(), insertValues);
                // SQLiteDatabase.insert returns -1 on failure. Returning inside try leaves
                // setTransactionSuccessful uncalled, so finally rolls back whatever the trigger
                // wrote, and no change is notified.
                if (id == -1) {
                    return null;
                }
                if (table.mOnAfterInsertTrigger != null) {
                    table.mOnAfterInsertTrigger.onAfterInsert(queryInterface, uri, vars, id, insertValues);
                }
                result = ContentUris.withAppendedId(mFullDesc.getContentUri(table), id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Runs after endTransaction and also when the trigger supplied the result.
        notifyChange(table);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContractFullDesc.SelectionVars vars = resolve(uri, selection, selectionArgs);
        ContractDesc table = vars.getContractDesc();
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        QueryInterface queryInterface = new DatabaseQueryInterface(db);
        int count;
        db.beginTransaction();
        try {
            if (table.mOnUpdateTrigger != null) {
                table.mOnUpdateTrigger.onUpdate(queryInterface, uri, vars, values,
                        vars.getSelection(), vars.getSelectionArgs());
            }
            // An item URI's selection starts with the id filter, so it matches at most one row.
            count = db.update(table.getTableName(), values, vars.getSelection(), vars.getSelectionArgs());
            if (table.mOnAfterUpdateTrigger != null) {
                table.mOnAfterUpdateTrigger.onAfterUpdate(queryInterface, uri, vars, values,
                        vars.getSelection(), vars.getSelectionArgs());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are told of a change only when at least one row was updated.
        if (count > 0) {
            notifyChange(table);
        }
        return count;
    }

    /**
     * A directory URI without a selection deletes every row of the table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ContractFullDesc.SelectionVars vars = resolve(uri, selection, selectionArgs);
        ContractDesc table = vars.getContractDesc();
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        QueryInterface queryInterface = new DatabaseQueryInterface(db);
        int count;
        db.beginTransaction();
        try {
            if (table.mOnDeleteTrigger != null) {
                table.mOnDeleteTrigger.onDelete(queryInterface, uri, vars,
                        vars.getSelection(), vars.getSelectionArgs());
            }
            // "1" makes SQLite count the rows of a whole-table delete.
            count = db.delete(table.getTableName(),
                    vars.getSelection() == null ? "1" : vars.getSelection(), vars.getSelectionArgs());
            // Runs even when count is 0.
            if (table.mOnAfterDeleteTrigger != null) {
                table.mOnAfterDeleteTrigger.onAfterDelete(queryInterface, uri, vars,
                        vars.getSelection(), vars.getSelectionArgs());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChange(table);
        }
        return count;
    }

    /**
     * Applies the operations in one transaction: all of them or, if one throws, none.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // super.applyBatch calls this provider's insert, update and delete for each operation.
            // Their own transactions nest inside this one, so nothing is committed before the
            // endTransaction below. An insert that returns null ends its nested transaction
            // without success, which makes SQLiteDatabase roll the whole batch back.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike getType, the data methods throw for an unknown URI, so callers need not check for
     * null.
     */
    private ContractFullDesc.SelectionVars resolve(Uri uri, String selection, String[] selectionArgs) {
        ContractFullDesc.SelectionVars vars = mFullDesc.resolve(uri, selection, selectionArgs);
        if (vars == null) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return vars;
    }

    private void notifyChange(ContractDesc table) {
        // Always the table's directory URI, also for a write to an item URI; a null observer means
        // no observer is left out.
        getContext().getContentResolver().notifyChange(mFullDesc.getContentUri(table), null);
    }

    /**
     * Hands triggers the provider's own database, so their writes join its transaction.
     */
    private static class DatabaseQueryInterface implements QueryInterface {
        /**
         * Each provider call makes its own instance around the database it has just opened.
         */
        private final SQLiteDatabase mDb;

        DatabaseQueryInterface(SQLiteDatabase db) {
            mDb = db;
        }

        @Override
        public Cursor query(boolean distinct, String table, String[] columns, String selection,
                            String[] selectionArgs, String groupBy, String having, String orderBy,
                            String limit) {
            return mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
        }

        @Override
        public Cursor query(String table, String[] projection, String selection,
                            String[] selectionArgs, String groupBy, String having, String sortOrder) {
            return mDb.query(table, projection, selection, selectionArgs, groupBy, having, sortOrder);
        }

        @Override
        public long insertOrThrow(String table, String nullColumnHack, ContentValues contentValues)
                throws SQLException {
            // insertOrThrow throws rather than returning -1, so a failing insert in a trigger ends
            // the provider call before setTransactionSuccessful, and its transaction rolls back.
            return mDb.insertOrThrow(table, nullColumnHack, contentValues);
        }

        @Override
        public int update(String table, ContentValues contentValues, String where, String[] whereArgs) {
            return mDb.update(table, contentValues, where, whereArgs);
        }

        @Override
        public int delete(String table, String where, String[] whereArgs) {
            return mDb.delete(table, where, whereArgs);
        }
    }
}
