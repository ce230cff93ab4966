/*
 * Decodes a list response into a list of Order objects held on one OrderListModel. parse lets
 * Http_error judge the raw text first, and only on success decodes the data array with fastjson.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListModel extends Base {
    
    private static final long serialVersionUID = 4935841334000976039L;
    
    /**
     * Stays null until a successful parse or a setter call fills it; parse never sets it when the
     * response is not a success.
     */
    private ArrayList<Order> appointment_list;
    
    public ArrayList<Order> getAppointment_list() {
        return appointment_list;
    }
    
    public void setAppointment_list(ArrayList<Order> appointment_list) {
        this.appointment_list = appointment_list;
    }
    
    /**
     * Unlike OrdeDetail.parse, on success it stores the decoded list on the instance first passed
     * to Http_error and returns that instance; otherwise it returns whatever Http_error returned.
     */
    public static OrderListModel parse(String jsonString) throws JSONException {
        OrderListModel orderList = new OrderListModel();
        OrderListModel response = (OrderListModel) Http_error(orderList, jsonString);
        if (response.isSuccess()) {
            JSONObject json = new JSONObject(jsonString);
            String data = json.getString("data");
            // The anonymous TypeReference subclass keeps the element type Order at runtime, so
            // fastjson builds Order objects rather than generic maps.
            ArrayList<Order> decode = JSON.parseObject(data, new TypeReference<ArrayList<Order>>() {
            });
            
            orderList.setAppointment_list(decode);
            response = orderList;
        }
        return response;
    }
    
}
