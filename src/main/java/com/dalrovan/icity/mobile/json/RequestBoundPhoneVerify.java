/*
 * Carries no fields of its own; all its content comes from SuperJson.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 绑定手机校验请求
 */
public class RequestBoundPhoneVerify extends SuperJson {

	private static final long serialVersionUID = 4190517386290863752L;
}
