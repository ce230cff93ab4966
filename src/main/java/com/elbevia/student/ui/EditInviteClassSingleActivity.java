/*
 * Lets a signed-in student book a one-to-one class with the teacher whose id arrives in the
 * "teachId" extra. On creation it starts an AsyncLoad task with the GETTEACHERINFO action. The
 * returned teacher info decides which teaching-mode radios are shown, which subject radios are
 * shown (up to three), and whether the trial choice is fixed. Submitting either sends a logged-out
 * user to the login screen or starts the ADDAPPOINTMENT task. getData validates the form and calls
 * the server, and Update then shows the result. The two share errorMess: getData clears it and
 * sets it on any failure, and Update shows it as a toast instead of applying results.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.TeacherInfoMO;
import com.elbevia.t_base.util.TeachingSubject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 老师一对一授课界面
 */
public class EditInviteClassSingleActivity extends BaseActivity implements
		View.OnClickListener, AsyncLoad.TaskListener, AdapterView.OnItemSelectedListener {
	/**
	 * errorMess stays null while an action succeeds. teachId is read once in onCreate and used for
	 * the teacher-info request, the reservation and the login screen.
	 */
	private String errorMess,teachId;
	private EditText teachingAddressEdit,teachingLearningEdit;
	private RadioButton subjectRadio1,subjectRadio2,subjectRadio3;
	private EditText editinvitePhone;
	private Button inviteclassSubmit;
	private ImageView editinviteSuccess,del_address;
	private RelativeLayout inviteclassSubmitLI;
	private ScrollView editinviteLI;
	private LinearLayout relName;
	private RelativeLayout relGrade, relSchoolMode;
	private EditText editStuName;
	private Spinner spinGrade, spinSchoolMode;
	private TeacherInfoMO teacherInfo;
	private TextView TecName,address_txt;
	private RadioButton schoolModeTecCome,schoolModeStuCome,schoolmodePublicPlace;
	/**
	 * Filled by initCourses. Entries 0, 1 and 2 back subjectRadio1, subjectRadio2 and
	 * subjectRadio3, and getData reads stage and subject from the same index.
	 */
	private List<TeachingSubject> courselist;
	private RadioButton isTry,notTry;
	/**
	 * Clicking isTry sets "0" and clicking notTry sets "1". Checking a radio from code does not
	 * run onClick, so a preset radio leaves this default in place.
	 */
	private String isTryCode="1";//是否试讲，传给服务器
	private TextView editClassSingleNotTxt;
	/**
	 * init seeds index 0 of both grade lists with the placeholder id "-1" and the title "未选择".
	 */
	private List<String> gradeIdList = new ArrayList<String>();
	private List<String> gradeTitleList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editinvite_calss_view);
		teachId=getIntent().getExtras().getString("teachId");
		// Views must be bound before the load starts, because Update writes into them when the
		// teacher info arrives.
		init();
		new AsyncLoad(this, this, AsyncCfg.GETTEACHERINFO)
				.execute(1);
	}

	private void init() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("免费约课");
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TecName = (TextView) findViewById(R.id.txt_two);
		teachingAddressEdit=(EditText) findViewById(R.id.teaching_address_edit);
		teachingLearningEdit=(EditText) findViewById(R.id.teaching_learning_edit);
		subjectRadio1=(RadioButton) findViewById(R.id.subject_radio1);
		subjectRadio2=(RadioButton) findViewById(R.id.subject_radio2);
		subjectRadio3=(RadioButton) findViewById(R.id.subject_radio3);
		schoolmodePublicPlace=(RadioButton) findViewById(R.id.schoolMode_radio3);
		schoolModeStuCome=(RadioButton) findViewById(R.id.schoolMode_radio2);
		schoolModeTecCome=(RadioButton) findViewById(R.id.schoolMode_radio1);
		isTry=(RadioButton) findViewById(R.id.editClassSingle_is);
		notTry=(RadioButton) findViewById(R.id.editClassSingle_not);
		editClassSingleNotTxt = (TextView) findViewById(R.id.editClassSingle_not_txt);
		address_txt = (TextView) findViewById(R.id.address_txt);
		schoolmodePublicPlace.setOnClickListener(this);
		schoolModeStuCome.setOnClickListener(this);
		schoolModeTecCome.setOnClickListener(this);
		isTry.setOnClickListener(this);
		notTry.setOnClickListener(this);
		editinvitePhone = (EditText) findViewById(R.id.editinvite_phone);
		inviteclassSubmit = (Button) findViewById(R.id.inviteclass_submit);
		// id 为rel_name 外层的Li
		relName = (LinearLayout) findViewById(R.id.rel_name);
		relGrade = (RelativeLayout) findViewById(R.id.rel_grade);
		relSchoolMode = (RelativeLayout) findViewById(R.id.rel_schoolmode);
		spinGrade = (Spinner) findViewById(R.id.editinvitecalsssingle_grade);
		editStuName = (EditText) findViewById(R.id.editinvite_name);
		editinviteSuccess = (ImageView) findViewById(R.id.editinvite_success);
		del_address = (ImageView) findViewById(R.id.editCalssSingle_del_address);
		// The contact phone field starts with the signed-in user's phone. getData still sends the
		// user model's phone, not this field.
		editinvitePhone.setText(appContext.getUserModel().getPhone());
		inviteclassSubmit.setOnClickListener(this);
		del_address.setOnClickListener(this);
		gradeIdList.add("-1");
		gradeTitleList.add("未选择");
		
		// beforeTextChanged saves the current text in se so that onTextChanged can restore it when
		// the new text is rejected.
		teachingAddressEdit.addTextChangedListener(new TextWatcher() {
			String se="";
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The delete icon stays hidden while the student-comes mode is checked, since that
				// mode shows the teacher's fixed address.
				if(teachingAddressEdit.getText().equals("")||schoolModeStuCome.isChecked()){
					del_address.setVisibility(View.GONE);
				}else{
					del_address.setVisibility(View.VISIBLE);
				}
				String ss= new String(s.toString());
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(ss);
				// Any character from regEx, ASCII or full-width, rolls the field back to the saved
				// text and shows a toast.
				if(m.find()){
					teachingAddressEdit.setText(se);
					ToastUtils.showToast(EditInviteClassSingleActivity.this, "不允许输入特殊符号！");
				}else{
					// Each CJK character is replaced by two characters before measuring. So 50
					// Chinese characters count as 100 and pass, while 51 count as 102 and are
					// rolled back; plain ASCII may reach 100.
					if(ss.replaceAll("[\u4e00-\u9fa5]",  "**").length()>100){
						teachingAddressEdit.setText(se);
						ToastUtils.showToast(EditInviteClassSingleActivity.this, "最多只能输入50个中文,100个字符");
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				se=teachingAddressEdit.getText().toString();
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Hides the delete icon once the field has been emptied, for example by deleting
				// every character.
				if(teachingAddressEdit.getText().toString().equals("")){
					del_address.setVisibility(View.GONE);
				}
			}
		});
		// The scroll area and submit bar are made visible in Update only after the teacher info
		// has loaded.
		editinviteLI = (ScrollView) findViewById(R.id.editinvite_LI);
		inviteclassSubmitLI = (RelativeLayout) findViewById(R.id.inviteclass_submit_LI);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Teacher-comes mode makes the address editable and prefills it with the student's own
		// address.
		case R.id.schoolMode_radio1:
			teachingAddressEdit.setEnabled(true);
			this.address_txt.setVisibility(View.GONE);
			this.teachingAddressEdit.setText(appContext.getUserModel().getAddress());
			this.teachingAddressEdit.setBackgroundResource(R.drawable.my_item_bg1_1);
			// Padding is set again after each background change because a new background drawable
			// can replace the view's padding.
			this.teachingAddressEdit.setPadding(FileUtils.dip2px(this, 10), FileUtils.dip2px(this, 10),
					FileUtils.dip2px(this, 20), FileUtils.dip2px(this, 10));
			break;
		case R.id.schoolMode_radio2:
			// Student-comes mode works only once teacherInfo is loaded. It shows the teacher's
			// address in a disabled field with the tm_bg background.
			if(teacherInfo!=null){
				this.address_txt.setVisibility(View.VISIBLE);
				this.teachingAddressEdit.setText(teacherInfo.getAddress());
				this.teachingAddressEdit.setBackgroundResource(R.drawable.tm_bg);
				teachingAddressEdit.setEnabled(false);
				this.teachingAddressEdit.setPadding(FileUtils.dip2px(this, 10), FileUtils.dip2px(this, 10),
						FileUtils.dip2px(this, 20), FileUtils.dip2px(this, 10));
			}
			break;
		// Public-place mode clears the address and leaves it editable for the student to type.
		case R.id.schoolMode_radio3:
			teachingAddressEdit.setEnabled(true);
			this.address_txt.setVisibility(View.GONE);
			this.teachingAddressEdit.setText("");
			this.teachingAddressEdit.setBackgroundResource(R.drawable.my_item_bg1_1);
			this.teachingAddressEdit.setPadding(FileUtils.dip2px(this, 10), FileUtils.dip2px(this, 10),
					FileUtils.dip2px(this, 20), FileUtils.dip2px(this, 10));
			break;
		case R.id.editClassSingle_is:
			isTryCode="0";
			break;
		case R.id.editClassSingle_not:
			isTryCode="1";
			break;
		case R.id.editCalssSingle_del_address:
			teachingAddressEdit.setText("");
			del_address.setVisibility(View.GONE);
			break;
		case R.id.inviteclass_submit:
			MobclickAgent.onEvent(this, "reservation");
			// A user id that is empty or "0" counts as logged out. The login screen gets teachId,
			// and no request is sent.
			if (StringUtils.isEmpty(appContext.getUserId_2())
					|| appContext.getUserId_2().equals("0")) {
				Intent intent = new Intent(this, LoginNewActivity.class);
				intent.putExtra("teachId", teachId);
				startActivitys(intent);
			} else {
				new AsyncLoad(this, this, AsyncCfg.ADDAPPOINTMENT)
						.execute(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		
		// All form values are read here, before the action switch, so both actions read the same
		// snapshot.
		String tryaddress=teachingAddressEdit.getText().toString();
		String studycondition=teachingLearningEdit.getText().toString();
		String contactphone=appContext.getUserModel().getPhone();
		String schoolmode="";
		// Only a radio that is both checked and visible counts. A radio hidden by getSpinnerData
		// is ignored even if it was checked earlier. The mode codes sent are "3", "2" and "1".
		if(schoolmodePublicPlace.isChecked()&&schoolmodePublicPlace.getVisibility()==View.VISIBLE){
			schoolmode="3";
		}else if(schoolModeStuCome.isChecked()&&schoolModeStuCome.getVisibility()==View.VISIBLE){
			schoolmode="2";
		}else if(schoolModeTecCome.isChecked()&&schoolModeTecCome.getVisibility()==View.VISIBLE){
			schoolmode="1";
		}
		String stage="";
		String subject="";
		// Radio N maps to courselist entry N-1. With no visible checked radio, stage and subject
		// stay empty.
		if(subjectRadio1.isChecked()&&subjectRadio1.getVisibility()==View.VISIBLE){
			stage=courselist.get(0).getStage();
			subject=courselist.get(0).getSubject();
		}else if(subjectRadio2.isChecked()&&subjectRadio2.getVisibility()==View.VISIBLE){
			stage=courselist.get(1).getStage();
			subject=courselist.get(1).getSubject();
		}else if(subjectRadio3.isChecked()&&subjectRadio3.getVisibility()==View.VISIBLE){
			stage=courselist.get(2).getStage();
			subject=courselist.get(2).getSubject();
		} 
		editStuName.getText().toString();
		spinGrade.getSelectedItem().toString();
		switch (action) {
		case AsyncCfg.ADDAPPOINTMENT:
			if (relGrade.getVisibility() == View.GONE) {
			}
			// The checks run in order, and the first one that fails sets errorMess and breaks out
			// before any request is sent. The grade check applies only while the grade row is
			// visible.
			if (relGrade.getVisibility() == View.VISIBLE
					&& spinGrade.getSelectedItem().equals("未选择")) {
				errorMess = "请选择年级";
				break;
			}else if (schoolmode.equals("")) {
				errorMess = "请选择授课类型";
				break;
			}else if (stage.equals("")||subject.equals("")) {
				errorMess = "授课科目不能为空";
				break;
			}else if (!isTry.isChecked()&&!notTry.isChecked()) {
				errorMess = "请选择是否试讲";
				break;
			}else if (tryaddress.equals("")) {
				errorMess = "上课地址不能为空";
				break;
			}else if (contactphone.equals("")) {
				errorMess = "联系电话不能为空";
				break;
			}
			// The server's description becomes the error text when the reservation is not
			// successful.
			NoDataModel inviteClass = appContext.ReserveTeacher(teachId, 
					schoolmode, stage, subject, isTryCode, 
					tryaddress, studycondition);
			if (!inviteClass.isSuccess()) {
				errorMess = inviteClass.getDesc();
			}
			break;
		case AsyncCfg.GETTEACHERINFO:
			// The loaded info is kept in a field, where onClick reads the teacher's address and
			// Update reads the rest.
			teacherInfo=appContext.getTeacherInfo(teachId);
			if(!teacherInfo.isSuccess()){
				errorMess = teacherInfo.getDesc();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.ADDAPPOINTMENT:
				// The success image stays up for 500 ms. Then MainActivity opens with "pos" set to
				// "3" and this screen finishes.
				editinviteSuccess.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editinviteSuccess.setVisibility(View.GONE);
						Intent intent=new Intent(EditInviteClassSingleActivity.this,MainActivity.class);
						intent.putExtra("pos", "3");
						startActivitys(intent);
						finish();
					}
				}, 500);
				break;
			// Reveals the form, fills in the student's name and shows only the modes listed in the
			// teacher's teaching type.
			case AsyncCfg.GETTEACHERINFO:
				editinviteLI.setVisibility(View.VISIBLE);
				inviteclassSubmitLI.setVisibility(View.VISIBLE);
				editStuName.setText(appContext.getUserModel().getName());
				getSpinnerData(teacherInfo.getTeachingType());
				// For a trialCourse of "1", notTry is checked and hidden and a text label appears
				// in its place, so isTryCode keeps its default "1".
				if(teacherInfo.getTrialCourse().toString().equals("1")){
					notTry.setChecked(true);
					notTry.setVisibility(View.GONE);
					editClassSingleNotTxt.setVisibility(View.VISIBLE);
				}else{
					isTry.setVisibility(View.VISIBLE);
				}
				// Only the first character of a non-empty name is shown, so "王小明" becomes "  王老师
				// ". The empty case skips substring, which would fail on an empty name.
				if(!teacherInfo.getName().equals("")){
					TecName.setText("  "+teacherInfo.getName().substring(0, 1)+"老师  ");
				}else{
					TecName.setText("  "+teacherInfo.getName()+"老师  ");
				}
				initCourses(teacherInfo);
				break;
				
			default:
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
		}
	}

	/**
	 * Sorts in place in ascending order by integer value, not text order, and returns the same
	 * array. {"10","9","2"} becomes {"9","2","10"} after the first pass and {"2","9","10"} after
	 * the second. A non-numeric entry makes Integer.valueOf throw NumberFormatException.
	 */
	public static String[] bubbleSort(String[] array) {
		int n = array.length;
		for (int i = 0; i < n - 1; i++) {
			for (int j = 0; j < n - i - 1; j++) {
				if (Integer.valueOf(array[j]) > Integer.valueOf(array[j + 1])) {
					String temp = array[j];
					array[j] = array[j + 1];
					array[j + 1] = temp;
				}
			}
		}
		return array;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Acts only for spinSchoolMode. The selected label picks the address: the student's
		// address for "教师上门" and "附近公共场所", and the teacher's address for "学生上门", or "" if
		// teacherInfo is not loaded.
		if (parent == spinSchoolMode) {
			String stuAddress = appContext.getUserModel().getAddress();
			if (spinSchoolMode.getSelectedItem().equals("教师上门")) {
				this.teachingAddressEdit.setText(stuAddress.equals("")?"":stuAddress);
			}
			if (spinSchoolMode.getSelectedItem().equals("学生上门")) {
				this.teachingAddressEdit.setText(teacherInfo==null?"":teacherInfo.getAddress());
			}
			if (spinSchoolMode.getSelectedItem().equals("附近公共场所")) {
				this.teachingAddressEdit.setText(stuAddress.equals("")?"":stuAddress);
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The "reservation" event is logged on every resume, as well as on every submit click.
		MobclickAgent.onEvent(this, "reservation");
	}
	
	/**
	 * 根据老师支持的授课方式显示对应选项
	 */
	public void getSpinnerData(String schoolmode){
		// Each radio is shown when its digit appears anywhere in the string. For example, "13"
		// shows teacher-comes and public place and hides student-comes.
		if(schoolmode.indexOf("1")!=-1){
			this.schoolModeTecCome.setVisibility(View.VISIBLE);
		}else{
			this.schoolModeTecCome.setVisibility(View.GONE);
		}
		if(schoolmode.indexOf("2")!=-1){
			this.schoolModeStuCome.setVisibility(View.VISIBLE);
		}else{
			this.schoolModeStuCome.setVisibility(View.GONE);
		}
		if(schoolmode.indexOf("3")!=-1){
			this.schoolmodePublicPlace.setVisibility(View.VISIBLE);
		}else{
			this.schoolmodePublicPlace.setVisibility(View.GONE);
		}
	}
	
	public void initCourses(TeacherInfoMO infoModel) {
		 // Each of one to three subjects gets a visible radio labelled with stage name plus
		 // subject name. An empty list, or one with more than three entries, hides all three
		 // radios, and then getData can never supply a subject.
		 courselist = infoModel.getTeachingSubjectList();
		if(courselist.size()>0){
			int len = courselist.size();
			switch (len) {
			case 1:
				subjectRadio1.setVisibility(View.VISIBLE);
				subjectRadio1.setText(courselist.get(0).getStageName() + courselist.get(0).getSubjectName());
				subjectRadio2.setVisibility(View.GONE);
				subjectRadio3.setVisibility(View.GONE);
				break;
			case 2:
				subjectRadio1.setVisibility(View.VISIBLE);
				subjectRadio1.setText(courselist.get(0).getStageName() + courselist.get(0).getSubjectName());
				subjectRadio2.setVisibility(View.VISIBLE);
				subjectRadio2.setText(courselist.get(1).getStageName() + courselist.get(1).getSubjectName());
				subjectRadio3.setVisibility(View.GONE);
				break;
			case 3:
				subjectRadio1.setVisibility(View.VISIBLE);
				subjectRadio1.setText(courselist.get(0).getStageName() + courselist.get(0).getSubjectName());
				subjectRadio2.setVisibility(View.VISIBLE);
				subjectRadio2.setText(courselist.get(1).getStageName() + courselist.get(1).getSubjectName());
				subjectRadio3.setVisibility(View.VISIBLE);
				subjectRadio3.setText(courselist.get(2).getStageName() + courselist.get(2).getSubjectName());
				break;
			default:
				subjectRadio1.setVisibility(View.GONE);
				subjectRadio2.setVisibility(View.GONE);
				subjectRadio3.setVisibility(View.GONE);
				break;
			}
		}else{
			subjectRadio1.setVisibility(View.GONE);
			subjectRadio2.setVisibility(View.GONE);
			subjectRadio3.setVisibility(View.GONE);
		}
	}

}
