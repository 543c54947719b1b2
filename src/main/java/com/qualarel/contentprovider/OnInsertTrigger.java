package com.qualarel.contentprovider;

import android.content.ContentValues;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface that can be used as trigger that calls onInsert method before record will be
 * inserted.
 */
public interface OnInsertTrigger {
    /**
     * Called before the insert, with the values about to be written. The returned Uri may be null.
     */
    @Nullable
    Uri onInsert(@NonNull QueryInterface db,
                 @NonNull Uri uri,
                 @NonNull ContractFullDesc.SelectionVars selectionVars,
                 @NonNull ContentValues values);
}
