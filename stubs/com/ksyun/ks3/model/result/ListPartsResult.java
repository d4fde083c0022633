// Stand-in for the KS3 SDK's com.ksyun.ks3.model.result.ListPartsResult: the parts uploaded so far.
package com.ksyun.ks3.model.result;

import com.ksyun.ks3.model.Part;

import java.util.List;

public class ListPartsResult {
    private final String bucketname, key, uploadId;
    private final List<Part> parts;

    public ListPartsResult(String bucketname, String key, String uploadId, List<Part> parts) {
        this.bucketname = bucketname;
        this.key = key;
        this.uploadId = uploadId;
        this.parts = parts;
    }

    public String getBucketname() { return bucketname; }
    public String getKey() { return key; }
    public String getUploadId() { return uploadId; }
    public List<Part> getParts() { return parts; }
}
