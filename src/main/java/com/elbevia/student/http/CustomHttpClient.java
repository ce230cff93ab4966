/*
 * Sends HTTP requests through one shared Apache HttpClient and returns each response body as a
 * String. makeParams turns a sorted map into a signed form-parameter list of the type doPost
 * takes, while _MakeURL folds a map into a query string for doGet. Both request methods get the
 * client from getHttpClient, which builds it once under a lock with a thread-safe connection pool,
 * so its settings are fixed by the first call. On failure doPost returns null, whereas doGet
 * returns a small JSON object with an "error" key.
 */
package com.elbevia.student.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.elbevia.student.app.AppContext;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.SysInfoUtils;
import com.elbevia.t_base.http.SignUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient管理器
 * 
 */
public class CustomHttpClient {
	private static String TAG = "CustomHttpClient";
	/**
	 * Created lazily by getHttpClient and reused by every later request; nothing in this class
	 * resets it.
	 */
	private static HttpClient customerHttpClient;
	/**
	 * Used both to form-encode POST bodies and to decode response bodies.
	 */
	private static final String CHARSET_UTF8 = "UTF-8";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private CustomHttpClient() {

	}

	/**
	 * 执行post请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String doPost(AppContext context, String url,
			List<NameValuePair> params) {
		HttpPost postRequest = new HttpPost(url);
		String result = null;
		try {
			// 发出请求
			HttpEntity entity = new UrlEncodedFormEntity(params, CHARSET_UTF8);
			// The form entity encodes the pairs as name=value joined by '&', percent-encoding each
			// name and value as UTF-8.
			postRequest.setEntity(entity);
			HttpResponse httpResponse = getHttpClient(context).execute(
					postRequest);
			// 解析返回的内容
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Any status other than 200 leaves result null, the same as an exception, so the
				// caller cannot tell the two apart.
				Log.e(TAG, "doPost 连接失败");
			} else {
				HttpEntity responseEntity = httpResponse.getEntity();
				result = responseEntity == null ? null : EntityUtils.toString(
						responseEntity, CHARSET_UTF8);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "doPost 连接失败" + "   " + url);

		} finally {
			// Aborting in finally releases the pooled connection even when the body was never
			// read, as on a non-200 status or an exception.
			postRequest.abort();
		}
		System.out.println("~~~~~result_psot~~~~~~" + result);
		return result;
	}

	/**
	 * 执行get请求
	 * 
	 * @param url
	 * @return
	 */
	public static String doGet(AppContext context, String url) {
		// 获得HttpClient对象

		HttpGet getRequest = new HttpGet(url);
		String result = null;
		HttpClient httpclient = getHttpClient(context);
		try {
			// 发出请求
			HttpResponse httpResponse = httpclient.execute(getRequest);
			String statusLine = httpResponse.getStatusLine()
					.toString();
			// String.valueOf turns a missing reason phrase into the text "null", so the
			// re-decoding below never sees null.
			String reasonPhrase = String.valueOf(httpResponse.getStatusLine()
					.getReasonPhrase());
			// Takes the status text's ISO-8859-1 bytes and decodes them as UTF-8, so a reason
			// phrase that arrived as one char per byte shows as its UTF-8 text.
			String decodedStatusLine = new String(statusLine
					.getBytes("iso-8859-1"), "UTF-8");
			reasonPhrase = new String(reasonPhrase.getBytes("iso-8859-1"),
					"UTF-8");
			Log.e("getStatusCode:",httpResponse.getStatusLine().getStatusCode()+"");
			Log.e("getReasonPhrase:",reasonPhrase+"");
			Log.e("getReasonToString:",decodedStatusLine+"");
			// 解析返回的内容
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e(TAG, "doGet 连接失败");
				// A 500 reports the server's decoded reason phrase as the error text; any other
				// non-200 reports the bare number, so a 404 gives {"error":"404"}.
				if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR){
					result = "{\"error\":\""+reasonPhrase+"\"}";
				}else{
					result = "{\"error\":\""+httpResponse.getStatusLine().getStatusCode()+"\"}";
				}
				
			} else {
				HttpEntity responseEntity = httpResponse.getEntity();
				result = responseEntity == null ? null : EntityUtils.toString(
						responseEntity, CHARSET_UTF8);
			}
		} catch (Exception e) {
			// Any exception, including a timeout, yields this fixed error object, so doGet returns
			// null only when a 200 response has no entity.
			result = "{\"error\":\"连接失败，请重试\"}";
		} finally {
			getRequest.abort();
		}
		System.out.println("~~~~~result_get~~~~~~" + result);
		return result;
	}

	/**
	 * Adds device id, app version, a fixed appKey, a local-time timestamp, session, token and
	 * userId to the caller's own map, then signs it. As a TreeMap, the map keeps its keys sorted,
	 * so SignUtil and the returned list see one stable order.
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<NameValuePair> makeParams(AppContext appcontext,
			TreeMap<String, String> params) {
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		 String date = formatter.format(new Date());
		params.put("imei", SysInfoUtils.getAndroidId(appcontext));
		params.put("clientVersion", SysInfoUtils.getAppVersion(appcontext));
		params.put("appKey", "1");
		params.put("timestamp", date);
		params.put("session", appcontext.getSessionId());
		params.put("token", appcontext.getToken());
		// An empty userId is sent as "0", so the field is always present in what gets signed.
		params.put("userId", StringUtils.isEmpty(appcontext.getUserId_2())
				 ? "0" : appcontext.getUserId_2());
		
		
		// The signature is computed before "sign" is put in the map, so it covers every other
		// entry but not itself; fields added after this line would be unsigned.
		String sign = SignUtil.sign(params, "YOUR_SIGN_SECRET");
		params.put("sign", sign);
		List<NameValuePair> pair = new ArrayList<NameValuePair>();
		for (String name : params.keySet()) {
			// String.valueOf turns a null value into the literal text "null".
			pair.add(new BasicNameValuePair(name, String.valueOf(params.get(name))));
		}
		return pair;
	}

	/**
	 * Builds a GET URL without encoding: a '?' is added if absent, each entry is appended as
	 * &name=value in the map's iteration order, then "?&" is collapsed and every space is removed.
	 * For base "api" and {a=1, b=x y}, the builder holds api?&a=1&b=x y, which becomes
	 * api?a=1&b=xy; values therefore must not contain '&' or '='.
	 */
	public static String _MakeURL(String p_url, Map<String, Object> params) {
		StringBuilder url = new StringBuilder(p_url);
		if (url.indexOf("?") < 0)
			url.append('?');

		for (String name : params.keySet()) {
			url.append('&');
			url.append(name);
			url.append('=');
			url.append(String.valueOf(params.get(name)));
		}

		// 不做URLEncoder处理
		String urlss = url.toString().replace("?&", "?").replaceAll(" ", "");
		System.out.println("~~~request~~~"+urlss);
		return urlss;
	}

	/**
	 * 获取HttpClient对象
	 * 
	 * @return
	 */
	private synchronized static HttpClient getHttpClient(AppContext context) {
		// Being synchronized on the class means concurrent first calls build only one client.
		if (null == customerHttpClient) {
			HttpParams params = new BasicHttpParams();
			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET_UTF8);
			// Expect: 100-continue makes a POST wait for the server's go-ahead before sending its
			// body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// 超时设置
			/* 从连接池中取连接的超时时间 */
			ConnManagerParams.setTimeout(params, 30 * 1000);
			// The connection timeout is chosen once: 10 seconds if the network is down at the
			// first call, otherwise 30. Because the client is cached, that choice holds for its
			// whole lifetime.
			int connectionTimeout = 30 * 1000;
			if (!context.isNetworkConnected()) {
				connectionTimeout = 10 * 1000;
			}
			/* 连接超时 */
			HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
			/* 请求超时 */
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			// The thread-safe manager lets concurrent doGet and doPost calls share this one
			// client, each leasing its own pooled connection.
			customerHttpClient = new DefaultHttpClient(conMgr, params);
		}
		return customerHttpClient;
	}
}
