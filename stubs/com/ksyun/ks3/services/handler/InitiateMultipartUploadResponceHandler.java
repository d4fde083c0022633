// Stand-in for the KS3 SDK's com.ksyun.ks3.services.handler.InitiateMultipartUploadResponceHandler.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;

import cz.msebera.android.httpclient.Header;

public abstract class InitiateMultipartUploadResponceHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, InitiateMultipartUploadResult result);

    public abstract void onFailure(int statusCode, Ks3Error error, Header[] headers, String response, Throwable throwable);
}
