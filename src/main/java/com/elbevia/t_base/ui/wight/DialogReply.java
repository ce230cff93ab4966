/*
 * Dialog for typing a reply to an evaluation, with an edit box and a submit button whose click
 * handler and enabled state are set by the caller.
 */
package com.elbevia.t_base.ui.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.elbevia.t_base.R;

/**
 * 自定义回复评价对话框
 */
public class DialogReply extends Dialog {

	public EditText ed_evaluation_reply;
	private Button btn_evaluation_submit;

	public DialogReply(Context context) {
		super(context, R.style.custom_dialogs);
	}

	/**
	 * The views are bound only here, and Dialog runs this on the first show or create, so
	 * setOnclickListener and setSubmitEnabled must be called after that.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_evaluation_reply);
		ed_evaluation_reply = (EditText) findViewById(R.id.ed_evaluation_reply);
		btn_evaluation_submit = (Button) findViewById(R.id.btn_evaluation_submit);

	}

	// 强制显示键盘
	protected void showKeyboard() {
		// Focus is enabled and requested before the input method is asked to show the keyboard for
		// the field; before onCreate the field is null and nothing happens.
		if (ed_evaluation_reply != null) {
			// 设置可获得焦点
			ed_evaluation_reply.setFocusable(true);
			ed_evaluation_reply.setFocusableInTouchMode(true);
			// 请求获得焦点
			ed_evaluation_reply.requestFocus();
			// 调用系统输入法
			InputMethodManager inputManager = (InputMethodManager) ed_evaluation_reply
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(ed_evaluation_reply, 0);
		}

	}

	public void setOnclickListener(View.OnClickListener clickListener) {
		btn_evaluation_submit.setOnClickListener(clickListener);
	}

	public void setSubmitEnabled(boolean isEnable) {
		btn_evaluation_submit.setEnabled(isEnable);
	}
}
