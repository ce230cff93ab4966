package com.elbevia.t_base.ui.adpater;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.elbevia.t_base.R;
import com.elbevia.t_base.common.BitmapManager;

import java.util.List;

/**
 * Parent of the list adapters: the rows, the context with its inflater, and an image loader
 * with the avatar as its default.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected BitmapManager bmpManager;
	private List<? extends Object> list;

	public MyBaseAdapter(Context context, List<? extends Object> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The avatar is decoded once per adapter and serves as the image shown until a real one
		// loads.
		bmpManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar));
	}

	public List<? extends Object> getList() {
		return list;
	}

	/**
	 * Does not refresh the list view; the caller has to call notifyDataSetChanged.
	 */
	public void setList(List<? extends Object> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when rows move.
		return position;
	}
}
