package com.elbevia.student.ui.adpater;

import android.content.Context;

import java.util.List;

/**
 * The list adapters' parent, under the other spelling some adapters use.
 */
public abstract class MyBaseAdpater extends MyBaseAdapter {

	/**
	 * Adds nothing to MyBaseAdapter; both spellings build the same adapter.
	 */
	public MyBaseAdpater(Context context, List<? extends Object> list) {
		super(context, list);
	}
}
