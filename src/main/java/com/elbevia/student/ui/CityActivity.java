/*
 * Shows the cities fetched from the server as radio buttons and returns the chosen city name with
 * its area code. onCreate reads the current city and area code from the intent, then starts a
 * GETCITYLIST load. getData fills city_list or errorMess. Update then either toasts the error or
 * adds one button per city, checking those whose name matches the current city. Checking a button
 * puts "city" and "areaCode" in the result and closes. The back arrow returns the same two extras
 * from whatever the fields hold.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.CityMO;
import com.elbevia.t_base.util.CityMoModel;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener,
		AsyncLoad.TaskListener {

	private RadioGroup city_group;
	private int GOTO_CITY = 3;
	private String city;
	private String areaCode;

	private List<CityMO> city_list = new ArrayList<CityMO>();
	private String errorMess = null;
	private int checkedId = -1;

	private CityMoModel cityMoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		initData();
		initHeader();
		init();
		new AsyncLoad(this, this, AsyncCfg.GETCITYLIST).execute(1);
	}

	private void initData() {
		city = getIntent().getStringExtra("city");
		areaCode = getIntent().getStringExtra("areaCode");
	}

	private void initHeader() {
		/** 头VIEW *********************************************/
		TextView headViewTitle = (TextView) findViewById(R.id.head_view_title);
		headViewTitle.setText("选择城市");
		ImageView butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(this);
	}

	private void init() {
		city_group = (RadioGroup) findViewById(R.id.city_group);

		city_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The button id is its index in city_list, so get(id) finds the entry whose area
				// code belongs to the tapped name. This only holds while city_list is the same
				// list the buttons were built from.
				RadioButton tempButton = (RadioButton) findViewById(checkedId);
				// Only a found button leads to a result. A selection finishes the screen at once,
				// so city and areaCode change at most once before closing.
				if (tempButton != null) {
					city = tempButton.getText().toString();
					areaCode = String.valueOf(city_list.get(
							tempButton.getId()).getAreaCode());
					
					Intent intent = new Intent();
					intent.putExtra("city", city);
					intent.putExtra("areaCode", areaCode);
					setResult(RESULT_OK, intent);

					finishs();
				}
			}
		});
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared on each call so that Update, which reads it after this load, only reacts to an
		// error from this load.
		errorMess = null;
		switch (action) {
		case AsyncCfg.GETCITYLIST:
			// A failed response keeps the previous city_list, which starts as an empty list, and
			// Update shows the description as a toast instead of drawing buttons.
			cityMoModel = appContext.getCityList();
			if (cityMoModel.isSuccess()) {
				city_list = cityMoModel.getList();
			} else {
				errorMess = cityMoModel.getDesc();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.GETCITYLIST:
				for (int i = 0; i < city_list.size(); i++) {
					RadioButton radioButton = (RadioButton) this
							.getLayoutInflater().inflate(R.layout.city_item,
									null);
					radioButton.setText(city_list.get(i).getName());
					// the list index doubles as the button id
					radioButton.setId(i);
					// A match is a substring test in either direction, so a current city of
					// "Springfield City" checks an entry named "Springfield", and so does the
					// reverse.
					if (city_list.get(i).getName().indexOf(city) >=0
							|| city
									.indexOf(city_list
											.get(i).getName()) >=0){
						radioButton.setChecked(true);
					}

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins on LinearLayout.LayoutParams are in pixels, so this 10 is not scaled
					// for screen density.
					lp.topMargin = 10;
					lp.leftMargin = 10;
					lp.rightMargin = 10;
					lp.bottomMargin = 10;
					radioButton.setLayoutParams(lp);
					city_group.addView(radioButton);
				}
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_header_back:
			Intent intent = new Intent();
			intent.putExtra("city", city);
			intent.putExtra("areaCode", areaCode);
			setResult(RESULT_OK, intent);

			finishs();
			break;
		}

	}
}
