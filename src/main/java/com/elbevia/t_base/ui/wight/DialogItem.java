/*
 * Builds a centered dialog that shows one teacher evaluation record. The constructor inflates the
 * layout and binds its views once, initData fills them from a TeacherEvaluateMO, and show, hide,
 * dismiss and cancel control whether it is on screen. The status and isHide flags record whether
 * the dialog was shown and whether it was only hidden, and show() refreshes status from isShowing
 * before it decides what to do. initData can be called again to reuse the same dialog for another
 * record. Tapping the line_item view or outside the dialog closes it.
 */
package com.elbevia.t_base.ui.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.common.BitmapManager;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.util.TeacherEvaluateMO;

/**
 * 通用弹出框
 */
public class DialogItem {
	/**
	 * True from the time show() displays the dialog until dismiss() or cancel() runs; while it is
	 * false, hide, dismiss and cancel do nothing.
	 */
	private boolean status = false;
	/**
	 * Set by hide() so that show() redisplays a dialog that is hidden but still counts as shown.
	 */
	private boolean isHide = false;
	private Context mcontext;
	private Dialog mdialog;
	public LinearLayout line_item;

	public ImageView evaluation_list_item_avtor;// 教师评价表头像
	public TextView evaluationListItemName;// 教师评价表赋值姓名
	public TextView evaluationListItemContent;// 教师评价表赋值内容
	public TextView evaluationListItemCourse;// 教师评价表赋值科目
	public TextView evaluationListItemType;// 教师评价表赋值类型
	public TextView evaluationListItemTime;// 教师评价表赋值时间
	public LinearLayout evaluationListItemStar;// 动态生成星级

	public TextView evaluationListItemHeader;// 教师评价其他赋值头像界面
	public TextView evaluation_list_reploy;// 教师评价回复
	public LinearLayout evaluation_item_reploy_layout;// 教师评价回复
	public TextView evaluation_item_reploy_context;// 教师评价回复内容

	/**
	 * The dialog and every view field exist once the constructor returns, so initData may run
	 * before show().
	 */
	public DialogItem(Context context) {
		this.mcontext = context;
		initView();

	}

	/**
	 * 初始化View界面
	 */
	public void initView() {
		mdialog = new Dialog(mcontext, R.style.custom_dialog_item);
		mdialog.setContentView(R.layout.view_item_dialog);
		mdialog.getWindow().setGravity(Gravity.CENTER);
		mdialog.setCanceledOnTouchOutside(true);

		evaluation_list_item_avtor = (ImageView) mdialog
				.findViewById(R.id.evaluation_list_item_avtor);
		evaluationListItemName = (TextView) mdialog
				.findViewById(R.id.evaluation_list_item_name);
		evaluationListItemContent = (TextView) mdialog
				.findViewById(R.id.evaluation_list_item_content);

		evaluationListItemCourse = (TextView) mdialog
				.findViewById(R.id.evaluation_list_item_course);
		evaluationListItemType = (TextView) mdialog
				.findViewById(R.id.evaluation_list_item_type);
		evaluationListItemTime = (TextView) mdialog
				.findViewById(R.id.evaluation_list_item_time);
		evaluationListItemStar = (LinearLayout) mdialog
				.findViewById(R.id.evaluation_list_item_star);
		evaluation_list_reploy = (TextView) mdialog
				.findViewById(R.id.evaluation_list_reploy);
		evaluation_item_reploy_layout = (LinearLayout) mdialog
				.findViewById(R.id.evaluation_item_reploy_layout);
		evaluation_item_reploy_context = (TextView) mdialog
				.findViewById(R.id.evaluation_item_reploy_context);
		line_item=(LinearLayout) mdialog
				.findViewById(R.id.line_item);
        // Closes the dialog directly rather than through dismiss(), so status stays true until the
        // next show() rereads isShowing.
        line_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    mdialog.dismiss();
			}
		});
		
	}

	/**
	 * Fills the bound views from one evaluation and passes the record's star rating and the star
	 * layout to ViewUtils.StarsViewNew.
	 */
	@SuppressWarnings("deprecation")
	public void initData(TeacherEvaluateMO m) {
		
		// The bundled avatar drawable is given to BitmapManager as its default image, and a remote
		// avatar is requested at 30 dp square, converted to pixels.
		BitmapManager bmpManager = new BitmapManager(BitmapFactory
				.decodeResource(mcontext.getResources(), R.drawable.avatar));
		int avatarHeight = (FileUtils.dip2px(mcontext, 30));
		int avatarWidth = FileUtils.dip2px(mcontext, 30);
		// An empty avatar path shows the bundled avatar without starting any load.
		if (StringUtils.isEmpty(m.getAvatar())) {
			evaluation_list_item_avtor.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.avatar));
		} else {
			bmpManager.loadBitmap(("http://files.example/" + m.getAvatar()),evaluation_list_item_avtor, avatarWidth, avatarHeight,true);
		}
		
		
		// A replyed value of 0 or 1 hides the reply block; any other value, such as 2, shows the
		// block with the reply content.
		if (m.getReplyed() == 0 || m.getReplyed() == 1) {
			evaluation_item_reploy_layout.setVisibility(View.GONE);
		} else {
			evaluation_item_reploy_layout.setVisibility(View.VISIBLE);
			evaluation_item_reploy_context.setText(m.getReplyContent());
		}
		// Only anonymous == 0 shows the student's name; any other value, such as 1, shows a fixed
		// anonymous label instead.
		if (m.getAnonymous() == 0) {
			evaluationListItemName.setText(m.getStudentName());
		} else {
			evaluationListItemName.setText("匿名用户");
		}

		evaluationListItemContent.setText(m.getContent());
		// Stage and subject names follow the prefix with no separator between them.
		evaluationListItemCourse.setText("科目：" + m.getStageName()+ m.getSubjectName());
		evaluationListItemType.setText(m.getSourceTypeName());
		// getGmtCreate() must not be null, since toString() is called on it directly.
		evaluationListItemTime.setText(m.getGmtCreate().toString());
		ViewUtils.StarsViewNew(mcontext, m.getStarRating(), evaluationListItemStar, 1);

		
	}

	public void show() {
		if (mdialog != null) {
			status = mdialog.isShowing();
			// Shows the dialog when it is not on screen or was hidden by hide(), and resets
			// isHide; a call while it is already visible changes nothing.
			if (status == false || isHide == true) {
				mdialog.show();
				status = true;
				isHide = false;

				// 设置 宽高
				WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
				// The window is sized to the screen dimensions held in Configure, and this is
				// reapplied each time the dialog is displayed.
				lp.width = Configure.screenWidth;
				lp.height = Configure.screenHeight;
				mdialog.getWindow().setAttributes(lp);

			}
		}
	}

	/**
	 * Hides the dialog without dismissing it, so the window and its contents stay and show() can
	 * bring it back. Nothing happens if it was never shown or is already hidden.
	 */
	public void hide() {
		if (status && isHide == false) {
			mdialog.hide();
			isHide = true;
		}
	}

	/**
	 * dismiss and cancel both clear status; cancel goes through Dialog.cancel, which also runs any
	 * cancel listener that has been set.
	 */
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
