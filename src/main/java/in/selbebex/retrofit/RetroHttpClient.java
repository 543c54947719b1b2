package in.selbebex.retrofit;

import com.squareup.okhttp.OkHttpClient;

import javax.inject.Inject;

import retrofit.client.OkClient;

/**
 * Retrofit's client on the graph's shared OkHttpClient, so the service uses its disk cache. A
 * null header value (X-AUTH-TOKEN before login) goes out empty, and an empty response body
 * comes back as a null body.
 */
public class RetroHttpClient extends OkClient {

    /**
     * Created just in time by Dagger with BaseModule's OkHttpClient.
     */
    @Inject
    public RetroHttpClient(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }
}
