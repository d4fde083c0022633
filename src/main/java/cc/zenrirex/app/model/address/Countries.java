/*
 * One country in the address tree, with a string id and name and a list of its Provinces that is
 * null until set and returned by reference.
 */
package cc.zenrirex.app.model.address;

import java.io.Serializable;
import java.util.List;

public class Countries implements Serializable{
	private String countryId;
	private String countryName;
	
	public String getCountryId() {
		return countryId;
	}
	public String getCountryName() {
		return countryName;
	}
	public List<Provinces> getProvinces() {
		return provinces;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public void setProvinces(List<Provinces> provinces) {
		this.provinces = provinces;
	}
	/**
	 * Default serialization writes this list too, so every element reached through it must be
	 * serializable.
	 */
	private List<Provinces> provinces;
}
