/*
 * Shows a grid of subject tiles, one per entry in ids; each id is a subject number that picks a
 * label from title and an icon from images, two arrays kept in the same order. getView inflates a
 * row once, caches its two views in a ViewHolder stored as the view's tag, and reuses it when the
 * grid hands the view back. setIds swaps the array that getCount, getItem and getView all read.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;

public class MyPagerGridAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	private ViewHolder holder = null;

	/**
	 * title and images are parallel: index i in one matches index i in the other, and both hold
	 * ten entries.
	 */
	private String[] title = { "数学", "英语", "语文", "科学", "物理", "生物", "化学",
			"地理", "历史", "政治" };
	private int[] images = { R.drawable.shouye_math, R.drawable.shouye_engilsh,
			R.drawable.shouye_chinese, R.drawable.shouye_science,
			R.drawable.shouye_physical, R.drawable.shouye_bio,
			R.drawable.shouye_chemical, R.drawable.shouye_geo,
			R.drawable.shouye_history, R.drawable.shouye_politic };

	private int[] ids;

	public MyPagerGridAdapter(int[] ids, Context context)
	{
		this.ids = ids;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the array only; the grid sees the new ids the next time it calls getCount and
	 * getView.
	 */
	public void setIds(int[] ids)
	{
		this.ids = ids;
	}

	@Override
	public int getCount()
	{
		return ids.length;
	}

	@Override
	public Object getItem(int position)
	{
		return ids[position];
	}

	@Override
	public long getItemId(int position)
	{
		// Each position is its own id, so the ids array is not used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int id = ids[position];
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.main_primary_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// subject ids are 1-based indexes into title/images
		if (id > 0 && id < 11)
		{
			// Example: id 3 reads title[2] and images[2]; an id outside 1..10 sets nothing, so a
			// reused row keeps the label and icon it showed before.
			holder.title.setText(title[id - 1]);
			holder.image.setBackgroundResource(images[id - 1]);
		}

		return convertView;
	}

	class ViewHolder
	{
		public TextView title;
		public ImageView image;
	}

}
