// Stand-in for the Baidu location SDK's LocationClient: a device whose fix is what the run gives in
// the system properties location.latitude, location.longitude (both needed),
// location.province, location.city, location.district and location.address. start() hands each
// listener a location on the main looper, again every scan span from 1000 ms on, until stop():
// the fix, or without one a location with no province, city, district or address (at 0, 0).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			String latitude = System.getProperty("location.latitude");
			String longitude = System.getProperty("location.longitude");
			BDLocation location = new BDLocation(null, null, null, null, 0, 0);
			if (latitude != null && longitude != null) {
				location = new BDLocation(System.getProperty("location.province"),
						System.getProperty("location.city"), System.getProperty("location.district"),
						System.getProperty("location.address"), Double.parseDouble(latitude),
						Double.parseDouble(longitude));
			}
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(locate);
		handler.post(locate);
	}

	public void stop() {
		handler.removeCallbacks(locate);
	}
}
