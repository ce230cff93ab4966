/*
 * Callback receiving a scroll view's new and previous x, y offsets.
 */
package com.elbevia.t_base.ui.wight.scrollview;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
