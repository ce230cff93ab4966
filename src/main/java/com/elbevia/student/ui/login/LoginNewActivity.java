/*
 * Login screen with two modes, switched by radio buttons: account and password, or phone number
 * and SMS code. Each server step runs through AsyncLoad under an action code. getData makes the
 * request and leaves any message in errorMess, and Update reads errorMess to decide the next step.
 * A successful app login fills logininfo, then action 93 fetches chat credentials into
 * hXloginModel, and huanXinLogin signs in to the EaseMob chat server, stores session and contacts,
 * and opens MainActivity unless a teachId extra was supplied. Register and forgot-password screens
 * return their login data through onActivityResult, which jumps straight to action 93.
 */
package com.elbevia.student.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.chat.db.UserDao;
import com.elbevia.student.chat.domain.User;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.BaseActivity;
import com.elbevia.student.ui.MainActivity;
import com.elbevia.student.util.LoginUserInfo;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.HXloginModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginNewActivity extends BaseActivity implements AsyncLoad.TaskListener,
		View.OnClickListener {
	LinearLayout loginLayout;
	LinearLayout loginNewLayout;
	RadioButton loginNewRadio1;
	RadioButton loginNewRadio2;
	TextView loginnewAgreement;
	EditText loginnewEditPhone;
	EditText loginnewEditMessageverify;
	Button loginnewEditMessageverifyBtn;
	Button loginnewBtn;
	/**
	 * Read again from the SMS layout's fields at the start of every getData call, whatever the
	 * action.
	 */
	String loginnewPhone;
	String loginnewYzm;

	private ImageView headerLeftImg;
	private TextView headerTitleTxt;
	private Button headerRightBtn;
	/**
	 * Null after getData means the step succeeded; CHECKPHONE also puts its success text here, so
	 * Update must compare against that exact string.
	 */
	private String errorMess;
	private Button btnLogin;
	private TextView forgetPasswordTxt;
	private EditText account;
	private EditText pass;
	/**
	 * Overwritten in onCreate by the intent extra, so it is null when no extra was passed; null
	 * means MainActivity is opened when leaving this screen.
	 */
	private String teachId = "";
	/**
	 * Shared across steps: set by LOGIN, LOGINBYCAPTCHA or onActivityResult, and read later by
	 * action 93 and huanXinLogin.
	 */
	UserModel logininfo;

	private ProgressDialog pd;
	/**
	 * Cleared when the progress dialog is cancelled, so later chat-login callbacks return without
	 * acting.
	 */
	private boolean progressShow;
	private String password;
	private HXloginModel hXloginModel;
	private String name;
	private ImageView eyeImg;
	/**
	 * True while the password is masked; each eye tap flips it along with the transformation
	 * method.
	 */
	private boolean showFlag = true;
	int REQUEST_FORGOT_OK = 0;
	int REQUEST_REGISTER_OK = 1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.login_new);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		loginNewLayout = (LinearLayout) findViewById(R.id.login_new_layout);
		loginNewRadio1 = (RadioButton) findViewById(R.id.login_new_radio1);
		loginNewRadio2 = (RadioButton) findViewById(R.id.login_new_radio2);
		// The first radio shows the SMS-code layout and the second shows the password layout; only
		// the checked event acts, so an unchecked event leaves visibility unchanged.
		loginNewRadio1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							loginLayout.setVisibility(View.GONE);
							loginNewLayout.setVisibility(View.VISIBLE);
						}
					}
				});
		loginNewRadio2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							loginLayout.setVisibility(View.VISIBLE);
							loginNewLayout.setVisibility(View.GONE);
						}
					}
				});
		loginnewAgreement = (TextView) findViewById(R.id.loginnew_agreement);
		loginnewAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		loginnewAgreement.setOnClickListener(this);
		loginnewEditPhone = (EditText) findViewById(R.id.loginnew_edit_phone);
		loginnewEditMessageverify = (EditText) findViewById(R.id.loginnew_edit_messageverify);
		loginnewEditMessageverifyBtn = (Button) findViewById(R.id.loginnew_edit_messageverify_btn);
		loginnewEditMessageverifyBtn.setOnClickListener(this);
		loginnewBtn = (Button) findViewById(R.id.loginnew_btn);
		loginnewBtn.setOnClickListener(this);

		// Resend countdown: each run decrements index, shows it, and reposts itself one second
		// later. Starting from 60, the first tick shows 59, and the run after the one that shows 0
		// re-enables the button and resets index to 60.
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if (index != 0) {
					index--;
					loginnewEditMessageverifyBtn
							.setText(index + "秒后重发");
					loginnewEditMessageverifyBtn.postDelayed(mRunnable, 1000);
				} else {
					loginnewEditMessageverifyBtn
							.setText("重发验证码");
					loginnewEditMessageverifyBtn
							.setBackgroundResource(R.drawable.btn_identify);
					loginnewEditMessageverifyBtn.setEnabled(true);
					index = 60;
				}

			}
		};

		account = (EditText) findViewById(R.id.edit_account);
		pass = (EditText) findViewById(R.id.edit_password);
		eyeImg = (ImageView) findViewById(R.id.eye_img);
		eyeImg.setOnClickListener(this);
		btnLogin = (Button) findViewById(R.id.login_btn);
		forgetPasswordTxt = (TextView) findViewById(R.id.forgetpasswprd);
		btnLogin.setOnClickListener(this);
		forgetPasswordTxt.setOnClickListener(this);
		headerTitleTxt = (TextView) LoginNewActivity.this
				.findViewById(R.id.head_view_title);
		headerTitleTxt.setText("用户登录");
		headerRightBtn = (Button) LoginNewActivity.this
				.findViewById(R.id.header_right_btn);
		headerRightBtn.setVisibility(View.VISIBLE);
		headerRightBtn.setText("注册");
		headerRightBtn.setOnClickListener(this);
		headerLeftImg = (ImageView) LoginNewActivity.this
				.findViewById(R.id.but_header_back);
		headerLeftImg.setOnClickListener(this);
		teachId = this.getIntent().getStringExtra("teachId");

		// Rejects any edit that adds a character in the range U+4E00 to U+9FA5 or makes the text
		// longer than 18, by restoring the text captured in beforeTextChanged. For example, typing
		// a 19th character puts back the 18-character text.
		pass.addTextChangedListener(new TextWatcher() {
			String se = "";// 记录改变前的内容

			String regEx = "[\u4e00-\u9fa5]";

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String ss = new String(s.toString());

				Pattern p = Pattern.compile(regEx);

				Matcher m = p.matcher(ss);
				if (m.find()) {
					// setText re-enters this watcher, but the restored text passes both checks, so
					// the recursion stops after one pass.
					pass.setText(se);
					ToastUtils.showToast(LoginNewActivity.this, "不允许输入中文！");
				} else {
					if (ss.length() > 18) {
						pass.setText(se);
						ToastUtils.showToast(LoginNewActivity.this, "密码最多18位字符");
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				se = s.toString();
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first so a message left by an earlier action cannot make this one look failed.
		errorMess = null;

		loginnewPhone = loginnewEditPhone.getText().toString();
		loginnewYzm = loginnewEditMessageverify.getText().toString();
		switch (action) {

		case AsyncCfg.LOGIN: // 账号密码登录
			logininfo = appContext.Login(account.getText().toString(), pass
					.getText().toString());
			if (!logininfo.isSuccess()) {
				errorMess = logininfo.getDesc();
			}
			break;
		// Depends on logininfo having been set by an earlier step; its user id and phone select
		// the chat account.
		case 93: // 获取环信账号
			hXloginModel = AppContext.getInstance().getHxData(
					logininfo.getUserId(), logininfo.getPhone());
			if (hXloginModel.isSuccess()) {
				// A reply that reports success but lacks an id or a password still counts as a
				// failure, because huanXinLogin needs both.
				if (StringUtils.isEmpty(hXloginModel.getId())
						|| StringUtils.isEmpty(hXloginModel.getPassWord())) {
					errorMess = "数据异常，登陆出错";
				}
			} else {
				errorMess = hXloginModel.getDesc();
			}

			break;
		// Phone checks happen here rather than in onClick, so a bad number ends up as a toast
		// shown by Update.
		case AsyncCfg.CHECKPHONE: // 发送验证码
			if (loginnewPhone.equals("")) {
				errorMess = "手机号不能为空！";
				break;
			} else if (!StringUtils.isMobileNO(loginnewPhone)) {
				errorMess = "手机号码格式不对！";
				break;
			} else {
				NoDataModel nodataModel = appContext.checkPhone(loginnewPhone,
						"3");
				// Success is also sent through errorMess so that Update's error branch starts the
				// countdown and shows the text.
				if (nodataModel.isSuccess()) {
					errorMess = "验证码发送成功";
					break;
				} else {
					errorMess = nodataModel.getDesc();
					break;
				}
			}

		// Checks run in order: empty phone, then format, then empty code, and only the first
		// failure is reported.
		case AsyncCfg.LOGINBYCAPTCHA: // 验证码登录
			if (loginnewPhone.equals("")) {
				errorMess = "手机号不能为空！";
				break;
			} else if (!StringUtils.isMobileNO(loginnewPhone)) {
				errorMess = "手机号码格式不对！";
				break;
			} else if (loginnewYzm.equals("")) {
				errorMess = "验证码不能为空！";
				break;
			} else {
				logininfo = appContext.loginByCaptcha(loginnewPhone, loginnewYzm);
				if (!logininfo.isSuccess()) {
					errorMess = logininfo.getDesc();
				}
				break;
			}

		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// Both login actions chain action 93, and action 93 chains the chat login, so a full login
		// is three steps in sequence.
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.LOGIN:
				new AsyncLoad(LoginNewActivity.this, this,
						93).execute(1);
				break;
			case AsyncCfg.LOGINBYCAPTCHA:
				new AsyncLoad(LoginNewActivity.this, this,
						93).execute(1);
				break;
			case 93:
				huanXinLogin();
				break;
			}
		} else {
			switch (action) {
			case AsyncCfg.CHECKPHONE:
				// The button stays disabled until mRunnable counts down to zero; only a successful
				// send starts the countdown.
				if (errorMess.equals("验证码发送成功")) {
					loginnewEditMessageverifyBtn.setEnabled(false);
					loginnewEditMessageverifyBtn.postDelayed(mRunnable, 1000);
					loginnewEditMessageverifyBtn
							.setBackgroundResource(R.drawable.identify_button_3);
				}
				break;
			}
			// Shown for failures and for the CHECKPHONE success text alike.
			ToastUtils.showToast(LoginNewActivity.this, errorMess);
		}

	}

	@Override
	public void onClick(View v) {
		// Empty fields and names that fail the mobile-number check are both stopped here, before
		// any request is made.
		if (v == btnLogin) {
			MobclickAgent.onEvent(LoginNewActivity.this, "login");

			name = account.getText().toString();
			password = pass.getText().toString();
			if (name.equals("") || password.equals("")) {
				ToastUtils.showToast(LoginNewActivity.this, "用户名密码不能为空！");
				return;
			}
			if (!StringUtils.isMobileNO(name)) {
				ToastUtils.showToast(LoginNewActivity.this, "登录名格式有误，可能无法正常登录");
				return;
			}
			new AsyncLoad(LoginNewActivity.this, this,
					AsyncCfg.LOGIN, 0, true).execute(1);

		}
		if (v == headerRightBtn) {
			Intent intent = new Intent(LoginNewActivity.this,
					RegistActivity.class);
			startActivityForResult(intent, REQUEST_REGISTER_OK);
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
		// Opens MainActivity first when no teachId was passed, then closes this screen.
		if (v == headerLeftImg) {
			if (teachId == null) {
				Intent intent = new Intent(LoginNewActivity.this, MainActivity.class);
				startActivitys(intent);
			}
			this.finishs();
		}
		if (v == forgetPasswordTxt) {
			Intent intent = new Intent();
			intent.setClass(LoginNewActivity.this, ForgetPasswordChange.class);

			startActivityForResult(intent, REQUEST_FORGOT_OK);
		}
		// HideReturnsTransformationMethod shows the plain text; PasswordTransformationMethod masks
		// it again.
		if (v == eyeImg) {
			if (showFlag) {
				pass.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				eyeImg.setImageResource(R.drawable.eye2);
				showFlag = false;
			} else {
				pass.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				eyeImg.setImageResource(R.drawable.eye);
				showFlag = true;
			}
		}
		if (v == loginnewAgreement) {
			Intent intent = new Intent(LoginNewActivity.this,
					AgreementActivity.class);
			startActivitys(intent);
		}
		// The SMS buttons start their tasks without checking input, because getData does the
		// validation for these actions.
		if (v == loginnewEditMessageverifyBtn) {
			new AsyncLoad(LoginNewActivity.this, this,
					AsyncCfg.CHECKPHONE).execute(1);

		}
		if (v == loginnewBtn) {
			new AsyncLoad(LoginNewActivity.this, this,
					AsyncCfg.LOGINBYCAPTCHA).execute(1);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Register and forgot-password return a ready logininfo together with name and password,
		// so the password step is skipped and the chat step runs at once.
		if ((requestCode == REQUEST_FORGOT_OK || requestCode == REQUEST_REGISTER_OK)
				&& resultCode == Activity.RESULT_OK) {
			logininfo = (UserModel) data.getSerializableExtra("logininfo");
			name = data.getStringExtra("name");
			password = data.getStringExtra("password");
			new AsyncLoad(LoginNewActivity.this, this,
					93).execute(1);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, and mirrors the header back button: MainActivity is
		// opened only when no teachId was passed.
		if (teachId == null) {
			Intent intent = new Intent(LoginNewActivity.this, MainActivity.class);
			startActivitys(intent);
		}
		this.finish();
	}

	/**
	 * Signs in to the chat server with the credentials from action 93 while a cancellable progress
	 * dialog is shown; its callbacks send UI work through runOnUiThread.
	 */
	private void huanXinLogin() {
		progressShow = true;
		pd = new ProgressDialog(LoginNewActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login((hXloginModel.getId()),
				(hXloginModel.getPassWord()), new EMCallBack() {

					@Override
					public void onSuccess() {
						// A dialog cancelled by the user means the result is dropped and nothing
						// is saved.
						if (!progressShow) {
							return;
						}
						// 登陆成功，保存用户名密码

						AppContext
								.getInstance()
								.setHXNickName(
										StringUtils.isEmpty(hXloginModel
												.getName()) ? logininfo
												.getPhone() : hXloginModel
												.getName());
						AppContext.getInstance().setHXUserName(
								hXloginModel.getId());
						AppContext.getInstance().setHXPassword(
								hXloginModel.getPassWord());
						// Session id, token, user id and the whole model go into the app context,
						// so later screens read them from there rather than from this activity.
						String id = logininfo.getUserId();
						appContext.setSessionId(logininfo.getSessionId());
						appContext.setToken(logininfo.getToken());
						appContext.setUserId(id);
						appContext.setUserModel(logininfo);
						LoginUserInfo info = new LoginUserInfo();
						// name and password are set by the password login and by onActivityResult;
						// the SMS path leaves them as they were.
						info.setAccount(name);
						info.setPassword(password);
						appContext.SetLoginInfo(info);
						runOnUiThread(new Runnable() {
							public void run() {
								pd.setMessage(getString(R.string.list_is_for));
							}
						});
						// If loading the local cache or the contact and group lists throws, the
						// dialog closes, the chat session is logged out, and the method returns,
						// so MainActivity is never opened.
						try {
							// ** 第一次登录或者之前logout后，加载所有本地群和回话
							// ** manually load all local groups and
							// conversations in case we are auto login
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance()
									.loadAllConversations();

							// 处理好友和群组
							processContactsAndGroups();
						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，不让进入主页面
							runOnUiThread(new Runnable() {
								public void run() {
									pd.dismiss();
									AppContext.getInstance().logout(null);
									Toast.makeText(
											getApplicationContext(),
											R.string.login_failure_failed, Toast.LENGTH_LONG)
											.show();
								}
							});
							return;
						}
						// 更新当前用户的nickname
						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(
										AppContext.currentUserNick.trim());
						// A failed nickname update is only logged and does not stop the login.
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}
						// Dismissing while the activity is finishing is skipped.
						if (!LoginNewActivity.this.isFinishing())
							pd.dismiss();
						// With a teachId the screen just closes, returning to whatever launched
						// it; otherwise MainActivity receives logininfo.
						if (teachId == null) {
							// 进入主页面
							Intent intent = new Intent(
									LoginNewActivity.this,
									MainActivity.class);
							intent.putExtra("logininfo", logininfo);
							startActivitys(intent);
						}
						LoginNewActivity.this.finish();
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int code, final String message) {
						// Also ignored after a cancel; otherwise the dialog closes and the toast
						// adds the SDK message to the failure text.
						if (!progressShow) {
							return;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.Login_failed)
												+ message, Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				});
	}

	/**
	 * Seconds left before the code can be resent; mRunnable resets it to 60 when the countdown
	 * ends.
	 */
	private int index = 60;
	Runnable mRunnable;

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so it cannot update the button after the activity is
		// destroyed.
		loginnewEditMessageverifyBtn.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	/**
	 *
	 * 获取好友和群聊
	 *
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 每次登陆都去获取好友username
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		// Contact names are fetched from the server on every login and not taken from a local
		// cache.
		EMLog.d("roster", "contacts size: " + usernames.size());
		// Keyed by username, so the two fixed entries added below would replace a real contact
		// with the same username.
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			// Called before any nickname is set, so the section header is always taken from the
			// username.
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);
		// The entries under the fixed keys item_new_friends and item_groups are placeholder list
		// rows, not real users.
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		AppContext.getInstance().setContactList(userlist);
		System.out.println("----------------" + userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(LoginNewActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		// Saved to the database after the in-memory list is set. The blacklist and group fetches
		// that follow throw EaseMobException on failure, which reaches the caller's catch and ends
		// the login.
		dao.saveContactList(users);

		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);

		// 获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * set head
	 *
	 * @param username
	 * @param user
	 */
	protected void setUserHearder(String username, User user) {
		// Prefers the nickname and falls back to the username to pick the alphabetic section
		// letter.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// The new-friends row gets an empty header; a name that starts with a digit goes under
		// "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// The first character is converted with HanziToPinyin and the first letter of the
			// result is upper-cased, so "alice" gives "A" and a Chinese surname gives the first
			// letter of its pinyin.
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Any result that is not a Latin letter, for example from a name starting with "_", is
			// filed under "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
}
