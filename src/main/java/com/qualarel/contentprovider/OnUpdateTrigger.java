package com.qualarel.contentprovider;

import android.content.ContentValues;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface that can be used as trigger that calls onUpdate method before record will be
 * updated or content will be updated.
 */
public interface OnUpdateTrigger {
    /**
     * Called before the update, with the values about to be applied. selection and selectionArgs
     * may be null and pick the rows.
     */
    void onUpdate(@NonNull QueryInterface db,
                  @NonNull Uri uri,
                  @NonNull ContractFullDesc.SelectionVars selectionVars,
                  @NonNull ContentValues values,
                  @Nullable String selection,
                  @Nullable String[] selectionArgs);
}
