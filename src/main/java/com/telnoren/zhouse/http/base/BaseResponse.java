/*
 * Generic holder for a response's integer code, message text and payload of type T.
 */
package com.telnoren.zhouse.http.base;

public class BaseResponse<T>  {

    private int code;
    private String message;
    private T data;

}
