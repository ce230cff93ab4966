package com.elbevia.t_base.http;

/**
 * url地址
 */
public class URLs {
	/*
	 * 项目环境切换标识
	 */
	public static final String DEDUG = "dedug";

	// 正式
	public static final String RELEASE = "release";

	/**
	 * Setting this to DEDUG switches every isDuBug() choice below to the test address. All are
	 * fixed once, at class load.
	 */
	public static final String AppMode = RELEASE;

	/**
	 * 是否是测试模式
	 * 
	 * @return
	 */
	public static boolean isDuBug() {
		return DEDUG.equals(AppMode);
	}

	/** The address of a server to use in place of the addresses' own hosts (system property tutorhub.server), or null. */
	private static final String SERVER = System.getProperty("tutorhub.server");

	/** url, or with SERVER set, the same path on SERVER. */
	public static String at(String url) {
		return SERVER == null ? url : url.replaceFirst("^https?://[^/]+", SERVER);
	}

	/**
	 * 主机地址，接口请求参数
	 */
	public static final String NEW_IP = at(isDuBug() ? "http://192.168.1.202:7101/router/rest.htm" : "http://api.tutorhub-cn.example/router/rest.htm");
	/**
	 * 上传文件
	 */
	public static final String UPLOAD_IP = at(isDuBug() ? "http://10.1.3.230:87/" : "http://clientservice.tutorhub.example/");
	
	/**
	 * Goes through at(), unlike BAIDU_GEOCODINGADRESS_URL, SHARE_URL and TWODIMENSIONALCODE. The
	 * download links below reuse the already mapped UPLOAD_IP.
	 */
	public static final String HOST_FILEPATH = at("http://s3.tutorhub-cn.example/");

	/**
	 * 百度地理编码地址
	 */
	public static final String BAIDU_GEOCODINGADRESS_URL = "http://api.map.baidu.com/geocoder";

	// 老师分享连接
	public static final String SHARE_URL = isDuBug() ? "http://wap.tutorhub-test.example/wapx/teacher/" : "http://wap.tutorhub.example/wapx/teacher/";

	// 师生通专用二维码图片
	public static final String TWODIMENSIONALCODE = isDuBug() ? "http://tutorhub-test.example/bin/teacherQrCode.htm?id=" : "http://tutorhub.example/bin/teacherQrCode.htm?id=";

	
	// h5 公用地址
	public static final String MAIN_HOST = at(isDuBug() ? "http://webview.tutorhub-test.example" : "http://webview.tutorhub.example");

	/**
	 * H5集成JS
	 */
	public static final String H5_JS = at(isDuBug() ? "http://192.168.1.204:8081/lsmobile/jsmdk/0.0.1/build/sirm-android-min.js" : "http://s1.tutorhub-cn.example/assets-ls/lsmobile/jsmdk/0.0.1/build/sirm-android-min.js");

	/**
	 * 电子讲义地址
	 */
	public static final String HANDOUT = at("http://efs.tutorhub-test.example/ebook/getEbook.htm");
	
	/*
	 * 检查更新
	 */
	// 学生端更新内容描述
	public static final String UPDATE_INFO_DOWNLOAD_STUDENT = UPLOAD_IP + "download/android/download_info.json";
	// 学生端更新app下载链接
	public static final String APP_DOWNLOAD_STUDENT = UPLOAD_IP + "download/android/student.apk";
	// 教师端更新内容描述
	public static final String UPDATE_INFO_DOWNLOAD_TEACHER = UPLOAD_IP + "download/android/download_teacher_info.json";
	// 教师端更新app下载链接
	public static final String APP_DOWNLOAD_TEACHER = UPLOAD_IP + "download/android/teacher.apk";

}
