package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.http.HttpMethod;

import java.math.BigDecimal;

/** The pages the app opens from the server: the update description, the web pages; the advert. */
class Pages {

	Pages(ApiServer api) {
		api.page("/download/android/download_info.json", query -> {
			JSONObject info = new JSONObject(true);
			info.put("versionName", api.data.getString("versionName"));
			info.put("downloadUrl", "http://127.0.0.1:" + api.port() + "/download/android/student.apk");
			info.put("updateLog", api.data.getString("updateLog"));
			return info.toJSONString();
		});
		api.on(HttpMethod.GETADVERTISE, form -> {
			JSONObject advert = api.data.getJSONObject("adverts").getJSONObject(form.get("type"));
			if (advert == null)
				throw new ApiServer.Failure("暂无广告");
			return advert;
		});
		api.page("/student/finance/myFinance.htm", query -> {
			query.put("session", query.get("sessionId"));
			JSONObject student;
			try {
				student = api.student(query);
			} catch (ApiServer.Failure e) {
				return html("我的收入", "<p>" + e.getMessage() + "</p>");
			}
			JSONArray incomes = api.data.getJSONObject("incomes").getJSONArray(student.getString("userId"));
			StringBuilder rows = new StringBuilder();
			BigDecimal total = BigDecimal.ZERO;
			for (Object o : incomes == null ? new JSONArray() : incomes) {
				JSONObject income = (JSONObject) o;
				total = total.add(income.getBigDecimal("amount"));
				rows.append("<li>").append(income.getString("date")).append(' ').append(income.getString("name"))
						.append(" +").append(income.getString("amount")).append("元</li>");
			}
			return html("我的收入", "<p>" + student.getString("name") + "，累计收入 " + total + " 元</p><ul>" + rows + "</ul>");
		});
		api.page("/student/packet/open.htm", query -> {
			try {
				return html("评价红包", "<p>恭喜您获得红包 " + new BigDecimal(query.get("money")) + " 元</p>");
			} catch (RuntimeException e) {
				return html("评价红包", "<p>红包金额有误</p>");
			}
		});
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1>" + body + "</body></html>";
	}
}
