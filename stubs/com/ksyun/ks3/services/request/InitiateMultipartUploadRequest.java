// Stand-in for the KS3 SDK's com.ksyun.ks3.services.request.InitiateMultipartUploadRequest.
package com.ksyun.ks3.services.request;

public class InitiateMultipartUploadRequest extends Ks3HttpRequest {
    public InitiateMultipartUploadRequest(String bucketname, String objectkey) {
        super(bucketname, objectkey);
    }
}
