// Stand-in for the KS3 SDK's com.ksyun.ks3.model.result.InitiateMultipartUploadResult.
package com.ksyun.ks3.model.result;

public class InitiateMultipartUploadResult {
    private String bucket, key, uploadId;

    public String getBucket() { return bucket; }
    public void setBucket(String bucket) { this.bucket = bucket; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getUploadId() { return uploadId; }
    public void setUploadId(String uploadId) { this.uploadId = uploadId; }
}
