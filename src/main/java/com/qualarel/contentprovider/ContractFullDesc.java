package com.qualarel.contentprovider;

import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every table of one database together with the authority they are served under. Each table has
 * a directory URI, content://authority/table, and item URIs, content://authority/table/#.
 */
public class ContractFullDesc {

    private final String mAuthority;
    private final List<ContractDesc> mTables;
    /**
     * Matches table i's directory URI to 2 * i and its item URIs to 2 * i + 1.
     */
    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private ContractFullDesc(String authority, List<ContractDesc> tables) {
        mAuthority = authority;
        mTables = tables;
        for (int i = 0; i < tables.size(); i++) {
            mUriMatcher.addURI(authority, tables.get(i).getTableName(), 2 * i);
            mUriMatcher.addURI(authority, tables.get(i).getTableName() + "/#", 2 * i + 1);
        }
    }

    /**
     * @return the authority the tables are served under.
     */
    public String getAuthority() {
        return mAuthority;
    }

    /**
     * Creates every table, in the order they were added.
     */
    public void sqlCreateAll(SQLiteDatabase db) {
        for (ContractDesc table : mTables) {
            db.execSQL(table.getCreateSql());
        }
    }

    /**
     * @return the directory URI of table.
     */
    Uri getContentUri(ContractDesc table) {
        return new Uri.Builder().scheme("content").authority(mAuthority)
                .appendPath(table.getTableName()).build();
    }

    /**
     * Resolves uri (query parameters ignored) to its table and the rows it names.
     *
     * @return null when uri names none of the tables.
     */
    @Nullable
    SelectionVars resolve(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int match = mUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        ContractDesc table = mTables.get(match / 2);
        if (match % 2 == 0) {
            return new SelectionVars(table, null, selection, selectionArgs);
        }
        String id = uri.getLastPathSegment();
        String where = table.getIdField() + "=?";
        if (selection != null && !selection.isEmpty()) {
            where += " AND (" + selection + ")";
        }
        int argCount = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[argCount + 1];
        args[0] = id;
        if (argCount > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, argCount);
        }
        return new SelectionVars(table, id, where, args);
    }

    /**
     * What one provider call's URI resolved to: the table, the item id if the URI names one row,
     * and the selection that is run, the id filter included.
     */
    public static class SelectionVars {
        private final ContractDesc mContractDesc;
        private final String mId;
        private final String mSelection;
        private final String[] mSelectionArgs;

        SelectionVars(ContractDesc contractDesc, String id, String selection, String[] selectionArgs) {
            mContractDesc = contractDesc;
            mId = id;
            mSelection = selection;
            mSelectionArgs = selectionArgs;
        }

        /**
         * @return the table the URI names.
         */
        @NonNull
        public ContractDesc getContractDesc() {
            return mContractDesc;
        }

        /**
         * @return the id of an item URI, null for a directory URI.
         */
        @Nullable
        public String getId() {
            return mId;
        }

        /**
         * @return the selection that is run: the caller's, preceded by the id filter for an item
         * URI. May be null for a directory URI.
         */
        @Nullable
        public String getSelection() {
            return mSelection;
        }

        /**
         * @return the arguments of {@link #getSelection()}, the item id first.
         */
        @Nullable
        public String[] getSelectionArgs() {
            return mSelectionArgs;
        }
    }

    /**
     * Builds a {@link ContractFullDesc}.
     */
    public static class Builder {
        private final String mAuthority;
        private final List<ContractDesc> mTables = new ArrayList<>();

        public Builder(String authority) {
            mAuthority = authority;
        }

        /**
         * Adds a table; tables are created in the order they are added.
         */
        public Builder addTable(ContractDesc table) {
            mTables.add(table);
            return this;
        }

        public ContractFullDesc build() {
            return new ContractFullDesc(mAuthority, new ArrayList<>(mTables));
        }
    }
}
