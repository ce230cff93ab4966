package com.elbevia.t_base.util;

/** The sender's name and avatar carried in a chat message. */
public class ChatUserInfo extends Base {
	/**
	 * Serialized instances read back only while this value stays unchanged; keep it fixed.
	 */
	private static final long serialVersionUID = 2182912568657181320L;

	private String name;
	private String avatar;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
