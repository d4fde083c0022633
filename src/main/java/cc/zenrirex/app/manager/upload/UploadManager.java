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
    }

    public static class UploadPaused {
        public UploadPaused(String uploadId, int recordId, int progress) {
        }
    }

    public static class UploadComplete {
        public UploadComplete(UpLoadRequestCache cache) {
        }
    }

    public static class UploadPause {
    }

    public static class UploadCancel {
    }
}
