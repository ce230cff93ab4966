/*
 * Lists CourseMO courses with the teacher's avatar, class time, name, phone, subject, address and
 * course number. Each course's status string selects either a status label or action buttons. The
 * detail area and the handout icon both open CourseDetailActivity with the course id. The cancel
 * button opens CourseCancelLessonActivity for a result. The confirm button stores the course id in
 * courseId and starts an AsyncLoad task that reports to the fragment. The casts require context to
 * be an Activity and the fragment to implement AsyncLoad.TaskListener.
 */
package com.elbevia.student.ui.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.ui.CourseCancelLessonActivity;
import com.elbevia.student.ui.CourseDetailActivity;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.CourseMO;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CourseListAdapter extends MyBaseAdapter {

	private ViewHolder holder = null;
	/**
	 * Holds the id of the course whose confirm button was pressed last. It is set just before the
	 * AsyncLoad task starts, so the listening fragment can read it back through getCourseId.
	 */
	private String courseId;
	/**
	 * Passed to AsyncLoad as its task listener when a confirm button is pressed.
	 */
	private Fragment fragment;
	
	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public CourseListAdapter(Context context, List<? extends Object> list,Fragment fragment) {
		super(context, list);
		this.fragment=fragment;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CourseMO course = (CourseMO) getList().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.courseplan_list_item, null);
			convertView.setTag(holder);
			holder.item_lessons_coursedetail = (LinearLayout) convertView // 课程详情布局
					.findViewById(R.id.item_lessons_coursedetail);
			holder.item_course_logo = (ImageView) convertView // 头像
					.findViewById(R.id.item_course_logo);
			holder.item_course_classtime = (TextView) convertView // 开课时间
					.findViewById(R.id.item_course_classtime);
			holder.item_course_name = (TextView) convertView // 老师名字
					.findViewById(R.id.item_course_name);
			holder.item_course_phone = (TextView) convertView // 老师手机
					.findViewById(R.id.item_course_phone);
			holder.item_course_subject = (TextView) convertView // 科目名字
					.findViewById(R.id.item_course_subject);
			holder.item_course_address = (TextView) convertView // 上课地点
					.findViewById(R.id.item_course_address);
			holder.item_course_curriculum_number = (TextView) convertView // 课程编号
					.findViewById(R.id.item_course_curriculum_number);
			holder.item_course_button1 = (Button) convertView // 按钮
					.findViewById(R.id.item_course_button1);
			holder.item_course_button2 = (Button) convertView // 按钮
					.findViewById(R.id.item_course_button2);
			holder.item_course_button3 = (Button) convertView // 按钮
					.findViewById(R.id.item_course_button3);
			holder.item_course_state = (TextView) convertView // 状态
					.findViewById(R.id.item_course_state);
			holder.courseplan_check_handout = (ImageView) convertView // 预习讲义
					.findViewById(R.id.courseplan_check_handout);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are attached on every getView call, not only when the row is inflated. This
		// way a recycled row always acts on the course at its current position.
		holder.courseplan_check_handout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handout icon starts the detail screen without waiting for a result, while
				// the detail area waits for one under request code 1.
				Intent in = new Intent(context, CourseDetailActivity.class);

				in.putExtra("id", course.getId());

				((Activity) context).startActivity(in);
				((Activity) context).overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

				
			}
		});
		holder.item_lessons_coursedetail
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The view_details analytics event is recorded before the detail screen
						// opens.
						MobclickAgent.onEvent(context, "view_details");
						Intent in = new Intent(context, CourseDetailActivity.class);

						// The result is expected under request code 1.
						in.putExtra("id", course.getId());

						((Activity) context).startActivityForResult(in, 1);
						((Activity) context).overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);

					}
				});
		// A non-empty avatar name is loaded from the image host into a 60dp square, converted to
		// pixels. Otherwise the default avatar drawable is set, which also replaces an image left
		// in a recycled row.
		if (course.getTeacherAvatar() != null
				&& !course.getTeacherAvatar().equals("")) {
			bmpManager.loadBitmap("http://s3.images.example/"
					+ course.getTeacherAvatar(), holder.item_course_logo,
					FileUtils.dip2px(context, 60), FileUtils.dip2px(context, 60), true);
		} else {
			holder.item_course_logo.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.avatar));
		}
		holder.item_course_classtime.setText(StringUtils.CourseTime(
				course.getStartTime(), course.getEndTime()));
		// A name longer than four characters is cut to its first four followed by "...", so a
		// six-character name loses its last two. An empty name with a valid mobile number shows
		// that number masked instead. Any other name is shown as it is.
		if (course.getTeacherName() != null
				&& !course.getTeacherName().equals("")
				&& course.getTeacherName().length() > 4) {
			holder.item_course_name.setText(course.getTeacherName().substring(
					0, 4)+ "...");
		} else if ("".equals(course.getTeacherName())&&!course.getTeacherPhone().equals("")&&StringUtils.isMobileNO(course.getTeacherPhone())){
			// The mask keeps indexes 0 to 2 and everything from index 7 on, so an 11-digit number
			// shows its first 3 digits, "****", then its last 4.
			holder.item_course_name.setText(course.getTeacherPhone().substring(0, 3) + "****" + course.getTeacherPhone().substring(7));
		} else {
			holder.item_course_name.setText(course.getTeacherName());
		}
		holder.item_course_phone.setText("手机："+ course.getTeacherPhone());
		holder.item_course_subject.setText(course.getSubjectName());
		holder.item_course_address.setText(course.getTeachingAddress());
		holder.item_course_curriculum_number.setText("课程编号："+course.getCourseNumber());
		// Each status branch sets the visibility of all three buttons and of the label, so a
		// recycled row does not keep controls from its earlier status. Statuses 1 and 2 share the
		// red waiting label.
		if(course.getStatus().equals("1")||course.getStatus().equals("2")){
			holder.item_course_button1.setVisibility(View.GONE);
			holder.item_course_button2.setVisibility(View.GONE);
			holder.item_course_button3.setVisibility(View.GONE);
			holder.item_course_state.setText("等待上课");
			holder.item_course_state.setVisibility(View.VISIBLE);
			holder.item_course_state.setTextColor(context.getResources()
					.getColor(R.color.teahcer_text_red));
		}else if(course.getStatus().equals("3")){//（3 已上课，4课时结束，5课时取消）
			// Only status 3 shows buttons: the confirm button and the cancel button. Button 2
			// stays hidden in every branch.
			holder.item_course_button1.setVisibility(View.VISIBLE);
			holder.item_course_button2.setVisibility(View.GONE);
			holder.item_course_button3.setVisibility(View.VISIBLE);
			holder.item_course_button1.setText("确认已上课");
			holder.item_course_button3.setText("取消课程");
			holder.item_course_button3.setTextColor(context.getResources().getColor(R.color.qita));
			
			holder.item_course_state.setVisibility(View.GONE);
			// Each listener is given the label set just above, and ButClickListener chooses its
			// action by comparing that text. Changing a label here therefore changes what a press
			// does.
			holder.item_course_button1.setOnClickListener(new ButClickListener(course, holder.item_course_button1.getText().toString()));
			holder.item_course_button3.setOnClickListener(new ButClickListener(course, holder.item_course_button3.getText().toString()));
		}else if (course.getStatus().equals("4")) {
			// Statuses 4 and 5 hide every button and show a black label; they differ only in the
			// label text.
			holder.item_course_button1.setVisibility(View.GONE);
			holder.item_course_button2.setVisibility(View.GONE);
			holder.item_course_button3.setVisibility(View.GONE);
			holder.item_course_state.setText("已结束");
			holder.item_course_state.setVisibility(View.VISIBLE);
			holder.item_course_state.setTextColor(context.getResources()
					.getColor(R.color.black));
		}else if (course.getStatus().equals("5")) {
			holder.item_course_button1.setVisibility(View.GONE);
			holder.item_course_button2.setVisibility(View.GONE);
			holder.item_course_button3.setVisibility(View.GONE);
			holder.item_course_state.setText("已取消");
			holder.item_course_state.setVisibility(View.VISIBLE);
			holder.item_course_state.setTextColor(context.getResources()
					.getColor(R.color.black));
		}
		
		return convertView;
	}
	/**
	 * Carries the row's course and the label its button had when the listener was built. A label
	 * matching neither known text makes a press do nothing.
	 */
	public class ButClickListener implements View.OnClickListener{
		private CourseMO course;
		private String butstr;
		public ButClickListener(CourseMO course,String butstr){
			this.course=course;
			this.butstr=butstr;
		}
		@Override
		public void onClick(View v) {
			Intent in=new Intent();
			// A cancel press records the cancel_class event and opens the cancel screen for a
			// result under request code 1, with its own transition.
			if (butstr.equals("取消课程")) {
				MobclickAgent.onEvent(context, "cancel_class");
				in.setClass(context, CourseCancelLessonActivity.class);
				in.putExtra("id", course.getId());
				((Activity) context).startActivityForResult(in, 1);
				((Activity) context).overridePendingTransition(R.anim.scale_action_login,
						R.anim.alpha_action);
			}else if (butstr.equals("确认已上课")) {
				// The id is stored before the task starts, so it is already set when the fragment
				// handles the task's callbacks.
				setCourseId(course.getId());
				new AsyncLoad(context, (AsyncLoad.TaskListener)fragment, 37, 0, true).execute(1);
			}
			
		}
	}
	
	static class ViewHolder {
		public LinearLayout item_lessons_coursedetail;
		public ImageView item_course_logo;
		public TextView item_course_classtime;
		public TextView item_course_name;
		public TextView item_course_phone;
		public TextView item_course_subject;
		public TextView item_course_address;
		public TextView item_course_curriculum_number;
		public Button item_course_button1;
		public Button item_course_button2;
		public Button item_course_button3;
		public TextView item_course_state;
		public ImageView courseplan_check_handout;
	}

}
