/*
 * Splash screen that waits for the app update check, then starts a one-second polling timer and,
 * when the network is up, periodic location updates. The location listener and the timer share
 * index and isGo. The listener sets isGo once a city is known or enough ticks have passed. The
 * timer navigates when isGo is set and index has passed 2. Navigation chooses the main or welcome
 * screen, resolves the area from province and city with a fixed fallback, and passes city, area
 * code and coordinates on before finishing.
 */
package com.elbevia.student;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calrolio.area.Area;
import com.elbevia.student.common.UpdateManager;
import com.elbevia.student.ui.BaseActivity;
import com.elbevia.student.ui.MainActivity;
import com.elbevia.student.ui.WelcomeActivity;
import com.elbevia.t_base.common.AreaUtils;
import com.elbevia.t_base.common.SysInfoUtils;
import com.elbevia.t_base.ui.wight.Configure;

public class Appstart extends BaseActivity {

	private String province;
	private String city;
	private String district;
	private String longitude;
	private String latitude;

	/**
	 * Cleared after the first update that allows navigation; later updates still overwrite the
	 * location fields, so navigation uses the latest values.
	 */
	private Boolean refresh = true;
	private View view;

	private Area area;

	private String tempcoor = "bd09ll";

	/**
	 * Counts timer ticks, one per second; navigation needs it above 2, and the listener stops
	 * waiting for a city once it passes 10.
	 */
	private int index = 1;

	private MyLocationListener mMyLocationListener;

	private LocationClient mLocationClient = null;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private Handler mHandler;
	private Runnable mRunnable;
	private Boolean isGo = false;// 表示是否可以跳转到下一页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		view = View.inflate(this, R.layout.app_start, null);
		setContentView(view);

		Configure.init(this);

		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);// 注册监听函数

		// The timer and location only start inside this callback, so if it never runs the timer
		// fields stay null, which onDestroy checks.
		UpdateManager.getUpdateManager().checkAppUpdate(Appstart.this, false,
				null, new UpdateManager.Update() {
					@Override
					public void UpdateOkCallback() {
						mHandler = new Handler();
						mRunnable = new Runnable() {

							@Override
							public void run() {
								// Trace without network: isGo is already true, ticks at about 1s
								// and 2s raise index to 2 and 3, and the third tick sees 3 > 2 and
								// navigates. Clearing isGo first means this happens once though
								// the runnable keeps reposting itself.
								if (index > 2 && isGo) {
									isGo = false;
									goWelcomORMain();
								}
								index++;
								mHandler.postDelayed(mRunnable, 1000);
							}
						};

						mHandler.postDelayed(mRunnable, 1000);
						if (appContext.isNetworkConnected()) {
							InitLocation();
							mLocationClient.start();
						} else {
							isGo = true;// 网络未连接时不定位，直接跳转
						}
					}
				});
	}

	/**
	 * 设置定位参数
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();

		option.setIsNeedAddress(true);
		option.setLocationMode(tempMode);
		option.setCoorType(tempcoor);
		int span = 1000;
		// With a 1000 ms span the client reports repeatedly, so the listener keeps updating fields
		// after isGo is set.
		option.setScanSpan(span);

		mLocationClient.setLocOption(option);
	}

	/**
	 * 跳转到指定的页面
	 */
	private void goWelcomORMain() {
		Intent intent;

		// MainActivity opens only when the stored marker equals the current app version string; a
		// null marker or any other value opens WelcomeActivity.
		if (appContext.getisFrist() != null
				&& appContext.getisFrist().equals(
						SysInfoUtils.getAppVersion(Appstart.this))) {
			intent = new Intent(this, MainActivity.class);

		} else {
			intent = new Intent(this, WelcomeActivity.class);
		}

		// Only province and city feed this lookup.
		area = AreaUtils.getAreaByPCD(province, city, "", "");

		if (area == null) {// 如果定位后没有找到相应的城市
			// A failed lookup also clears the app's location-permission flag before the fixed
			// fallback code is used.
			appContext.isHasLcationPermission = false;
			area = AreaUtils.getAreaByCode(3301);// 使用默认城市
		}

		intent.putExtra("city", area.getName());
		intent.putExtra("areaCode", String.valueOf(area.getId()));
		// Coordinates go into the intent and onto the app context; they stay null if no location
		// arrived.
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);

		appContext.setLatitude(latitude);
		appContext.setLongitude(longitude);
		startActivitys(intent);

		// finish leads to onDestroy, which stops location and removes the pending runnable so it
		// no longer reposts.
		finish();
	}

	@Override
	public void onDestroy() {
		// 退出时销毁定位
		mLocationClient.stop();
		super.onDestroy();
		// Both are set only inside the update callback, so either may still be null here.
		if (mHandler != null && mRunnable != null) {
			mHandler.removeCallbacks(mRunnable);
			mHandler = null;
			mRunnable = null;
		}
	}

	/**
	 * 定位结果监听
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			province = location.getProvince();
			city = location.getCity();
			district = location.getDistrict();
			longitude = String.valueOf(location.getLongitude());
			latitude = String.valueOf(location.getLatitude());

			if (refresh) {
				// isGo turns on once a city is known, or after ten ticks without one, so
				// navigation need not wait for a city as long as updates keep arriving.
				if (city != null || index > 10) {
					isGo = true;
					refresh = false;
				}
			}
		}
	}
}
