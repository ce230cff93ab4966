package com.elbevia.student.util;

import com.elbevia.t_base.util.Base;

/** The account and password that the app keeps after a login. */
public class LoginUserInfo extends Base {
	private static final long serialVersionUID = 6773676503336767459L;

	/**
	 * Both stay null until set; nothing here checks or trims them.
	 */
	private String account;
	private String password;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
