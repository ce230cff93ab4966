/*
 * Plain JUnit tests of UserModel.parse, covering a success answer, a refused status, an error-only
 * answer and null input, and of Models.parse decoding a list of users. Only a result of "1" counts
 * as success.
 */
package com.elbevia.student.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elbevia.t_base.util.Models;

import org.junit.Test;

/** Base.Http_error through a model's parse, on the answers the server and CustomHttpClient give. */
public class UserModelTest {

	@Test
	public void parseReadsTheStatusThenTheData() throws Exception {
		UserModel user = UserModel.parse("{\"result\":\"1\",\"desc\":\"ok\",\"data\":"
				+ "{\"userId\":\"7\",\"sessionId\":\"s1\",\"token\":\"t1\",\"phone\":\"13800000000\"}}");
		assertTrue(user.isSuccess());
		assertEquals("7", user.getUserId());
		assertEquals("t1", user.getToken());
		assertEquals("13800000000", user.getPhone());

		UserModel refused = UserModel.parse("{\"result\":\"3\",\"desc\":\"密码错误\",\"data\":{\"userId\":\"7\"}}");
		assertFalse(refused.isSuccess());
		assertEquals("3", refused.getResult());
		assertEquals("密码错误", refused.getDesc());
		// With result "3" the data is not read, so userId stays null even though the answer
		// carries it.
		assertNull(refused.getUserId());

		UserModel down = UserModel.parse("{\"error\":\"连接失败，请重试\"}");
		assertFalse(down.isSuccess());
		// An answer holding only "error" is unsuccessful, and its error text becomes desc.
		assertEquals("连接失败，请重试", down.getDesc());

		// A null answer gives an unsuccessful model rather than an exception.
		assertFalse(UserModel.parse(null).isSuccess());
	}

	@Test
	public void theListModelDecodesItsElementClass() throws Exception {
		// The element class lets each data entry be decoded as a UserModel; index 1 is the user
		// "8".
		Models<UserModel> users = Models.parse("{\"result\":\"1\",\"desc\":\"ok\",\"data\":[{\"userId\":\"7\"},{\"userId\":\"8\"}]}", UserModel.class);
		assertEquals("8", users.getList().get(1).getUserId());
	}
}
