package com.elbevia.student.chat.domain;

/**
 * One chat contact: its chat user name, nick, the letter section it is listed under, and avatar.
 */
public class User {
	private String username;
	private String nick;
	private String header;
	private String avatar;

	public User() {
	}

	/**
	 * Only the user name is set. nick, header and avatar stay null, and saveContactList stores
	 * those nulls as they are.
	 */
	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
