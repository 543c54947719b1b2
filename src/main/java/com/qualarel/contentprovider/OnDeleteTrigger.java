package com.qualarel.contentprovider;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface that can be used as trigger that calls onDelete method before record was
 * deleted or content were deleted
 */
public interface OnDeleteTrigger {
    /**
     * Called before the delete runs, so the rows matched by selection can still be read through
     * db. selection and selectionArgs may be null.
     */
    void onDelete(@NonNull QueryInterface db,
                  @NonNull Uri uri,
                  @NonNull ContractFullDesc.SelectionVars selectionVars,
                  @Nullable String selection,
                  @Nullable String[] selectionArgs);
}
