/*
 * Plugs DBHelper's contract description and a new DBHelper database helper into
 * BaseContentProvider through its two overridable hooks.
 */
package in.selbebex.tools;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualarel.contentprovider.BaseContentProvider;
import com.qualarel.contentprovider.ContractFullDesc;

public class AppProvider extends BaseContentProvider {

    @Override
    protected ContractFullDesc getFullDesc() {
        return DBHelper.FULL_DESC;
    }

    @Override
    protected SQLiteOpenHelper createSQLiteOpenHelper(Context context) {
        // Builds a new helper for the Context it is given, rather than sharing a single instance.
        return new DBHelper(context);
    }

}
