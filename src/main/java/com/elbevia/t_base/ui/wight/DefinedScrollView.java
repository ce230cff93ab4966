package com.elbevia.t_base.ui.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Vertical pager: each child fills the view, one page above the other. A drag of a quarter of the
 * height moves one page, and the PageListener hears each page reached.
 */
public class DefinedScrollView extends ViewGroup {

	private int page;
	private float downX, downY;
	private final int touchSlop;
	private PageListener pageListener;

	public interface PageListener {
		void page(int page);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child gets exactly this view's size, so each page fills it.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Pages stack downward: page i spans from i × height to (i + 1) × height.
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		// Keeps the current page in view after a relayout or a size change.
		scrollTo(0, page * height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			// The start point is kept for the drag that may follow; the down itself still goes to
			// the children.
			return false;
		}
		float dy = Math.abs(ev.getY() - downY);
		// Takes the gesture only for a move past the touch slop that is more vertical than
		// horizontal. Horizontal drags stay with the children.
		return ev.getAction() == MotionEvent.ACTION_MOVE && dy > touchSlop && dy > Math.abs(ev.getX() - downX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = getHeight();
		int dy = (int) (ev.getY() - downY);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Follows the finger, clamped between the first and the last page.
			scrollTo(0, Math.max(0, Math.min(page * height - dy, (getChildCount() - 1) * height)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int old = page;
			// A drag past a quarter of the height turns the page: at height 800, more than 200px.
			// Dragging up goes forward.
			if (dy < -height / 4 && page < getChildCount() - 1) {
				page++;
			} else if (dy > height / 4 && page > 0) {
				page--;
			}
			scrollTo(0, page * height);
			// The listener hears only real page changes, not a snap back to the same page.
			if (page != old && pageListener != null) {
				pageListener.page(page);
			}
			break;
		}
		return true;
	}
}
