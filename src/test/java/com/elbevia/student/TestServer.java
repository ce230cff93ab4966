package com.elbevia.student;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.util.UserModel;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.ApiServer;

/**
 * The server replacement for tests: one per JVM, on a free port that tutorhub.server names
 * before URLs is loaded. Call reset() (or start()) first in each test: it also has AsyncTasks
 * run one after another on a thread that settle() waits for.
 */
public final class TestServer {

	private static ApiServer server;
	/**
	 * This is 0 until the first start and is kept after stop(), so a restart reuses the same port.
	 */
	private static int port;
	/**
	 * Tasks queued or running on the worker; background() and settle() wait for this to reach 0.
	 */
	private static final AtomicInteger running = new AtomicInteger();
	/**
	 * One daemon thread: tasks run one after another, and a task left over never keeps the JVM
	 * alive.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "AsyncTask");
		thread.setDaemon(true);
		return thread;
	});

	public static ApiServer start() throws IOException {
		if (server == null) {
			server = ApiServer.start(port);
			port = server.port();
			System.setProperty("tutorhub.server", "http://127.0.0.1:" + port);
		}
		// Installed on every call, not only the first, so a test gets this executor even after
		// another replaced it.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// Counted before it is queued, so a wait right after execute never sees 0 while the
			// task is still pending.
			running.incrementAndGet();
			worker.execute(() -> {
				try {
					task.run();
				} finally {
					// Done in finally so that a task that throws still lets settle() finish.
					running.decrementAndGet();
				}
			});
		});
		return server;
	}

	/** Restores the seed data, no one logged in. */
	public static ApiServer reset() throws IOException {
		start().reset();
		return server;
	}

	/** Stops the server; the next start() brings it back on the same port. */
	public static void stop() {
		// Only after start(); server is null otherwise.
		server.stop();
		server = null;
	}

	/** Logs the seed student in, on the server and in the app, as the login screen does. */
	public static void login() {
		JSONObject user = server.login("13800000001", "abc123");
		AppContext app = AppContext.getInstance();
		app.setSessionId(user.getString("sessionId"));
		app.setToken(user.getString("token"));
		app.setUserId(user.getString("userId"));
		app.setUserModel(user.toJavaObject(UserModel.class));
	}

	/**
	 * Waits for the AsyncTasks' background halves alone: their results wait on the main looper
	 * until settle(), as they do while the UI thread is busy.
	 */
	public static void background() throws InterruptedException {
		// Polls every 5 ms with no time limit.
		while (running.get() > 0)
			Thread.sleep(5);
	}

	/** Runs the pending AsyncTasks and the main looper's due messages until nothing is left. */
	public static void settle() throws InterruptedException {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idle first, then check both, because a finished task may just have posted its result
			// to the looper.
			main.idle();
			if (running.get() == 0 && main.isIdle())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("still busy after 20 s");
			Thread.sleep(5);
		}
	}
}
