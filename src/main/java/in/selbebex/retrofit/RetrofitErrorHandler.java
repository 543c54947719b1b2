package in.selbebex.retrofit;

import in.selbebex.retrofit.errors.ForbiddenServerException;
import in.selbebex.retrofit.errors.NotFoundServerException;
import in.selbebex.retrofit.errors.UnauthorizedServerException;
import in.selbebex.retrofit.errors.UnprocessableEntity;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns an HTTP error status into the app's exception for it, wrapping the RetrofitError. 400 and
 * 422 share one type, as in SelbebexHttpUnsuccessfulResponseHandler. Any other failure (another
 * status, no response, a conversion error) is passed on as it is.
 */
public class RetrofitErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        Response response = cause.getResponse();
        if (response != null) {
            switch (response.getStatus()) {
                case 401:
                    return new UnauthorizedServerException(cause);
                case 403:
                    return new ForbiddenServerException(cause);
                case 404:
                    return new NotFoundServerException(cause);
                case 400:
                case 422:
                    return new UnprocessableEntity(cause);
            }
        }
        return cause;
    }
}
