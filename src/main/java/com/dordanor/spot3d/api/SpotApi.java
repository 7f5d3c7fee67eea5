/*
 * Static wrappers for content endpoints that list spots, search them and fetch VR spots. Each one
 * gets the service from the CONTENT client and enqueues the call, so it returns at once and
 * results reach the caller's ApiCallback asynchronously. No state is shared between calls, and
 * none of them check arguments or handle failure themselves.
 */
package com.dordanor.spot3d.api;

import com.dordanor.spot3d.network.ApiService;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.entity.SpotSearchResult;
import com.dordanor.spot3d.net.ApiCallback;

import java.util.List;

public class SpotApi {

    /**
     * Every call here uses client index 2.
     */
    public static void fetchHotSpots(ApiCallback<List<SpotBean>> callback) {
        NetworkClient.getInstance(NetworkClient.CONTENT)
                .create(ApiService.class)
                .getHotSpots()
                .enqueue(callback);
    }

    /**
     * Calls getRecommendations.
     */
    public static void fetchRecommendations(ApiCallback<List<SpotBean>> callback) {
        NetworkClient.getInstance(NetworkClient.CONTENT)
                .create(ApiService.class)
                .getRecommendations()
                .enqueue(callback);
    }

    /**
     * Calls getNearbySpots.
     */
    public static void fetchNearbySpots(ApiCallback<List<SpotBean>> callback) {
        NetworkClient.getInstance(NetworkClient.CONTENT)
                .create(ApiService.class)
                .getNearbySpots()
                .enqueue(callback);
    }

    /**
     * pageIndex and keyword go to search unchanged, so paging rules and an empty or null keyword
     * are left to the service.
     */
    public static void searchSpots(int pageIndex, String keyword, ApiCallback<List<SpotSearchResult>> callback) {
        NetworkClient.getInstance(NetworkClient.CONTENT)
                .create(ApiService.class)
                .search(pageIndex, keyword)
                .enqueue(callback);
    }

    /**
     * The callback is a raw ApiCallback, so the element type of the result is not checked here.
     */
    public static void fetchVrSpots(int category, ApiCallback callback) {
        NetworkClient.getInstance(NetworkClient.CONTENT)
                .create(ApiService.class)
                .getVrSpots(category)
                .enqueue(callback);
    }

}
