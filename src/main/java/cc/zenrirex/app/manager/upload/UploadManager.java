package cc.zenrirex.app.manager.upload;

import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.service.UpLoadService;

/** TEMP: the upload events UpLoadService posts and the upload screens send, with the members their callers use. */
public class UploadManager {
    public static class UpLoadProgress {
        private final int progress;
        private final UpLoadService.UploadFile file;
        private String uploadId;

        public UpLoadProgress(int progress, UpLoadService.UploadFile file) {
            this.progress = progress;
            this.file = file;
        }

        public int getProgress() {
            return progress;
        }

        public UpLoadService.UploadFile getFile() {
            return file;
        }

        public String getUploadId() {
            return uploadId;
        }

        public void setUploadId(String uploadId) {
            this.uploadId = uploadId;
        }
    }

    /** An upload stopped: its upload id, the record id and the percent reached. */
    public static class UploadPaused {
        private final String uploadId;
        private final int position;
        private final int progress;

        public UploadPaused(String uploadId, int position, int progress) {
            this.uploadId = uploadId;
            this.position = position;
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
        private final UpLoadRequestCache request;

        public UploadComplete(UpLoadRequestCache request) {
            this.request = request;
        }

        public UpLoadRequestCache getRequest() {
            return request;
        }
    }

    /** Asks the running upload to pause. */
    public static class UploadPause {
    }

    /** Asks the running upload to stop for good. */
    public static class UploadCancel {
    }
}
