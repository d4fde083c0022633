/*
 * Serializable holder for a phone registration request. The constructor fills the verification
 * code, phone number, password, country code and ticket. Every field has a plain getter and
 * setter, so instances can go wherever Java serialization is needed.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class PhoneRegister implements Serializable {

	private String code;
	private String phone;
	private String password;
	private String countrycode;
	private String ticket;
	
	/**
	 * Not taken by the constructor, so it stays null until setContacts is called.
	 */
	private String contacts;
	
	
	public PhoneRegister(String code, String phone, String password,
			String countrycode, String ticket) {
		super();
		this.code = code;
		this.phone = phone;
		this.password = password;
		this.countrycode = countrycode;
		this.ticket = ticket;
	}

	public String getCode() {
		return code;
	}

	public String getContacts() {
		return contacts;
	}

	public String getCountrycode() {
		return countrycode;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getTicket() {
		return ticket;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
