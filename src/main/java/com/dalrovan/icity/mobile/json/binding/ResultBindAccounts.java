/*
 * Bind query result wrapping the accounts list. getAccount indexes the list directly, and
 * removeAccount filters it in place.
 */
package com.dalrovan.icity.mobile.json.binding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 绑定查询结果：当前用户绑定的账号。accounts 从不为 null。
 */
public class ResultBindAccounts implements Serializable {

	private static final long serialVersionUID = -8209406524311722613L;

	private List<Account> accounts = new ArrayList<Account>();

	public List<Account> getAccounts() {
		return accounts;
	}

	public Account getAccount(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to size minus one, which is
		// every position when the list is empty.
		return accounts.get(position);
	}

	/**
	 * 去掉该类型(如 "phone")的所有账号
	 */
	public void removeAccount(String accountType) {
		// Removes through the iterator, so entries can be dropped mid-loop without
		// ConcurrentModificationException. accountType must not be null because equals is called
		// on it; list entries whose type is null just never match.
		for (Iterator<Account> it = accounts.iterator(); it.hasNext();) {
			if (accountType.equals(it.next().getAccountType())) {
				it.remove();
			}
		}
	}

	/**
	 * 一个绑定账号：账号、类型(phone/iptv/email)和用户ID
	 */
	public static class Account implements Serializable {

		private static final long serialVersionUID = 2617069414578219645L;

		private String account;
		private String accountType;
		private String userId;

		public String getAccount() {
			return account;
		}

		public String getAccountType() {
			return accountType;
		}

		public String getUserId() {
			return userId;
		}
	}
}
