package com.qualarel.contentprovider;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface that can be used as trigger that calls onAfterDelete method when record was
 * deleted or content were deleted
 */
public interface OnAfterDeleteTrigger {
    /**
     * Called after the delete has run, so the rows matched by the selection no longer exist.
     * selection and selectionArgs may be null.
     */
    void onAfterDelete(@NonNull QueryInterface db,
                       @NonNull Uri uri,
                       @NonNull ContractFullDesc.SelectionVars selectionVars,
                       @Nullable String selection,
                       @Nullable String[] selectionArgs);
}
