/*
 * Holds a balance and a list of payment records and builds them from a JSON response. parse passes
 * the response to Http_error and, on success, has fastjson map the "data" object onto a new
 * MyPayNewModel.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPayNewModel extends Base {
    private static final long serialVersionUID = 2588240014558379926L;

    private String balance;
    private ArrayList<MyPayNew> paymentMOs;

    public MyPayNewModel() {
        super();
        paymentMOs = new ArrayList<>();
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public ArrayList<MyPayNew> getPaymentMOs() {
        return paymentMOs;
    }

    public void setPaymentMOs(ArrayList<MyPayNew> paymentMOs) {
        this.paymentMOs = paymentMOs;
    }

    /**
     * HTTP请求返回数据处理
     * 
     * @param result
     * @return
     * @throws JSONException
     */
    public static MyPayNewModel parse(String result) throws JSONException {
        MyPayNewModel entity = new MyPayNewModel();
        // On failure, whatever Http_error returned is passed back without data being read.
        entity = (MyPayNewModel) Http_error(entity, result);
        if (entity.isSuccess()) {
            JSONObject jo;
            jo = new JSONObject(result);
            String data = jo.getString("data");
            // The result is a fresh instance filled from the keys of data, not the object
            // Http_error returned, so only what data itself contains is set.
            return JSON.parseObject(data, MyPayNewModel.class);
        }
        return entity;

    }
}
