package cc.zenrirex.app.model.discover;

import java.io.Serializable;

/**
 * A work's detail page: the work itself, its scenes, related documents, comments and footer.
 */
public class WorksDetailResponse implements Serializable {
    private CommentControls comments;
    private RecommentControlsEntity documents;
    private FooterDto footerDto;
    private ScenesControlsEntity scenes;
    private WorksDetailEntity work;

    public CommentControls getComments() {
        return comments;
    }

    public RecommentControlsEntity getDocuments() {
        return documents;
    }

    public FooterDto getFooterDto() {
        return footerDto;
    }

    public ScenesControlsEntity getScenes() {
        return scenes;
    }

    public WorksDetailEntity getWork() {
        return work;
    }
}
