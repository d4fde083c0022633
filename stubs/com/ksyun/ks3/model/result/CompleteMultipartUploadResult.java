// Stand-in for the KS3 SDK's com.ksyun.ks3.model.result.CompleteMultipartUploadResult.
package com.ksyun.ks3.model.result;

public class CompleteMultipartUploadResult {
    private final String bucket, key;

    public CompleteMultipartUploadResult(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }
}
