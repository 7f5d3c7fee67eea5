/*
 * A generic envelope pairing a success flag and an error code and message with a payload of type
 * T. The code and message start as empty strings rather than null.
 */
package com.dordanor.spot3d.entity;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes data, so a T that is not Serializable throws
 * NotSerializableException.
 */
public class BaseResponse<T> implements Serializable {

    private String error_code = "";
    private String error_message = "";
    private T data;
    private boolean success;

    public T getData() {
        return data;
    }

    public String getError_code() {
        return error_code;
    }

    /**
     * Returns error_message; this getter is named differently from its field and setter.
     */
    public String getMessage() {
        return error_message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // error_code is left out of this string.
        return "BaseResponse{" +
                "data=" + data +
                ", success=" + success +
                ", message='" + error_message + '\'' +
                '}';
    }
}
