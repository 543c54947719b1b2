package in.selbebex;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * <b>Picasso</b> is wrapper for {@link com.squareup.picasso.Picasso}. Use {@code getPicassoInstance()}
 * to get {@link com.squareup.picasso.Picasso}.
 *
 */
public class SelbebexPicasso {
    private static Picasso sPicasso;

    public SelbebexPicasso(Context context) {
        sPicasso = Picasso.with(context);
    }

    /**
     * Return {@link com.squareup.picasso.Picasso} instance.
     *
     * @return {@link com.squareup.picasso.Picasso} instance.
     */
    public static Picasso getPicassoInstance() {
        return sPicasso;
    }

}
