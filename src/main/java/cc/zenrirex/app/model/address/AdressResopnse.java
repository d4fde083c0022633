/*
 * Root of an address tree: a version string and a list of Countries, each holding Provinces that
 * in turn hold Cities. The list is exposed as getCounties and stored by reference.
 */
package cc.zenrirex.app.model.address;

import java.io.Serializable;
import java.util.List;

public class AdressResopnse implements Serializable {
	public  String getVersion() {
		return version;
	}

	public  List<Countries> getCounties() {
		return counties;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCounties(List<Countries> counties) {
		this.counties = counties;
	}

	private String version;
	private List<Countries> counties;

}
