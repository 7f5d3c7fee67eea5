/*
 * Adapts Retrofit's Callback to two hooks. onResult receives each delivered response body, or an
 * empty BaseResponse when the body is missing. onRequestFailed runs on transport failure after the
 * stack trace is printed.
 */
package com.dordanor.spot3d.net;

import com.dordanor.spot3d.entity.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<BaseResponse<T>> {

    public abstract void onResult(BaseResponse<T> result);

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        t.printStackTrace();
        onRequestFailed();
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        if (response == null) {
            return;
        }
        BaseResponse<T> body = response.body();
        // Retrofit gives a null body for non-2xx responses, so those reach onResult as an empty
        // BaseResponse. A NullPointerException thrown in onResult is printed and swallowed.
        try {
            if (body != null) {
                onResult(body);
            } else {
                onResult(new BaseResponse<>());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public abstract void onRequestFailed();

}
