package com.elbevia.student.ui.adpater;

import android.content.Context;

import java.util.List;

/**
 * The rows of the stage wheel: one text row per stage name.
 */
public class CourseWheelAdapter extends StringAdapter {

	/**
	 * Rows exactly as StringAdapter; the list holds the stage names.
	 */
	public CourseWheelAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
