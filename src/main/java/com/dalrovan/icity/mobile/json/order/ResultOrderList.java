/*
 * Order list reply: a count and a list of orders, read through getters. Nothing here ties count to
 * resp.size().
 */
package com.dalrovan.icity.mobile.json.order;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表结果。resp 从不为 null。
 */
public class ResultOrderList {

	private int count;
	private List<Order> resp = new ArrayList<Order>();

	public int getCount() {
		return count;
	}

	public List<Order> getResp() {
		return resp;
	}

	/**
	 * Delegates to List.get, so a position outside 0 to size minus 1 throws
	 * IndexOutOfBoundsException; on an empty list every position throws.
	 */
	public Order getResp(int position) {
		return resp.get(position);
	}

	/**
	 * 一笔订单
	 */
	public static class Order {

		private String iptvAccount;
		private String productName;
		private double paymentamount;	// 支付金额

		public String getIptvAccount() {
			return iptvAccount;
		}

		public String getProductName() {
			return productName;
		}

		public double getPaymentamount() {
			return paymentamount;
		}
	}
}
