/*
 * Declares the backend endpoints as Retrofit calls, each returning Call<BaseResponse<T>> with T as
 * the data the caller reads. POST endpoints take a ready JSON RequestBody. GET endpoints pass
 * their few arguments as query parameters. Paths are relative, so each one resolves against the
 * base URL of the Retrofit instance that creates the service.
 */
package com.dordanor.spot3d.network;

import com.dordanor.spot3d.entity.AppConfigBean;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.ConfigData;
import com.dordanor.spot3d.entity.LoginInfo;
import com.dordanor.spot3d.entity.OrderData;
import com.dordanor.spot3d.entity.PayData;
import com.dordanor.spot3d.entity.PayResult;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.entity.SpotSearchResult;
import com.dordanor.spot3d.entity.UserData;
import com.dordanor.spot3d.entity.VrSoptData;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's backend: user (client 0), pay (client 1) and content (client 2) calls. Bodies are
 * JSON built by JsonRequestBuilder.
 */
public interface ApiService {

    @POST("user/device_login")
    Call<BaseResponse<LoginInfo>> deviceLogin(@Body RequestBody body);

    @POST("user/mobile_login")
    Call<BaseResponse<LoginInfo>> mobileLogin(@Body RequestBody body);

    @POST("user/send_code")
    Call<BaseResponse<Object>> sendMobileCode(@Body RequestBody body);

    @POST("user/info")
    Call<BaseResponse<UserData>> getUserInfo(@Body RequestBody body);

    @POST("user/delete")
    Call<BaseResponse<Object>> deleteAccount(@Body RequestBody body);

    @POST("app/config")
    Call<BaseResponse<AppConfigBean>> getAppConfig(@Body RequestBody body);

    /**
     * channel is sent as ?channel=...; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("config")
    Call<BaseResponse<ConfigData>> getConfig(@Query("channel") String channel);

    @GET("config/version")
    Call<BaseResponse<ConfigData>> getVersionConfig(@Query("channel") String channel);

    @POST("pay/products")
    Call<BaseResponse<PayData>> getProducts(@Body RequestBody body);

    @POST("pay/order")
    Call<BaseResponse<OrderData>> createPayment(@Body RequestBody body);

    @POST("pay/query")
    Call<BaseResponse<PayResult>> queryPayment(@Body RequestBody body);

    /**
     * These spot lists take no arguments, so the request itself carries nothing that selects which
     * spots come back.
     */
    @GET("spots/hot")
    Call<BaseResponse<List<SpotBean>>> getHotSpots();

    @GET("spots/recommend")
    Call<BaseResponse<List<SpotBean>>> getRecommendations();

    @GET("spots/nearby")
    Call<BaseResponse<List<SpotBean>>> getNearbySpots();

    /**
     * page and keyword are both query parameters; Retrofit URL-encodes the keyword, so spaces and
     * non-ASCII text are safe to pass.
     */
    @GET("spots/search")
    Call<BaseResponse<List<SpotSearchResult>>> search(@Query("page") int page, @Query("keyword") String keyword);

    /**
     * category selects the VR list: 1, 2 or 6, as VrSoptData lists them.
     */
    @GET("vr/spots")
    Call<BaseResponse<List<VrSoptData>>> getVrSpots(@Query("category") int category);
}
