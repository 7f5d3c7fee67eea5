/*
 * Wraps three payment endpoints as static fire-and-forget calls. Each one gets a service from the
 * PAY client, passes the caller's request body through unchanged and enqueues the call, so the
 * method returns at once and the result arrives later through the given ApiCallback. No state is
 * kept here, and all success and failure handling belongs to the caller's callback.
 */
package com.dordanor.spot3d.api;

import com.dordanor.spot3d.network.ApiService;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.entity.OrderData;
import com.dordanor.spot3d.entity.PayData;
import com.dordanor.spot3d.entity.PayResult;
import com.dordanor.spot3d.net.ApiCallback;

import okhttp3.RequestBody;

public class PayApi {

    /**
     * fetchProducts calls getProducts, and createOrder calls createPayment.
     */
    public static void fetchProducts(RequestBody requestBody, ApiCallback<PayData> callback) {
        NetworkClient.getInstance(NetworkClient.PAY)
                .create(ApiService.class)
                .getProducts(requestBody)
                .enqueue(callback);
    }

    public static void createOrder(RequestBody requestBody, ApiCallback<OrderData> callback) {
        NetworkClient.getInstance(NetworkClient.PAY)
                .create(ApiService.class)
                .createPayment(requestBody)
                .enqueue(callback);
    }

    /**
     * Follows the same path as the two calls above, but the callback receives a PayResult.
     */
    public static void queryPayResult(RequestBody requestBody, ApiCallback<PayResult> callback) {
        NetworkClient.getInstance(NetworkClient.PAY)
                .create(ApiService.class)
                .queryPayment(requestBody)
                .enqueue(callback);
    }

}
