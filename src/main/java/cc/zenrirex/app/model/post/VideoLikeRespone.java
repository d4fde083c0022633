/*
 * Carries one page of users who liked a video together with the overall like count, which is held
 * as text rather than as a number.
 */
package cc.zenrirex.app.model.post;

import cc.zenrirex.app.manager.user.vo.LikeUser;

import java.io.Serializable;
import java.util.List;

/**
 * 视频点赞的列表
 */
public class VideoLikeRespone  implements Serializable{

	private List<LikeUser> list ;
	private String totalCount   ;
	public List<LikeUser> getList() {
		return list;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setList(List<LikeUser> list) {
		this.list = list;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
