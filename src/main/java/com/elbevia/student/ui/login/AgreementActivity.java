/*
 * Screen that shows the registration agreement. onCreate sets the layout, then initView sets the
 * header title and fills the body text from the register_agreement string resource. Clicks from
 * both header controls come to onClick, but only the back image does anything.
 */
package com.elbevia.student.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.ui.BaseActivity;

public class AgreementActivity extends BaseActivity implements android.view.View.OnClickListener {

	private ImageView headerLeftImg;
	private TextView headerTitleTxt;
	private Button headerRightBtn;
	private TextView teching_agreement_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teching_agreement);
		initView();
	}

	private void initView() {
		headerTitleTxt = (TextView) findViewById(R.id.head_view_title);
		// The title is set in code, so the layout's own text for this view is replaced.
		headerTitleTxt.setText("老师来了注册协议");
		headerRightBtn = (Button) findViewById(R.id.header_right_btn);
		headerRightBtn.setOnClickListener(this);
		headerLeftImg = (ImageView) findViewById(R.id.but_header_back);
		headerLeftImg.setOnClickListener(this);

		teching_agreement_text = (TextView) findViewById(R.id.teching_agreement_text);
		teching_agreement_text.setText(getResources().getString(R.string.register_agreement));
	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled. A click on headerRightBtn reaches this method and has no
		// effect.
		if (v == headerLeftImg) {
			finishs();
		}

	}

}
