// Stand-in for Qiniu's com.qiniu.android.storage.UploadOptions.
package com.qiniu.android.storage;

public class UploadOptions {
}
