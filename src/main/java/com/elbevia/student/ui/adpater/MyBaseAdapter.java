package com.elbevia.student.ui.adpater;

import android.content.Context;

import java.util.List;

/**
 * The list adapters' parent, under the name this package's adapters use.
 */
public abstract class MyBaseAdapter extends com.elbevia.t_base.ui.adpater.MyBaseAdapter {

	/**
	 * Passes everything to the t_base adapter and adds no behaviour.
	 */
	public MyBaseAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}
}
