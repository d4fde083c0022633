/*
 * Carries one page of comments from the DataResponse of IUserAPI.getCommentList, together with the
 * total count reported for that picture or album.
 */
package cc.zenrirex.app.manager.user.vo;

import cc.zenrirex.app.manager.home.vo.Comment;

import java.util.List;

/**
* 评论列表VO
*/
public class DetailsComment {
	private List<Comment> comments;
	/**
	 * Kept as a String, so callers must parse it before doing any arithmetic.
	 */
	private String totalCount;


	public List<Comment> getComments() {
		return comments;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
