/*
 * Serializable set of counters: six int counts plus one long value named launch. Each starts at
 * zero and is exposed through getters and setters that do no checks, so negative or stale values
 * pass through unchanged.
 */
package cc.zenrirex.app.model.message;

import java.io.Serializable;

public class MsgCount implements Serializable {
	private int imCount;
	/**
	 * launch is the only long field here; the other six are int, so a value above 2147483647 fits
	 * only in this one.
	 */
	private long launch;
	private int newAtCount;
	private int newCommentCount;
	private int newLikeCount;
	private int newNoticeCount;
	private int newPostCount;

	public int getImCount() {
		return imCount;
	}

	public long getLaunch() {
		return launch;
	}

	public int getNewAtCount() {
		return newAtCount;
	}

	public int getNewCommentCount() {
		return newCommentCount;
	}

	public int getNewLikeCount() {
		return newLikeCount;
	}

	public int getNewNoticeCount() {
		return newNoticeCount;
	}

	public int getNewPostCount() {
		return newPostCount;
	}

	public void setImCount(int imCount) {
		this.imCount = imCount;
	}

	public void setLaunch(long launch) {
		this.launch = launch;
	}

	public void setNewAtCount(int newAtCount) {
		this.newAtCount = newAtCount;
	}

	public void setNewCommentCount(int newCommentCount) {
		this.newCommentCount = newCommentCount;
	}

	public void setNewLikeCount(int newLikeCount) {
		this.newLikeCount = newLikeCount;
	}

	public void setNewNoticeCount(int newNoticeCount) {
		this.newNoticeCount = newNoticeCount;
	}

	public void setNewPostCount(int newPostCount) {
		this.newPostCount = newPostCount;
	}
}
