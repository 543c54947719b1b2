package com.qualarel.contentprovider;

import android.content.ContentValues;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface that can be used as trigger that calls onAfterUpdate method when record was
 * updated, or content were updated
 */
public interface OnAfterUpdateTrigger {
    /**
     * Called after the update has run. newValues holds the values that were applied. The selection
     * pair, which may be null, picks the rows that changed.
     */
    void onAfterUpdate(@NonNull QueryInterface db,
                       @NonNull Uri uri,
                       @NonNull ContractFullDesc.SelectionVars selectionVars,
                       @NonNull ContentValues newValues,
                       @Nullable String selection,
                       @Nullable String[] selectionArgs);
}
