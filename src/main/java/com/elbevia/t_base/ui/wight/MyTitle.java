/*
 * Title bar that inflates the title layout into itself and offers setters for its background
 * color, title text, back label and right-side image buttons. Every setter except the color one
 * returns this, so calls can be chained after construction. Each constructor runs init() first, so
 * the bound views exist before any setter is used.
 */
package com.elbevia.t_base.ui.wight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.utils.BaseUnitTool;

/**
 * 通用标题栏
 */
public class MyTitle extends RelativeLayout {

	private Context mContext;
	private RelativeLayout relativeLayout;
	private Button title_name;
	private TextView back_title;

	public MyTitle(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MyTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public MyTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.title, this);
		relativeLayout = (RelativeLayout) this.findViewById(R.id.navigation);
		title_name = (Button) this.findViewById(R.id.title_name);
		back_title = (TextView) this.findViewById(R.id.back_title);
	}

	/**
	 * Function: 设置title颜色
	 */
	public void setTitleBackgroundColor(String Color) {
		// Only a 7-character string containing '#', such as "#336699", is parsed; null or any
		// other length leaves the color unchanged.
		if (Color != null && Color.length() == 7 && Color.contains("#")) {
			relativeLayout.setBackgroundColor(android.graphics.Color
					.parseColor(Color));
		}
	}

	/**
	 * Function: 设置标题内容
	 * 
	 * @return MyTitle
	 */
	public MyTitle setTitle(String titleName) {
		// Null or empty text keeps the title the layout already shows.
		if (titleName != null && !titleName.equals("")) {
			title_name.setText(titleName);
		}
		return this;
	}

	/**
	 * Function: 设置标题左边返回点击事件
	 * 
	 * @return MyTitle
	 */
	public MyTitle setBack(final Activity activity) {
		// With a null activity nothing changes: the back label keeps its visibility and gets no
		// listener.
		if (activity != null) {
			back_title.setVisibility(View.VISIBLE);
			back_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
		return this;
	}

	/**
	 * Function: 设置标题左边返回点击事件
	 * 
	 * @param title
	 *            左边文字提示内容
	 * @return MyTitle
	 */
	public MyTitle setBack(final Activity activity, String title) {
		// Visibility and text depend on the title, while the click handler depends on the
		// activity. A title with a null activity shows a label that this call gives no handler,
		// and an empty title leaves visibility as it was.
		if (title != null && !title.equals("")) {
			back_title.setVisibility(View.VISIBLE);
			back_title.setText(title);
		}
		if (activity != null) {
			back_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
		return this;
	}

	/**
	 * 
	 * @Title: setRightButton
	 * @Description: 设置指定按钮向标题右侧加功能按钮的方法
	 * @param resid
	 * @param width
	 * @param height
	 * @param onclick
	 * @param isFrist
	 *            true为插入到已有按钮之前，false为追加到已有按钮之后
	 * @return MyTitle 返回类型
	 */
	public MyTitle setRightButton(int resid, int width, int height,
			OnClickListener onclick, boolean isFrist) {
		// Buttons are added to the function_menu layout on every call, so repeated calls keep
		// adding buttons.
		LinearLayout function = (LinearLayout) this
				.findViewById(R.id.function_menu);
		int padding = (int) getResources().getDimension(
				R.dimen.content_bolck_pading);

		ImageView imagev = new ImageView(mContext);
		imagev.setImageResource(resid);
		// The view id is the drawable resource id, so two buttons with the same image share an id.
		imagev.setId(resid);
		imagev.setScaleType(ImageView.ScaleType.FIT_END);
		imagev.setOnClickListener(onclick);
		imagev.setBackgroundResource(R.drawable.nav_background);
		// Padding goes on the top, right and bottom only, using the content_bolck_pading
		// dimension.
		imagev.setPadding(0, padding, padding, padding);
		LinearLayout.LayoutParams layoutp;
		// Only when both sizes are 0 does the button wrap its width and fill the bar's height;
		// otherwise both values are read as dp, for example 24 and 24, and converted with
		// BaseUnitTool.dip2px.
		if (0 == width && 0 == height) {
			layoutp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			layoutp = new LinearLayout.LayoutParams(BaseUnitTool.dip2px(mContext, width),
					BaseUnitTool.dip2px(mContext, height));
		}
		layoutp.gravity = Gravity.CENTER_VERTICAL;
		// Inserting at index 0 means that several isFrist calls end up in reverse order, with the
		// last one added first in the layout.
		if (isFrist) {
			// 插入到已有按钮之前
			function.addView(imagev, 0, layoutp);
		} else {
			// 追加到已有按钮之后
			function.addView(imagev, layoutp);
		}
		return this;
	}

	/**
	 * 
	 * @Title: setRightButton
	 * @param resid
	 * @param onclick
	 * @param isFrist
	 * @return MyTitle 返回类型
	 */
	public MyTitle setRightButton(int resid, OnClickListener onclick,
			boolean isFrist) {
		// Both shorter overloads pass 0 for width and height, so the button wraps its width and
		// fills the height.
		return setRightButton(resid, 0, 0, onclick, isFrist);
	}

	/**
	 * 
	 * @Title: setRightButton
	 * @Description: 设置向标题右侧加功能按钮方法
	 * @param resid
	 * @param onclick
	 * @return MyTitle 返回类型
	 */
	public MyTitle setRightButton(int resid, OnClickListener onclick) {
		return setRightButton(resid, 0, 0, onclick, false);
	}
}
