/*
 * Serializable payload of the notices list, holding the NoticesList entries under the name
 * messages.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;
import java.util.List;

public class NoticesData implements Serializable {
	private List<NoticesList> messages;
	
	public List<NoticesList> getMessages() {
		return messages;
	}

	public void setMessages(List<NoticesList> messages) {
		this.messages = messages;
	}

}
