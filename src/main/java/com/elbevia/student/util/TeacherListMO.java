/*
 * Parses a teacher list response. Http_error checks it first, and on success the "data" array
 * becomes Teacher objects through fastjson, stored on a fresh TeacherListMO.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;
import com.elbevia.t_base.util.Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherListMO extends Base {
    private static final long serialVersionUID = -1084256558911376186L;
    private List<Teacher> teachnew_list;

    public TeacherListMO() {
        teachnew_list = new ArrayList<Teacher>();
    }

    public List<Teacher> getTeachnew_list() {
        return teachnew_list;
    }

    public void setTeachnew_list(List<Teacher> teachnew_list) {
        this.teachnew_list = teachnew_list;
    }

    public static TeacherListMO parse(String result) throws JSONException {
        TeacherListMO entity = new TeacherListMO();
        // If isSuccess is false, data is not read and the Http_error result is returned.
        TeacherListMO response = (TeacherListMO) Http_error(entity, result);
        if (response.isSuccess()) {
            JSONObject jo = new JSONObject(result);
            String data = jo.getString("data");
            List<Teacher> infos = new ArrayList<Teacher>();
            // parseArray's list replaces the placeholder built on the line above.
            infos = JSON.parseArray(data, Teacher.class);
            entity.setTeachnew_list(infos);
            response = entity;
        }
        return response;
    }

}
