package stubserver;

import com.alibaba.fastjson.JSONObject;

/** The pages the app opens from the server: the update description. */
class Pages {

	Pages(ApiServer api) {
		api.page("/download/android/download_info.json", query -> {
			JSONObject info = new JSONObject(true);
			info.put("versionName", api.data.getString("versionName"));
			info.put("downloadUrl", "http://127.0.0.1:" + api.port() + "/download/android/student.apk");
			info.put("updateLog", api.data.getString("updateLog"));
			return info.toJSONString();
		});
	}
}
