/*
 * Serializable payload of the comments list: a total message count plus one page of CommentsList
 * entries. The entries are read through getComments, although the field and setter use the name
 * messages.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;
import java.util.List;

public class CommentsData implements Serializable {
	
	private int totalCount;                   //所有消息的数量 
	private List<CommentsList> messages;
	
	public List<CommentsList> getComments() {
		return messages;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setMessages(List<CommentsList> messages) {
		this.messages = messages;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
