// Stand-in for the KS3 SDK's com.ksyun.ks3.exception.Ks3Error: why a request failed.
package com.ksyun.ks3.exception;

public class Ks3Error {
    private final int statusCode;
    private final String message;

    public Ks3Error(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
