/*
 * Extends the phone binding verification request with one extra field, the MD5 string of the
 * verification code.
 */
package com.dalrovan.icity.mobile.json;

public class RequestBoundPhone extends RequestBoundPhoneVerify {
	private static final long serialVersionUID = -118770806490194682L;
	private String verificationMd5; // 校验码MD5串
	
	public String getVerificationMd5() {
		return verificationMd5;
	}
	public void setVerificationMd5(String verificationMd5) {
		this.verificationMd5 = verificationMd5;
	}  
	
}
