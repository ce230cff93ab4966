package com.elbevia.t_base.ui.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Horizontal pager: each child fills the layout and one screen shows at a time. A swipe of a
 * quarter of the width moves one screen unless setIsScroll(false); the OnViewChangeListener
 * hears each screen snapped to.
 */
public class ScrollLayout extends ViewGroup {

	private int mCurScreen;
	private boolean isScroll = true;
	private float downX;
	private final int touchSlop;
	private OnViewChangeListener mOnViewChangeListener;

	public interface OnViewChangeListener {
		void OnViewChange(int viewIndex);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	public void snapToScreen(int whichScreen) {
		// An index out of range is clamped to the first or last screen. The listener is told even
		// when the screen stays the same.
		mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(mCurScreen * getWidth(), 0);
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child gets exactly this layout's size, so each screen fills it.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Keeps the current screen in view after a relayout or a size change.
		scrollTo(mCurScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		// Takes the gesture only after a horizontal move past the touch slop, and never while
		// scrolling is off.
		return isScroll && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isScroll) {
			// Returning false leaves the touch to the parent while scrolling is off.
			return false;
		}
		float dx = ev.getX() - downX;
		// A release past a quarter of the width moves one screen: at width 1080, more than 270px.
		// Swiping left goes forward.
		if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4) {
			snapToScreen(mCurScreen + (dx < 0 ? 1 : -1));
		}
		return true;
	}
}
