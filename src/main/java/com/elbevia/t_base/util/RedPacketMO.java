package com.elbevia.t_base.util;

/** A red packet won by an evaluation; the amount is in cents. */
public class RedPacketMO extends Base {
	private static final long serialVersionUID = 3232781181471453516L;

	private String id;
	/**
	 * Cents as a string, so "150" is shown as 1.50.
	 */
	private String packetAmount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPacketAmount() {
		return packetAmount;
	}

	public void setPacketAmount(String packetAmount) {
		this.packetAmount = packetAmount;
	}
}
