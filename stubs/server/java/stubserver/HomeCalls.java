package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.http.HttpMethod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The calls of the start, the city picker and the home tab, answered from the state. */
class HomeCalls {

	HomeCalls(ApiServer api) {
		api.on(HttpMethod.GETCITYLIST, form -> api.data.getJSONArray("cities"));
		api.on(HttpMethod.GETAREASBYCITYCODE, form -> ofCity(api, "areas", form.get("cityCode")));
		api.on(HttpMethod.GETHOMEBANNERLIST, form -> ofCity(api, "banners", form.get("areaCode")));
		api.on(HttpMethod.GETHOTLIST, form -> ofCity(api, "hotWords", form.get("areaCode")).toJSONString());
		api.on(HttpMethod.GETSUBJECTLIST, form -> ofCity(api, "subjects", form.get("areaCode")));
		api.on(HttpMethod.RECOMMENDTEACHER, form -> recommended(api, form.get("areaCode")));
		api.on(HttpMethod.GETNEARTEACHERNUM, form -> String.valueOf(near(api, form.get("longitude"), form.get("latitude")).size()));
	}

	/** The list that the state's map key holds for a city code; empty for a city not served. */
	private static JSONArray ofCity(ApiServer api, String key, String cityCode) {
		JSONArray list = api.data.getJSONObject(key).getJSONArray(cityCode);
		return list == null ? new JSONArray() : list;
	}

	/** The city's teachers, best evaluated first, as the home tab's rows. */
	private static List<JSONObject> recommended(ApiServer api, String cityCode) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : api.data.getJSONArray("teachers")) {
			JSONObject teacher = (JSONObject) o;
			if (!teacher.getString("cityCode").equals(cityCode))
				continue;
			JSONObject subject = teacher.getJSONArray("teachingSubjectList").getJSONObject(0);
			JSONObject row = new JSONObject(true);
			row.put("userId", teacher.get("id"));
			row.put("avator", teacher.get("avatar"));
			row.put("stage", subject.getIntValue("stage"));
			row.put("subjectName", subject.get("subjectName"));
			row.put("beforeScore", teacher.get("bestBeforeScore"));
			row.put("afterScore", teacher.get("bestAfterScore"));
			for (String key : new String[] { "name", "teachingAge", "signature", "evalScore", "evalRanking", "isPrs" })
				row.put(key, teacher.get(key));
			rows.add(row);
		}
		rows.sort(Comparator.comparingDouble(row -> -row.getDoubleValue("evalScore")));
		return rows;
	}

	/** The teachers within 5 km of the point; none when no point is given. */
	static List<JSONObject> near(ApiServer api, String longitude, String latitude) {
		List<JSONObject> near = new ArrayList<>();
		try {
			double lat = Math.toRadians(Double.parseDouble(latitude)), lng = Math.toRadians(Double.parseDouble(longitude));
			for (Object o : api.data.getJSONArray("teachers")) {
				JSONObject teacher = (JSONObject) o;
				double tLat = Math.toRadians(teacher.getDoubleValue("latitude")), tLng = Math.toRadians(teacher.getDoubleValue("longitude"));
				double h = Math.pow(Math.sin((tLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(tLat) * Math.pow(Math.sin((tLng - lng) / 2), 2);
				if (12742 * Math.asin(Math.sqrt(h)) <= 5)
					near.add(teacher);
			}
		} catch (NullPointerException | NumberFormatException e) {
			// no point given
		}
		return near;
	}
}
