/*
 * Puts markers on a Baidu map. Both setMapLatLng overloads first centre the map on the point at
 * zoom 15, and both setMapBitmap overloads only add a marker. The overloads that take latitude and
 * longitude choose the icon from a numeric type, while the LatLng overloads always use
 * icon_gcoding. Each call adds a new overlay and none removes earlier ones, so repeated calls pile
 * up markers.
 */
package com.elbevia.t_base.common;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.elbevia.t_base.R;

public class BaiDuMapUtils {
	public static void setMapLatLng(BaiduMap mBaiduMap, double latitude, double longitude, int type) {
		// The map is centred before the icon is chosen, so it moves even when type matches no
		// icon.
		LatLng cenpt = new LatLng(latitude, longitude);
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		// 构建Marker图标
		BitmapDescriptor bitmap = null;
		// Types 1 and 3 both give map_me, 2 gives map_teach and 4 gives
		// mycourse_years_arrow_normal. Any other type leaves bitmap null, and null is what gets
		// passed to icon().
		if (type == 1) {
			// 用户
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_me);
		} else if (type == 2) {
			// 老师
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_teach);
		} else if (type == 3) {
			// 用户
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_me);
		} else if (type == 4) {
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mycourse_years_arrow_normal);
		}
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
	}

	/**
	 * Centres the map at zoom 15 the same way as the overload above, but the marker icon is always
	 * icon_gcoding.
	 */
	public static void setMapLatLng(BaiduMap mBaiduMap, LatLng cenpt) {
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
	}

	public static void setMapBitmap(BaiduMap mBaiduMap, double latitude, double longitude, int type, int tag) {

		// Leaves the map status alone. The marker's z-index is tag + 1, so tag 0 gives 1 and a
		// larger tag always gives a larger z-index.
		LatLng cenpt = new LatLng(latitude, longitude);

		// 构建Marker图标
		BitmapDescriptor bitmap = null;
		// Only types 1, 2 and 3 have an icon here; type 4, unlike in setMapLatLng, leaves bitmap
		// null.
		if (type == 1) {
			// 用户
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_me);
		} else if (type == 2) {
			// 老师
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_teach);
		} else if (type == 3) {
			// 用户
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_me);
		}
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap).zIndex(tag + 1);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

	}

	/**
	 * Adds an icon_gcoding marker at the point without moving the map.
	 */
	public static void setMapBitmap(BaiduMap mBaiduMap, LatLng cenpt) {

		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

	}

}
