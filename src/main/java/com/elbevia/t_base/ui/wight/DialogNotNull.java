/*
 * Shows a fixed, content-only dialog from the view_batch_not_title layout, centered and with in
 * and out window animations, that closes when its linear_cancel view is tapped. It keeps the same
 * status and isHide bookkeeping as the item dialog: show() rereads isShowing and sizes the window
 * to the screen, hide() keeps the dialog for a later show(), and dismiss() or cancel() close it
 * only after a show.
 */
package com.elbevia.t_base.ui.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elbevia.t_base.R;

/**
 * 通用弹出框
 */
public class DialogNotNull {

	private boolean status = false;
	private boolean isHide = false;
	private LinearLayout linear_cancel;
	private Context mcontext;
	private Dialog mdialog;

	public DialogNotNull(Context context) {
		this.mcontext = context;
		initView();

	}

	/**
	 * 初始化View界面
	 */
	public void initView() {
		mdialog = new Dialog(mcontext, R.style.custom_dialog);
		mdialog.setContentView(R.layout.view_batch_not_title);
		Window window = mdialog.getWindow();
		window.setWindowAnimations(R.style.dialog_in_and_out);
		window.setGravity(Gravity.CENTER);
		linear_cancel = (LinearLayout) mdialog.findViewById(R.id.linear_cancel);
		// Goes through dismiss(), so a tap closes the dialog only once show() has set status.
		linear_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    dismiss();
			}
		});
	}

	public void show() {
		if (mdialog != null) {
			status = mdialog.isShowing();
			// A dialog that is already visible is left as it is; a hidden or closed one is shown
			// and resized again.
			if (status == false || isHide == true) {
				mdialog.show();
				status = true;
				isHide = false;

				// 设置 宽高
				WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
				lp.width = Configure.screenWidth;
				lp.height = Configure.screenHeight;
				mdialog.getWindow().setAttributes(lp);

			}
		}
	}

	public void hide() {
		if (status && isHide == false) {
			mdialog.hide();
			isHide = true;
		}
	}

	public void dismiss() {
		if (status) {
			mdialog.dismiss();
			status = false;
		}
	}

	public void cancel() {
		if (status) {
			mdialog.cancel();
			status = false;
		}
	}

	public void setOnclickListener(View.OnClickListener clickListener) {
	}

	
	
}
