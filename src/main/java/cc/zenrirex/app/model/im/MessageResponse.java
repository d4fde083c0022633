/*
 * Groups four String values that are set and read together (avatar, name, rongToken and status) as
 * a serializable bean; each accessor stores or returns its field as is, null included.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;

public class MessageResponse  implements Serializable{
	private String avatar;
	private String name;
	private String  rongToken;
	private String  status;
	
	
	public String getAvatar() {
		return avatar;
	}
	public String getName() {
		return name;
	}
	public String getRongToken() {
		return rongToken;
	}
	public String getStatus() {
		return status;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRongToken(String rongToken) {
		this.rongToken = rongToken;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
