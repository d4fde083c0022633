/*
 * Carries a list of AdItem entries plus an int total that is set on its own and never checked
 * against the list's size.
 */
package cc.zenrirex.app.model.ad;

import java.util.List;

public class AdRespone {
	private List<AdItem> list;
	private int total;
	public List<AdItem> getList() {
		return list;
	}
	
	public int getTotal() {
		return total;
	}
	public void setList(List<AdItem> list) {
		this.list = list;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
}
