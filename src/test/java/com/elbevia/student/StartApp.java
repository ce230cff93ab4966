package com.elbevia.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.ui.MainActivity;
import com.elbevia.student.ui.WelcomeActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start example, run by name only (mvn test -Dtest=StartApp): Appstart against the server
 * replacement that tutorhub.server names (else one started here), each screen it leads to, the
 * texts and picture of the last one (target/start.png; for the home tab with the
 * primary grades open, and target/start-search.png with its search page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// The local server starts only when tutorhub.server names none; otherwise the app talks to
		// the named one.
		if (System.getProperty("tutorhub.server") == null)
			TestServer.start();
		// AsyncTasks run inline here, replacing TestServer's worker, so a screen's loading is done
		// by the time the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity screen = Robolectric.buildActivity(Appstart.class).setup().get();
		// Each screen that gets started is built in turn, until one starts nothing.
		while (true) {
			System.out.println("screen: " + screen.getClass().getSimpleName());
			// The welcome screen waits for this tap before it moves on.
			if (screen instanceof WelcomeActivity)
				screen.findViewById(R.id.welcome_start).performClick();
			Intent next = null;
			// Up to 15 one-second steps of looper time, so that delayed starts are reached; it
			// stops at the first started screen.
			for (int s = 0; s < 15 && (next = shadowOf(screen).getNextStartedActivity()) == null; s++)
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			if (next == null)
				break;
			// The next screen is built from its own intent so that its extras reach it; this is
			// the unchecked cast.
			screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		}
		if (screen instanceof MainActivity)
			screen.findViewById(R.id.btn_primary_school).performClick();
		show(screen.getWindow().getDecorView(), "target/start.png");
		if (screen instanceof MainActivity) {
			screen.findViewById(R.id.main_search_edit).performClick();
			show(screen.findViewById(R.id.main_search_view), "target/start-search.png");
		}
	}

	/** Saves the picture of the screen that shows the view, then prints the view's texts. */
	private static void show(View view, String file) throws Exception {
		View root = view.getRootView();
		// Measured and laid out at the bitmap's own 480 x 1000, so the drawing fills the picture
		// exactly.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1000);
		Bitmap picture = Bitmap.createBitmap(480, 1000, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file + ":");
		print(view);
	}

	private static void print(View view) {
		// Hidden views are skipped with all their children, and an empty TextView prints nothing.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
