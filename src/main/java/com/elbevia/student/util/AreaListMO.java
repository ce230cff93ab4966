/*
 * Turns a JSON response into a list of areas. The response is first passed to Http_error, and only
 * when the result reports success is the "data" array parsed by fastjson into AreaMO items.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaListMO extends Base {
    private static final long serialVersionUID = -3281830351366714051L;
    private List<AreaMO> area_list;

    public AreaListMO() {
        area_list = new ArrayList<AreaMO>();
    }

    public List<AreaMO> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<AreaMO> area_list) {
        this.area_list = area_list;
    }

    public static AreaListMO parse(String result) throws JSONException {
        AreaListMO entity = new AreaListMO();
        // When isSuccess is false, data is never read and the object Http_error returned is passed
        // back.
        AreaListMO response = (AreaListMO) Http_error(entity, result);
        if (response.isSuccess()) {
            JSONObject jo = new JSONObject(result);
            String data = jo.getString("data");
            List<AreaMO> infos = new ArrayList<AreaMO>();
            // fastjson's list replaces the empty placeholder made on the line above.
            infos = JSON.parseArray(data, AreaMO.class);
            entity.setArea_list(infos);
            response = entity;
        }
        return response;
    }
}
