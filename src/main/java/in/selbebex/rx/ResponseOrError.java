package in.selbebex.rx;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import rx.Observable;
import rx.functions.Func1;

/**
 * One result of a request: its data, which may be null (e.g. for a Void response), or the error
 * it failed with. Lets an error travel down a stream as an item instead of ending it.
 */
public class ResponseOrError<T> {

    @Nullable
    private final T mData;

    @Nullable
    private final Throwable mError;

    private ResponseOrError(@Nullable T data, @Nullable Throwable error) {
        mData = data;
        mError = error;
    }

    /**
     * @return a successful result holding data, which may be null.
     */
    @Nonnull
    public static <T> ResponseOrError<T> fromData(@Nullable T data) {
        return new ResponseOrError<>(data, null);
    }

    /**
     * @return a failed result holding error.
     */
    @Nonnull
    public static <T> ResponseOrError<T> fromError(@Nonnull Throwable error) {
        return new ResponseOrError<>(null, Preconditions.checkNotNull(error));
    }

    /**
     * @return true for a successful result, even when its data is null.
     */
    public boolean isData() {
        return mError == null;
    }

    public boolean isError() {
        return mError != null;
    }

    @Nullable
    public T data() {
        return mData;
    }

    @Nullable
    public Throwable error() {
        return mError;
    }

    /**
     * Wraps every item in {@link #fromData(Object)}. An error of the source becomes one
     * {@link #fromError(Throwable)} item, after which the stream completes. Each subscription
     * subscribes to the source on its own.
     */
    @Nonnull
    public static <T> Observable.Transformer<T, ResponseOrError<T>> toResponseOrErrorObservable() {
        return new Observable.Transformer<T, ResponseOrError<T>>() {
            @Override
            public Observable<ResponseOrError<T>> call(Observable<T> observable) {
                return observable
                        .map(new Func1<T, ResponseOrError<T>>() {
                            @Override
                            public ResponseOrError<T> call(T data) {
                                return fromData(data);
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, ResponseOrError<T>>() {
                            @Override
                            public ResponseOrError<T> call(Throwable throwable) {
                                return fromError(throwable);
                            }
                        });
            }
        };
    }

    /**
     * Keeps the data of successful results and drops the errors.
     */
    @Nonnull
    public static <T> Observable.Transformer<ResponseOrError<T>, T> onlySuccess() {
        return new Observable.Transformer<ResponseOrError<T>, T>() {
            @Override
            public Observable<T> call(Observable<ResponseOrError<T>> observable) {
                return observable
                        .filter(new Func1<ResponseOrError<T>, Boolean>() {
                            @Override
                            public Boolean call(ResponseOrError<T> responseOrError) {
                                return responseOrError.isData();
                            }
                        })
                        .map(new Func1<ResponseOrError<T>, T>() {
                            @Override
                            public T call(ResponseOrError<T> responseOrError) {
                                return responseOrError.data();
                            }
                        });
            }
        };
    }

    /**
     * Keeps the errors of failed results and drops the successes.
     */
    @Nonnull
    public static <T> Observable.Transformer<ResponseOrError<T>, Throwable> onlyError() {
        return new Observable.Transformer<ResponseOrError<T>, Throwable>() {
            @Override
            public Observable<Throwable> call(Observable<ResponseOrError<T>> observable) {
                return observable
                        .filter(new Func1<ResponseOrError<T>, Boolean>() {
                            @Override
                            public Boolean call(ResponseOrError<T> responseOrError) {
                                return responseOrError.isError();
                            }
                        })
                        .map(new Func1<ResponseOrError<T>, Throwable>() {
                            @Override
                            public Throwable call(ResponseOrError<T> responseOrError) {
                                return responseOrError.error();
                            }
                        });
            }
        };
    }
}
