package in.selbebex.selbebexApi.content;

import com.google.api.client.http.AbstractHttpContent;
import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A JSON request body written by Gson, as application/json in UTF-8.
 */
public class GsonHttpContent extends AbstractHttpContent {

    /**
     * The media type of every JSON body.
     */
    public static final String JSON_MEDIA_TYPE = "application/json; charset=UTF-8";

    protected final Gson mGson;
    protected final Object mObject;

    /**
     * Creates a content with no object yet; {@link #setObject(Object)} gives the body to send.
     */
    public GsonHttpContent(Gson gson) {
        this(gson, null);
    }

    protected GsonHttpContent(Gson gson, Object object) {
        super(JSON_MEDIA_TYPE);
        mGson = Preconditions.checkNotNull(gson);
        mObject = object;
    }

    /**
     * The body is written only when the request executes, so each object gets its own content:
     * one shared instance can build bodies for requests that are in flight at the same time.
     *
     * @return a new content holding object, with this content's Gson
     */
    public GsonHttpContent setObject(Object object) {
        return new GsonHttpContent(mGson, object);
    }

    /**
     * Writes the whole JSON text; the length is known beforehand.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mGson.toJson(mObject).getBytes(getCharset()));
        out.flush();
    }
}
