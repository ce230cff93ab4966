/*
 * Checks that SignUtil.sign produces the fixed upper-case hex digest for a sorted parameter map
 * and a secret.
 */
package com.elbevia.t_base.http;

import static org.junit.Assert.assertEquals;

import java.util.TreeMap;

import org.junit.Test;

public class SignUtilTest {

	@Test
	public void signsSortedParamsBetweenSecretsAsUpperCaseMd5() {
		// A TreeMap keeps its keys sorted (appKey, city, method, v), whatever order they are put
		// in.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("method", "getCityList");
		params.put("v", "1.0");
		params.put("city", "杭州");
		params.put("appKey", "1");
		// md5sum of the UTF-8 text "secret;appKey=1&city=杭州&method=getCityList&v=1.0;secret"
		assertEquals("A8BB013CB8839C445AEC1F226DE0C4D3", SignUtil.sign(params, "secret"));
	}
}
