/*
 * Declares four string getters: getUserId_2 and the session id, app key and token.
 */
package com.elbevia.t_base.app;

public interface BaseApplication {

	String getUserId_2();

	String getSessionId();

	String getAppKey();

	String getToken();
}
