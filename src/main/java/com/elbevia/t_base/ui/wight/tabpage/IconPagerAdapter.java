package com.elbevia.t_base.ui.wight.tabpage;

/**
 * Adapter that can supply an icon resource for each page, alongside the page count.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);
	
	// From PagerAdapter
	
	/**
	 * Return the number of views available.
	 */
	public abstract int getCount();
}
