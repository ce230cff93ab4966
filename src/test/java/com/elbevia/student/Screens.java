package com.elbevia.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Driving the screens in the tests: start, tap, read. */
public final class Screens {

	public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		TestServer.settle();
		return activity;
	}

	public static <T extends Activity> T click(T activity, int id) throws Exception {
		click(activity.findViewById(id));
		return activity;
	}

	/** Taps the view and lets the loads finish; the latest toast. */
	public static String click(View view) throws Exception {
		view.performClick();
		TestServer.settle();
		return toast();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text each data row of the list (or of a plain layout of rows) shows in its view textId. */
	public static List<String> rows(Activity activity, int list, int textId) {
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

	/** Taps a cell of the grid, laid out so the cell has its view. */
	public static void tap(Activity activity, int grid, int position) {
		GridView view = activity.findViewById(grid);
		layout(view);
		view.performItemClick(view.getChildAt(position), position, position);
	}

	/** Scrolls to the list's footer, which loads the next page. */
	public static void scrollToEnd(ListView list) throws Exception {
		scrollToEndBeforeUpdate(list);
		TestServer.settle();
	}

	/** Scrolls to the list's footer and runs the next page's load up to its Update, which waits on the main looper. */
	public static void scrollToEndBeforeUpdate(ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		shadowOf(list).populateItems();
		ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
				.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestServer.background();
	}

	/** Lays the view out tall enough to show all its rows. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 20000);
	}
}
