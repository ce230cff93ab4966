package com.elbevia.t_base.ui.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbevia.t_base.R;

/**
 * ListView whose header row shows the pull state; pulling it fully down and releasing asks the
 * OnRefreshListener to reload. The screens forward their scroll events to onScroll/onScrollStateChanged.
 */
public class PullToRefreshListView extends ListView {

	/**
	 * DONE hides the header, PULL and RELEASE follow the finger, and REFRESHING holds it open
	 * until onRefreshComplete.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private View header;
	private TextView tips, updated;
	private ProgressBar progress;
	private int headerHeight;
	private int state = DONE;
	private int firstItemIndex;
	/**
	 * -1 means no pull is being tracked.
	 */
	private int startY = -1;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, this, false);
		tips = (TextView) header.findViewById(R.id.wight_head_tips);
		updated = (TextView) header.findViewById(R.id.wight_head_updated);
		progress = (ProgressBar) header.findViewById(R.id.wight_head_progress);
		// Measured unspecified, before layout, so its height is known for hiding it.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// A top padding of minus its own height hides the header above the list.
		setState(DONE, -headerHeight);
		// The header is added as not selectable.
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A pull can only start while the header row is the first visible one.
		firstItemIndex = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// the pull is tracked by touch and the first visible row only
	}

	/** Shows the header as refreshing and asks the listener to reload. */
	public void clickRefresh() {
		setSelection(0);
		setState(REFRESHING, 0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/** Hides the header after a reload; update is the "last updated" text. */
	public void onRefreshComplete(String update) {
		updated.setText(update);
		setState(DONE, -headerHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down below the top row does not start a pull.
			startY = firstItemIndex == 0 ? (int) ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && firstItemIndex == 0) {
				// Starts the pull once the list has scrolled back to its top during the same
				// touch.
				startY = (int) ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				// The header moves at half the finger's speed. With a 60px header, a 100px drag
				// gives top -10 (PULL); 120px gives 0 (RELEASE).
				int top = ((int) ev.getY() - startY) / 2 - headerHeight;
				if (top > -headerHeight) {
					setState(top >= 0 ? RELEASE : PULL, top);
				} else if (state != DONE) {
					setState(DONE, -headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release with the header fully shown reloads. A partial pull springs back.
			if (state == RELEASE) {
				clickRefresh();
			} else if (state == PULL) {
				setState(DONE, -headerHeight);
			}
			startY = -1;
			break;
		}
		// The list still handles every event, so it keeps scrolling normally.
		return super.onTouchEvent(ev);
	}

	private void setState(int newState, int headerTop) {
		state = newState;
		header.setPadding(0, headerTop, 0, 0);
		progress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
		tips.setText(newState == REFRESHING ? "正在刷新..." : newState == RELEASE ? "松开刷新" : "下拉刷新");
	}
}
