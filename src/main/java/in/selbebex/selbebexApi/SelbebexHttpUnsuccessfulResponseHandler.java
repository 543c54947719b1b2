/*
 * Turns every unsuccessful HTTP response into a typed ServerException. handleResponse reads the
 * body once through getErrorMessage, which pulls a status text and a first field error out of a
 * JSON body, then picks the exception class by status code. Every branch throws, so the method
 * never returns and supportsRetry has no effect.
 */
package in.selbebex.selbebexApi;

import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;

import in.selbebex.selbebexApi.exceptions.ForbiddenServerException;
import in.selbebex.selbebexApi.exceptions.NotFoundServerException;
import in.selbebex.selbebexApi.exceptions.ServerException;
import in.selbebex.selbebexApi.exceptions.UnauthorizedServerException;
import in.selbebex.selbebexApi.exceptions.UnknownServerException;
import in.selbebex.selbebexApi.exceptions.UnprocessableEntityException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelbebexHttpUnsuccessfulResponseHandler implements HttpUnsuccessfulResponseHandler {
    @Override
    public boolean handleResponse(HttpRequest httpRequest, HttpResponse httpResponse, boolean supportsRetry) throws IOException {
        int statusCode = httpResponse.getStatusCode();
        // Parsed before branching so every exception carries the same ErrorMessage.
        ServerException.ErrorMessage errorMessage = getErrorMessage(httpResponse);
        if (statusCode == 404) {
            throw new NotFoundServerException(httpResponse, errorMessage);
        } else if (statusCode == 400 || statusCode == 422) {
            throw new UnprocessableEntityException(httpResponse, errorMessage);
        } else if (statusCode == 401) {
            throw new UnauthorizedServerException(httpResponse, errorMessage);
        } else if (statusCode == 403) {
            throw new ForbiddenServerException(httpResponse, errorMessage);
        } else {
            // Any other status, such as 409 or 500, ends here.
            throw new UnknownServerException(httpResponse, errorMessage);
        }
    }

    /**
     * Compares only type and subtype, so application/json with a charset parameter still counts; a
     * missing Content-Type gives false.
     */
    private boolean isJsonContentType(HttpResponse httpResponse) {
        HttpMediaType mediaType = httpResponse.getMediaType();
        return mediaType != null && "application".equals(mediaType.getType()) && "json".equals(mediaType.getSubType());
    }

    private ServerException.ErrorMessage getErrorMessage(HttpResponse httpResponse) throws IOException {
        String message = httpResponse.parseAsString();
        if (isJsonContentType(httpResponse)) {
            try {
                JSONObject json = new JSONObject(message);
                String status = null;
                String error = null;
                // E.g. {"error":{"message":"Invalid","messages":[{"field":"vin","message":["is too
                // short"]}]}} gives status Invalid and error vin is too short.
                if (json.has("error")) {
                    try {
                        JSONObject errorObject = json.getJSONObject("error");
                        if (errorObject.has("message")) {
                            status = errorObject.getString("message");
                        }
                        if (errorObject.has("messages")) {
                            JSONArray array = errorObject.getJSONArray("messages");
                            // Only the first messages entry and its first message text are used;
                            // an empty array throws JSONException into the catch below.
                            JSONObject errorMessageObject = array.getJSONObject(0);
                            String field = errorMessageObject.getString("field");
                            Object message1 = errorMessageObject.getJSONArray("message").get(0);
                            error = field + " " + message1;
                        }
                    } catch (JSONException e) {
                        // Reached when error is not an object or messages is malformed; status
                        // keeps any value already read. For {"error":"Not allowed"} the error text
                        // becomes Not allowed.
                        error = json.getString("error");
                    }
                }
                return new ServerException.ErrorMessage(message, status, error);
            } catch (JSONException e) {
                // ignore case
            }
        }
        // Fallback for non-JSON bodies or bodies that do not parse as a JSON object, keeping only
        // the raw text.
        return new ServerException.ErrorMessage(message);
    }
}
