/*
 * Serializable pair of a ticket string and a boolean result, both set only through setters; result
 * defaults to false.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class VerifyUser implements Serializable{

	private String ticket;
	private boolean result;
	
	public String getTicket() {
		return ticket;
	}
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
