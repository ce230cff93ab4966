/*
 * Shows the registration agreement screen: it sets the header title, fills the body from the
 * register_agreement string resource, and closes through finishs when the back image is tapped.
 */
package com.elbevia.student.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.ui.BaseActivity;

/**
 * 注册协议
 *
 */
public class TechingAgreementActivity extends BaseActivity implements View.OnClickListener
{
	private TextView headerTitleTxt;
	private Button headerRightBtn;
	private ImageView headerLeftImg;
	private TextView teching_agreement_text;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teching_agreement);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView()
	{
		headerTitleTxt = (TextView) findViewById(R.id.head_view_title);
		headerTitleTxt.setText("老师来了注册协议");
		headerRightBtn = (Button) findViewById(R.id.header_right_btn);
		// onClick reacts only to the back image, so a tap on this button has no effect.
		headerRightBtn.setOnClickListener(this);
		headerLeftImg = (ImageView) findViewById(R.id.but_header_back);
		headerLeftImg.setOnClickListener(this);
		teching_agreement_text = (TextView) findViewById(R.id.teching_agreement_text);
		teching_agreement_text.setText(getResources().getString(R.string.register_agreement));
	}
	

	public void onClick(View v)
	{
		// The view is compared by reference against the stored header image, not by its id.
		if(v == headerLeftImg){
			finishs();
		}
	}
}
