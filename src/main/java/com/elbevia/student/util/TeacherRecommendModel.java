/*
 * Parses a recommended-teacher response into an ArrayList of TeacherRecommendMO. Http_error checks
 * the response first; "data" is read and parsed only on success.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elbevia.t_base.util.Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherRecommendModel extends Base {
    private static final long serialVersionUID = 7323482961460499689L;
    private ArrayList<TeacherRecommendMO> list;

    public TeacherRecommendModel() {
        super();
        list = new ArrayList<TeacherRecommendMO>();
    }

    public ArrayList<TeacherRecommendMO> getList() {
        return list;
    }

    public void setList(ArrayList<TeacherRecommendMO> list) {
        this.list = list;
    }

    public static TeacherRecommendModel parse(String result) throws JSONException {
        TeacherRecommendModel entity = new TeacherRecommendModel();
        TeacherRecommendModel response = (TeacherRecommendModel) Http_error(entity, result);
        if (response.isSuccess()) {
            JSONObject jo = new JSONObject(result);
            String data = jo.getString("data");
            // The anonymous TypeReference keeps the element type at runtime. This lets fastjson
            // build TeacherRecommendMO items rather than generic maps, inside an ArrayList that
            // setList accepts.
            ArrayList<TeacherRecommendMO> infos = JSON.parseObject(data,
                    new TypeReference<ArrayList<TeacherRecommendMO>>() {
            });
            entity.setList(infos);
            // On success the object returned is entity, not the one Http_error produced.
            response = entity;
        }
        return response;
    }
}
