package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.http.HttpMethod;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The booking and order calls. The state's "orders" hold each order of a student with its status
 * (as the order screens read it), terms and payment way, its weekly schedule ("lessons"), the
 * hours confirmed and paid to the teacher ("payments") and the teacher's reminders ("records");
 * "balances" holds each student's platform balance.
 */
class OrderCalls {

	private static final int PAGE = 10;
	/** The statuses of the list filters: all, to order, to pay, running, ended. */
	private static final String[] FILTERS = { ".*", "[023456]", "7", "8|11", "1|9|10" };
	private static final String[] MODES = { "", "教师上门", "学生上门", "附近公共场所" };
	private static final String[] TRIAL_REASONS = { "老师未按时到达", "时间冲突，改期", "其他原因" };
	/** What an order holds before the calls set it. */
	private static final String DEFAULTS = "{'trialAppraise':'0','timeOut':'0','teacherContact':'0','paymentWay':'','createOrderType':'1',"
			+ "'continuedFinish':'1','orderCourseCount':'0','confirmCourse':'0','coursePrise':'0','totalAmount':'0','discount':'0',"
			+ "'paymentAmount':'0','lessons':[],'payments':[],'records':[]}";

	OrderCalls(ApiServer api) {
		api.on(HttpMethod.SUBMITARRANGE, form -> reserve(api, form));
		api.on(HttpMethod.GETORDERLIST, form -> list(api, form));
		api.on(HttpMethod.GETORDERINFO, form -> view(api, api.student(form), order(api, form, ".*")));
		api.on(HttpMethod.RECEIVECONTACT, form -> {
			JSONObject order = order(api, form, "2|4");
			order.put("teacherContact", "1");
			order.put("status", order.getString("status").equals("2") ? "3" : "4");
			return "已确认老师联系";
		});
		api.on(HttpMethod.REMINDTEACHERPAY, form -> {
			JSONObject order = order(api, form, "7");
			require(order.getString("paymentWay").matches("[567]"));
			order.put("hurryTime", now());
			return "已提醒老师代付";
		});
		api.on(HttpMethod.CONFIRMCOURSEBYCASH, form -> {
			JSONObject order = order(api, form, "8");
			require(order.getString("paymentWay").equals("1"));
			order.put("status", "9");
			order.put("continuedFinish", "0");
			return "课程已结束";
		});
		api.on(HttpMethod.CREATEORDERAGREEMENT, form -> {
			JSONObject order = order(api, form, "[2367]");
			require(!order.getString("status").equals("7") || order.getString("paymentWay").equals("1") && order.getString("createOrderType").equals("1"));
			order.putAll(terms(form));
			return "订单已生成";
		});
		api.on(HttpMethod.CONTINUEDORDER, form -> {
			JSONObject old = order(api, form, "9");
			require(old.getString("continuedFinish").equals("0"));
			JSONObject terms = terms(form);
			old.put("continuedFinish", "1");
			JSONObject order = add(api, api.student(form), old);
			order.put("trialCourse", "1");
			order.putAll(terms);
			return "续单成功";
		});
		api.on(HttpMethod.CONFIRMORDERALIPAYDATA, form -> pay(api, form));
		api.on(HttpMethod.CONFIRMORDER, form -> {
			JSONObject order = order(api, form, "7");
			require(order.getString("paymentWay").equals("1") && order.getString("createOrderType").equals("2"));
			order.put("status", "8");
			return "确认订单成功";
		});
		api.on(HttpMethod.STUDENTCONFIRMCOURSE, form -> {
			JSONObject order = order(api, form, "8");
			require(!order.getString("paymentWay").equals("1"));
			BigDecimal count = number(form.get("courseCount"));
			return confirm(order, count, count.multiply(number(order.getString("coursePrise"))));
		});
		api.on(HttpMethod.AGREEREMIND, form -> {
			JSONObject order = order(api, form, "8"), record = remind(order, form);
			record.put("status", "1");
			return confirm(order, number(record.getString("courseCount")), number(record.getString("courseAmount")));
		});
		api.on(HttpMethod.REFUSEREMIND, form -> {
			remind(order(api, form, "8"), form).put("status", "2");
			return "已拒绝";
		});
		api.on(HttpMethod.CANCELORDER, form -> {
			JSONObject order = order(api, form, "[2-7]");
			if (!form.get("reason").matches("[1238]"))
				throw new ApiServer.Failure("请选择理由");
			order.put("status", "10");
			order.put("cancelReason", form.get("reason"));
			return "订单已取消";
		});
		api.on(HttpMethod.ORDEREVALUATE, form -> evaluate(order(api, form, "6"), form));
	}

	/** The logged-in student's order that the form names, in one of the statuses (a pattern). */
	static JSONObject order(ApiServer api, Map<String, String> form, String statuses) throws ApiServer.Failure {
		String studentId = api.student(form).getString("userId");
		for (Object o : api.data.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (order.getString("id").equals(form.get("orderId")) && order.getString("studentId").equals(studentId)) {
				require(order.getString("status").matches(statuses));
				return filled(order);
			}
		}
		throw new ApiServer.Failure("3", "订单不存在");
	}

