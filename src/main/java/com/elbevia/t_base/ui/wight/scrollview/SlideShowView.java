package com.elbevia.t_base.ui.wight.scrollview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbevia.t_base.R;
import com.elbevia.t_base.http.URLs;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Banner: pages through images loaded from URLs, with a dot for each, moving on by itself every
 * few seconds until stopPlay.
 */
public class SlideShowView extends FrameLayout {

	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final int DELAY = 4000;

	private final ViewPager pager;
	private final LinearLayout dots;
	private List<String> urls;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// Wraps from the last image back to the first, then queues itself again.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
			postDelayed(this, DELAY);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager);
		dots = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(dots, lp);
		// The dot of the shown page is enabled; the dot drawable's state shows which one.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.getChildCount(); i++) {
					dots.getChildAt(i).setEnabled(i == position);
				}
			}
		});
	}

	/** Shows the images of urls from position on and starts playing them. */
	public void setVideoImage(List<String> urls, int position) {
		// Removes any queued turn first, so calling again never leaves two loops running and
		// turning pages twice as fast.
		stopPlay();
		this.urls = urls;
		dots.removeAllViews();
		for (int i = 0; i < urls.size(); i++) {
			View dot = new View(getContext());
			dot.setBackgroundResource(R.drawable.wight_dot);
			dot.setEnabled(i == position);
			LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(8), dp(8));
			dlp.setMargins(dp(4), 0, dp(4), 0);
			dots.addView(dot, dlp);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return SlideShowView.this.urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each image URL goes through URLs.at before loading, with a placeholder until it
				// arrives.
				Picasso.with(getContext()).load(URLs.at(SlideShowView.this.urls.get(position)))
						.placeholder(R.drawable.test_img).into(image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(position);
		// One image (or none) never plays.
		if (urls.size() > 1) {
			postDelayed(next, DELAY);
		}
	}

	public void stopPlay() {
		removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop so nothing is posted to a view that is gone.
		stopPlay();
		super.onDetachedFromWindow();
	}

	private int dp(int value) {
		// Truncates: 8dp at density 1.5 is 12px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}
}
