/*
 * One province in the address tree: a string id and name plus its Cities list, with plain
 * accessors only.
 */
package cc.zenrirex.app.model.address;

import java.io.Serializable;
import java.util.List;

public class Provinces implements Serializable {
	private String provinceId;
	private String provinceName;
	/**
	 * Stored and returned by reference; null until setCities is called, and default serialization
	 * also writes each contained Cities object.
	 */
	private List<Cities> cities;
	
	public List<Cities> getCities() {
		return cities;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	
	public void setCities(List<Cities> cities) {
		this.cities = cities;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
