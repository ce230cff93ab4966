/*
 * Builds each row of the teacher search results from a Teacher: score and ranking, avatar,
 * distance, a corner badge, display name, teaching age, student and comment counts, signature,
 * price and teaching subjects. getView inflates or reuses the row via ViewHolder and then rewrites
 * the row's fields on each bind, so recycled rows do not keep an earlier teacher's data.
 * teachingSubjectView writes through the shared holder field, so it must run after holder points
 * at the current row. Distance appears only when ApplocationUtil.isOPen and the application's
 * location permission flag are both true, which is why the constructor keeps the AppContext.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.t_base.common.ApplocationUtil;
import com.elbevia.t_base.common.BitmapManager;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.enums.TeacherCallTypeEnum;
import com.elbevia.t_base.util.Teacher;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.List;

/** 
 * @Description: 搜索列表
 */
public class SearchListAdapter extends MyBaseAdapter {
	private ViewHolder holder = null;
	private AppContext appContext;	

	/**
	 * 构造
	 * @param context
	 * @param list
	 */
	public SearchListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
		// The cast fails at construction if the application object is not an AppContext.
		this.appContext = (AppContext)context.getApplicationContext();
	}

	/**
	 * 获取item内容
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // The cast assumes every list element is a Teacher.
		 Teacher teacher = (Teacher) getList().get(position);
		if (convertView == null) {
			holder = new ViewHolder();

			/** 获取每一行view对象 */
			convertView = inflater.inflate(R.layout.search_list_view_item, null);

			convertView.setTag(holder);
			
			 /** 头像*/
			 holder.searchListItemLogo =(ImageView)convertView.findViewById(R.id.search_list_item_logo);
			 /**老师姓名 */
			 holder.searchListItemName =  (TextView)convertView.findViewById(R.id.search_list_item_name);
			 /**教龄 */
			 holder.searchListItemYear =  (TextView)convertView.findViewById(R.id.search_list_item_year);
			 /**最拿手的科目 */
			 holder.searchListItemCourse =  (TextView)convertView.findViewById(R.id.search_list_item_course);
			 /** 学生数量 */
			 holder.search_list_item_student_num =  (TextView)convertView.findViewById(R.id.search_list_item_student_num);
			 /** 评论数量 */
			 holder.search_list_item_commit_num =  (TextView)convertView.findViewById(R.id.search_list_item_commit_num);
			 /** 个性签名*/
			 holder.search_list_item_signature =  (TextView)convertView.findViewById(R.id.search_list_item_signature);
			 /** 价格*/
			 holder.search_list_item_price =  (TextView)convertView.findViewById(R.id.search_list_item_price);
			 /** 主攻科目 */
			 holder.search_list_item_bestscourse = (TextView) convertView.findViewById(R.id.search_list_item_bestscourse);
			 /** 距离 */
			 holder.search_list_item_distance = (TextView) convertView.findViewById(R.id.search_list_item_distance);
			 /** 距离外层布局*/
			 holder.search_list_item_distance_layout = (LinearLayout) convertView.findViewById(R.id.search_list_item_distance_layout);
			 
			 /** 老师评估分数 */
			 holder.eval_rank_score = (TextView) convertView.findViewById(R.id.eval_rank_score);
			 /** 老师排名 */
			 holder.eval_ranking = (TextView)convertView.findViewById(R.id.eval_ranking);
			 /** 优角 */
			 holder.is_prs_corner = (ImageView)convertView.findViewById(R.id.is_prs_corner);
			 
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		/** 内容  老师的评分和排名*/
		holder.eval_rank_score.setText(teacher.getEvalScore()+"分");
		holder.eval_ranking.setText(teacher.getEvalRanking()+"名");
		
		 /** 头像*/
		 //判断头像是否存在
		 if(teacher.getAvatar() == null ||teacher.getAvatar().equals("")){
			 // A null or empty avatar shows the bundled placeholder directly, without starting any
			 // load.
			 holder.searchListItemLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.test_img));
		 }else{
			 // A new BitmapManager with the decoded placeholder as its default image is created
			 // for each row and stored in the inherited bmpManager field. The avatar path is
			 // appended to a fixed prefix, and the target size is 108 by 90 dp converted to
			 // pixels.
			 bmpManager = new BitmapManager(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.test_img));
			 bmpManager.loadBitmap("http://s3.photos.example/"+teacher.getAvatar(), holder.searchListItemLogo, FileUtils.dip2px(context, 108),FileUtils.dip2px(context, 90),false);
		 }
		 
		 //判断距离是否开启/有权限
		 if(ApplocationUtil.isOPen(context) && appContext.isHasLcationPermission){
			 // Distance text is set only when shown; the hidden branch leaves old text in place
			 // but removes the whole layout.
			 holder.search_list_item_distance.setText(teacher.getDistance()); 
			 holder.search_list_item_distance_layout.setVisibility(View.VISIBLE);
		 }else{
			 holder.search_list_item_distance_layout.setVisibility(View.GONE); 
		 }

		 // An isPrs value of exactly 1 shows the corner badge; every other value hides it.
		 if(teacher.getIsPrs() == 1){//优角
			 holder.is_prs_corner.setVisibility(View.VISIBLE);
		 }else{
			 holder.is_prs_corner.setVisibility(View.GONE);
		 }
		 
		 String teacherName = teacher.getName();
		 // The name is shortened only when it is non-empty, does not already contain 老师, and
		 // getCallType equals TeacherCallTypeEnum.YES's value name. getCallType is read only after
		 // the name checks pass.
		 if(!StringUtils.isEmpty(teacherName) && !teacherName.contains("老师")){
			 if(teacher.getCallType().equals(TeacherCallTypeEnum.YES.getValName())){
				 // Keeps just the first character and appends 老师, so a three-character name
				 // becomes its first character followed by 老师.
				 teacherName = teacherName.substring(0, 1) + "老师";
			 }
		 }
		 
		 /**老师姓名 */
		 holder.searchListItemName.setText(teacherName);
		 /**教龄 */
		 holder.searchListItemYear.setText(teacher.getTeachingAge());
		 
		 /** 学生数量 */
		 holder.search_list_item_student_num.setText(teacher.getStudentNum()+"学生");
		 /** 评论数量 */
		 holder.search_list_item_commit_num.setText(teacher.getCommendNum()+"条评论");
		 /** 个性签名*/
		 if(!StringUtils.isEmpty(teacher.getSignature())){
			 holder.search_list_item_signature.setText(teacher.getSignature());
		 }else{
			 // Cleared explicitly so a recycled row does not show the previous teacher's
			 // signature.
			 holder.search_list_item_signature.setText("");
		 }
		 /** 价格*/
		 String price = "￥"+teacher.getCoursePrise()+"~"+teacher.getCourseHighPrice();
		 if(teacher.getCoursePrise().equals(teacher.getCourseHighPrice())){
			 // When both prices are equal only one is shown, e.g. 120 and 120 give "￥120"; the
			 // equals call means the low price must not be null.
			 price = "￥"+teacher.getCoursePrise();
		 }
		 holder.search_list_item_price.setText(price);
		 
		  /** 科目和年级*/
		 teachingSubjectView(teacher.getTeachingSubjects());
				return convertView;
	}
	
	/**
	 * Concatenates stage name and subject name for each subject, each followed by two spaces. For
	 * example, stages 初中 and 高中 with subjects 数学 and 物理 give "初中数学  高中物理  ". An empty list yields
	 * "" and clears the text.
	 */
	private void teachingSubjectView(List<TeachingSubject> subject_list) {
		String teacherSunject = "";
		TeachingSubject subjects = null;
		for (int j = 0; j < subject_list.size(); j++) {
			subjects = subject_list.get(j);
			teacherSunject = teacherSunject + subjects.getStageName() + subjects.getSubjectName() + "  ";
		}
		holder.search_list_item_bestscourse.setText(teacherSunject);
	}

	static class ViewHolder{
		
		 public ImageView searchListItemLogo;/** 头像*/
		 public TextView searchListItemName;/**老师姓名 */
		 
		 public TextView searchListItemYear;/**教龄 */
		 public TextView searchListItemCourse;/**最拿手的科目 */
		 public TextView searchListItemPresentprice;
		 
		 /** 学生数量 */
		 public TextView search_list_item_student_num;
		 
		 /** 评论数量 */
		 public TextView search_list_item_commit_num;
		 
		 /** 个性签名*/
		 public TextView search_list_item_signature;
		 
		 /** 价格*/
		 public TextView search_list_item_price;
		 
		 /** 最拿手科目 */
		 public TextView search_list_item_bestscourse;
		 
		 /** 距离 */
		 public TextView search_list_item_distance;
		 
		 /** 距离外层布局 */
		 public LinearLayout search_list_item_distance_layout;
		 
		 /** 老师评估分数 */
		 public TextView eval_rank_score;
		 /** 老师排名 */
		 public TextView eval_ranking;
		 
		 /** 优角 */
		 public ImageView is_prs_corner;

	}
}
