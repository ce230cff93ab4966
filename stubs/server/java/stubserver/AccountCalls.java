/*
 * Registers the account methods on the ApiServer as lambdas that read and change api.data: the
 * students array, plus "smsCodes", "chatPasswords" and "feedback", each made on first use. The SMS
 * flow links calls: CHECKPHONE stores a six-digit code per phone, and LOGINBYCAPTCHA, REGISTERNEW
 * and PASSWORD_GET each consume it through checkCode before acting. Calls on the signed-in student
 * go through api.student(form), which throws Failure unless the form's session, userId and token
 * match a login. Login, registration and password recovery all end in api.login, which opens a
 * fresh session.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.http.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The account calls: SMS codes, login, registration, passwords, the student's information,
 * the chat account, feedback and system messages. A code "sent" is kept in the state and printed.
 */
class AccountCalls {

	/**
	 * EDITUSERINFO stores the entry at the index the client sends, so this order is the wire
	 * encoding; entry 0 is what a new account gets.
	 */
	private static final List<String> GENDERS = List.of("未知", "男", "女");
	private static final List<String> GRADES = List.of("未选择", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
			"初一", "初二", "初三", "高一", "高二", "高三");
	private final Random random = new Random();

	AccountCalls(ApiServer api) {
		api.on(HttpMethod.CHECKPHONE, form -> {
			String phone = form.get("phone");
			// Type "1" requires an unregistered phone and any other type a registered one: type 1
			// with a known phone gives true == true and fails.
			if ("1".equals(form.get("type")) == (byPhone(api, phone) != null))
				throw new ApiServer.Failure("1".equals(form.get("type")) ? "该手机号已注册" : "该手机号未注册");
			// nextInt(900000) gives 0 to 899999, so the code runs from 100000 to 999999; a new
			// code replaces any earlier one for the phone.
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes(api).put(phone, code);
			System.out.println("stubserver: SMS code " + code + " to " + phone);
			return "验证码已发送";
		});
		api.on(HttpMethod.LOGIN, form -> login(api, form.get("account"), form.get("password")));
		api.on(HttpMethod.LOGINBYCAPTCHA, form -> {
			// Logs in with the stored password, so a code login opens a session just as a password
			// login does.
			JSONObject student = byPhone(api, checkCode(api, form.get("phone"), form.get("captcha")));
			return login(api, student.getString("phone"), student.getString("password"));
		});
		api.on(HttpMethod.REGISTERNEW, form -> {
			String phone = form.get("phone");
			// Checked before checkCode so a refused registration leaves the code unused.
			if (byPhone(api, phone) != null)
				throw new ApiServer.Failure("该手机号已注册");
			checkCode(api, phone, form.get("captcha"));
			JSONArray students = api.data.getJSONArray("students");
			JSONObject student = new JSONObject(true);
			// Ids follow the array length: with 3 students the new one gets "1004".
			student.put("userId", String.valueOf(1001 + students.size()));
			student.put("phone", phone);
			student.put("password", form.get("password"));
			student.put("areaCode", form.get("areaCode"));
			student.put("gender", GENDERS.get(0));
			student.put("grade", GRADES.get(0));
			students.add(student);
			return login(api, phone, form.get("password"));
		});
		api.on(HttpMethod.PASSWORD_GET, form -> {
			String phone = checkCode(api, form.get("phone"), form.get("captcha"));
			byPhone(api, phone).put("password", form.get("password"));
			return login(api, phone, form.get("password"));
		});
		api.on(HttpMethod.RESETPASSWORD, form -> {
			JSONObject student = api.student(form);
			if (!student.getString("password").equals(form.get("oldPassword")))
				throw new ApiServer.Failure("原密码错误");
			student.put("password", form.get("newPassword"));
			return "修改成功";
		});
		api.on(HttpMethod.GETHXDATA, form -> {
			JSONObject student = byPhone(api, form.get("phone"));
			if (student == null || !student.getString("userId").equals(form.get("studentId")))
				throw new ApiServer.Failure("用户不存在");
			JSONObject chat = new JSONObject(true);
			chat.put("id", student.getString("userId"));
			// The chat password is made once per userId and kept, so later calls give the same
			// one.
			chat.put("passWord", ((JSONObject) api.data.computeIfAbsent("chatPasswords", k -> new JSONObject()))
					.computeIfAbsent(student.getString("userId"), k -> UUID.randomUUID().toString()));
			chat.put("name", student.getString("name"));
			return chat;
		});
		api.on(HttpMethod.USERINFO, form -> {
			// The copy loses the password; the stored record keeps it.
			JSONObject user = (JSONObject) api.student(form).clone();
			user.remove("password");
			return user;
		});
		api.on(HttpMethod.EDITUSERINFO, form -> {
			JSONObject student = api.student(form);
			String field = form.get("field"), value = form.get("value");
			// For gender and grade the value is an index: grade "7" stores the eighth GRADES
			// entry; a value that is not a number or out of range throws, and rest answers a
			// server error.
			if (field.equals("gender") || field.equals("grade"))
				value = (field.equals("gender") ? GENDERS : GRADES).get(Integer.parseInt(value));
			else if (!List.of("name", "school", "address").contains(field))
				throw new ApiServer.Failure("不能修改" + field);
			student.put(field, value);
			return "修改成功";
		});
		api.on(HttpMethod.ADDFEEDBACK, form -> {
			JSONObject feedback = new JSONObject(true);
			feedback.put("userId", api.student(form).getString("userId"));
			feedback.put("content", form.get("content"));
			feedback.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			((JSONArray) api.data.computeIfAbsent("feedback", k -> new JSONArray())).add(feedback);
			return "反馈成功";
		});
		api.on(HttpMethod.MESSAGELIST, form -> {
			String userId = api.student(form).getString("userId");
			JSONArray mine = new JSONArray();
			for (Object message : api.data.getJSONArray("messages"))
				if (((JSONObject) message).getString("userId").equals(userId))
					mine.add(message);
			// Ten per page from page 1: pageNo 2 with 13 messages gives from 10 to 13; a page past
			// the end gives an empty list.
			int from = Math.min(mine.size(), (Integer.parseInt(form.get("pageNo")) - 1) * 10);
			return mine.subList(from, Math.min(mine.size(), from + 10));
		});
		api.on(HttpMethod.DELETEMESSAGE, form -> {
			String userId = api.student(form).getString("userId"), id = form.get("messageId");
			// messageId "-1" deletes all of this student's messages; Failure when nothing was
			// removed.
			if (!api.data.getJSONArray("messages").removeIf(message -> ((JSONObject) message).getString("userId").equals(userId)
					&& (id.equals("-1") || ((JSONObject) message).getString("id").equals(id))))
				throw new ApiServer.Failure("消息不存在");
			return "删除成功";
		});
	}

	private static JSONObject codes(ApiServer api) {
		return (JSONObject) api.data.computeIfAbsent("smsCodes", k -> new JSONObject());
	}

	/** The phone, once the code sent to it is given back; each code serves once. */
	private static String checkCode(ApiServer api, String phone, String code) throws ApiServer.Failure {
		// Also fails when no code was sent to the phone; a wrong code leaves the stored one in
		// place.
		if (code == null || !code.equals(codes(api).getString(phone)))
			throw new ApiServer.Failure("验证码错误");
		codes(api).remove(phone);
		return phone;
	}

	private static JSONObject byPhone(ApiServer api, String phone) {
		for (Object o : api.data.getJSONArray("students"))
			if (((JSONObject) o).getString("phone").equals(phone))
				return (JSONObject) o;
		return null;
	}

	private static JSONObject login(ApiServer api, String phone, String password) throws ApiServer.Failure {
		JSONObject user = api.login(phone, password);
		if (user == null)
			throw new ApiServer.Failure("账号或密码错误");
		return user;
	}
}
