/*
 * Carries a teacher's summary figures, all kept as strings, and builds them from a JSON response.
 * parse passes the response to Http_error and, only on success, replaces the result with a new
 * object that fastjson maps from the "data" object.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherData extends Base {
    private static final long serialVersionUID = -6436931790624930640L;
    private String viewNumber;
    private String coursePrise;
    private String openOrder;
    private String balance;
    private String totalIncome;

    public String getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(String viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getCoursePrise() {
        return coursePrise;
    }

    public void setCoursePrise(String coursePrise) {
        this.coursePrise = coursePrise;
    }

    public String getOpenOrder() {
        return openOrder;
    }

    public void setOpenOrder(String openOrder) {
        this.openOrder = openOrder;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public static TeacherData parse(String result) throws JSONException {
        TeacherData mo = new TeacherData();
        // mo is reassigned to whatever Http_error returns, so on failure that object is handed
        // back unchanged.
        mo = (TeacherData) Http_error(mo, result);
        if (mo.isSuccess()) {
            JSONObject json = new JSONObject(result);
            String data = json.getString("data");
            // Values come from matching keys in data; fields with no matching key stay null.
            mo = JSON.parseObject(data, TeacherData.class);
        }
        return mo;
    }
}
