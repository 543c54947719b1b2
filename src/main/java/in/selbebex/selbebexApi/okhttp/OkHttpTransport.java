/*
 * Adapts google-http-client's low-level request and response to OkHttp. buildRequest makes one
 * OkHttpRequest per request, which gathers the URL, method and headers into an OkHttp
 * Request.Builder. Its execute turns the streaming content into a RequestBody, runs the call
 * synchronously and wraps the OkHttp Response in an OkHttpResponse. That wrapper's getters read
 * status, headers and body straight from the response. The transport can only be made through
 * Builder, because its constructor is private.
 */
package in.selbebex.selbebexApi.okhttp;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.util.StreamingContent;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

/**
 * A google-http-client transport that sends each request through an OkHttp client.
 */
public class OkHttpTransport extends HttpTransport {

    /**
     * Shared by every request this transport builds, unless a request's setTimeout swaps in its
     * own copy.
     */
    private final OkHttpClient mClient;

    private OkHttpTransport(OkHttpClient client) {
        mClient = client;
    }

    @Override
    protected LowLevelHttpRequest buildRequest(String method, String url) throws IOException {
        return new OkHttpRequest(mClient, method, url);
    }

    /**
     * Builds an {@link OkHttpTransport}.
     */
    public static class Builder {
        private OkHttpClient mOkHttpClient;

        /**
         * The client that carries the requests; a new default client when none is set.
         */
        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            mOkHttpClient = okHttpClient;
            return this;
        }

        public OkHttpTransport build() {
            // Builds a new default OkHttpClient when none is set, so the transport then shares no
            // cache or settings with the rest of the app.
            return new OkHttpTransport(mOkHttpClient != null ? mOkHttpClient : new OkHttpClient());
        }
    }

    private static class OkHttpRequest extends LowLevelHttpRequest {
        private final String mMethod;
        private final Request.Builder mBuilder;
        /**
         * Not final because setTimeout replaces it with a per-request copy.
         */
        private OkHttpClient mClient;

        OkHttpRequest(OkHttpClient client, String method, String url) {
            mClient = client;
            mMethod = method;
            mBuilder = new Request.Builder().url(url);
        }

        @Override
        public void addHeader(String name, String value) throws IOException {
            mBuilder.addHeader(name, value);
        }

        @Override
        public void setTimeout(int connectTimeout, int readTimeout) throws IOException {
            // Clones first so these timeouts apply to this call only and the shared client keeps
            // its own; the values arrive in milliseconds.
            mClient = mClient.clone();
            mClient.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            mClient.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }

        @Override
        public LowLevelHttpResponse execute() throws IOException {
            final StreamingContent content = getStreamingContent();
            RequestBody body = null;
            if (content != null) {
                final String contentType = getContentType();
                // Passed through unchanged, so -1 (as StreamingGsonHttpContent reports) tells
                // OkHttp the length is unknown and the body goes out chunked.
                final long contentLength = getContentLength();
                body = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        // A null content type gives a body with no media type rather than a parse
                        // of null.
                        return contentType == null ? null : MediaType.parse(contentType);
                    }

                    @Override
                    public long contentLength() {
                        return contentLength;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // google-http-client content writes to a plain OutputStream, so it is
                        // bridged onto OkHttp's sink.
                        content.writeTo(sink.outputStream());
                    }
                };
                // RequestBody has no place for an encoding, so a declared one is sent as an
                // explicit header.
                if (getContentEncoding() != null) {
                    mBuilder.addHeader("Content-Encoding", getContentEncoding());
                }
            }
            // The body stays null when there is no content; the call blocks until the response
            // headers arrive.
            return new OkHttpResponse(mClient.newCall(mBuilder.method(mMethod, body).build()).execute());
        }
    }

    private static class OkHttpResponse extends LowLevelHttpResponse {
        private final Response mResponse;

        OkHttpResponse(Response response) {
            mResponse = response;
        }

        @Override
        public InputStream getContent() throws IOException {
            return mResponse.body().byteStream();
        }

        @Override
        public String getContentEncoding() {
            return mResponse.header("Content-Encoding");
        }

        @Override
        public long getContentLength() throws IOException {
            return mResponse.body().contentLength();
        }

        @Override
        public String getContentType() {
            return mResponse.header("Content-Type");
        }

        @Override
        public String getStatusLine() {
            // Joins protocol, code and message with spaces; trim drops the trailing space when the
            // message is empty, e.g. a 204 with no reason phrase.
            return (mResponse.protocol() + " " + mResponse.code() + " " + mResponse.message()).trim();
        }

        @Override
        public int getStatusCode() {
            return mResponse.code();
        }

        @Override
        public String getReasonPhrase() {
            return mResponse.message();
        }

        @Override
        public int getHeaderCount() {
            return mResponse.headers().size();
        }

        @Override
        public String getHeaderName(int index) {
            return mResponse.headers().name(index);
        }

        @Override
        public String getHeaderValue(int index) {
            return mResponse.headers().value(index);
        }

        @Override
        public void disconnect() throws IOException {
            // Closing the body is what ends the exchange, since nothing else here holds the
            // response open.
            mResponse.body().close();
        }
    }
}
