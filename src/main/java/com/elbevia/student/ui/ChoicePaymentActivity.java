/*
 * Lets the user pick one of three payment codes and hands the pick back to the calling screen. The
 * starting code comes in the "paymentWay" extra. Tapping a row stores that row's code in
 * paymentWay and calls setView, which marks that row's check image. The header's finish button
 * returns the code held at that moment. The back arrow calls finishs() without calling setResult.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;

public class ChoicePaymentActivity extends BaseActivity {
	private ImageView student_pay_image;
	private ImageView teacher_pay_image;
	private ImageView cash_pay_image;

	private LinearLayout cash_pay_lila;
	private LinearLayout student_pay_lila;
	private LinearLayout teacher_pay_lila;
	//1，现金，4：学生支付，6:老师支付
	private String paymentWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_payment_view);
		initHeader();
		init();
		// Read after init(), so the image views that setView touches already exist. setView calls
		// equals on this value, so it must be non-null here.
		paymentWay = getIntent().getStringExtra("paymentWay");
		 setView(paymentWay);
	}
	
	private void initHeader(){
		/** 头VIEW ***/
		TextView headViewTitle=(TextView) findViewById(R.id.head_view_title);
		headViewTitle.setText("付款方式");
		ImageView butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishs();
			}
		});
		Button header_right_btn = (Button) findViewById(R.id.header_right_btn);
		header_right_btn.setVisibility(View.VISIBLE);
		header_right_btn.setText("完成");

		header_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The result key is "payment", not the "paymentWay" key read in onCreate, so the
				// caller must read a different extra from the one it sends.
				intent.putExtra("payment", paymentWay);
				// The current code is returned even if no row was tapped, so it may be the incoming
				// value unchanged.
				setResult(RESULT_OK, intent);
				finishs();
			}
		});
		
	}


	private void init() {
		student_pay_image=(ImageView) findViewById(R.id.student_pay_image);
		teacher_pay_image=(ImageView) findViewById(R.id.teacher_pay_image);
		cash_pay_image=(ImageView) findViewById(R.id.cash_pay_image);
		
		cash_pay_lila = (LinearLayout) findViewById(R.id.cash_pay_lila);
		student_pay_lila = (LinearLayout) findViewById(R.id.student_pay_lila);
		teacher_pay_lila = (LinearLayout) findViewById(R.id.teacher_pay_lila);

		// Each row listener writes its code into the field before redrawing, so the code the
		// finish button returns always matches the row whose check image was last shown.
		student_pay_lila.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paymentWay="4";
				 setView(paymentWay);
			}
		});
		
		cash_pay_lila.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paymentWay="1";
				 setView(paymentWay);
			}
		});
		
		teacher_pay_lila.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paymentWay="6";
				 setView(paymentWay);
			}
		});
		
		
	}

	/**
	 * The parameter shadows the field of the same name. For "1", "4" or "6" exactly one check
	 * image is left visible. Any other code matches no branch and leaves every image as it was,
	 * which on the first call means as the layout set it.
	 */
	private void setView(String paymentWay) {
		if (paymentWay.equals("1")) {
			teacher_pay_image.setVisibility(View.GONE);
			student_pay_image.setVisibility(View.GONE);
			cash_pay_image.setVisibility(View.VISIBLE);
		} else if (paymentWay.equals("4")) {
			teacher_pay_image.setVisibility(View.GONE);
			student_pay_image.setVisibility(View.VISIBLE);
			cash_pay_image.setVisibility(View.GONE);
		} else if (paymentWay.equals("6")) {
			teacher_pay_image.setVisibility(View.VISIBLE);
			student_pay_image.setVisibility(View.GONE);
			cash_pay_image.setVisibility(View.GONE);
		}
	}
}
