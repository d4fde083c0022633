package cc.zenrirex.app.manager.upload;

import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.service.UpLoadService;

/** The upload events the upload services post and receive. */
public class UploadManager {
    public static class UpLoadProgress {
        public int progress;
        public UpLoadService.UploadFile file;
        public String uploadId;

        public UpLoadProgress(int progress, UpLoadService.UploadFile file) {
            this.progress = progress;
            this.file = file;
        }

        public void setUploadId(String uploadId) {
            this.uploadId = uploadId;
        }

        public String getUploadId() {
            return uploadId;
        }

        public int getProgress() {
            return progress;
        }

        public UpLoadService.UploadFile getFile() {
            return file;
        }
    }

    /** A stopped upload: its upload id, the id of its cached request (position) and its progress. */
    public static class UploadPaused {
        public String uploadId;
        public int position;
        public int progress;

        public UploadPaused(String uploadId, int recordId, int progress) {
            this.uploadId = uploadId;
            this.position = recordId;
            this.progress = progress;
        }

        public String getUploadId() {
            return uploadId;
        }

        public int getPosition() {
            return position;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static class UploadComplete {
        public UpLoadRequestCache request;

        public UploadComplete(UpLoadRequestCache cache) {
            this.request = cache;
        }

        public UpLoadRequestCache getRequest() {
            return request;
        }
    }

    public static class UploadPause {
    }

    public static class UploadCancel {
    }
}
