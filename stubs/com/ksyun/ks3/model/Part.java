// Stand-in for the KS3 SDK's com.ksyun.ks3.model.Part: one uploaded part of a multipart upload.
package com.ksyun.ks3.model;

public class Part {
    private final int partNumber;
    private final long size;
    private final String eTag;

    public Part(int partNumber, long size, String eTag) {
        this.partNumber = partNumber;
        this.size = size;
        this.eTag = eTag;
    }

    public int getPartNumber() {
        return partNumber;
    }
}
