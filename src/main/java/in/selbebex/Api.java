package in.selbebex;

import android.content.Context;

import in.selbebex.selbebexApi.SelbebexApi;

/**
 * <b>Api</b> is wrapper for {@link in.selbebex.selbebexApi.SelbebexApi}. Use {@code getInstance()}
 * to get {@link in.selbebex.selbebexApi.SelbebexApi}.
 *
 */
public class Api {
    private static SelbebexApi sSelbebexApi;

    /**
     * Each construction replaces the shared instance that getInstance returns. Until one has been
     * built, getInstance returns null.
     */
    public Api(Context context) {
        sSelbebexApi = new SelbebexApi(context);
    }

    /**
     * Return {@link in.selbebex.selbebexApi.SelbebexApi} instance.
     * @return {@link in.selbebex.selbebexApi.SelbebexApi}
     */
    public static synchronized SelbebexApi getInstance() {
        return sSelbebexApi;
    }

    private Api() {
    }

}
