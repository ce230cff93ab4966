package com.elbevia.t_base.common;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.t_base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Star rows and coloured parts of texts.
 */
public class ViewUtils {

	/**
	 * The row always holds this many stars, lit or not.
	 */
	private static final int STARS = 5;

	/** Fills the layout with five stars, as many lit as the score (0-5) rounds to. */
	public static void StarsView(Context context, String score, LinearLayout layout, int type) {
		// A score that StringUtils.isFloat rejects shows as zero lit stars.
		StarsViewEval(context, StringUtils.isFloat(score) ? Float.parseFloat(score) : 0, layout, type);
	}

	/**
	 * Takes the same text score as StarsView.
	 */
	public static void StarsViewNew(Context context, String starRating, LinearLayout layout, int type) {
		StarsView(context, starRating, layout, type);
	}

	/**
	 * Lit stars are the score rounded half up: 2.4 lights 2 and 3.5 lights 4. A negative score
	 * lights none and one above 5 lights all five.
	 */
	public static void StarsViewEval(Context context, float score, LinearLayout layout, int type) {
		// Clears the layout first, so calling again on the same row redraws it instead of adding
		// five more stars.
		layout.removeAllViews();
		int lit = Math.round(score);
		// Each star has 2dp of space on its right; at density 2 that is 4px.
		int margin = FileUtils.dip2px(context, 2);
		for (int i = 0; i < STARS; i++) {
			ImageView star = new ImageView(context);
			star.setImageResource(i < lit ? R.drawable.base_star_on : R.drawable.base_star_off);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = margin;
			layout.addView(star, lp);
		}
	}

	/** Shows text with its numbers in color. */
	public static void setSpanStr(TextView view, String text, int color) {
		SpannableString span = new SpannableString(text);
		// Matches whole and decimal numbers: in "12.50 for 3" both "12.50" and "3" are coloured.
		Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
		while (m.find()) {
			span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(span);
	}

	/** Shows text with the first occurrence of part in color. */
	public static void setSpanStr(TextView view, String text, String part, int color) {
		SpannableString span = new SpannableString(text);
		// Only the first match is coloured. If part is not in text, the text shows uncoloured.
		int start = text.indexOf(part);
		if (start >= 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(span);
	}
}
