package cc.zenrirex.app.service;

import com.ksyun.ks3.services.request.UploadPartRequest;

import java.io.File;
import java.io.Serializable;

/**
 * Cuts a file into the part requests of a multipart upload, from a given part number and byte
 * offset on. getUploadedSize is the byte count before the part last handed out.
 */
public class UploadPartRequestFactory implements Serializable {
    private final String bucketName;
    private final String objectKey;
    private final String uploadId;
    private final File file;
    private final long partSize;
    private int partNumber;
    private long offset;
    private long uploadedSize;

    public UploadPartRequestFactory(String bucketName, String objectKey, String uploadId, File file, long partSize,
                                    int partNumber, long offset, long uploadedSize) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.file = file;
        this.partSize = partSize;
        this.partNumber = partNumber;
        this.offset = offset;
        this.uploadedSize = uploadedSize;
    }

    public boolean hasMoreRequests() {
        return offset < file.length();
    }

    public UploadPartRequest getNextUploadPartRequest() {
        long size = Math.min(partSize, file.length() - offset);
        UploadPartRequest request = new UploadPartRequest(bucketName, objectKey, uploadId, file, offset, partNumber, size);
        uploadedSize = offset;
        offset += size;
        partNumber++;
        return request;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }
}
