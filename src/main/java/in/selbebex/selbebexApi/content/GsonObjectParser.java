/*
 * Adapts a Gson instance to the HTTP client's ObjectParser so response bodies become model objects
 * through Gson. The stream overloads wrap the stream in a reader with the given charset and hand
 * it to the matching reader overload. Every overload returns null for null input and closes what
 * it was given, even when parsing throws.
 */
package in.selbebex.selbebexApi.content;

import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.google.api.client.util.ObjectParser;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonObjectParser implements ObjectParser {

	private final Gson mGson;

	public GsonObjectParser(Gson gson) {
		super();
		// Fails at construction on a null Gson rather than at the first parse.
		Preconditions.checkNotNull(gson);
		mGson = gson;
	}

	@Override
	public <T> T parseAndClose(InputStream in, Charset charset, Class<T> dataClass) throws IOException {
		if (in == null) return null;

		try {
			InputStreamReader reader = new InputStreamReader(in, charset);
			return parseAndClose(reader, dataClass);
		} finally {
			// The reader overload already closes the reader and with it this stream; closing here
			// too covers a failure before that call.
			in.close();
		}
	}

	@Override
	public Object parseAndClose(InputStream in, Charset charset, Type dataType) throws IOException {
		if (in == null) return null;

		try {
			InputStreamReader reader = new InputStreamReader(in, charset);
			return parseAndClose(reader, dataType);
		} finally {
			in.close();
		}
	}

	@Override
	public <T> T parseAndClose(Reader reader, Class<T> dataClass) throws IOException {
		if (reader == null) return null;
		try {
			return mGson.fromJson(reader, dataClass);
		} finally {
			reader.close();
		}
	}

	@Override
	public Object parseAndClose(Reader reader, Type dataType) throws IOException {
		if (reader == null) return null;
		try {
			// The Type overload allows generic targets such as a List of a model, which a Class
			// cannot express.
			return mGson.fromJson(reader, dataType);
		} finally {
			reader.close();
		}
	}
}
