/*
 * Five float scores with plain accessors. Unlike the other models here it neither extends Base nor
 * has a parse method, so it relies on whatever decodes the data that contains it.
 */
package com.elbevia.t_base.util;

public class StarsScoreMO {// 学员评价老师星级
	
	/**
	 * Unset scores read 0.0f, the float default, so a missing rating cannot be told apart from a
	 * real zero.
	 */
	private float master;
	
	/** 态度 */
	private float attitude;
	
	/** 能力 */
	private float capacity;

	/** 负责 */
	private float responsibility;

	private float atmosphere;
	
	public float getMaster() {
		return master;
	}

	public void setMaster(float master) {
		this.master = master;
	}
	public float getAttitude() {
		return attitude;
	}

	public void setAttitude(float attitude) {
		this.attitude = attitude;
	}
	public float getCapacity() {
		return capacity;
	}

	public void setCapacity(float capacity) {
		this.capacity = capacity;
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

	
}
