/*
 * Shows one course's details on two panels held in a DefinedScrollView: the first with teacher,
 * subject, time, teaching mode, start and end confirmation, objective and teacher comment, the
 * second with a pager of lecture page images. onCreate reads the "id" extra and starts an
 * AsyncLoad for GETCOURSEDETAILINFO. The two TaskListener callbacks split the work: getData
 * fetches into fields, and Update fills views or shows a toast, with errorMess carrying any
 * failure from the first to the second. The lecture note is fetched only when the scroll view
 * reports panel 1, and that fetch reads the ebook id from the detail loaded earlier.
 * ImageViewAdapter builds pages from note and totolpage, and the zoom buttons act on its current
 * primary PhotoView.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.t_base.common.BitmapManager;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.DefinedScrollView;
import com.elbevia.t_base.ui.wight.HackyViewPager;
import com.elbevia.t_base.util.CourseDetailModel;
import com.elbevia.t_base.util.CoursePlanNote;

import uk.co.senab.photoview.PhotoView;

/**
 * 课程详细
 * 
 */
public class CourseDetailActivity extends BaseActivity implements
		AsyncLoad.TaskListener {
	ImageView but_header_back;
	TextView head_view_title;
	private TextView course_class_time,course_teacher_evaluation;
	private TextView course_student_name,course_student_phone;
	private TextView course_subject,course_teachering_way,course_teachering_target;
	private TextView course_start_teachering_text,course_end_teachering_time;
	private LinearLayout handout_none_LI,lecture_LI;
	private String errorMess;
	/**
	 * totolpage is the lecture page count parsed from the note and returned by the adapter's
	 * getCount; it stays 0 until a note with a non-empty total arrives. IS_RESULT_OK (-2) is the
	 * result code set when leaving through back.
	 */
	private int totolpage,IS_RESULT_OK = -2;
	private CoursePlanNote note;
	private LayoutInflater inflater;
	private HackyViewPager mViewPager;
	private ImageView course_start_teachering_img,course_start_teachering_down_img,
	course_end_teachering_img,course_end_teachering_down_img,
	course_teachering_target_down_img,course_teachering_evaluation_down_img;
	 /**
	  * Request code checked in onActivityResult: a RESULT_OK for it makes this activity also
	  * return RESULT_OK and finish.
	  */
	 public  static final  int  DETAIL_GO_TEACHING_OVER =  1 ; //finish标志
	private RelativeLayout lesson_lecture_view_re,lesson_course_detail_re,lecture_guide;
	private LinearLayout mLinearLayout;
	private DefinedScrollView scrollView;
	private LinearLayout.LayoutParams param;
	private ImageViewAdapter imagePger;
	private int pageCount = 0;
	private String id;
	private TextView tv_currentpage,tv_totalpage;
	private ImageButton lecture_zoon_add,lecture_zoon_reduction;
	/**
	 * Last zoom level computed by the zoom buttons.
	 */
	private	 float scale=1.0f;
	/**
	 * Gate for the lecture-note fetch. It is true until the first fetch starts, is set from the
	 * ebook id after the detail loads, and is reset to true on any load error so a later visit to
	 * panel 1 tries again.
	 */
	private Boolean isRefreshSeplannote = true;
	/**
	 * Set only when the detail load succeeds; the note fetch and the detail branch of Update both
	 * read it.
	 */
	private CourseDetailModel coursedetal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lesson_course_detail);
		// getStringExtra gives null when the extra is absent; the value is passed as is to
		// getCourseDetail.
		id = getIntent().getStringExtra("id");
		initHeader();
		setupView();
		new AsyncLoad(this, this, AsyncCfg.GETCOURSEDETAILINFO, 0, true)
		.execute(1);
	}
	
	private void initHeader(){
		but_header_back = (ImageView) findViewById(R.id.but_header_back);
		head_view_title =  (TextView) findViewById(R.id.head_view_title);
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(IS_RESULT_OK);
				finishs();
			}
		});
	}
	
	/**
	 * Inflates the two panels in order, index 0 then 1, each wrapped in its own LinearLayout and
	 * added to scrollView, so panel order matches the page numbers the page listener reports.
	 */
	private void setupView() {
		imagePger = new ImageViewAdapter();
		lesson_course_detail_re = (RelativeLayout) findViewById(R.id.lesson_course_detail_re);
		scrollView = (DefinedScrollView) findViewById(R.id.definedview);
		pageCount = 2;
		for (int i = 0; i < pageCount; i++) {
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			inflater  = getLayoutInflater();
			if(i ==0){
			   View addview = inflater.inflate(R.layout.lesson_course_detail_one, null);
			   course_student_name = (TextView) addview.findViewById(R.id.course_student_name);
			   course_student_phone = (TextView) addview.findViewById(R.id.course_student_phone);
			   course_subject  = (TextView) addview.findViewById(R.id.course_subject);
			   course_class_time = (TextView) addview.findViewById(R.id.course_class_time);
			   course_teachering_way = (TextView) addview.findViewById(R.id.course_teachering_way);
			   course_start_teachering_img = (ImageView) addview.findViewById(R.id.course_start_teachering_img);
			   course_start_teachering_text = (TextView) addview.findViewById(R.id.course_start_teachering_text);
			   course_start_teachering_down_img = (ImageView) addview.findViewById(R.id.course_start_teachering_down_img);
			   course_end_teachering_img = (ImageView) addview.findViewById(R.id.course_end_teachering_img);
			   course_end_teachering_time = (TextView) addview.findViewById(R.id.course_end_teachering_time);
			   course_end_teachering_down_img = (ImageView) addview.findViewById(R.id.course_end_teachering_down_img);
			   course_teachering_target = (TextView) addview.findViewById(R.id.course_teachering_target);
			   course_teachering_target_down_img = (ImageView) addview.findViewById(R.id.course_teachering_target_down_img);
			   course_teacher_evaluation = (TextView) addview.findViewById(R.id.course_teacher_evaluation);
			   course_teachering_evaluation_down_img = (ImageView) addview.findViewById(R.id.course_teachering_evaluation_down_img);
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview,  param);
				scrollView.addView(mLinearLayout);
			}else if(i==1){
			   View addview = inflater.inflate(R.layout.lesson_course_detail_two, null);
			   tv_currentpage = (TextView) addview.findViewById(R.id.tv_currentpage);
			   tv_totalpage = (TextView) addview.findViewById(R.id.tv_totalpage);
			   lecture_zoon_add = (ImageButton) addview.findViewById(R.id.lecture_zoon_add);
			   lecture_zoon_reduction = (ImageButton) addview.findViewById(R.id.lecture_zoon_reduction);
			   lecture_guide = (RelativeLayout) addview.findViewById(R.id.lecture_guide);
			   lesson_lecture_view_re = (RelativeLayout) addview.findViewById(R.id.lesson_lecture_view_re);
			   mViewPager = (HackyViewPager) addview.findViewById(R.id.image_viewpager);
			   lecture_LI = (LinearLayout) addview.findViewById(R.id.lecture_LI);
			   handout_none_LI = (LinearLayout) addview.findViewById(R.id.handout_none_LI);
			   lecture_guide.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   lecture_guide.setVisibility(View.GONE);
				   }
			   });
			   lecture_zoon_add.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   // Zoom in adds 0.5 to the current scale, animated: 1.0 becomes 1.5, then
					   // 2.0.
					   PhotoView potos = imagePger.getPrimaryItem();
					   if (potos != null) { 
						   scale = (float) (potos.getScale() + 0.5);
						   potos.setScale(scale,true);
                      }
				 }  });
			   lecture_zoon_reduction.setOnClickListener(new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
					     PhotoView potos = imagePger.getPrimaryItem();
						 if (potos != null) { 
							// Zoom out subtracts 0.5 but never sets less than 1.0: from 2.0 it
							// sets 1.5, from 1.2 the result 0.7 is replaced by 1.0.
							scale = (float) (potos.getScale() -0.5);
							if(scale<1){
								potos.setScale(1.0f,true);
							}else{
								potos.setScale(scale,true);
							}
                         }}});
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview,  param);
				scrollView.addView(mLinearLayout);
			   }}
		  
		scrollView.setPageListener(new DefinedScrollView.PageListener() {
				@Override
				public void page(int page) {
					// The flag is cleared before starting the load so further page callbacks for
					// panel 1 don't start a second fetch.
					if(isRefreshSeplannote&&page==1){
					isRefreshSeplannote = false;
					new AsyncLoad(CourseDetailActivity.this,CourseDetailActivity.this, 
							AsyncCfg.GETCOURSEPLANNOTE, 0, true)
								.execute(1);
	                   }}});
	}
	
	/**
	 * Pager adapter with totolpage pages, building one PhotoView per page when the pager asks for
	 * it.
	 */
	private class ImageViewAdapter extends PagerAdapter {
		private PhotoView mCurrentView;
		@Override
		public int getCount() {
			return totolpage;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// Remembers the page the pager reports as primary; the zoom buttons read it and do
			// nothing while it is still null.
			mCurrentView = (PhotoView) object;
		}

		public PhotoView getPrimaryItem() {
			return mCurrentView;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			 // Page URL is the note's file path, the 1-based page number, a dot and the suffix:
			 // path "a/b/", position 0, suffix "jpg" gives "a/b/1.jpg".
			 String filePath = note.getFilePath() + (position+1) +"."  + note.getSuffix();
			 // Cache name is what FileUtils.getFileName gives for the file path without its last
			 // character, plus "_" and the 0-based position, so each page of one note gets its own
			 // name.
			 String savefilename = FileUtils.getFileName(note.getFilePath().substring(0, note.getFilePath().length()-1))+"_"+position;
			 final  PhotoView imageview = new PhotoView(CourseDetailActivity.this);
			// The callback only reacts to failure, with a toast; a successful load needs no extra
			// step here.
			bmpManager.loadBitmap(filePath, imageview,savefilename,new BitmapManager.ImageDownload() {
               @Override
               public void imageDownloadCallback(Boolean isSuccess) {
					if (!isSuccess){
						ToastUtils.showToast(CourseDetailActivity.this, "下载图片失败");
					}}});
			 // The returned view is also the key object, which is why isViewFromObject compares by
			 // identity and destroyItem removes that same view.
			 container.addView(imageview, 0);
			return imageview;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first so a failure from an earlier load does not block Update for this action.
		errorMess = null;
		 switch (action) {
		 case AsyncCfg.GETCOURSEPLANNOTE:
			 // Uses the ebook id of the detail stored by the GETCOURSEDETAILINFO load.
			 final CoursePlanNote note = appContext.queryLectureByEbookId(coursedetal.getEbookId());
			 if (note.isSuccess()) {
					this.note = note;
					String total = note.getTotalPage();
					// A missing or empty total leaves totolpage unchanged, so the pager keeps its
					// previous page count.
					if (total != null && !total.equals("")) {
						totolpage = Integer.valueOf(note.getTotalPage());
					}
				} else {
					errorMess = note.getDesc();
				}
			 
		  break;
		 case AsyncCfg.GETCOURSEDETAILINFO:
			CourseDetailModel models =appContext.getCourseDetail(id);
			if (models.isSuccess()) {
				coursedetal = models;
			} else {
				errorMess = models.getDesc();
			}
            break;
		 default:
            break;}
		 
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// On any error the toast shows errorMess and the note flag is set back to true, so the
		// note is fetched again the next time panel 1 is shown.
		if (errorMess == null) {
			switch (action) {
			 case AsyncCfg.GETCOURSEPLANNOTE:
				isRefreshSeplannote = false;
				 lecture_LI.setVisibility(View.VISIBLE);
				 handout_none_LI.setVisibility(View.GONE);
				 // The guide overlay shows only while getisLectureFrist is null; it is then marked
				 // "1" so later openings hide it, and a tap on it also hides it.
				 if(appContext.getisLectureFrist()!=null){
					 lecture_guide.setVisibility(View.GONE);
				   }else{
				     lecture_guide.setVisibility(View.VISIBLE);
				   }appContext.setisLectureFrist("1");
				 lesson_lecture_view_re.setVisibility(View.VISIBLE);
				 tv_totalpage.setText(String.valueOf(totolpage));
				 mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
				 // The adapter is attached after totolpage is set, so getCount returns the parsed
				 // page count.
				 mViewPager.setAdapter(imagePger); 
				 break;
			case AsyncCfg.GETCOURSEDETAILINFO:
				lesson_course_detail_re.setVisibility(View.VISIBLE);
				// An ebook id of "0" shows the no-handout panel and turns the note fetch off; any
				// other id shows the lecture panel and allows it.
				if(coursedetal.getEbookId().equals("0")){
				  isRefreshSeplannote =false;
				  lecture_LI.setVisibility(View.GONE);
	              handout_none_LI.setVisibility(View.VISIBLE);
				  }else{ isRefreshSeplannote = true;
				       lecture_LI.setVisibility(View.VISIBLE);
		               handout_none_LI.setVisibility(View.GONE); }
				String day = StringUtils.CourseDetailDay(coursedetal.getStartTime())+"  "+coursedetal.getSubjectName();
				//如果老师没录入老师名字，显示电话
				head_view_title.setText(day);
				// With no teacher name but a phone, the name slot shows the phone masked when
				// isMobileNO accepts it: the first three characters, "****", then everything from
				// index 7, so "12345678901" becomes "123****8901". Otherwise the name, possibly
				// empty, is shown.
				if (coursedetal.getTeacherName().equals("")&&!coursedetal.getTeacherPhone().equals("")) {
					if(StringUtils.isMobileNO(coursedetal.getTeacherPhone())){
						course_student_name.setText(coursedetal.getTeacherPhone().substring(0, 3)+"****"+coursedetal.getTeacherPhone().substring(7));
					}else{
						course_student_name.setText(coursedetal.getTeacherName());
					}
				} else {
					course_student_name.setText(coursedetal.getTeacherName());
				}
				course_student_phone.setText(coursedetal.getTeacherPhone());
				course_subject.setText(coursedetal.getSubjectName());
				course_class_time.setText(StringUtils.CourseDetailTime(coursedetal.getStartTime(), coursedetal.getEndTime()));
				course_teachering_way.setText(coursedetal.getTeachingTypeName());
				// Status "1" fills start, end and comment with the not-started text; "2" shows the
				// confirmed start while end and comment say not finished; "3", "4" and "5" show
				// confirmed end time and comment. Any other status leaves these views as inflated.
				if (coursedetal.getStatus().equals("1")) {// 待开始
					course_start_teachering_img.setVisibility(View.GONE);
					course_start_teachering_text.setVisibility(View.VISIBLE);
					course_start_teachering_text.setText("未开始上课");
					course_start_teachering_down_img.setVisibility(View.GONE);
					course_end_teachering_img.setVisibility(View.GONE);
					course_end_teachering_time.setVisibility(View.VISIBLE);
					course_end_teachering_time.setText("未开始上课");
					course_end_teachering_down_img.setVisibility(View.GONE);
					course_teacher_evaluation.setText("未开始上课");
					course_teachering_evaluation_down_img.setVisibility(View.GONE);
				} else if (coursedetal.getStatus().equals("2")) {
					course_start_teachering_img.setVisibility(View.GONE);
					course_start_teachering_text.setVisibility(View.VISIBLE);
					course_start_teachering_text.setText(coursedetal.getConfirmStartTime());
					course_start_teachering_down_img.setVisibility(View.VISIBLE);
					course_end_teachering_img.setVisibility(View.GONE);
					course_end_teachering_time.setVisibility(View.VISIBLE);
					course_end_teachering_time.setText("未完成上课");
					course_end_teachering_down_img.setVisibility(View.GONE);
					course_teacher_evaluation.setText("未完成上课");
					course_teachering_evaluation_down_img.setVisibility(View.GONE);
				} else if (coursedetal.getStatus().equals("3")||
					coursedetal.getStatus().equals("4")) {
					 // For status "3" and "4", a confirmed start equal to the scheduled start is
					 // shown as an unconfirmed time, with its arrow hidden.
					 if(coursedetal.getConfirmStartTime().equals(coursedetal.getStartTime())){
						   course_start_teachering_img.setVisibility(View.GONE);
						   course_start_teachering_text.setVisibility(View.VISIBLE);
						   course_start_teachering_text.setText("未确认上课时间");
						   course_start_teachering_down_img.setVisibility(View.GONE);
					    }else{ course_start_teachering_img.setVisibility(View.GONE);
							   course_start_teachering_text.setVisibility(View.VISIBLE);
							   course_start_teachering_text.setText(coursedetal.getConfirmStartTime());
							   course_start_teachering_down_img.setVisibility(View.VISIBLE);
					    }
					course_end_teachering_img.setVisibility(View.GONE);
					course_end_teachering_time.setVisibility(View.VISIBLE);
					course_end_teachering_time.setText(coursedetal.getConfirmEndTime());
					course_end_teachering_down_img.setVisibility(View.VISIBLE);
					// This fixed text stands for "no comment entered", so it is shown but its
					// arrow is hidden.
					if (coursedetal.getTeacherComment().equals("本次课程，老师未填写评语!")) {
						course_teacher_evaluation.setText(coursedetal.getTeacherComment());
						course_teachering_evaluation_down_img.setVisibility(View.GONE);
					} else {
						course_teacher_evaluation.setText(coursedetal.getTeacherComment());
						course_teachering_evaluation_down_img.setVisibility(View.VISIBLE);
					}
					
				} else if (coursedetal.getStatus().equals("5")) {
					course_start_teachering_img.setVisibility(View.GONE);
					course_start_teachering_text.setVisibility(View.VISIBLE);
					course_start_teachering_text.setText(coursedetal.getConfirmStartTime());
					course_start_teachering_down_img.setVisibility(View.VISIBLE);
					course_end_teachering_img.setVisibility(View.GONE);
					course_end_teachering_time.setVisibility(View.VISIBLE);
					course_end_teachering_time.setText(coursedetal.getConfirmEndTime());
					course_end_teachering_down_img.setVisibility(View.VISIBLE);
					if (coursedetal.getTeacherComment().equals("本次课程，老师未填写评语!")) {
						course_teacher_evaluation.setText(coursedetal.getTeacherComment());
						course_teachering_evaluation_down_img.setVisibility(View.GONE);
					} else {
						course_teacher_evaluation.setText(coursedetal.getTeacherComment());
						course_teachering_evaluation_down_img.setVisibility(View.VISIBLE);
					}
			    }
				// An empty objective shows placeholder text and hides the arrow.
				if (coursedetal.getTeachObjective().equals("")) {
					course_teachering_target.setText("老师未上传讲义");
					course_teachering_target_down_img.setVisibility(View.GONE);
				} else {
					course_teachering_target.setText(coursedetal.getTeachObjective());
					course_teachering_target_down_img.setVisibility(View.VISIBLE);
				}
				
			}

		} else {
			isRefreshSeplannote = true;
			ToastUtils.showToast(CourseDetailActivity.this, errorMess);
		}
	}
	/**
	 * 出课方式
	 */
	public String getSchoolMode( String skfs){
		String result = "未选择";
		if(!StringUtils.isEmpty(skfs)){
			switch (Integer.valueOf(skfs)) {
			case 1:
				result = "教师上门";
			   break;
			case 2:
				result = "学生上门";
			   break;
			case 3:
				result = "附件公共场所";
				break;
			}
		}
		return result;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case DETAIL_GO_TEACHING_OVER:
				setResult(RESULT_OK);
				finishs();
				break;
			default:
				break;
		
			}

		}

	}
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Pager positions are 0-based and shown 1-based: position 0 shows "1".
			tv_currentpage.setText(String.valueOf(position+1));
		}
		
	}
	@Override
	public  void onBackPressed()  {
		  // Same result as the header back button, so both ways out report IS_RESULT_OK.
		  setResult(IS_RESULT_OK); 
		  finishs(); 
		} 
}
