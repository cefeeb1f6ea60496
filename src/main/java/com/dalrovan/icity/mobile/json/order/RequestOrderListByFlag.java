/*
 * Write-only request body: it has setters but no getters, so whatever sends it must read the
 * fields directly. Unset strings stay null and unset ints stay 0.
 */
package com.dalrovan.icity.mobile.json.order;

/**
 * 按账号查询订单列表的请求。start/end 为 -1 时不分页。
 */
public class RequestOrderListByFlag {

	private String userId;
	private String account;
	private String accountType;
	private String iptvAccount;
	private String isShowAll;
	private String status;
	private String order;
	/**
	 * start and end default to 0, not -1, so a caller wanting no paging must set both explicitly.
	 */
	private int start;
	private int end;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setIptvAccount(String iptvAccount) {
		this.iptvAccount = iptvAccount;
	}

	public void setIsShowAll(String isShowAll) {
		this.isShowAll = isShowAll;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
