// Stand-in for the KS3 SDK's com.ksyun.ks3.model.PartETag.
package com.ksyun.ks3.model;

public class PartETag {
    private final int partNumber;
    private final String eTag;

    public PartETag(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }
}
