/*
 * Wraps a server reply of code, message and data; a reply built locally by failure uses code -1.
 */
package com.bravador.world.net;

public class DataResponse<T> {
    int code;
    String msg;
    T data;

    public DataResponse() {
    }

    static <T> DataResponse<T> failure(String msg) {
        DataResponse<T> response = new DataResponse<>();
        response.code = -1;
        response.msg = msg;
        return response;
    }

    /**
     * Only code 0 counts as success; any other code, including the -1 from failure, is an error.
     */
    public boolean success() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
