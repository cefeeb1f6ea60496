/*
 * Carries two string identifiers, an OS type and a terminal type, as request fields. Neither is
 * validated or given a default.
 */
package com.dalrovan.icity.mobile.json.freeterms;

public class RequestFreeterms {
	
	private String os_typeId;
	private String term_typeId;
	
	
	public String getOs_typeId() {
		return os_typeId;
	}
	public void setOs_typeId(String os_typeId) {
		this.os_typeId = os_typeId;
	}
	public String getTerm_typeId() {
		return term_typeId;
	}
	public void setTerm_typeId(String term_typeId) {
		this.term_typeId = term_typeId;
	}
}
