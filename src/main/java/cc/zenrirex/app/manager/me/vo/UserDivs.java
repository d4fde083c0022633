/*
 * Serializable holder for a list of Div values, read and written through a plain getter and
 * setter.
 */
package cc.zenrirex.app.manager.me.vo;

import java.io.Serializable;
import java.util.List;

public class UserDivs implements Serializable {

	private List<Div> userDivs;

	public List<Div> getUserDivs() {
		return userDivs;
	}

	public void setUserDivs(List<Div> userDivs) {
		this.userDivs = userDivs;
	}

}
