// Stand-in for the KS3 SDK's com.ksyun.ks3.services.request.UploadPartRequest: one part of a file, by offset and size.
package com.ksyun.ks3.services.request;

import java.io.File;

public class UploadPartRequest extends Ks3HttpRequest {
    private final String uploadId;
    private final File file;
    private final long fileOffset;
    private final int partNumber;
    private final long partSize;
    public long contentLength;

    public UploadPartRequest(String bucketname, String objectkey, String uploadId, File file, long fileOffset,
                             int partNumber, long partSize) {
        super(bucketname, objectkey);
        this.uploadId = uploadId;
        this.file = file;
        this.fileOffset = fileOffset;
        this.partNumber = partNumber;
        this.partSize = partSize;
        this.contentLength = Math.max(0, Math.min(partSize, file.length() - fileOffset));
    }

    public String getUploadId() { return uploadId; }
    public File getFile() { return file; }
    public long getFileOffset() { return fileOffset; }
    public int getPartNumber() { return partNumber; }
    public long getPartSize() { return partSize; }
}
