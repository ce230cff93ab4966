package com.elbevia.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elbevia.student.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Driving the screens in the tests: start, tap, read. */
final class Screens {

	static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		TestServer.settle();
		return activity;
	}

	static <T extends Activity> T click(T activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		TestServer.settle();
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text each data row of the list (or of a plain layout of rows) shows in its view textId. */
	static List<String> rows(Activity activity, int list, int textId) {
		View view = activity.findViewById(list);
		List<String> texts = new ArrayList<>();
		if (view instanceof ListView) {
			ListView rows = (ListView) view;
			for (int i = rows.getHeaderViewsCount(); i < rows.getCount() - rows.getFooterViewsCount(); i++)
				texts.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(textId)).getText().toString());
		} else
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.add(((TextView) ((ViewGroup) view).getChildAt(i).findViewById(textId)).getText().toString());
		return texts;
	}

	/** Lays the view out tall enough to show all its rows. */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 20000);
	}
}
