package com.dordanor.spot3d.data.request;

import com.dordanor.spot3d.network.JsonRequestBuilder;

/**
 * The same JSON request body builder, under the name MineFragment uses.
 */
public class RequestParams extends JsonRequestBuilder {
}
