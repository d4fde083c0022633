// Stand-in for the KS3 SDK's com.ksyun.ks3.services.request.PutObjectRequest: a whole file to store.
package com.ksyun.ks3.services.request;

import java.io.File;

public class PutObjectRequest extends Ks3HttpRequest {
    private final File file;

    public PutObjectRequest(String bucketname, String objectkey, File file) {
        super(bucketname, objectkey);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
