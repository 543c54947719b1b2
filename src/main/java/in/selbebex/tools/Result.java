package in.selbebex.tools;

/**
 * Outcome of work done off the main thread: either its result or the exception it failed with.
 *
 * @param <T> type of the result
 */
public class Result<T> {

    private final T mResult;
    private final Exception mException;

    private Result(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    /**
     * A successful outcome. The result itself may be null, e.g. for a request without a body.
     */
    public static <T> Result<T> fromResult(T result) {
        return new Result<>(result, null);
    }

    /**
     * A failed outcome.
     */
    public static <T> Result<T> fromError(Exception exception) {
        return new Result<>(null, exception);
    }

    public boolean isSuccess() {
        return mException == null;
    }

    public boolean isError() {
        return mException != null;
    }

    /**
     * @return the result, null for an error
     */
    public T getResult() {
        return mResult;
    }

    /**
     * @return the exception, null for a success
     */
    public Exception getException() {
        return mException;
    }
}
