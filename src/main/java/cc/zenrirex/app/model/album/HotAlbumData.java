/*
 * Pairs a list of strings with a count held as a String; the count is set separately from the list
 * and must be parsed before any arithmetic.
 */
package cc.zenrirex.app.model.album;

import java.io.Serializable;
import java.util.List;

public class HotAlbumData implements Serializable{

	 private String count;  
	 private List<String> list;
	 
	public String getCount() {
		return count;
	}
	public List<String> getList() {
		return list;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
	
}
