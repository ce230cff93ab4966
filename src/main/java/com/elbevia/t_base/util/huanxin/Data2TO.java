/*
 * Serializable bean holding five string fields, an id, a name and three related ids, each with a
 * plain getter and setter; it has no logic, and any field may stay null.
 */
package com.elbevia.t_base.util.huanxin;

import java.io.Serializable;

public class Data2TO implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 5203219697882650329L;

	private String id;
	private String name;
	private String order_id;
	private String fly_order_id;
	private String remind_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFly_order_id() {
		return fly_order_id;
	}

	public String getOrder_id() {
		return order_id;
	}


	public void setFly_order_id(String fly_order_id) {
		this.fly_order_id = fly_order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getRemind_id() {
		return remind_id;
	}

	public void setRemind_id(String remind_id) {
		this.remind_id = remind_id;
	}
}
