package in.selbebex.selbebexApi.content;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * A JSON request body that Gson streams straight into the connection. Its length is unknown
 * (-1), so it goes out chunked.
 */
public class StreamingGsonHttpContent extends GsonHttpContent {

    public StreamingGsonHttpContent(Gson gson) {
        super(gson);
    }

    private StreamingGsonHttpContent(Gson gson, Object object) {
        super(gson, object);
    }

    /**
     * @return a new streaming content holding object
     */
    @Override
    public StreamingGsonHttpContent setObject(Object object) {
        return new StreamingGsonHttpContent(mGson, object);
    }

    @Override
    public long getLength() throws IOException {
        return -1;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Writer writer = new OutputStreamWriter(out, getCharset());
        mGson.toJson(mObject, writer);
        writer.flush();
    }
}
