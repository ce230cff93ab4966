/*
 * Holds a served city's display name and numeric area code as a plain serializable bean, filled
 * and read only through its getters and setters.
 */
package com.elbevia.t_base.util;

/** A city the app serves. */
public class CityMO extends Base {
	private static final long serialVersionUID = 2847176088714711959L;

	private String name;
	private int areaCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}
}
