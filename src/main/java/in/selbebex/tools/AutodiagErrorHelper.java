/*
 * Classifies diagnostic error codes by their first letter into four groups: P powertrain, B body,
 * C chassis, U network. countErrorCategories walks a cursor of errors and tallies each group into
 * an immutable ErrorsCount. getErrorHolder maps a single code to a localized title and a drawable
 * id for display. The two differ in case handling: counting matches uppercase prefixes only, while
 * getErrorHolder lowercases first and accepts either. Codes starting with another letter are left
 * out of the count but make getErrorHolder throw.
 */
package in.selbebex.tools;

import android.content.res.Resources;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.google.api.client.repackaged.com.google.common.base.Strings;

import in.selbebex.R;

public class AutodiagErrorHelper {

    public static class ErrorsCount {

        /**
         * Final, set once by the constructor and only read through the accessors below.
         */
        private final int mPowertrainErrors, mBodyErrors, mChassisErrors, mNetworkErrors;

        public ErrorsCount(int powertrainErrors, int bodyErrors, int chassisErrors, int networkErrors) {
            mPowertrainErrors = powertrainErrors;
            mBodyErrors = bodyErrors;
            mChassisErrors = chassisErrors;
            mNetworkErrors = networkErrors;
        }

        public int powertrainErrors() {
            return mPowertrainErrors;
        }

        public int bodyErrors() {
            return mBodyErrors;
        }

        public int chassisErrors() {
            return mChassisErrors;
        }

        public int networkErrors() {
            return mNetworkErrors;
        }
    }

    public static class ErrorHolder {

        private final String mErrorTitle;
        private final int mResourceId;

        /**
         * Private, so only getErrorHolder creates holders. A null title becomes an empty string,
         * so title() never returns null.
         */
        private ErrorHolder(@Nullable String errorTitle, int resourceId) {
            mErrorTitle = Strings.nullToEmpty(errorTitle);
            mResourceId = resourceId;
        }

        public String title() {
            return mErrorTitle;
        }

        public int icon() {
            return mResourceId;
        }
    }

    /**
     * Needs a cursor whose column 2 holds the error code. It moves the cursor, which ends after
     * the last row. An empty cursor leaves the loop unrun and gives four zeros.
     */
    public static ErrorsCount countErrorCategories(Cursor errorsCursor) {

        int bodyErrors = 0;
        int networkErrors = 0;
        int powertrainErrors = 0;
        int chassisErrors = 0;

        // could be done better
        errorsCursor.moveToFirst();
        while (!errorsCursor.isAfterLast()) {
            // A null code would throw at startsWith. "P0420" counts as powertrain; lowercase
            // "p0420" matches no branch and is not counted.
            String errorCode = errorsCursor.getString(2);

            if (errorCode.startsWith("P"))
                ++powertrainErrors;
            else if (errorCode.startsWith("B"))
                ++bodyErrors;
            else if (errorCode.startsWith("C"))
                ++chassisErrors;
            else if (errorCode.startsWith("U"))
                ++networkErrors;

            // Advancing to the next row is what ends the loop once isAfterLast turns true.
            errorsCursor.moveToNext();
        }

        return new ErrorsCount(powertrainErrors, bodyErrors, chassisErrors, networkErrors);
    }

    public static ErrorHolder getErrorHolder(String errorCode, Resources resources) {
        ErrorHolder errorHolder;

        // Only the first character decides the category, so "B1234" and "b1234" both map to body.
        // An empty code throws at charAt(0).
        char errorCategory = errorCode.toLowerCase().charAt(0);
        switch (errorCategory) {
            case 'b':
                String title = resources.getString(R.string.error_body_systems);
                errorHolder = new ErrorHolder(title, R.drawable.autodiagnostics_body_systems_card_ico);
                break;
            case 'c':
                String title1 = resources.getString(R.string.error_chassis_systems);
                errorHolder = new ErrorHolder(title1, R.drawable.autodiagnostics_chassis_systems_card_ico);
                break;
            case 'p':
                String title2 = resources.getString(R.string.error_powertrain_systems);
                errorHolder = new ErrorHolder(title2, R.drawable.autodiagnostics_powertrain_systems_card_ico);
                break;
            case 'u':
                String title3 = resources.getString(R.string.error_network_systems);
                errorHolder = new ErrorHolder(title3, R.drawable.autodiagnostics_network_systems_card_ico);
                break;
            default:
                // Any first letter other than b, c, p or u is rejected instead of getting a
                // fallback holder.
                throw new RuntimeException("Undefined error code: " + errorCode);
        }

        return errorHolder;
    }
}
