package com.live.streamy.rx;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Turns a Retrofit Result back into its Response, or into an error when the call itself failed.
 */
public class ResultToResponseMapper<T> implements Func1<Result<T>, Response<T>> {

    @Override
    public Response<T> call(Result<T> result) {
        if (result.isError()) {
            throw Exceptions.propagate(result.error());
        }
        return result.response();
    }
}
