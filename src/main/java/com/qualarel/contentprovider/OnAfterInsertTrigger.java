package com.qualarel.contentprovider;

import android.content.ContentValues;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Interface that can be used as trigger that calls onAfterInsert method when record was inserted
 */
public interface OnAfterInsertTrigger {
    /**
     * Called after the record was written. id identifies the inserted record, and values are the
     * values that were inserted.
     */
    void onAfterInsert(@NonNull QueryInterface db,
                       @NonNull Uri uri,
                       @NonNull ContractFullDesc.SelectionVars selectionVars,
                       long id,
                       @NonNull ContentValues values);
}
