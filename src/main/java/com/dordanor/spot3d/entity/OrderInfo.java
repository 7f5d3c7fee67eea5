package com.dordanor.spot3d.entity;

/**
 * WeChat Pay order parameters; read as fields, names as in the JSON.
 */
public class OrderInfo {

    /**
     * The fields are public and snake_case so Gson maps the JSON keys directly.
     */
    public String appid;
    public String mch_id;
    public String prepay_id;
    public String nonce_str;
    public String time_stamp;
    public String sign;
}
