// Stand-in for the KS3 SDK's com.ksyun.ks3.services.handler.ListPartsResponseHandler.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.result.ListPartsResult;

import cz.msebera.android.httpclient.Header;

public abstract class ListPartsResponseHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, ListPartsResult result);

    public abstract void onFailure(int statusCode, Ks3Error error, Header[] headers, String response, Throwable throwable);
}
