package com.qualarel.contentprovider;

import android.content.ContentResolver;

/**
 * Builds the MIME types and column names of a contract. Everything here is static and needs no
 * Context, so contract classes can call it from their static initialisers.
 */
public final class DataHelper {

    private DataHelper() {
    }

    /**
     * @return the MIME type of a directory of rows, e.g.
     * "vnd.android.cursor.dir/vnd.in.selbebex.car" for authority "in.selbebex" and path "car".
     */
    public static String contentType(String authority, String path) {
        return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + authority + "." + path;
    }

    /**
     * @return the MIME type of a single row, e.g. "vnd.android.cursor.item/vnd.in.selbebex.car".
     */
    public static String contentItemType(String authority, String path) {
        return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + authority + "." + path;
    }

    /**
     * @return the name of column in table. The name is the bare column, since it goes unqualified
     * into CREATE and ALTER statements, ContentValues keys and projections.
     */
    public static String field(String table, String column) {
        return column;
    }
}