	private static void require(boolean ok) throws ApiServer.Failure {
		if (!ok)
			throw new ApiServer.Failure("订单状态已变更，请刷新");
	}

	/** The order as the screens read it: with its teacher, the student's balance and only the open reminders. */
	private static JSONObject view(ApiServer api, JSONObject student, JSONObject order) throws ApiServer.Failure {
		JSONObject view = (JSONObject) filled(order).clone(), teacher = TeacherCalls.teacher(api, order.getString("teacherId"));
		view.put("teacherName", teacher.get("name"));
		view.put("teacherPhone", teacher.get("phone"));
		view.put("teacherAvatar", teacher.get("avatar"));
		view.put("teacherAddress", teacher.get("address"));
		view.put("callType", teacher.get("callType"));
		view.put("studentName", student.get("name"));
		view.put("studentPhone", student.get("phone"));
		view.put("stageSubjectName", order.get("subjectName"));
		view.put("teachingTimes", String.valueOf(order.getJSONArray("lessons").size()));
		view.put("availableBalance", balance(api, student));
		JSONArray open = new JSONArray();
		for (Object record : order.getJSONArray("records"))
			if (((JSONObject) record).getString("status").equals("0"))
				open.add(record);
		view.put("records", open);
		return view;
	}

	/** The order with what it does not set yet at its defaults. */
	private static JSONObject filled(JSONObject order) {
		JSON.parseObject(DEFAULTS).forEach(order::putIfAbsent);
		return order;
	}

	private static String balance(ApiServer api, JSONObject student) {
		String balance = api.data.getJSONObject("balances").getString(student.getString("userId"));
		return balance == null ? "0" : balance;
	}

	/** Books the teacher: a new order waiting for the teacher. */
	private static String reserve(ApiServer api, Map<String, String> form) throws ApiServer.Failure {
		JSONObject student = api.student(form), teacher = TeacherCalls.teacher(api, form.get("teacherId")), terms = new JSONObject();
		for (Object o : teacher.getJSONArray("teachingSubjectList")) {
			JSONObject subject = (JSONObject) o;
			if (subject.getString("stage").equals(form.get("stage")) && subject.getString("subject").equals(form.get("subject")))
				terms.put("subjectName", subject.getString("stageName") + subject.getString("subjectName"));
		}
		String mode = form.get("schoolMode");
		if (!terms.containsKey("subjectName") || !mode.matches("[123]") || !teacher.getString("teachingType").contains(mode))
			throw new ApiServer.Failure("该老师不提供此科目或授课方式");
		terms.put("teacherId", teacher.get("id"));
		terms.put("stageType", form.get("stage"));
		terms.put("subjectType", form.get("subject"));
		terms.put("teachingType", mode);
		terms.put("teachingName", MODES[Integer.parseInt(mode)]);
		terms.put("teachingAddress", form.get("address"));
		JSONObject order = add(api, student, terms);
		order.put("trialCourse", form.get("isTry"));
		order.put("studyCondition", form.get("studyCondition"));
		order.put("status", "0");
		return "预约成功";
	}

