package com.elbevia.student;

import static org.junit.Assert.assertEquals;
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

import com.elbevia.t_base.ui.wight.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Driving the screens in the tests: start, tap, read. */
public final class Screens {

	public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Lets the loads the screen started on creation finish before it is read.
		TestServer.settle();
		return activity;
	}

	public static <T extends Activity> T click(T activity, int id) throws Exception {
		click(activity.findViewById(id));
		// Returns the activity so taps can be chained.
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
			// Header and footer rows are skipped. Each row view is built fresh from the adapter,
			// so it need not be on screen.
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
		// A grid has no child views before layout, so getChildAt would return null.
		layout(view);
		// The position doubles as the item id.
		view.performItemClick(view.getChildAt(position), position, position);
	}

	/** Scrolls to the list's footer, which loads the next page. */
	public static void scrollToEnd(ListView list) throws Exception {
		scrollToFooter(list);
		TestServer.settle();
	}

	/** Scrolls to the list's footer and leaves the next page loading. */
	public static void scrollToFooter(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Builds the rows so the footer is on screen when the listener checks.
		shadowOf(list).populateItems();
		// Called directly through AbsListView's private field as a scroll that just stopped; this
		// depends on the platform keeping that field name.
		ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
				.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Pages a pull-to-refresh list, on its first page of more, through what goes wrong: a refresh
	 * and a next page that the server fails, the next page again, then a refresh while a next page
	 * loads. The failed refresh must end and the failed page must come at the next scroll, until
	 * all rows are in; while a page loads the adapter must keep the rows the list view counts; the
	 * refresh must put the first page in place of the rows.
	 */
	public static void pageThroughFailures(ListView list, int all) throws Exception {
		PullToRefreshListView pull = (PullToRefreshListView) list;
		// Count with header and footer, to compare after the last refresh.
		int first = list.getCount();
		TestServer.start().failNext();
		pull.clickRefresh();
		TestServer.settle();
		// The header's idle tip shows that the failed refresh ended.
		assertEquals("下拉刷新", text(list.getAdapter().getView(0, null, list), R.id.wight_head_tips));
		TestServer.start().failNext();
		scrollToEnd(list);
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		// The hidden progress shows the failed page load has stopped.
		assertEquals(View.GONE, footer.findViewById(R.id.listview_foot_progress).getVisibility());
		scrollToFooter(list);
		TestServer.background();
		// Checked while the page is still loading.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		TestServer.settle();
		// Assumes this one page brings the rest of the rows.
		assertEquals(all, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		pull.clickRefresh();
		TestServer.settle();
		scrollToFooter(list);
		// A refresh while that page loads; afterwards only the first page may remain.
		pull.clickRefresh();
		TestServer.background();
		TestServer.settle();
		assertEquals(first, list.getCount());
	}

	/** Lays the view out tall enough to show all its rows. */
	public static void layout(View view) {
		// Exactly 480 wide and 20000 high, so every cell of a normal grid gets a view.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 20000);
	}
}
