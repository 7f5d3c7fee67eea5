/*
 * Builds JSON bodies for the POST calls: put collects fields in insertion order, and build
 * serialises the map with Gson under the JSON media type.
 */
package com.dordanor.spot3d.network;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects request fields and builds them into a JSON body.
 */
public class JsonRequestBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final Map<String, Object> params = new LinkedHashMap<>();

    public JsonRequestBuilder put(String key, Object value) {
        // A repeated key replaces its earlier value but keeps its first position in the output.
        params.put(key, value);
        return this;
    }

    public RequestBody build() {
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
