// Stand-in for the KS3 SDK's com.ksyun.ks3.services.request.CompleteMultipartUploadRequest: completes the listed parts.
package com.ksyun.ks3.services.request;

import com.ksyun.ks3.model.result.ListPartsResult;

public class CompleteMultipartUploadRequest extends Ks3HttpRequest {
    private final String uploadId;

    public CompleteMultipartUploadRequest(ListPartsResult result) {
        super(result.getBucketname(), result.getKey());
        this.uploadId = result.getUploadId();
    }

    public String getUploadId() {
        return uploadId;
    }
}
