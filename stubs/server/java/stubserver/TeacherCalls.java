package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.http.HttpMethod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The teacher calls: search, map, profile, cases, experience, evaluations, follow and
 * recommendation, answered from the state's teachers.
 */
class TeacherCalls {

	/** The search's price choices 1-4 as [lowest, highest] lesson price. */
	private static final int[][] PRICES = { {}, { 0, 100 }, { 101, 200 }, { 201, 500 }, { 501, Integer.MAX_VALUE } };

	TeacherCalls(ApiServer api) {
		api.on(HttpMethod.GETTEACHERLIST, form -> search(api, JSON.parseObject(form.get("query"))));
		api.on(HttpMethod.GETNEARTEACHERLIST, form -> rows(HomeCalls.near(api, form.get("longitude"), form.get("latitude")),
				point(form.get("latitude"), form.get("longitude"))));
		api.on(HttpMethod.GETTEACHERINFO, form -> info(api, form));
		api.on(HttpMethod.GETTEACHINGCASEPAGELIST, form -> page(teacher(api, form.get("teacherId")).getJSONArray("teachingCaseList"),
				Integer.parseInt(form.get("pageNo")), 10));
		api.on(HttpMethod.GETTEACHINGEXPERIENCEPAGELIST, form -> page(teacher(api, form.get("teacherId")).getJSONArray("teachingExperienceList"),
				Integer.parseInt(form.get("pageNo")), 10));
		api.on(HttpMethod.EVAGETLIST_NEW, form -> evaluations(api, JSON.parseObject(form.get("query"))));
		api.on(HttpMethod.GET_PAGE_INFOBYID, form -> pageInfo(api, form.get("evalId")));
		api.on(HttpMethod.FOLLOWTEACHER, form -> {
			List<Object> follows = follows(api.student(form));
			String id = teacher(api, form.get("teacherId")).getString("id");
			follows.remove(id);
			if ("1".equals(form.get("type")))
				follows.add(0, id);
			return "";
		});
		api.on(HttpMethod.FOLLOWTEACHERLIST, form -> {
			List<JSONObject> teachers = new ArrayList<>();
			for (Object id : follows(api.student(form)))
				teachers.add(teacher(api, (String) id));
			return page(rows(teachers, null), Integer.parseInt(form.get("pageNo")), 10);
		});
		api.on(HttpMethod.RECOMMEND, form -> {
			JSONObject request = new JSONObject(true);
			for (String key : new String[] { "stage", "subject", "name", "phone", "areaCode" })
				request.put(key, form.get(key));
			JSONArray requests = api.data.getJSONArray("recommends");
			if (requests == null)
				api.data.put("recommends", requests = new JSONArray());
			requests.add(request);
			return "";
		});
	}

	static JSONObject teacher(ApiServer api, String id) throws ApiServer.Failure {
		for (Object o : api.data.getJSONArray("teachers"))
			if (((JSONObject) o).getString("id").equals(id))
				return (JSONObject) o;
		throw new ApiServer.Failure("老师不存在");
	}

	/** The ids of the teachers the student follows, newest first. */
	private static JSONArray follows(JSONObject student) {
		if (!student.containsKey("follows"))
			student.put("follows", new JSONArray());
		return student.getJSONArray("follows");
	}

