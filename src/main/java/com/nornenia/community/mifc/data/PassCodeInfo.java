/*
 * Serializable holder for one door access entry: an id, a door name, a type and a validity time,
 * all strings. It exposes only getters; nothing in this class sets the fields.
 */
package com.nornenia.community.mifc.data;

import java.io.Serializable;

/**
 * 可通行的门禁区域
 */
public class PassCodeInfo implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable while the class stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String doorName;// 门禁名称
	private String type;
	private String loseTime;// 通行有效期

	public String getId() {
		return id;
	}

	public String getDoorName() {
		return doorName;
	}

	public String getType() {
		return type;
	}

	public String getLoseTime() {
		return loseTime;
	}
}
