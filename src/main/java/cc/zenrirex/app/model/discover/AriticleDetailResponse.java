/*
 * Bundles four parts for one document: an AriticleEntity held as document, a CommentControls
 * block, a RecommentControlsEntity held under the plural name documents, and a FooterDto. Each
 * part is a plain reference with a getter and setter, and any of them reads null until set.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class AriticleDetailResponse implements Serializable {
    private CommentControls comments;
    private AriticleEntity document;
    private RecommentControlsEntity documents;
    private FooterDto footerDto;

    public CommentControls getComments() {
        return this.comments;
    }

    public AriticleEntity getDocument() {
        return this.document;
    }

    public RecommentControlsEntity getDocuments() {
        return this.documents;
    }

    public FooterDto getFooterDto() {
        return this.footerDto;
    }

    public void setComments(CommentControls comments) {
        this.comments = comments;
    }

    public void setDocument(AriticleEntity document) {
        this.document = document;
    }

    public void setDocuments(RecommentControlsEntity documents) {
        this.documents = documents;
    }

    public void setFooterDto(FooterDto footerDto) {
        this.footerDto = footerDto;
    }
}
