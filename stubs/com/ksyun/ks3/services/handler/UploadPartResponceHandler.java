// Stand-in for the KS3 SDK's com.ksyun.ks3.services.handler.UploadPartResponceHandler.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.PartETag;

import cz.msebera.android.httpclient.Header;

public abstract class UploadPartResponceHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, PartETag result);

    public abstract void onFailure(int statusCode, Ks3Error error, Header[] headers, String response, Throwable throwable);

    public abstract void onTaskProgress(double progress);
}
