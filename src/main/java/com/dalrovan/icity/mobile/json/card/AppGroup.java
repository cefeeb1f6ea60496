/*
 * Read-only app group record with an id, a name and an icon URL, all filled from outside.
 */
package com.dalrovan.icity.mobile.json.card;

import java.io.Serializable;

/**
 * 应用分组(分类)
 */
public class AppGroup implements Serializable {

	private static final long serialVersionUID = 4409164925416735104L;
	private long id;
	private String name;
	private String iconurl;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconurl() {
		return iconurl;
	}
}
