/*
 * Lets the user edit one text field of their profile (name, school or address), picked by the int
 * extra "type" (0, 1, 2), which indexes the parallel title, hint and field-name arrays. A
 * TextWatcher on the edit box rejects special symbols and over-long input by putting back the
 * previous text. Pressing save copies the text into miditfyData and starts an AsyncLoad task.
 * getData sends the field to the server and records any error. Update then either writes the value
 * into the cached user model and finishes with RESULT_OK, or shows the error.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.http.AsyncLoad;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改名字、学校、地址
 *
 */
public class ModifyMyInfoActivity extends BaseActivity implements AsyncLoad.TaskListener {

	/**
	 * Must be 0, 1 or 2, since it indexes title_str, hint_str and fieldinfo_str; any other value
	 * throws when initHeader reads title_str.
	 */
	private int type;
	private String[] title_str = { "修改名字", "修改学校", "修改地址" };
	private String[] hint_str = { "请输入您的真实姓名", "请输入您的学校", "请输入您的真实地址" };
	private String[] fieldinfo_str = { "name", "school", "address" };
	private String info;

	private EditText miditfy_edit;
	private ImageView editCancel;
	private UserModel userInfo;
	private String miditfyData;
	private String errorMess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_info_view);
		// getExtras() must be non-null; with extras present but no "type" key, Bundle.getInt
		// yields 0, so the screen edits the name.
		type = getIntent().getExtras().getInt("type");
		info = getIntent().getStringExtra("info");
		userInfo = appContext.getUserModel();

		initHeader();
		initView();

	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishs();
			}
		});
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText(title_str[type]);

		Button header_right_btn = (Button) findViewById(R.id.header_right_btn);
		header_right_btn.setVisibility(View.VISIBLE);
		header_right_btn.setText("保存");
		header_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Snapshots the text when save is pressed; getData and Update both use this copy,
				// not the live edit box.
				miditfyData = miditfy_edit.getText().toString();
				new AsyncLoad(ModifyMyInfoActivity.this, ModifyMyInfoActivity.this, AsyncCfg.EDITUSERINFO, 0, true)
						.execute(1);
			}
		});
	}

	private void initView() {
		editCancel = (ImageView) findViewById(R.id.edit_cancel);
		miditfy_edit = (EditText) findViewById(R.id.miditfy_edit);
		miditfy_edit.addTextChangedListener(new TextWatcher() {

			// Text as it was before the current change, filled by beforeTextChanged and used to
			// undo a rejected edit.
			String se = "";
			// 特殊符号（含中文标点）
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ss = new String(s.toString());
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(ss);
				if (m.find()) {
					// Putting back the old text fires this watcher again with that text, which
					// passes the checks, so the box ends up as it was before the edit.
					miditfy_edit.setText(se);
					ToastUtils.showToast(ModifyMyInfoActivity.this, "不允许输入特殊符号！");
				} else {
					// 每个中文按两个字符计算长度
					ss = ss.replaceAll("[\u4e00-\u9fa5]", "**");

					// ss has each ideograph in U+4E00–U+9FA5 replaced by two asterisks, so it
					// counts double: "张三ab" becomes "****ab", length 6, within the name limit of
					// 8, while five ideographs give 10 and are rejected. The analytics event fires
					// on every change without special symbols, even one then rejected for length.
					if (type == 0) {
						// 友盟
						MobclickAgent.onEvent(ModifyMyInfoActivity.this, "name");
						if (ss.length() > 8) {
							miditfy_edit.setText(se);
							ToastUtils.showToast(ModifyMyInfoActivity.this, "最多只能输入4个中文,8个字符");
						}
					} else if (type == 1) {
						// 友盟
						MobclickAgent.onEvent(ModifyMyInfoActivity.this, "school");
						if (ss.length() > 20) {
							miditfy_edit.setText(se);
							ToastUtils.showToast(ModifyMyInfoActivity.this, "最多只能输入10个中文,20个字符");
						}
					} else if (type == 2) {
						// 友盟
						MobclickAgent.onEvent(ModifyMyInfoActivity.this, "adress");
						if (ss.length() > 30) {
							miditfy_edit.setText(se);
							ToastUtils.showToast(ModifyMyInfoActivity.this, "最多只能输入15个中文,30个字符");
						}
					}
					// Reads the box again rather than ss, because the length check above may have
					// just put back the old text.
					if (miditfy_edit.getText().toString().equals("")) {
						editCancel.setVisibility(View.GONE);
					} else {
						editCancel.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				se = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		miditfy_edit.setHint(hint_str[type]);
		// The watcher is already attached, so the prefilled value goes through the same checks; se
		// is still empty then, so a rejected value leaves the box empty.
		miditfy_edit.setText(info);
		editCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				miditfy_edit.setText("");
			}
		});
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first so an error from an earlier save does not block a later successful one;
		// Update reads it after this step.
		errorMess = null;
		switch (action) {
		case AsyncCfg.EDITUSERINFO:
			NoDataModel model = appContext.editUserInfo(fieldinfo_str[type], miditfyData);
			if (!model.isSuccess()) {
				errorMess = model.getDesc();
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
			case AsyncCfg.EDITUSERINFO:
				// 设置信息到本地
				if (type == 0) {
					userInfo.setName(miditfyData);
				} else if (type == 1) {
					userInfo.setSchool(miditfyData);
				} else if (type == 2) {
					userInfo.setAddress(miditfyData);
				}
				// The cached model changes only after the server reported success, and is stored
				// back so later reads of getUserModel see the new value.
				appContext.setUserModel(userInfo);
				setResult(RESULT_OK);
				finishs();
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
		}

	}

}
