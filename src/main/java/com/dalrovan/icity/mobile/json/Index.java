/*
 * Base for list entries that sort by ascending index; subclasses set the protected field.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;

/**
 * 带序号的列表项，按 index 升序排列
 */
public class Index implements Serializable, Comparable<Index> {

	private static final long serialVersionUID = -2906409468773858163L;

	protected int index;

	@Override
	public int compareTo(Index another) {
		// Compares explicitly instead of subtracting, so large opposite-signed indexes cannot
		// overflow and reverse the order.
		return index < another.index ? -1 : (index == another.index ? 0 : 1);
	}
}
