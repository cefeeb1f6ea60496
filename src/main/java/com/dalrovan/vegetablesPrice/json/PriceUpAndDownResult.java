/*
 * A getter-only reply tree: result, then PriceData, then Price with its fall and rise lists of
 * GoodsPrice; each level can be null.
 */
package com.dalrovan.vegetablesPrice.json;

import java.util.List;

/**
 * 涨跌菜品查询结果。errorCode "0" 为成功。
 */
public class PriceUpAndDownResult {

	private String errorCode;
	private PriceData data;

	public String getErrorCode() {
		return errorCode;
	}

	public PriceData getData() {
		return data;
	}

	/**
	 * Only wraps price, adding one level between data and the two lists.
	 */
	public static class PriceData {

		private Price price;

		public Price getPrice() {
			return price;
		}
	}

	/**
	 * fall 降价、rise 涨价的菜品
	 */
	public static class Price {

		private List<GoodsPrice> fall;
		private List<GoodsPrice> rise;

		public List<GoodsPrice> getFall() {
			return fall;
		}

		public List<GoodsPrice> getRise() {
			return rise;
		}
	}
}