	/** A new order of the student with the teacher, subject, mode and address of from. */
	private static JSONObject add(ApiServer api, JSONObject student, JSONObject from) {
		JSONArray orders = api.data.getJSONArray("orders");
		int id = orders.stream().mapToInt(o -> ((JSONObject) o).getIntValue("id")).max().orElse(3000) + 1;
		String now = now();
		JSONObject order = new JSONObject(true);
		order.put("id", String.valueOf(id));
		order.put("orderNumber", "D" + now.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", id % 10000));
		order.put("studentId", student.getString("userId"));
		for (String key : new String[] { "teacherId", "stageType", "subjectType", "subjectName", "teachingType", "teachingName", "teachingAddress" })
			order.put(key, from.get(key));
		order.put("gmtCreate", now);
		orders.add(order);
		return order;
	}

	/** One page of the student's orders of a filter, newest first. */
	private static List<JSONObject> list(ApiServer api, Map<String, String> form) throws ApiServer.Failure {
		JSONObject student = api.student(form);
		String statuses = FILTERS[Integer.parseInt(form.get("status"))];
		List<JSONObject> orders = new ArrayList<>();
		for (Object o : api.data.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (order.getString("studentId").equals(student.getString("userId")) && order.getString("status").matches(statuses))
				orders.add(order);
		}
		orders.sort(Comparator.comparing((JSONObject order) -> order.getString("gmtCreate")).reversed());
		int from = Math.min((Integer.parseInt(form.get("pageNo")) - 1) * PAGE, orders.size());
		List<JSONObject> page = new ArrayList<>();
		for (JSONObject order : orders.subList(from, Math.min(from + PAGE, orders.size())))
			page.add(view(api, student, order));
		return page;
	}

	/** The hours, price and payment way the student agreed: the order waits for its payment. */
	private static JSONObject terms(Map<String, String> form) throws ApiServer.Failure {
		BigDecimal count = number(form.get("courseCount")), price = number(form.get("coursePrise"));
		BigDecimal total = count.multiply(price), discount = number(form.get("discount"));
		if (count.signum() <= 0 || price.signum() <= 0)
			throw new ApiServer.Failure("课时和单价不能为0");
		if (!form.get("paymentWay").matches("[14567]"))
			throw new ApiServer.Failure("请选择付款方式");
		JSONObject terms = new JSONObject(true);
		terms.put("orderCourseCount", text(count));
		terms.put("coursePrise", text(price));
		terms.put("totalAmount", text(total));
		terms.put("discount", text(discount));
		terms.put("paymentAmount", text(total.subtract(discount)));
		terms.put("paymentWay", form.get("paymentWay"));
		terms.put("createOrderType", "1");
		terms.put("status", "7");
		return terms;
	}

	/**
	 * Pays an online order: from the balance where it covers the amount (code "0", the order
	 * runs), else the rest goes to Alipay (code "1" with its order string) and the order stays unpaid.
	 */
	private static JSONObject pay(ApiServer api, Map<String, String> form) throws ApiServer.Failure {
		JSONObject student = api.student(form), order = order(api, form, "7"), answer = new JSONObject(true);
		require(order.getString("paymentWay").equals("4"));
		BigDecimal balance = number(balance(api, student)), due = number(order.getString("paymentAmount"));
		if (balance.compareTo(due) >= 0) {
			api.data.getJSONObject("balances").put(student.getString("userId"), text(balance.subtract(due)));
			order.put("status", "8");
			order.put("payTime", now());
			answer.put("code", "0");
		} else {
			answer.put("code", "1");
			// Only the trade number, the subject and the amount still owed go into this string;
			// for example, 150 due with 40 in the balance gives a total_fee of 110. An Alipay
			// order string for its app SDK also carries the partner and a signature, which this
			// one lacks. The balance is left untouched in this branch.
			answer.put("alipayUrl", "out_trade_no=\"" + order.getString("orderNumber") + "\"&subject=\"" + order.getString("subjectName")
					+ "\"&total_fee=\"" + text(due.subtract(balance)) + "\"");
		}
		return answer;
	}

	/** Pays the teacher for hours taught; the order ends when all its hours are confirmed. */
	static String confirm(JSONObject order, BigDecimal count, BigDecimal amount) throws ApiServer.Failure {
		BigDecimal confirmed = number(order.getString("confirmCourse")).add(count), ordered = number(order.getString("orderCourseCount"));
		if (count.signum() <= 0)
			throw new ApiServer.Failure("结课课时不能为0");
		if (confirmed.compareTo(ordered) > 0)
			throw new ApiServer.Failure("不能大于剩余课时");
		order.put("confirmCourse", text(confirmed));
		JSONObject payment = new JSONObject(true);
		payment.put("gmtCreate", now());
		payment.put("courseCount", text(count));
		payment.put("paymentAmount", text(amount));
		order.getJSONArray("payments").add(payment);
		if (confirmed.compareTo(ordered) == 0) {
			order.put("status", "9");
			order.put("continuedFinish", "0");
		}
		return "确认课时成功";
	}

	/** The order's open reminder that the form names. */
	static JSONObject remind(JSONObject order, Map<String, String> form) throws ApiServer.Failure {
		for (Object o : order.getJSONArray("records"))
			if (((JSONObject) o).getString("id").equals(form.get("recordId")) && ((JSONObject) o).getString("status").equals("0"))
				return (JSONObject) o;
		throw new ApiServer.Failure("该提醒已处理");
	}

	/** The student's review of a trial lesson: its scores, or why it did not take place. */
	private static String evaluate(JSONObject order, Map<String, String> form) throws ApiServer.Failure {
		require(order.getString("trialCourse").equals("0") && !order.getString("trialAppraise").equals("1"));
		JSONObject evaluation = new JSONObject(true);
		if (form.get("trialResult").equals("0")) {
			int reason = Integer.parseInt(form.get("reasonId"));
			if (reason < 0 || reason >= TRIAL_REASONS.length)
				throw new ApiServer.Failure("请选择没有试讲原因");
			evaluation.put("reason", TRIAL_REASONS[reason]);
		} else {
			for (String key : new String[] { "capacity", "responsibility", "atmosphere" }) {
				float score = Float.parseFloat(form.get(key));
				if (score < 1 || score > 5)
					throw new ApiServer.Failure("评分须在1到5之间");
				evaluation.put(key, form.get(key));
			}
		}
		if (form.get("content").replaceAll("[\u4e00-\u9fa5]", "**").length() > 100)
			throw new ApiServer.Failure("最多只能输入50个中文,100个字符");
		evaluation.put("trialResult", form.get("trialResult"));
		evaluation.put("content", form.get("content"));
		evaluation.put("notify", form.get("notify"));
		evaluation.put("gmtCreate", now());
		order.put("evaluation", evaluation);
		order.put("trialAppraise", "1");
		return "评价成功";
	}

	static BigDecimal number(String text) throws ApiServer.Failure {
		try {
			return new BigDecimal(text);
		} catch (RuntimeException e) {
			throw new ApiServer.Failure("请填写正确的数字");
		}
	}

	static String text(BigDecimal number) {
		return number.stripTrailingZeros().toPlainString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