	/** [latitude, longitude], or null when no point (or 0, 0) is given. */
	private static double[] point(Object latitude, Object longitude) {
		try {
			double lat = Double.parseDouble(latitude.toString()), lng = Double.parseDouble(longitude.toString());
			return lat == 0 && lng == 0 ? null : new double[] { lat, lng };
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}

	/** Kilometres from the point to the teacher. */
	private static double km(JSONObject teacher, double[] point) {
		double lat = Math.toRadians(point[0]), tLat = Math.toRadians(teacher.getDoubleValue("latitude"));
		double h = Math.pow(Math.sin((tLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(tLat)
				* Math.pow(Math.sin(Math.toRadians(teacher.getDoubleValue("longitude") - point[1]) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}

	private static String distance(JSONObject teacher, double[] point) {
		return point == null ? "" : String.format("%.1fkm", km(teacher, point));
	}

	/** The teachers as the lists' rows (Teacher), with their distance from the point. */
	private static List<JSONObject> rows(List<JSONObject> teachers, double[] point) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject teacher : teachers) {
			JSONObject row = new JSONObject(true);
			for (String key : new String[] { "id", "name", "avatar", "callType", "address", "latitude", "longitude", "signature",
					"teachingAge", "evalScore", "evalRanking", "isPrs", "orgCoursePrise" })
				row.put(key, teacher.get(key));
			row.put("coursePrise", teacher.get("lowPrice"));
			row.put("courseHighPrice", teacher.get("highPrice"));
			row.put("commentTotalScore", teacher.get("evalScore"));
			row.put("studentNum", teacher.get("studentCount"));
			row.put("commendNum", teacher.getJSONArray("evaluations").size());
			row.put("teachingSubjects", teacher.get("teachingSubjectList"));
			row.put("distance", distance(teacher, point));
			rows.add(row);
		}
		return rows;
	}

	private static <T> List<T> page(List<T> list, int pageNo, int size) {
		int from = Math.min(list.size(), (pageNo - 1) * size);
		return list.subList(from, Math.min(list.size(), from + size));
	}

	/** Whether nothing, 0 ("any") or one of the values is asked for. */
	private static boolean any(JSONArray asked, Object... values) {
		if (asked == null || asked.isEmpty() || asked.contains(0))
			return true;
		for (Object value : values)
			if (asked.contains(Integer.valueOf(value.toString())))
				return true;
		return false;
	}

	/** The SearchQuery's teachers: filtered, sorted by its sort code and paged. */
	private static List<JSONObject> search(ApiServer api, JSONObject query) {
		double[] point = point(query.get("latitude"), query.get("longitude"));
		String keyword = query.getString("keyword") == null ? "" : query.getString("keyword"), city = query.getString("cityname");
		String stage = query.getString("stage"), subjectCode = query.getString("subject");
		int gender = query.getIntValue("gender"), distance = query.getIntValue("distance");
		List<JSONObject> found = new ArrayList<>();
		for (Object o : api.data.getJSONArray("teachers")) {
			JSONObject teacher = (JSONObject) o;
			boolean named = teacher.getString("name").contains(keyword), taught = false, priced = false;
			for (Object s : teacher.getJSONArray("teachingSubjectList")) {
				JSONObject subject = (JSONObject) s;
				named |= (subject.getString("stageName") + subject.getString("subjectName")).contains(keyword);
				taught |= (stage == null || stage.equals(subject.getString("stage"))) && (subjectCode == null || subjectCode.equals(subject.getString("subject")));
			}
			int price = teacher.getIntValue("lowPrice");
			for (int i = 1; i < PRICES.length; i++)
				priced |= price >= PRICES[i][0] && price <= PRICES[i][1] && any(query.getJSONArray("prices"), i);
			if (named && taught && priced && (city == null || cityOf(api, teacher).contains(city) || city.contains(cityOf(api, teacher)))
					&& any(query.getJSONArray("areacodes"), teacher.get("cityCode"), teacher.get("areaId"))
					&& any(query.getJSONArray("classTypes"), teacher.getJSONArray("classTypes").toArray())
					&& (gender == 0 || gender == teacher.getIntValue("gender"))
					&& any(query.getJSONArray("teachertypes"), teacher.get("teacherType"))
					&& any(query.getJSONArray("teachingDays"), teacher.getJSONArray("teachingDays").toArray())
					&& (distance == 0 || point == null || km(teacher, point) <= distance))
				found.add(teacher);
		}
		int sort = query.getIntValue("sort");
		Comparator<JSONObject> order = sort == 2 || sort == 3 ? Comparator.comparingInt(t -> t.getIntValue("lowPrice"))
				: sort == 4 ? Comparator.comparingInt(t -> -t.getIntValue("teachingAge"))
				: sort == 9 ? Comparator.comparingDouble(t -> -t.getDoubleValue("evalScore"))
				: sort == 6 && point != null ? Comparator.comparingDouble(t -> km(t, point))
				: Comparator.comparingInt(t -> t.getIntValue("evalRanking"));
		found.sort(sort == 3 ? order.reversed() : order);
		return page(rows(found, point), query.getIntValue("page"), query.getIntValue("pageNum"));
	}

	private static String cityOf(ApiServer api, JSONObject teacher) {
		for (Object o : api.data.getJSONArray("cities"))
			if (((JSONObject) o).getString("areaCode").equals(teacher.getString("cityCode")))
				return ((JSONObject) o).getString("name");
		return "";
	}

	/** The profile (TeacherInfoMO): the teacher with its counts, latest reviews, follow state and distance. */
	private static JSONObject info(ApiServer api, Map<String, String> form) throws ApiServer.Failure {
		JSONObject teacher = teacher(api, form.get("teacherId")), info = (JSONObject) teacher.clone();
		List<JSONObject> valid = of(teacher, 0, -1);
		info.remove("evaluations");
		info.put("caseNum", teacher.getJSONArray("teachingCaseList").size());
		info.put("validEvaNum", valid.size());
		info.put("defaultEvaNum", of(teacher, 1, -1).size());
		info.put("latestEvalTeacherList", page(valid, 1, 3));
		JSONArray follows = new JSONArray();
		try {
			follows = follows(api.student(form));
		} catch (ApiServer.Failure e) {
			// not logged in: follows no one
		}
		info.put("follow", follows.contains(teacher.getString("id")) ? "1" : "0");
		double[] point = point(form.get("latitude"), form.get("longitude"));
		info.put("distance", distance(teacher, point));
		info.put("isRange", point != null && km(teacher, point) <= 5 ? "1" : "0");
		return info;
	}

	/** The teacher's effective (isEmpty 0) or system default (1) reviews of a source type (-1: all), newest first. */
	private static List<JSONObject> of(JSONObject teacher, int isEmpty, int sourceType) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : teacher.getJSONArray("evaluations")) {
			JSONObject evaluation = (JSONObject) o;
			if (evaluation.getIntValue("isEmpty") == isEmpty && (sourceType == -1 || evaluation.getIntValue("sourceType") == sourceType))
				list.add(evaluation);
		}
		list.sort(Comparator.comparing((JSONObject e) -> e.getString("gmtCreate")).reversed());
		return list;
	}

	/** An EvalTeacherQuery's page of reviews with the teacher's score, ranking and counts (TeacherEvaluateMoModel). */
	private static JSONObject evaluations(ApiServer api, JSONObject query) throws ApiServer.Failure {
		JSONObject teacher = teacher(api, query.getString("teacherId")), answer = new JSONObject(true);
		answer.put("evalScore", teacher.get("evalScore"));
		answer.put("evalRanking", teacher.getString("evalRanking"));
		for (Object o : api.data.getJSONObject("areas").getJSONArray(teacher.getString("cityCode")))
			if (((JSONObject) o).getString("id").equals(teacher.getString("areaId")))
				answer.put("areaName", ((JSONObject) o).get("name"));
		answer.put("tryCount", of(teacher, 0, 1).size());
		answer.put("midCount", of(teacher, 0, 6).size());
		answer.put("endCount", of(teacher, 0, 7).size());
		List<JSONObject> list = of(teacher, query.getIntValue("isEmpty"), query.getIntValue("sourceType"));
		answer.put("totalCount", list.size());
		answer.put("evalTeacherInfo", page(list, query.getIntValue("pageNo"), query.getIntValue("pageSize")));
		return answer;
	}

	/** Where a review stands in its teacher's effective list (PageInfoMO), with the two counts. */
	private static JSONObject pageInfo(ApiServer api, String evalId) throws ApiServer.Failure {
		for (Object o : api.data.getJSONArray("teachers")) {
			List<JSONObject> valid = of((JSONObject) o, 0, -1);
			for (int i = 0; i < valid.size(); i++)
				if (valid.get(i).getString("id").equals(evalId)) {
					JSONObject info = new JSONObject(true);
					info.put("pageNo", i / 10 + 1);
					info.put("effectEval", valid.size());
					info.put("sysEval", of((JSONObject) o, 1, -1).size());
					return info;
				}
		}
		throw new ApiServer.Failure("评价不存在");
	}
}
