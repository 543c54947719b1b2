package in.selbebex.selbebexApi.content;

import com.google.api.client.http.AbstractHttpContent;
import com.google.api.client.http.HttpContent;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body (RFC 2388): one section per part, each with its form field name,
 * an optional file name and the part's own content type.
 */
public class MultipartFormContent implements HttpContent {

    private static final String CRLF = "\r\n";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String mBoundary = "----SelbebexBoundary" + UUID.randomUUID().toString().replace("-", "");
    private final List<Part> mParts = new ArrayList<Part>();

    /**
     * Adds one form field, written in the order added.
     */
    public MultipartFormContent addPart(Part part) {
        mParts.add(part);
        return this;
    }

    @Override
    public long getLength() throws IOException {
        return AbstractHttpContent.computeLength(this);
    }

    @Override
    public String getType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public boolean retrySupported() {
        for (Part part : mParts) {
            if (!part.mContent.retrySupported()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : mParts) {
            StringBuilder head = new StringBuilder("--").append(mBoundary).append(CRLF)
                    .append("Content-Disposition: form-data; name=\"").append(part.mName).append('"');
            if (part.mFilename != null) {
                head.append("; filename=\"").append(part.mFilename).append('"');
            }
            head.append(CRLF);
            if (part.mContent.getType() != null) {
                head.append("Content-Type: ").append(part.mContent.getType()).append(CRLF);
            }
            out.write(head.append(CRLF).toString().getBytes(UTF_8));
            part.mContent.writeTo(out);
            out.write(CRLF.getBytes(UTF_8));
        }
        out.write(("--" + mBoundary + "--" + CRLF).getBytes(UTF_8));
        out.flush();
    }

    /**
     * One form field: its name and content, and the file name when it carries a file.
     */
    public static class Part {
        private final String mName;
        private final HttpContent mContent;
        private String mFilename;

        public Part(String name, HttpContent content) {
            mName = name;
            mContent = content;
        }

        /**
         * Sends the part as a file with this name.
         */
        public Part setFilename(String filename) {
            mFilename = filename;
            return this;
        }
    }
}
