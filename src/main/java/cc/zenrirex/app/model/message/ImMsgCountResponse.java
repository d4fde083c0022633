/*
 * Carries one integer count, set at construction and readable or replaceable through its getter
 * and setter.
 */
package cc.zenrirex.app.model.message;

public class ImMsgCountResponse {
	private int iMMsgCount;

	public ImMsgCountResponse(int iMMsgCount) {
		this.iMMsgCount = iMMsgCount;
	}

	public int getiMMsgCount() {
		return iMMsgCount;
	}

	public void setiMMsgCount(int iMMsgCount) {
		this.iMMsgCount = iMMsgCount;
	}
}
