/*
 * Serializable payload of the likes list, holding the LikesList entries under the name messages.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;
import java.util.List;

public class LikesData implements Serializable {
	private List<LikesList> messages;

	public List<LikesList> getMessages() {
		return messages;
	}

	public void setMessages(List<LikesList> messages) {
		this.messages = messages;
	}

}
