// Stand-in for the KS3 SDK's com.ksyun.ks3.services.request.Ks3HttpRequest: bucket, key and extra headers of a request.
package com.ksyun.ks3.services.request;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Ks3HttpRequest {
    protected String bucketname, objectkey;
    final Map<String, String> headers = new LinkedHashMap<>();

    Ks3HttpRequest(String bucketname, String objectkey) {
        this.bucketname = bucketname;
        this.objectkey = objectkey;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBucketname() {
        return bucketname;
    }

    public String getObjectkey() {
        return objectkey;
    }
}
