package com.elbevia.t_base.ui.wight.wheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Vertical picker over an adapter: its rows stack through the centre line, a drag moves them, and
 * on release the row nearest the centre is selected and the OnEndFlingListener is told.
 */
public class TosGallery extends ViewGroup {

	protected int itemHeight;
	private Adapter adapter;
	private int selected;
	private float downY;
	private int downScroll;
	private OnEndFlingListener onEndFlingListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public interface OnEndFlingListener {
		void onEndFling(TosGallery view);
	}

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// Any later change in the adapter rebuilds the rows.
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnEndFlingListener(OnEndFlingListener listener) {
		onEndFlingListener = listener;
	}

	public int getSelectedItemPosition() {
		return selected;
	}

	private void fill() {
		// Every adapter row becomes a child view; none is recycled.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		// Keeps the selection within the new rows; with no rows it is 0.
		selected = Math.max(0, Math.min(selected, getChildCount() - 1));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		itemHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// All rows take the height of the tallest one.
			itemHeight = Math.max(itemHeight, getChildAt(i).getMeasuredHeight());
		}
		// The picker asks for five rows of height.
		setMeasuredDimension(width, resolveSize(itemHeight * 5, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Row 0 sits on the centre line at scroll 0, so a scroll of selected × itemHeight centres
		// the selected row.
		int top = (b - t - itemHeight) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, top + i * itemHeight, r - l, top + (i + 1) * itemHeight);
		}
		scrollTo(0, selected * itemHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The picker takes every touch from its rows.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downScroll = getScrollY();
			break;
		case MotionEvent.ACTION_MOVE:
			int max = Math.max(0, (getChildCount() - 1) * itemHeight);
			// Scrolls by the drag since the down, clamped to the first and last row.
			scrollTo(0, Math.max(0, Math.min(downScroll + (int) (downY - ev.getY()), max)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The guard avoids dividing by a zero height while nothing has been measured; the
			// selection then stays as it was.
			if (itemHeight > 0) {
				// Picks the nearest row: a scroll of 130 with 50px rows selects row 3.
				selected = Math.round((float) getScrollY() / itemHeight);
			}
			scrollTo(0, selected * itemHeight);
			playSoundEffect(SoundEffectConstants.CLICK);
			if (onEndFlingListener != null) {
				onEndFlingListener.onEndFling(this);
			}
			break;
		}
		return true;
	}
}
