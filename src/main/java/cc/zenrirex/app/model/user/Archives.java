/*
 * Carries a flag and a list of archive summaries, each with an id, a name, a cover URL and a
 * description, through plain accessors with no validation.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class Archives implements Serializable {
    /**
     * A primitive int, so it reads 0 until set; no range of values is enforced here.
     */
    private int hasNewArchiveFlag;

    private List<NewArchives> newArchives;

    public int getHasNewArchiveFlag() {
        return hasNewArchiveFlag;
    }

    public List<NewArchives> getNewArchives() {
        return newArchives;
    }

    public void setHasNewArchiveFlag(int hasNewArchiveFlag) {
        this.hasNewArchiveFlag = hasNewArchiveFlag;
    }

    public void setNewArchives(List<NewArchives> newArchives) {
        this.newArchives = newArchives;
    }

    /**
     * Non-static inner class: each NewArchives keeps a reference to an enclosing Archives
     * instance. Code outside this class must therefore create it as archives.new NewArchives(),
     * not with a bare constructor call.
     */
    public class NewArchives {
        private String archiveId;
        private String archiveName;
        private String coverUrl;
        private String desc;

        public String getArchiveId() {
            return archiveId;
        }

        public String getArchiveName() {
            return archiveName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setArchiveId(String archiveId) {
            this.archiveId = archiveId;
        }

        public void setArchiveName(String archiveName) {
            this.archiveName = archiveName;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
