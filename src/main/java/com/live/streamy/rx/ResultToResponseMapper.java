package com.live.streamy.rx;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

/**
 * Turns a Retrofit Result back into its Response, or into an error when the call itself failed.
 */
public class ResultToResponseMapper<T> implements Func1<Result<T>, Response<T>> {

    @Override
    public Response<T> call(Result<T> result) {
        if (result.isError()) {
            throw ResultToResponseMapper.<RuntimeException>throwUnchecked(result.error());
        }
        return result.response();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException throwUnchecked(Throwable t) throws E {
        throw (E) t;
    }
}
