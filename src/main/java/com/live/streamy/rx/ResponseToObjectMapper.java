package com.live.streamy.rx;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.functions.Func1;

/**
 * Gives the body of a successful Response; a non-2xx Response becomes an HttpException.
 */
public class ResponseToObjectMapper<T> implements Func1<Response<T>, T> {

    @Override
    public T call(Response<T> response) {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response.body();
    }
}
