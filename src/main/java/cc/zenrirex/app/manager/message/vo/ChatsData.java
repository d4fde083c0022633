/*
 * Serializable payload of the chat list, holding the ChatsList entries under the name messages.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;
import java.util.List;

public class ChatsData implements Serializable {
	
	private List<ChatsList> messages;

	public List<ChatsList> getMessages() {
		return messages;
	}

	public void setMessages(List<ChatsList> messages) {
		this.messages = messages;
	}

}
