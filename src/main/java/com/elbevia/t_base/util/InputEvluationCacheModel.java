/*
 * Caches three float scores, a text field and a boxed double index, with no parsing or logic of
 * its own.
 */
package com.elbevia.t_base.util;

public class InputEvluationCacheModel extends Base{

	private static final long serialVersionUID = -1868248920503344005L;
	/**
	 * The three scores default to 0.0f, so an unset score cannot be told apart from an explicit
	 * zero.
	 */
	private float ability;
	private float responsibility;
	private float atmosphere;
	private String Contont;
	/**
	 * Boxed, so it stays null until set, and unboxing it unset throws NullPointerException.
	 */
	private Double remindIndex;
	
	public Double getRemindIndex() {
		return remindIndex;
	}
	public void setRemindIndex(Double remindIndex) {
		this.remindIndex = remindIndex;
	}
	public float getAbility() {
		return ability;
	}
	public void setAbility(float ability) {
		this.ability = ability;
	}
	public float getResponsibility() {
		return responsibility;
	}
	public void setResponsibility(float responsibility) {
		this.responsibility = responsibility;
	}
	public float getAtmosphere() {
		return atmosphere;
	}
	public void setAtmosphere(float atmosphere) {
		this.atmosphere = atmosphere;
	}
	public String getContont() {
		return Contont;
	}
	public void setContont(String contont) {
		Contont = contont;
	}
	
	
}
