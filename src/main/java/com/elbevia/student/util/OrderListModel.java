/*
 * Wraps a list of Order records from a server response. parse has Base.Http_error judge the
 * response first. On success it reads the "data" member as a JSON array into an ArrayList of
 * Order.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elbevia.t_base.util.Base;
import com.elbevia.t_base.util.Order;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表M
 * @ClassName: OrderListModel
 */
public class OrderListModel extends Base {
	private static final long serialVersionUID = 5482605660934656096L;

	private ArrayList<Order> appointment_list;// 订单列表

	public ArrayList<Order> getAppointment_list() {
		return appointment_list;
	}

	public void setOrderList(ArrayList<Order> list) {
		this.appointment_list = list;
	}

	public static OrderListModel parse(String json) throws JSONException {
		OrderListModel info = new OrderListModel();
		OrderListModel response = (OrderListModel) Base.Http_error(info, json);
		if (response.isSuccess()) {
			JSONObject mObject = new JSONObject(json);
			json = mObject.getString("data");
			ArrayList<Order> list = JSON.parseObject(json,
					new TypeReference<ArrayList<Order>>() {
					});
			// The list goes onto the locally created instance, which then becomes the result. On
			// success the caller therefore gets that instance, even if Http_error returned a
			// different object.
			info.setOrderList(list);
			response = info;
		}
		return response;
	}
}
