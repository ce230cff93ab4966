/*
 * Holds the user type, phone, code and new password from a password-reset response. The public
 * constants are the JSON keys for those values. parse passes the response to Http_error and, on
 * success, reads the four values from the first object in the "data" array.
 */
package com.elbevia.student.util;

import com.elbevia.t_base.util.Base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserResetPsw extends Base {
    private static final long serialVersionUID = 8814894659044378941L;

    /**
     * 用户类型
     */
    public static final String USERTYPE = "usertype";

    /**
     * 手机号
     */
    public static final String MOBILE = "mobile";

    /**
     * 验证码
     */
    public static final String YZM = "yzm";

    /**
     * 新密码
     */
    public static final String NEWPSW = "newpsw";

    private String usertype;

    private String mobile;

    private String yzm;

    private String newpsw;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNewpsw() {
        return newpsw;
    }

    public void setNewpsw(String newpsw) {
        this.newpsw = newpsw;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    /**
     * 解析Http请求返回的数据
     * 
     * @param result
     * @return
     * @throws JSONException
     */
    public static UserResetPsw parse(String result) throws JSONException {
        UserResetPsw entity = new UserResetPsw();
        UserResetPsw response = (UserResetPsw) Http_error(entity, result);
        if (response.isSuccess()) {
            JSONObject jo = new JSONObject(result);
            // data must be an array here; getJSONArray throws JSONException if it is missing or is
            // not an array.
            JSONArray ja = jo.getJSONArray("data");
            // Only the first element is read; any further elements are ignored.
            JSONObject jitem = (JSONObject) ja.opt(0);
            // Each getString throws JSONException when its key is absent, so all four keys must be
            // present for parse to return.
            entity.setUsertype(jitem.getString(USERTYPE));
            entity.setMobile(jitem.getString(MOBILE));
            entity.setYzm(jitem.getString(YZM));
            entity.setNewpsw(jitem.getString(NEWPSW));
            response = entity;
        }

        return response;
    }

}
