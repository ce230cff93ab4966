/*
 * Shows favourite Teacher entries in the search result row layout. Each row has an avatar, name,
 * teaching age, subjects, address, price per lesson, score with stars, and a divider.
 * teachingSubjectView builds the subject line and writes it through the shared holder field. It
 * therefore has to run inside getView after holder has been set for the current row.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.util.Teacher;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.List;

public class FavoriteTeachListAdapter extends MyBaseAdapter {

	/**
	 * Shared adapter state that each getView call overwrites. teachingSubjectView depends on it
	 * pointing at the row being built.
	 */
	private ViewHolder holder = null;

	public FavoriteTeachListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Teacher teacher = (Teacher) getList().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_list_item, null);
			convertView.setTag(holder);
			holder.searchListItemLogo = (ImageView) convertView // 头像
					.findViewById(R.id.search_list_item_logo);
			holder.searchListItemName = (TextView) convertView // 名字
					.findViewById(R.id.search_list_item_name);
			holder.searchListItemYear = (TextView) convertView // 教龄
					.findViewById(R.id.search_list_item_year);
			holder.searchListItemCourse = (TextView) convertView // 科目
					.findViewById(R.id.search_list_item_course);
			holder.searchListItemAddress = (TextView) convertView // 地址
					.findViewById(R.id.search_list_item_address);
			holder.searchListItemPresentprice = (TextView) convertView // 价格
					.findViewById(R.id.search_list_item_presentprice);
			holder.searchListItemStartText = (TextView) convertView // 分数
					.findViewById(R.id.search_list_item_start_text);
			holder.search_list_line = (ImageView)convertView//分割线
					.findViewById(R.id.search_list_line);
			holder.stars_layout_LI = (LinearLayout) convertView.findViewById(R.id.stars_layout_LI);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar name is appended to the image host path and loaded into a 55dp square,
		// converted to pixels, for every row.
		bmpManager.loadBitmap("http://s3.images.example/"+teacher.getAvatar(),	holder.searchListItemLogo, FileUtils.dip2px(context, 55),	FileUtils.dip2px(context, 55), true);

		// When the call type is "1" and the name is not empty, the row shows only the first
		// character of the name followed by "老师". For example, a three-character name becomes its
		// first character plus 老师. Any other case shows the full name.
		if(teacher.getCallType().equals("1")&&!teacher.getName().equals("")){
			holder.searchListItemName.setText(teacher.getName().substring(0, 1)+"老师");
		}else {
			holder.searchListItemName.setText(teacher.getName());
		}
		holder.searchListItemYear.setText(teacher.getTeachingAge());
		// Must run after holder is set above, because the method writes into holder rather than
		// taking the view as an argument.
		teachingSubjectView(teacher.getTeachingSubjects());
		holder.searchListItemAddress.setText(teacher.getAddress());
		holder.searchListItemPresentprice.setText(teacher.getCoursePrise() + "元/课时");
		// The same total score is shown as text and, further down, passed to StarsView to draw the
		// stars.
		holder.searchListItemStartText.setText(teacher.getCommentTotalScore());
		// Only the last row hides its divider. INVISIBLE keeps the line's space, and the else
		// branch brings the line back when a row that was last is recycled elsewhere.
		if(position==getList().size()-1){

			holder.search_list_line.setVisibility(View.INVISIBLE);
		}else {

			holder.search_list_line.setVisibility(View.VISIBLE);
		}
		ViewUtils.StarsView(context, teacher.getCommentTotalScore(), holder.stars_layout_LI, 1);
		return convertView;
	}

	/**
	 * Joins each subject as its stage name directly followed by its subject name, with commas only
	 * between entries. For example, two subjects give "AB,CD". An empty list leaves just "科目：".
	 */
	private void teachingSubjectView(List<TeachingSubject> subject_list) {
		String teacherSunject = "";
		for (int j = 0; j < subject_list.size(); j++) {

			TeachingSubject subjects = subject_list.get(j);
			teacherSunject += subjects.getStageName() + subjects.getSubjectName();
			
			// A comma is added only when another subject follows, so the text never ends with a
			// comma.
			if(j<subject_list.size()-1){
				teacherSunject+=",";
			}

		}
		holder.searchListItemCourse.setText("科目："+teacherSunject);
	}

	static class ViewHolder {
		public ImageView searchListItemLogo;
		public TextView searchListItemName;
		public TextView searchListItemYear;
		public TextView searchListItemCourse;
		public TextView searchListItemAddress;
		public TextView searchListItemPresentprice;
		public TextView searchListItemStartText;
		public ImageView search_list_line;
		public LinearLayout stars_layout_LI;

	}

}
