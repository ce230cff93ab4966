/*
 * Checks that AppContext turns an unreachable server into a failed result that carries a message,
 * rather than an exception.
 */
package com.elbevia.student.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elbevia.student.TestServer;
import com.elbevia.t_base.util.CityMoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	private AppContext app;

	@Before
	public void setUp() throws Exception {
		// reset() starts the server on first use, restores its seed data and routes AsyncTasks
		// through the counted worker thread.
		TestServer.reset();
		app = AppContext.getInstance();
	}

	@Test
	public void withTheServerDownACallFailsWithoutThrowing() throws Exception {
		// stop() keeps the port, so the start() in finally brings the server back on the same URL
		// for the tests that run after this one.
		TestServer.stop();
		try {
			CityMoModel cities = app.getCityList();
			assertFalse(cities.isSuccess());
			assertEquals("网络连接失败，请检查网络", cities.getDesc());
		} finally {
			TestServer.start();
		}
	}
}
