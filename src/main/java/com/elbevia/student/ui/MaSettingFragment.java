/*
 * Drives the "my" tab: once the host activity exists it binds the profile header and menu rows,
 * then shows either a logged-out prompt or the user's name, phone and avatar. Login state is read
 * from the app-wide AppContext singleton on each call, so updataMyViewInfo can be run again to
 * refresh the header. The menu rows wired through MyViewClickListener send logged-out users to the
 * login screen instead of the target page.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.common.UpdateManager;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.common.BitmapManager;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.util.webview.WebViewUrls;

public class MaSettingFragment extends Fragment {
	private Button login_btn; // 登陆按钮
	private RelativeLayout info_no_login; // 未登录提示信息
	private RelativeLayout info_login; // 登录后提示信息
	private ImageView my_logo; // 头像
	private TextView my_name; // 姓名
	private TextView my_phone; // 电话
	private LinearLayout my_pay; // 我的收益
	/**
	 * Created in onActivityCreated with the default avatar bitmap, before updataMyViewInfo loads
	 * the user's avatar through it.
	 */
	public BitmapManager bmpManager; // bitMap管理（加载头像）

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 注意：这里的layout文件是“main_my”
		return inflater.inflate(R.layout.main_my, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A saved state flagged isConflict skips all setup, leaving the view fields null;
		// updataMyViewInfo then returns early because of its null check.
		boolean isConflict = savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false);
		if (!isConflict) {
			bmpManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.avatar));
			initMyView();
			updataMyViewInfo(); // 更新“我的”页面数据
		}
	}

	private void initMyView() {
		// Looks up this fragment's views in the host activity's hierarchy, which already contains
		// the layout inflated in onCreateView by the time onActivityCreated runs.
		login_btn = (Button) getActivity().findViewById(R.id.login_btn);
		login_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginNewActivity.class);
				intent.putExtra("pos", 3);
				startActivity(intent);
			}
		});
		info_no_login = (RelativeLayout) getActivity().findViewById(R.id.info_no_login);
		my_logo = (ImageView) getActivity().findViewById(R.id.my_logo);
		my_name = (TextView) getActivity().findViewById(R.id.my_name);
		my_phone = (TextView) getActivity().findViewById(R.id.my_phone);
		// Filled with raw values here; when logged in, updataMyViewInfo overwrites both with the
		// name-or-phone choice and the prefixed phone.
		my_name.setText(AppContext.getInstance().getUserModel().getName());
		my_phone.setText(AppContext.getInstance().getUserModel().getPhone());
		info_login = (RelativeLayout) getActivity().findViewById(R.id.info_login);
		info_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyInfomationActivity.class);
				startActivityForResult(intent, 3);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		my_pay = (LinearLayout) getActivity().findViewById(R.id.my_pay);
		// my_pay is given a target class, but MyViewClickListener checks for this exact view and
		// opens the income web page instead.
		my_pay.setOnClickListener(new MyViewClickListener(MyWebViewActivity.class));

		LinearLayout favories_teacher = (LinearLayout) getActivity().findViewById(R.id.favories_teacher);
		favories_teacher.setOnClickListener(new MyViewClickListener(FavoritesTeacherActivity.class));

		LinearLayout order_layout = (LinearLayout) getActivity().findViewById(R.id.order_layout);
		order_layout.setOnClickListener(new MyViewClickListener(OrderDetailActivity.class));

		LinearLayout feedback_layout = (LinearLayout) getActivity().findViewById(R.id.feedback_layout);
		feedback_layout.setOnClickListener(new MyViewClickListener(SettingFeedbackActivity.class));

		LinearLayout version_layout = (LinearLayout) getActivity().findViewById(R.id.version_layout);
		version_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback returns at once, so nothing follows the check beyond what
				// UpdateManager does itself.
				UpdateManager.getUpdateManager().checkAppUpdate(getActivity(), true, null, new UpdateManager.Update() {
					@Override
					public void UpdateOkCallback() {
						return;
					}
				});
			}
		});
	}

	/**
	 * 处理我的页面、我的页面数据
	 */
	public void updataMyViewInfo() {
		// Guards calls made before initMyView has bound the views, or after setup was skipped.
		if ((null == info_no_login) || (null == info_login)) {
			return;
		}
		// 没有登陆
		if (StringUtils.isEmpty(AppContext.getInstance().getUserId_2())) {
			info_no_login.setVisibility(View.VISIBLE);
			info_login.setVisibility(View.GONE);
		} else {
			info_no_login.setVisibility(View.GONE);
			info_login.setVisibility(View.VISIBLE);
			UserModel user = AppContext.getInstance().getUserModel();
			// Falls back to the phone number when no name is set; for example, an empty name shows
			// the phone twice, once bare and once after the 手机: prefix.
			if (!StringUtils.isEmpty(user.getName())) {
				my_name.setText(user.getName());
			} else {
				my_name.setText(user.getPhone());
			}
			my_phone.setText("手机:" + user.getPhone());
			// The avatar path is appended to a fixed host and drawn as a 70 dp square, converted
			// to pixels for this screen.
			bmpManager.loadBitmap("http://s3.media-host.example/" + AppContext.getInstance().getUserModel().getAvatar(), my_logo,
					FileUtils.dip2px(getActivity(), 70), FileUtils.dip2px(getActivity(), 70), true);
		}
	}

	/**
	 * main我的界面监听类
	 */
	public class MyViewClickListener implements OnClickListener {
		private Class<?> cls;

		public MyViewClickListener(Class<?> cls) {
			this.cls = cls;
		}

		@Override
		public void onClick(View v) {
			// Same logged-out test as updataMyViewInfo, so each row using this listener requires
			// login before its page opens.
			if (StringUtils.isEmpty(AppContext.getInstance().getUserId_2())) {
				Intent intent = new Intent(getActivity(), LoginNewActivity.class);
				intent.putExtra("pos", 3);
				startActivity(intent);
			} else {
				// Compared by reference, so only the exact my_pay view takes this branch.
				if (v == my_pay) {
					String url = WebViewUrls.getStudentMyIncome(AppContext.getInstance());
					Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("hideTitle", true);
					startActivity(intent);
				} else {
					// Opens the class given at construction, started from the host activity.
					Intent intent = new Intent(getActivity(), cls);
					getActivity().startActivity(intent);
				}
			}
		}
	}
}
