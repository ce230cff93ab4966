// Stand-in for Easemob's EaseMobException: a failed chat-service call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
