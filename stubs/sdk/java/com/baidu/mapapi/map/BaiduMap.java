// Stand-in for the Baidu map SDK's BaiduMap: keeps the markers added and the status set, draws
// nothing (so the map type changes nothing); clickMarker hands a marker to the click listener as a
// tap on it would.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus mapStatus;
	private OnMarkerClickListener onMarkerClickListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void setMapType(int mapType) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	/**
	 * Non-marker options throw ClassCastException here. Baidu's BaiduMap accepts every overlay
	 * kind.
	 */
	public void addOverlay(OverlayOptions options) {
		markers.add(new Marker((MarkerOptions) options));
	}

	public void clear() {
		markers.clear();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public boolean clickMarker(Marker marker) {
		return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
	}
}
