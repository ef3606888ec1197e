package com.peltario.common.http.data;

/**
 * The server's answer: a code, a message, the 3DES-encrypted payload and the total item count.
 */
public class BaseResponse {

    private int code;
    private String message;
    private String data;
    private int count;

    public boolean isOk() {
        return code == 200;
    }

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\",\"count\":" + count + ",\"data\":\"" + data + "\"}";
    }
}
