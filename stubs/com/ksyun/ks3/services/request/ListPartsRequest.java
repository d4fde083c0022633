// Stand-in for the KS3 SDK's com.ksyun.ks3.services.request.ListPartsRequest.
package com.ksyun.ks3.services.request;

public class ListPartsRequest extends Ks3HttpRequest {
    private final String uploadId;

    public ListPartsRequest(String bucketname, String objectkey, String uploadId) {
        super(bucketname, objectkey);
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
