/*
 * Turns a subclass's loadFromApi call into a Result for the loader: a loaded value becomes a
 * success Result, and any Exception it throws becomes an error Result instead of propagating.
 */
package in.selbebex.tools;

import android.content.Context;

public abstract class ApiAsyncLoader<T> extends BaseAsyncLoader<Result<T>> {

    public ApiAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public Result<T> loadInBackground() {
        Result<T> result;

        try {
            result = Result.fromResult(loadFromApi());
        } catch (Exception e) {
            result = Result.fromError(e);
        }

        return result;
    }

    protected abstract T loadFromApi() throws Exception;
}
